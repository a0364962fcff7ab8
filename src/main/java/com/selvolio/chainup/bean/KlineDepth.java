/*
 * Keeps the two sides of an order book as lists of DepthBean and converts them to and from JSON.
 * fromJson refills asks from the "asks" array and bids from the "buys" array, where each entry is
 * an array of price then volume. toJson writes bids under "buys" and asks under "asks", as objects
 * with price, vol and sum keys. The getters replace a list left null by a setter, and clone copies
 * both lists but shares their DepthBean objects.
 */
package com.selvolio.chainup.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KlineDepth {
    private List<DepthBean> bids = new ArrayList();
    private List<DepthBean> asks = new ArrayList();

    public void clear() {
        this.bids.clear();
        this.asks.clear();
    }

    /**
     * Builds new lists holding the same DepthBean instances. Adding or removing levels in the copy
     * leaves the original alone, but changing a level's price through the copy changes it in both.
     * super.clone is not used.
     */
    @Override
    public KlineDepth clone() {
        KlineDepth klineDepth = new KlineDepth();
        List<DepthBean> bids1 = new ArrayList();
        for(DepthBean depthBean: this.bids){
            bids1.add(depthBean);
        }
        List<DepthBean> asks1 = new ArrayList();
        for(DepthBean depthBean: this.asks){
            asks1.add(depthBean);
        }
        klineDepth.setBids(bids1);
        klineDepth.setAsks(asks1);
        return klineDepth;
    }


    /**
     * Replaces a null list, possible after setAsks(null), with an empty one. Callers get the live
     * list itself, so changes they make to it change this object.
     */
    public List<DepthBean> getAsks() {
        if(this.asks == null){
            this.asks = new ArrayList();
        }
        return asks;
    }

    public List<DepthBean> getBids() {
        if(this.bids == null){
            this.bids = new ArrayList();
        }
        return bids;
    }
    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setAsks(List<DepthBean> asks) {
        this.asks = asks;
    }
    public void setBids(List<DepthBean> bids) {
        this.bids = bids;
    }

    /**
     * Each side is cleared before it is parsed, so a missing or non-array key leaves that side
     * empty instead of keeping old levels. A null argument returns early and leaves both lists
     * untouched.
     */
    public void fromJson(JSONObject jsonObj) {
        if(jsonObj == null) {
            return;
        }

        if(this.asks == null){
            this.asks = new ArrayList();
        }
        this.asks.clear();
        JSONArray asksObj = jsonObj.optJSONArray("asks");
        if(asksObj != null) {
            try {
                // A JSONException from an entry that is not an array ends the loop. Levels added
                // before it stay in the list; later ones are dropped.
                for (int i = 0; i < asksObj.length(); i++) {
                    JSONArray entry = asksObj.getJSONArray(i);
                    if (entry != null) {
                        DepthBean quota = new DepthBean();
                        // Only two-element entries fill price and vol, and sum is never set here.
                        // Any other length still adds a DepthBean, with every field null. Example:
                        // ["100.5","2"] gives price "100.5" and vol "2", while ["100.5"] gives an
                        // empty level.
                        if (entry.length() == 2) {
                            for (int k = 0; k < entry.length(); k++) {
                                if (k == 0) {
                                    quota.setPrice(entry.getString(0));
                                } else if (k == 1) {
                                    quota.setVol(entry.getString(1));
                                }
                            }
                        }
                        this.asks.add(quota);
                    }
                }
            } catch (JSONException e) {
                //ignore.
            }
        }

        if(this.bids == null){
            this.bids = new ArrayList();
        }
        this.bids.clear();
        // Bids are read from the "buys" key, the same key toJson writes them under.
        JSONArray buyObj = jsonObj.optJSONArray("buys");
        if(buyObj != null){
            try {
                for (int i = 0; i < buyObj.length(); i++) {
                    JSONArray entry = buyObj.getJSONArray(i);
                    if (entry != null) {
                        DepthBean quota = new DepthBean();
                        if (entry.length() == 2) {
                            for (int k = 0; k < entry.length(); k++) {
                                if (k == 0) {
                                    quota.setPrice(entry.getString(0));
                                } else if (k == 1) {
                                    quota.setVol(entry.getString(1));
                                }
                            }
                        }
                        this.bids.add(quota);
                    }
                }
            } catch (JSONException e) {
                //ignore.
            }
        }

    }

    @Override
    public String toString() {
        JSONObject json = this.toJson();
        return json == null ? "" : json.toString();
    }

    /**
     * Writes bids first, then asks. Each level becomes an object with price, vol and sum keys, not
     * the two-element array that fromJson parses.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONArray buyObj = new JSONArray();
            for (int i = 0; i < this.bids.size(); i++) {
                JSONObject item = this.bids.get(i).toJson();
                buyObj.put(item);
            }
            json.put("buys", buyObj);

            JSONArray askObj = new JSONArray();
            for (int i = 0; i < this.asks.size(); i++) {
                JSONObject item = this.asks.get(i).toJson();
                askObj.put(item);
            }
            json.put("asks", askObj);
        } catch (JSONException e) {
            //ignore.
        }
        return json;
    }
}
