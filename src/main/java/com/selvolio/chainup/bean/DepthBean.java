/*
 * Holds one order-book level as three strings, price, vol and sum, and converts it to a JSONObject
 * under those same keys.
 */
package com.selvolio.chainup.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class DepthBean {
    private String sum;
    private String vol;
    private String price;
    public String getSum() {
        return sum;
    }
    public String getVol() {
        return vol;
    }
    public String getPrice() {
        return price;
    }
    public void setSum(String sum) {
        this.sum = sum;
    }
    public void setVol(String vol) {
        this.vol = vol;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Android's JSONObject.put with a null value removes that key, so a field that is still
        // null is left out of the object rather than written as null.
        try {
            json.put("price", price);
            json.put("vol", vol);
            json.put("sum", sum);
        }catch (JSONException e) {
            //ignore.
        }
        return json;
    }
}
