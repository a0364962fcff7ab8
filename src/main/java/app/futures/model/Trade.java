/*
 * Holds one fill of an order (ids, instrument, price, quantity, fees, side and change), copied
 * from a snake_case JSON object by fromJson and written back under the same keys by toJson, whose
 * text toString returns.
 */
package app.futures.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Trade {

    private long oid;
    private long tid;
    private int instrumentId;
    private String px;
    private String qty;
    private String makeFee;
    private String takeFee;
    private int side;
    private String change;
    private String createdAt;

    /**
     * A null argument changes nothing. Absent keys give 0 for numbers and an empty string for
     * text, replacing any earlier values.
     */
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        oid = json.optLong("oid");
        tid = json.optLong("tid");
        instrumentId = json.optInt("instrument_id");
        px = json.optString("px");
        qty = json.optString("qty");
        makeFee = json.optString("make_fee");
        takeFee = json.optString("take_fee");

        side = json.optInt("side");
        change = json.optString("change");
        createdAt = json.optString("created_at");
    }

    /**
     * Null strings are left out, because org.json drops a key that is put with null. So a Trade
     * never passed to fromJson writes only oid, tid, instrument_id and side.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("oid", oid);
            json.put("tid", tid);
            json.put("instrument_id", instrumentId);
            json.put("px", px);
            json.put("qty", qty);
            json.put("make_fee", makeFee);
            json.put("take_fee", takeFee);

            json.put("side", side);
            json.put("change", change);
            json.put("created_at", createdAt);
        } catch (JSONException ignored) {
        }

        return json;
    }

    @Override
    public String toString() {
        JSONObject json = toJson();

        if (json == null) {
            return "";
        } else {
            return json.toString();
        }
    }
}
