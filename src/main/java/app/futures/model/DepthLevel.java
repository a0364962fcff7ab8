/*
 * Holds one order-book price level as a key, a price kept as text and an integer volume; it is
 * filled from a [key, price, vol] JSON array and written out as a JSON object with the fields
 * price, vol and key.
 */
package app.futures.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepthLevel {

    // 深度档位数组格式: [key, price, vol]
    private long key = 0;
    private String price = "0.0";
    private int volume = 0;

    public void fromJson(JSONArray infoItem) {
        if (null == infoItem) {
            return;
        }
        // A missing or non-numeric element falls back to its default, so [7, "1.5"] gives key 7,
        // price "1.5" and volume 0; a null array leaves every field as it was.
        key = infoItem.optLong(0, 0);
        price = infoItem.optString(1, "0.0");
        volume = infoItem.optInt(2, 0);
    }


    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public JSONObject toJson() {
        JSONObject body = new JSONObject();
        // If one of these puts throws, the returned object keeps the fields that were already
        // added.
        try {
            body.put("price", price);
            body.put("vol", volume);
            body.put("key", key);
        } catch (JSONException e) {
        }
        return body;
    }

    @Override
    public String toString() {
        JSONObject entryObj = toJson();
        if (null == entryObj) {
            return "";
        }
        return entryObj.toString();
    }
}
