/*
 * Holds the market snapshot for one instrument: last, open, close, high and low prices, volumes,
 * change, funding, index and fair-price data. mergeFromJson applies incoming updates and changes
 * only the fields whose keys are present, so a partial message leaves the rest intact. toJson
 * writes every field back to snake_case keys, and toString returns that text. The fastjson
 * annotation routes fastjson deserialization of this type through ModelDeserializer.
 */
package app.futures.model;

import com.alibaba.fastjson.annotation.JSONType;

import org.json.JSONException;
import org.json.JSONObject;

@JSONType(deserializer = ModelDeserializer.class)
public class Ticker {

    private int instrumentId;
    private String lastPx;
    private String open;
    private String close;
    private String low;
    private String high;
    private String avgPx;

    private String lastQty;
    private String qty24;
    private long timestamp;
    /**
     * Starts as "0", so toJson has a change_rate even before any merge supplies one.
     */
    private String changeRate="0";
    private String changeValue;
    private String positionSize;
    private String qtyDay;
    private String amount24;
    private String fairBasis;
    private String fairValue;
    private String premiumIndex;
    private String fundingRate;
    private String nextFundingRate;
    private String nextFundingAt;
    private String indexPx;
    private String fairPx;

    private String baseCoinQty;
    private String quoteCoinQty;

    public Ticker() {
    }

    public int getInstrumentId() {
        return instrumentId;
    }

    /**
     * Null strings are dropped, because org.json removes a key that is put with null. timestamp
     * and instrumentId are always written, as 0 when unset.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("instrument_id", instrumentId);
            json.put("last_px", lastPx);
            json.put("open", open);
            json.put("close", close);
            json.put("low", low);
            json.put("high", high);
            json.put("avg_px", avgPx);

            json.put("last_qty", lastQty);
            json.put("qty24", qty24);
            json.put("timestamp", timestamp);
            json.put("change_rate", changeRate);
            json.put("change_value", changeValue);

            json.put("index_px", indexPx);
            json.put("position_size", positionSize);
            json.put("qty_day", qtyDay);
            json.put("amount24", amount24);
            json.put("fair_basis", fairBasis);
            json.put("fair_value", fairValue);
            json.put("premium_index", premiumIndex);
            json.put("funding_rate", fundingRate);
            json.put("next_funding_rate", nextFundingRate);
            json.put("next_funding_at", nextFundingAt);
            json.put("index_px", indexPx);
            json.put("fair_px", fairPx);

            json.put("base_coin_qty", baseCoinQty);
            json.put("quote_coin_qty", quoteCoinQty);
        } catch (JSONException ignored) {
        }

        return json;
    }

    /**
     * A null argument changes nothing. Each key is copied only when present, so a message of
     * {"high":"12"} changes just high. Fields such as open, avgPx, lastQty, timestamp,
     * positionSize, premiumIndex and nextFundingAt are never touched here.
     */
    public void mergeFromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        if (json.has("index_px")) {
            indexPx = json.optString("index_px");
        }
        if (json.has("fair_px")) {
            fairPx = json.optString("fair_px");
        }
        if (json.has("fair_basis")) {
            fairBasis = json.optString("fair_basis");
        }
        if (json.has("fair_value")) {
            fairValue = json.optString("fair_value");
        }
        // Both px and last_px set lastPx. When a message has both, last_px is handled second and
        // wins: px "10" with last_px "11" leaves lastPx at "11".
        if (json.has("px")) {
            String newPx = json.optString("px");
            if (lastPx != null && newPx.compareTo(lastPx) > 0) {

            } else if (lastPx != null && newPx.compareTo(lastPx) < 0) {

            }
            lastPx = newPx;
        }

        if (json.has("last_px")) {
            String newPx = json.optString("last_px");
            if (lastPx != null && newPx.compareTo(lastPx) > 0) {

            } else if (lastPx != null && newPx.compareTo(lastPx) < 0) {

            }
            lastPx = newPx;
        }

        if (json.has("close")) {
            close = json.optString("close");
        }
        if (json.has("change_value")) {
            changeValue = json.optString("change_value");
        }

        if (json.has("change_rate")) {
            changeRate = json.optString("change_rate");
        }

        if (json.has("base_coin_qty")) {
            baseCoinQty = json.optString("base_coin_qty");
        }
        if (json.has("quote_coin_qty")) {
            quoteCoinQty = json.optString("quote_coin_qty");
        }
        if (json.has("qty24")) {
            qty24 = json.optString("qty24");
        }
        if (json.has("high")) {
            high = json.optString("high");
        }
        if (json.has("low")) {
            low = json.optString("low");
        }
        if (json.has("funding_rate")) {
            fundingRate = json.optString("funding_rate", "0");
        }

    }

    /**
     * Returns the compact JSON text; toJson always builds a new object.
     */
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
