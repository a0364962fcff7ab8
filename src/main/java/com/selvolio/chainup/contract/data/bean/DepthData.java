/*
 * Holds one record parsed from a JSON object and can turn it back into JSON. fromJson reads
 * seventeen keys with the opt accessors, so a missing key leaves an empty string or zero instead
 * of throwing. toJson writes the same seventeen keys back. The key, mark and position fields are
 * reached only through their setters and getters, so they do not survive a fromJson/toJson round
 * trip. Prices are kept as strings, and getPrice and getPriceDemals read the same field but treat
 * an empty value differently.
 */
package com.selvolio.chainup.contract.data.bean;

import android.text.TextUtils;

import com.selvolio.chainup.helper.NumberUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DepthData {


    private long account_id;
    private int category;
    private String created_at;
    private String done_fee;
    private String done_vol;
    private int errno;
    private String fee;
    private String fee_coin_code;
    private String fee_ratio;
    private String finished_at;
    /**
     * Like mark and position, this field is not read by fromJson or written by toJson; only its
     * setter fills it.
     */
    private int key;
    private int mark;
    private long oid;
    private int position;
    private String price;
    private int status;
    private String stock_code;
    private String swap_vol;
    private String vol;
    private int way;

    public void fromJson(JSONObject jsonObject) {
        // A null object leaves every field as it was, so an instance that was never filled keeps
        // null strings and zero numbers.
        if (jsonObject == null)
            return;
        // Each opt call falls back instead of throwing: a missing numeric key gives 0 and a
        // missing string key gives an empty string, and either overwrites any earlier value.
        oid = jsonObject.optLong("oid");
        stock_code = jsonObject.optString("stock_code");
        price = jsonObject.optString("price");
        vol = jsonObject.optString("vol");
        done_vol = jsonObject.optString("done_vol");
        swap_vol = jsonObject.optString("swap_vol");
        way = jsonObject.optInt("way");
        category = jsonObject.optInt("category");
        fee = jsonObject.optString("fee");
        fee_ratio = jsonObject.optString("fee_ratio");
        fee_coin_code = jsonObject.optString("fee_coin_code");
        done_fee = jsonObject.optString("done_fee");
        account_id = jsonObject.optLong("account_id");
        created_at = jsonObject.optString("created_at");
        finished_at = jsonObject.optString("finished_at");
        status = jsonObject.optInt("status");
        errno = jsonObject.optInt("errno");
    }

    public long getAccount_id() {
        return account_id;
    }

    public int getCategory() {
        return category;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDone_fee() {
        return done_fee;
    }

    public String getDone_vol() {
        return done_vol;
    }

    public int getErrno() {
        return errno;
    }

    public String getFee() {
        return fee;
    }

    public String getFee_coin_code() {
        return fee_coin_code;
    }

    public String getFee_ratio() {
        return fee_ratio;
    }

    public String getFinished_at() {
        return finished_at;
    }

    public int getKey() {
        return key;
    }

    public int getMark() {
        return mark;
    }

    public long getOid() {
        return oid;
    }

    public int getPosition() {
        return position;
    }

    public String getPrice() {
        // An empty or null price is replaced by "0" and stored, so after this call the field
        // itself holds "0" and toJson writes that value.
        if (TextUtils.isEmpty(price))
            price = "0";
        return price;
    }

    public double getPriceDemals(int demals) {
        // Uses the raw field rather than getPrice, so an empty price reaches
        // NumberUtil.toScaledDouble unchanged unless getPrice has been called first.
        return NumberUtil.toScaledDouble(price, demals);
    }

    public int getStatus() {
        return status;
    }

    public String getStock_code() {
        return stock_code;
    }

    public String getSwap_vol() {
        return swap_vol;
    }

    public String getVol() {
        return vol;
    }

    public int getWay() {
        return way;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDone_fee(String done_fee) {
        this.done_fee = done_fee;
    }

    public void setDone_vol(String done_vol) {
        this.done_vol = done_vol;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFee_coin_code(String fee_coin_code) {
        this.fee_coin_code = fee_coin_code;
    }

    public void setFee_ratio(String fee_ratio) {
        this.fee_ratio = fee_ratio;
    }

    public void setFinished_at(String finished_at) {
        this.finished_at = finished_at;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public void setSwap_vol(String swap_vol) {
        this.swap_vol = swap_vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        // Android's JSONObject drops the key when a null value is put, so string fields that were
        // never set are absent from the output rather than written as null.
        try {
            jsonObject.put("oid", oid);
            jsonObject.put("stock_code", stock_code);
            jsonObject.put("price", price);
            jsonObject.put("vol", vol);
            jsonObject.put("done_vol", done_vol);
            jsonObject.put("swap_vol", swap_vol);
            jsonObject.put("way", way);
            jsonObject.put("category", category);
            jsonObject.put("fee", fee);
            jsonObject.put("fee_ratio", fee_ratio);
            jsonObject.put("fee_coin_code", fee_coin_code);
            jsonObject.put("done_fee", done_fee);
            jsonObject.put("account_id", account_id);
            jsonObject.put("created_at", created_at);
            jsonObject.put("finished_at", finished_at);
            jsonObject.put("status", status);
            jsonObject.put("errno", errno);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // toJson builds a fresh object on each call, so the string reflects the current field
        // values.
        JSONObject jsonObject = toJson();
        if (jsonObject == null)
            return "";
        return jsonObject.toString();
    }

}
