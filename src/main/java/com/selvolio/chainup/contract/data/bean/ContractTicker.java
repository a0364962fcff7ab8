/*
 * Holds the latest market figures for one contract, as strings kept as received. fromJson loads a
 * full snapshot and overwrites every mapped field, while verifyFromJson patches only the keys a
 * partial update carries, so the two can be mixed on one instance. Name, display name, block,
 * online state and the coin checks are not stored but looked up by instrument_id through
 * ContractUtil on each call. toJson and toString give the JSON form, and name and actionType stay
 * outside it.
 */
package com.selvolio.chainup.contract.data.bean;

import android.content.Context;
import android.text.TextUtils;

import com.selvolio.chainup.contracthelper.ContractUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractTicker {

    private int instrument_id; // 合约ID

    /**
     * Written only by setName; getName ignores it and returns the contract symbol.
     */
    private String name;

    private String last_px; // 当前价格

    private String open; // 开始价格

    private String close; // 结束价格

    private String low; // 最低价格

    private String high; // 最高价格

    private String avg_px; // 最近平均成交价

    private String last_qty; // 最近成交量

    private String qty24; // 24 小时交易量

    /**
     * Read with optLong, so a missing or non-numeric value becomes 0.
     */
    private long timestamp; // UniXTime

    /**
     * Starts as "0", but fromJson replaces it with an empty string when the key is missing.
     */
    private String change_rate = "0"; // 24小时涨跌幅

    private String change_value; // 最新24小时涨跌额


    private String index_px; // 指数价格
    private String position_size; // 持仓总量
    private String qty_day; // UTC时间0点至当前的交易量
    private String amount24; // 24小时成交量
    private String fair_basis; // 基差
    private String fair_value; // 合理价值
    private String base_coin_qty; // 以币本位计算的交易量
    private String quote_coin_qty; // 以计价币种计算的交易量

    // 永续合约独有
    private String premium_index; // 溢价指数
    private String funding_rate; // 上期资金费率
    private String next_funding_rate; // 下期预测资金费率
    private String next_funding_at; // 下期资金费用时间西八时间戳

    private String fair_px;

    /**
     * Replaces every mapped field, giving 0 or an empty string for missing keys, so it suits full
     * snapshots; verifyFromJson merges a partial update without wiping other fields. A null object
     * leaves the instance unchanged, and name and actionType are never touched.
     */
    public void fromJson(JSONObject dataObject) {
        if (dataObject == null) return;

        instrument_id = dataObject.optInt("instrument_id");
        last_px = dataObject.optString("last_px");
        open = dataObject.optString("open");
        close = dataObject.optString("close");
        low = dataObject.optString("low");
        high = dataObject.optString("high");
        avg_px = dataObject.optString("avg_px");
        last_qty = dataObject.optString("last_qty");
        qty24 = dataObject.optString("qty24");
        timestamp = dataObject.optLong("timestamp");
        change_rate = dataObject.optString("change_rate");
        change_value = dataObject.optString("change_value");

        index_px = dataObject.optString("index_px");
        position_size = dataObject.optString("position_size");
        qty_day = dataObject.optString("qty_day");
        amount24 = dataObject.optString("amount24");
        fair_basis = dataObject.optString("fair_basis");
        fair_value = dataObject.optString("fair_value");
        premium_index = dataObject.optString("premium_index");
        funding_rate = dataObject.optString("funding_rate");
        next_funding_rate = dataObject.optString("next_funding_rate");
        next_funding_at = dataObject.optString("next_funding_at");

        index_px = dataObject.optString("index_px");
        fair_px = dataObject.optString("fair_px");
        base_coin_qty = dataObject.optString("base_coin_qty");
        quote_coin_qty = dataObject.optString("quote_coin_qty");
    }

    /**
     * Mirrors the keys fromJson reads; null String fields are dropped because put with a null
     * value removes the key, and a JSONException is swallowed with the partly built object
     * returned.
     */
    public JSONObject toJson() {
        JSONObject dataObject = new JSONObject();

        try {
            dataObject.put("instrument_id", instrument_id);
            dataObject.put("last_px", last_px);
            dataObject.put("open", open);
            dataObject.put("close", close);
            dataObject.put("low", low);

            dataObject.put("high", high);
            dataObject.put("avg_px", avg_px);
            dataObject.put("last_qty", last_qty);
            dataObject.put("qty24", qty24);
            dataObject.put("timestamp", timestamp);

            dataObject.put("change_rate", change_rate);
            dataObject.put("change_value", change_value);

            dataObject.put("index_px", index_px);
            dataObject.put("position_size", position_size);
            dataObject.put("qty_day", qty_day);
            dataObject.put("amount24", amount24);
            dataObject.put("fair_basis", fair_basis);
            dataObject.put("fair_value", fair_value);
            dataObject.put("premium_index", premium_index);
            dataObject.put("funding_rate", funding_rate);
            dataObject.put("next_funding_rate", next_funding_rate);
            dataObject.put("next_funding_at", next_funding_at);

            dataObject.put("index_px", index_px);
            dataObject.put("fair_px", fair_px);
            dataObject.put("base_coin_qty", base_coin_qty);
            dataObject.put("quote_coin_qty", quote_coin_qty);

        } catch (JSONException e) {
        }
        return dataObject;
    }

    /**
     * Merges a partial update: only keys present in the object are copied, so fields absent from
     * it, and every field outside this list such as open, high, low and the funding values, keep
     * their earlier values. A present key overwrites even when its value is empty.
     */
    public void verifyFromJson(JSONObject dataObject) {
        if (dataObject == null) return;
        if(dataObject.has("index_px")){
            index_px = dataObject.optString("index_px");
        }
        if(dataObject.has("fair_px")){
            fair_px = dataObject.optString("fair_px");
        }
        if(dataObject.has("fair_basis")){
            fair_basis = dataObject.optString("fair_basis");
        }
        if(dataObject.has("fair_value")){
            fair_value = dataObject.optString("fair_value");
        }
        // Both px and last_px feed last_px; when both are present last_px wins because it is
        // checked second, e.g. px 10 and last_px 11 leave 11.
        if(dataObject.has("px")){
            last_px = dataObject.optString("px");
        }
        if(dataObject.has("last_px")){
            last_px = dataObject.optString("last_px");
        }
        if(dataObject.has("close")){
            close = dataObject.optString("close");
        }
        if(dataObject.has("change_value")){
            change_value = dataObject.optString("change_value");
        }

        if(dataObject.has("change_rate")){
            change_rate = dataObject.optString("change_rate");
        }

        if(dataObject.has("base_coin_qty")){
            base_coin_qty = dataObject.optString("base_coin_qty");
        }
        if(dataObject.has("quote_coin_qty")){
            quote_coin_qty = dataObject.optString("quote_coin_qty");
        }
        if(dataObject.has("qty24")){
            qty24 = dataObject.optString("qty24");
        }


    }

    /**
     * Area of the matching contract, or 0 when none is found, so 0 also covers an unknown
     * contract.
     */
    public int getBlock() {
        Contract contract = ContractUtil.findContractById(instrument_id);
        if (contract != null) {
            return contract.getArea();
        }
        return 0;
    }

    public String getAvg_px() {
        return avg_px;
    }

    public String getChange_rate() {
        return change_rate;
    }

    public String getChange_value() {
        return change_value;
    }

    public String getClose() {
        return close;
    }

    /**
     * Picks the Chinese name when ContractUtil reports a Chinese locale and the English name
     * otherwise; empty when no contract matches.
     */
    public String getDisplayName(Context context){
        Contract contract = ContractUtil.findContractById(instrument_id);
        if(contract != null){
            return ContractUtil.isChineseLocale(context) ? contract.getName_zh() : contract.getName_en();
        }
        return "";
    }

    public int getInstrument_id() {
        return instrument_id;
    }

    public String getLast_px() {
        return last_px;
    }

    public String getLast_qty() {
        return last_qty;
    }

    /**
     * 现货基差
     * 基差=现货价格-理论价格
     */
    public String getFair_basis() {
        return fair_basis;
    }

    public String getFair_value() {
        return fair_value;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getName() {
        // Symbol of the matching contract, or an empty string when none is found.
        Contract contract = ContractUtil.findContractById(instrument_id);
        if (contract != null) {
            return contract.getSymbol();
        }
        return "";
    }

    public String getOpen() {
        return open;
    }

    public String getQty24() {
        return qty24;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPremium_index() {
        return premium_index;
    }

    /**
     * Treats a null or empty value as "0" and stores that back, so this getter changes state and
     * later reads of the field also see "0".
     */
    public String getFair_px() {
        if (TextUtils.isEmpty(fair_px)) {
            fair_px = "0";
        }
        return fair_px;
    }

    /**
     * True only for a known contract whose status is between 3 and 6 inclusive; e.g. status 6
     * gives true, while 2, 7 or a missing contract give false.
     */
    public boolean isOnline() {
        Contract contract = ContractUtil.findContractById(instrument_id);
        return contract != null && (contract.getStatus() >= 3
                && contract.getStatus() <= 6);
    }

    /**
     * Checks the quote coin with an exact, case-sensitive match, so a lowercase usdt does not
     * count.
     */
    public boolean isUsdt() {
        Contract contract = ContractUtil.findContractById(instrument_id);
        if (contract != null) {
            if (TextUtils.equals("USDT", contract.getQuote_coin())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isUsdt this checks the margin coin, not the quote coin, with the same exact match.
     */
    public boolean isBUsd() {
        Contract contract = ContractUtil.findContractById(instrument_id);
        if (contract != null) {
            if (TextUtils.equals("BUSD", contract.getMargin_coin())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for ids below 32768, which is 2 to the 15th; e.g. 32767 gives true and 32768 false, and
     * negative ids also give true. No contract lookup is involved.
     */
    public boolean isMain() {
        return instrument_id < Math.pow(2, 15);
    }

    /**
     * Defers to the contract and is false when no contract matches.
     */
    public boolean isMixContract() {
        Contract contract = ContractUtil.findContractById(instrument_id);
        if (contract != null)
            return contract.isMixContract();
        else
            return false;
    }

    public void setAvg_px(String avg_px) {
        this.avg_px = avg_px;
    }

    public void setChange_rate(String change_rate) {
        this.change_rate = change_rate;
    }

    public void setChange_value(String change_value) {
        this.change_value = change_value;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setInstrument_id(int instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setLast_px(String last_px) {
        this.last_px = last_px;
    }

    public void setFair_px(String fair_px) {
        this.fair_px = fair_px;
    }

    public void setLast_qty(String last_qty) {
        this.last_qty = last_qty;
    }

    public void setFair_basis(String fair_basis) {
        this.fair_basis = fair_basis;
    }

    public void setFair_value(String fair_value) {
        this.fair_value = fair_value;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setLow(String low) {
        this.low = low;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setOpen(String open) {
        this.open = open;
    }

    public void setQty24(String qty24) {
        this.qty24 = qty24;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getIndex_px() {
        return index_px;
    }

    public String getPosition_size() {
        return position_size;
    }

    public String getQty_day() {
        return qty_day;
    }

    public String getAmount24() {
        return amount24;
    }

    public String getFunding_rate() {
        return funding_rate;
    }

    public String getNext_funding_rate() {
        return next_funding_rate;
    }

    public String getNext_funding_at() {
        return next_funding_at;
    }

    public String getBase_coin_qty() {
        return base_coin_qty;
    }

    public String getQuote_coin_qty() {
        return quote_coin_qty;
    }

    public void setIndex_px(String index_px) {
        this.index_px = index_px;
    }

    public void setPosition_size(String position_size) {
        this.position_size = position_size;
    }

    public void setQty_day(String qty_day) {
        this.qty_day = qty_day;
    }

    public void setAmount24(String amount24) {
        this.amount24 = amount24;
    }

    public void setPremium_index(String premium_index) {
        this.premium_index = premium_index;
    }

    public void setFunding_rate(String funding_rate) {
        this.funding_rate = funding_rate;
    }

    public void setNext_funding_rate(String next_funding_rate) {
        this.next_funding_rate = next_funding_rate;
    }

    public void setNext_funding_at(String next_funding_at) {
        this.next_funding_at = next_funding_at;
    }

    public void setBase_coin_qty(String base_coin_qty) {
        this.base_coin_qty = base_coin_qty;
    }

    public void setQuote_coin_qty(String quote_coin_qty) {
        this.quote_coin_qty = quote_coin_qty;
    }

    /**
     * Kept out of fromJson, toJson and verifyFromJson, so it survives updates and is absent from
     * the JSON form; defaults to 0.
     */
    private int actionType = 0;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public String toString() {
        // JSON text of toJson, hence without name and actionType.
        JSONObject json = toJson();
        if (json == null)
            return "";
        return json.toString();
    }

}
