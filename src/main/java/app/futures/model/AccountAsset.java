/*
 * Holds one account's balance record for a contract and coin. fromJson fills it from a snake_case
 * JSON object, and toJson writes it back out under the same keys, which toString renders as text.
 * Volume and time fields stay as the strings the JSON carried, so no number parsing or rounding
 * happens here. The fastjson annotation routes fastjson deserialization of this type through
 * ModelDeserializer.
 */
package app.futures.model;

import com.alibaba.fastjson.annotation.JSONType;

import org.json.JSONException;
import org.json.JSONObject;

@JSONType(deserializer = ModelDeserializer.class)
public class AccountAsset {

    private long accountId;
    private int contractId;
    private String coinCode;

    private String freezeVol;
    private String availableVol;
    private String cashVol;

    private String realisedVol;
    private String earningsVol;

    private String createdAt;
    private String updatedAt;

    private String bonusVol;

    /**
     * A null argument leaves every field as it was. For absent keys, optLong and optInt give 0 and
     * optString gives an empty string, so a missing field overwrites any earlier value rather than
     * keeping it.
     */
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        accountId = json.optLong("account_id");
        contractId = json.optInt("contract_id");
        coinCode = json.optString("coin_code");

        freezeVol = json.optString("freeze_vol");
        availableVol = json.optString("available_vol");
        cashVol = json.optString("cash_vol");

        realisedVol = json.optString("realised_vol");
        earningsVol = json.optString("earnings_vol");

        createdAt = json.optString("created_at");
        updatedAt = json.optString("updated_at");

        // Unlike the other strings, bonus_vol falls back to "0" when the key is absent. For
        // example, an object without bonus_vol gives bonusVol "0" while freezeVol becomes "".
        bonusVol = json.optString("bonus_vol", "0");
    }

    public String getCoinCode() {
        return coinCode;
    }

    /**
     * A null string field is left out of the result, because org.json drops a key when put is
     * given null. If a put throws, the keys after it are skipped and the partly filled object is
     * still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("account_id", accountId);
            json.put("contract_id", contractId);
            json.put("coin_code", coinCode);

            json.put("freeze_vol", freezeVol);
            json.put("available_vol", availableVol);
            json.put("cash_vol", cashVol);

            json.put("realised_vol", realisedVol);
            json.put("earnings_vol", earningsVol);

            json.put("created_at", createdAt);
            json.put("updated_at", updatedAt);

            json.put("bonus_vol", bonusVol);
        }
        catch (JSONException ignored) {
        }

        return json;
    }

    @Override
    public String toString() {
        JSONObject json = toJson();
        if (json == null) {
            return "";
        }
        else {
            return json.toString();
        }
    }
}
