/*
 * Holds an order book as two lists of DepthData, bids and asks, which fromJson refills in place
 * from arrays of four-element rows. toJson turns the lists back into JSON through
 * DepthData.toJson, clone gives new lists sharing the same entries, and clear empties both. The
 * lists are handed out and accepted by reference, so callers see every later change and can cause
 * them.
 */
package com.selvolio.chainup.contract.data.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Depth {

    private List<DepthData> bids = new ArrayList<DepthData>();

    private List<DepthData> asks =  new ArrayList<DepthData>();

    /**
     * Empties and refills asks, then bids; a missing array leaves that side empty. A null object
     * returns before anything is cleared.
     */
    public void fromJson(JSONObject dataObject) {
        if(dataObject == null) return;

        if(asks == null ){
            asks = new ArrayList<DepthData>();
        }
        asks.clear();
        JSONArray askObject = dataObject.optJSONArray("asks");
        if( askObject != null ){
            // A JSONException, e.g. a key that is not a number, ends this side's loop: rows before
            // it stay, the rest are dropped, and parsing of bids still runs.
            try {
                for (int i = 0; i < askObject.length(); i++) {
                    JSONArray itemObject = askObject.getJSONArray(i);
                    if(itemObject == null) continue;
                    DepthData depthData = new DepthData();

                    // Rows are read as key, price, volume, mark; a row of any other length still
                    // adds a DepthData with none of these set.
                    if(itemObject.length() == 4){
                        for(int j = 0; j < itemObject.length(); j++){
                            if(j == 0){
                                depthData.setKey(itemObject.getInt(0));
                            }else if(j == 1){
                                depthData.setPrice(itemObject.getString(1));
                            }else if(j == 2){
                                depthData.setVol(itemObject.getString(2));
                            }else if(j == 3){
                                depthData.setMark(itemObject.getInt(3));
                            }
                        }
                    }

                    asks.add(depthData);
                }
            }catch (JSONException e){
            }

        }

        if(bids == null ){
            bids = new ArrayList<DepthData>();
        }
        bids.clear();
        JSONArray bidsObject = dataObject.optJSONArray("bids");
        if( bidsObject != null ){
            try {
                for (int i = 0; i < bidsObject.length(); i++) {
                    JSONArray itemObject = bidsObject.getJSONArray(i);
                    if(itemObject == null) continue;
                    DepthData depthData = new DepthData();

                    if(itemObject.length() == 4){
                        for(int j = 0; j < itemObject.length(); j++){
                            if(j == 0){
                                depthData.setKey(itemObject.getInt(0));
                            }else if(j == 1){
                                depthData.setPrice(itemObject.getString(1));
                            }else if(j == 2){
                                depthData.setVol(itemObject.getString(2));
                            }else if(j == 3){
                                depthData.setMark(itemObject.getInt(3));
                            }
                        }
                    }

                    bids.add(depthData);
                }
            }catch (JSONException e){
            }

        }

    }

    /**
     * Each entry comes from DepthData.toJson; a JSONException is swallowed and the partly built
     * object returned.
     */
    public JSONObject toJson() {
        JSONObject dataObject = new JSONObject();
        JSONArray jsonData =null;
        try {
            jsonData = new JSONArray();
            for (int i = 0; i < bids.size(); i++) {
                DepthData depthData = bids.get(i);
                jsonData.put(depthData.toJson());
            }
            dataObject.put("buys", jsonData);

            jsonData = new JSONArray();
            for (int i = 0; i < asks.size(); i++) {
                DepthData depthData = asks.get(i);
                jsonData.put(depthData.toJson());
            }
            dataObject.put("asks", jsonData);
        }catch (JSONException e) {
        }
        return dataObject;
    }

    public List<DepthData> getAsks() {
        // Recreates an empty list if setAsks(null) was called, so callers never get null here.
        if (asks == null) {
            asks = new ArrayList<DepthData>();
        }
        return asks;
    }

    public List<DepthData> getBids() {
        if (bids == null) {
            bids = new ArrayList<DepthData>();
        }
        return bids;
    }

    /**
     * Stores the given list itself; a later fromJson or clear empties and refills that same list,
     * changing the caller's copy.
     */
    public void setAsks(List<DepthData> asks) {
        this.asks = asks;
    }

    public void setBids(List<DepthData> bids) {
        this.bids = bids;
    }

    @Override
    public String toString(){
        JSONObject json = toJson();
        if(json == null){
            return "";
        }
        return json.toString();
    }

    /**
     * Copies the lists but not the entries: adding or removing rows in the clone leaves this Depth
     * alone, while changing a DepthData changes it in both.
     */
    @Override
    public Depth clone(){
        Depth depth = new Depth();

        List<DepthData> list = new ArrayList<DepthData>();
        for(DepthData data : bids){
            list.add(data);
        }

        List<DepthData> list1 = new ArrayList<DepthData>();
        for(DepthData data : asks){
            list1.add(data);
        }

        depth.setBids(list);
        depth.setAsks(list1);
        return depth;
    }

    public void clear(){
        bids.clear();
        asks.clear();
    }
}
