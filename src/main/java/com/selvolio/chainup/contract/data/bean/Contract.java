/*
 * Holds one contract's specification, filled from a JSONObject by fromJson and written back by
 * toJson under the same key names. Plain getters and setters expose the fields, but a few methods
 * derive values instead. The precision getters count decimals in the unit strings, getMargin_coin
 * and getPrice_coin choose base or quote coin by is_reverse, and the is-methods test coin names or
 * the id. getDisplayName goes through ContractUtil. fromJson, or the matching setters, must run
 * before the derived getters, which unbox is_reverse and dereference the unit strings.
 */
package com.selvolio.chainup.contract.data.bean;

import android.content.Context;
import android.text.TextUtils;

import com.selvolio.chainup.contracthelper.ContractUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Contract {

    public static final int CONTRACT_BLOCK_USDT = 1;//usdt合约
    public static final int CONTRACT_BLOCK_MAIN = 2;//币本位合约
    public static final int CONTRACT_BLOCK_INNOVATION = 3;//创新区
    public static final int CONTRACT_BLOCK_SIMULATION = 4;//模拟盘
    /**
     * instrument_id also drives isMain and the lookup in getDisplayName.
     */
    private int instrument_id; // 合约ID
    private int index_id; // 指数价格ID
    private String symbol; // 合约名
    private String name_zh; // 中文名
    private String name_en; // 英文名

    private int contract_type;

    private String base_coin; // 基础币种
    private String quote_coin; // 定价币种
    /**
     * Numeric values such as face value, leverage bounds, quantities and ratios are kept as
     * strings, so their decimal text is stored exactly and any parsing is left to callers.
     */
    private String face_value; // 合约面值
    private int settlement_interval; // 资费结算周期
    private String min_leverage; // 最小杠杆倍数
    private String max_leverage; // 最大杠杆倍数
    /**
     * px_unit, qty_unit and value_unit are decimal strings; the number of digits after the point
     * becomes the precision from getPrice_index, getVol_index and getValue_index.
     */
    private String px_unit; // 价格最小变动单位
    private String qty_unit; // 数量最小变动单位
    private String value_unit; // 限价单输入量的最小变动单位
    private String min_qty; // 下单最小数量
    private String max_qty; // 下单最大数量
    private String liquidation_warn_ratio; // 强平预警比例
    private String fast_liquidation_ratio; // 快速强平比例
    /**
     * Int codes such as settle_type, position_type and status become 0 when fromJson finds no
     * matching key.
     */
    private int settle_type; // 结算类型
    private int position_type; // 合约仓位类型
    private String created_at; // 创建时间
    private int status; // 合约状态

    /**
     * Read by fromJson and written by toJson, but getMargin_coin does not return it; that getter
     * derives the coin from is_reverse.
     */
    private String margin_coin; // 保证金币种
    /**
     * Boxed Boolean that is null on a new instance until fromJson or setIs_reverse runs;
     * getMargin_coin, getPrice_coin, isReserve, isBUsd and isUsdt unbox it, so it must be non-null
     * before they are called.
     */
    private Boolean is_reverse; // 是否是反向合约
    private int area;
    private int underweight_type;
    private String depth_round; // 深度合并的档位
    private String base_coin_zh; // 基础币种中文
    private String base_coin_en; // 基础币种英文
    private String max_funding_rate; // 最大的办中间费率
    private String min_funding_rate; // 最小的办中间费率
    private String risk_limit_base; // 基础风险限额（折合数量）
    private String risk_limit_step; // 风险限额跨度内的步进量（对应风险限额调节值）
    private String mmr;
    private String imr;
    private String maker_fee_ratio; // maker收取固定费率
    private String taker_fee_ratio; // taker收取固定费率
    private String settle_fee_ratio; // 交割交易的手续费比率
    private String plan_order_price_min_scope; // 计划委托价格比率
    private String plan_order_price_max_scope; // 计划委托价格比率
    /**
     * Plan-order count and life-cycle limits are ints, 0 when the key is absent.
     */
    private int plan_order_max_count; // 最大计划委托数
    private int plan_order_min_life_cycle; // 计划委托周期
    private int plan_order_max_life_cycle; // 计划委托周期

    /**
     * Replaces every field from the object. The opt calls do not throw: a missing key gives 0 for
     * ints, false for is_reverse and an empty string for strings. A null argument returns at once
     * and leaves the object unchanged.
     */
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }

        instrument_id = json.optInt("instrument_id");
        index_id = json.optInt("index_id");
        symbol = json.optString("symbol");
        name_zh = json.optString("name_zh");
        name_en = json.optString("name_en");

        contract_type = json.optInt("contract_type");

        base_coin = json.optString("base_coin");
        quote_coin = json.optString("quote_coin");
        face_value = json.optString("face_value");
        settlement_interval = json.optInt("settlement_interval");
        min_leverage = json.optString("min_leverage");
        max_leverage = json.optString("max_leverage");
        px_unit = json.optString("px_unit");
        qty_unit = json.optString("qty_unit");
        value_unit = json.optString("value_unit");
        min_qty = json.optString("min_qty");
        max_qty = json.optString("max_qty");
        liquidation_warn_ratio = json.optString("liquidation_warn_ratio");
        fast_liquidation_ratio = json.optString("fast_liquidation_ratio");
        settle_type = json.optInt("settle_type");
        position_type = json.optInt("position_type");
        created_at = json.optString("created_at");
        status = json.optInt("status");

        margin_coin = json.optString("margin_coin");
        // optBoolean yields a primitive that is auto-boxed, so after fromJson is_reverse is never
        // null.
        is_reverse = json.optBoolean("is_reverse");
        area = json.optInt("area");
        underweight_type = json.optInt("underweight_type");
        depth_round = json.optString("depth_round");
        base_coin_zh = json.optString("base_coin_zh");
        base_coin_en = json.optString("base_coin_en");
        max_funding_rate = json.optString("max_funding_rate");
        min_funding_rate = json.optString("min_funding_rate");
        risk_limit_base = json.optString("risk_limit_base");
        risk_limit_step = json.optString("risk_limit_step");
        mmr = json.optString("mmr");
        imr = json.optString("imr");
        maker_fee_ratio = json.optString("maker_fee_ratio");
        taker_fee_ratio = json.optString("taker_fee_ratio");
        settle_fee_ratio = json.optString("settle_fee_ratio");
        plan_order_price_min_scope = json.optString("plan_order_price_min_scope");
        plan_order_price_max_scope = json.optString("plan_order_price_max_scope");
        plan_order_max_count = json.optInt("plan_order_max_count");
        plan_order_min_life_cycle = json.optInt("plan_order_min_life_cycle");
        plan_order_max_life_cycle = json.optInt("plan_order_max_life_cycle");
    }

    public int getArea() {
        return area;
    }

    public String getBase_coin() {
        return base_coin;
    }

    public String getBase_coin_en() {
        return base_coin_en;
    }

    public String getBase_coin_zh() {
        return base_coin_zh;
    }

    public int getContract_type() {
        return contract_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDepth_round() {
        return depth_round;
    }

    /**
     * Does not read this object's own name fields: it looks up a contract with the same
     * instrument_id through ContractUtil and picks its Chinese or English name by the context's
     * locale. It returns an empty string when the lookup finds nothing.
     */
    public String getDisplayName(Context context) {
        Contract contract = ContractUtil.findContractById(instrument_id);

        if (null != contract) {
            if (ContractUtil.isChineseLocale(context)) {
                return contract.getName_zh();
            } else {
                return contract.getName_en();
            }
        }

        return "";
    }

    public String getFace_value() {
        return face_value;
    }

    public String getFast_liquidation_ratio() {
        return fast_liquidation_ratio;
    }

    public String getImr() {
        return imr;
    }

    public int getIndex_id() {
        return index_id;
    }

    public int getInstrument_id() {
        return instrument_id;
    }

    public Boolean getIs_reverse() {
        return is_reverse;
    }

    public String getLiquidation_warn_ratio() {
        return liquidation_warn_ratio;
    }

    public String getMaker_fee_ratio() {
        return maker_fee_ratio;
    }

    public String getMargin_coin() {
        // Unboxing is_reverse here throws NullPointerException if it is still null; for example, a
        // reverse BTC/USD contract returns BTC, a forward BTC/USDT contract returns USDT.
        if (is_reverse) { // 反向合约，保证金币种是标的币
            return base_coin;
        } else { // 正向合约，保证金币种是定价币
            return quote_coin;
        }
    }

    public String getMax_funding_rate() {
        return max_funding_rate;
    }

    public String getMax_leverage() {
        return max_leverage;
    }

    public String getMax_qty() {
        return max_qty;
    }

    public String getMin_funding_rate() {
        return min_funding_rate;
    }

    public String getMin_leverage() {
        return min_leverage;
    }

    public String getMin_qty() {
        return min_qty;
    }

    public String getMmr() {
        return mmr;
    }

    public String getName_en() {
        return name_en;
    }

    public String getName_zh() {
        return name_zh;
    }

    public int getPlan_order_max_count() {
        return plan_order_max_count;
    }

    public int getPlan_order_max_life_cycle() {
        return plan_order_max_life_cycle;
    }

    public int getPlan_order_min_life_cycle() {
        return plan_order_min_life_cycle;
    }

    public String getPlan_order_price_max_scope() {
        return plan_order_price_max_scope;
    }

    public String getPlan_order_price_min_scope() {
        return plan_order_price_min_scope;
    }

    public int getPosition_type() {
        return position_type;
    }

    /**
     * Opposite pick to getMargin_coin: reverse returns quote_coin and forward returns base_coin,
     * with the same non-null is_reverse requirement.
     */
    public String getPrice_coin() { // 价格是标价
        if (is_reverse) {
            return quote_coin;
        }
        return base_coin;
    }

    /**
     * Counts the characters after the first '.' in px_unit. For example "0.01" gives 2, "0.010"
     * gives 3, because trailing zeros count, and "5" gives 0. The exact string "0" is
     * special-cased to 8. px_unit must be non-null.
     */
    public int getPrice_index() {
        if (px_unit.equals("0")) {
            return 8;
        }
        if (px_unit.contains(".")) {//如果有小数点
            return px_unit.length()-px_unit.indexOf(".")-1;
        }
        return 0;
    }

    public String getPx_unit() {
        return px_unit;
    }

    public String getQty_unit() {
        return qty_unit;
    }

    public String getQuote_coin() {
        return quote_coin;
    }

    public String getRisk_limit_base() {
        return risk_limit_base;
    }

    public String getRisk_limit_step() {
        return risk_limit_step;
    }

    public String getSettle_fee_ratio() {
        return settle_fee_ratio;
    }

    public int getSettle_type() {
        return settle_type;
    }

    public int getSettlement_interval() {
        return settlement_interval;
    }

    public int getStatus() {
        return status;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTaker_fee_ratio() {
        return taker_fee_ratio;
    }

    public int getUnderweight_type() {
        return underweight_type;
    }


    /**
     * Same digit count as getPrice_index, applied to value_unit: "0.5" gives 1, "10" gives 0, "0"
     * gives 8.
     */
    public int getValue_index() {
        if (value_unit.equals("0")) {
            return 8;
        }
        if (value_unit.contains(".")) {//如果有小数点
            return value_unit.length()-value_unit.indexOf(".")-1;
        }else {
            return 0;
        }
    }

    public String getValue_unit() {
        return value_unit;
    }

    /**
     * Same digit count applied to qty_unit: "0.001" gives 3, "1" gives 0, "0" gives 8.
     */
    public int getVol_index() {
        if (qty_unit.equals("0")) {
            return 8;
        }

        if (qty_unit.contains(".")) {//如果有小数点
            return qty_unit.length()-qty_unit.indexOf(".")-1;
        }else {
            return 0;
        }
    }

    /**
     * Compares the derived margin coin, not the stored margin_coin. It is true for a forward
     * contract quoted in BUSD or a reverse contract whose base coin is BUSD. TextUtils.equals
     * accepts null coins.
     */
    public boolean isBUsd() {
        return TextUtils.equals("BUSD", getMargin_coin());
    }

    public boolean isMain() {
        // The id is compared against 2^15 = 32768: 32768 gives false and 32769 gives true.
        return ((double) instrument_id) > Math.pow(2, 15);
    }

    public boolean isMixContract() {
        // Case-sensitive test on quote_coin: "USDT" and "USD" give false, while "usdt", any other
        // coin, an empty string or null give true.
        return !"USDT".equals(quote_coin) && !"USD".equals(quote_coin);
    }

    public boolean isReserve() {
        // Unboxes is_reverse, so it has the same non-null requirement as getMargin_coin.
        return is_reverse;
    }

    public boolean isUsdt() {
        // Like isBUsd but against "USDT", using the coin derived from is_reverse.
        return TextUtils.equals("USDT", getMargin_coin());
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setBase_coin(String base_coin) {
        this.base_coin = base_coin;
    }

    public void setBase_coin_en(String base_coin_en) {
        this.base_coin_en = base_coin_en;
    }

    public void setBase_coin_zh(String base_coin_zh) {
        this.base_coin_zh = base_coin_zh;
    }

    public void setContract_type(int contract_type) {
        this.contract_type = contract_type;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDepth_round(String depth_round) {
        this.depth_round = depth_round;
    }

    public void setFace_value(String face_value) {
        this.face_value = face_value;
    }

    public void setFast_liquidation_ratio(String fast_liquidation_ratio) {
        this.fast_liquidation_ratio = fast_liquidation_ratio;
    }

    public void setImr(String imr) {
        this.imr = imr;
    }

    public void setIndex_id(int index_id) {
        this.index_id = index_id;
    }

    public void setInstrument_id(int instrument_id) {
        this.instrument_id = instrument_id;
    }

    /**
     * Passing null here puts is_reverse back in the state where the derived coin getters throw.
     */
    public void setIs_reverse(Boolean is_reverse) {
        this.is_reverse = is_reverse;
    }

    public void setLiquidation_warn_ratio(String liquidation_warn_ratio) {
        this.liquidation_warn_ratio = liquidation_warn_ratio;
    }

    public void setMaker_fee_ratio(String maker_fee_ratio) {
        this.maker_fee_ratio = maker_fee_ratio;
    }

    public void setMargin_coin(String margin_coin) {
        this.margin_coin = margin_coin;
    }

    public void setMax_funding_rate(String max_funding_rate) {
        this.max_funding_rate = max_funding_rate;
    }

    public void setMax_leverage(String max_leverage) {
        this.max_leverage = max_leverage;
    }

    public void setMax_qty(String max_qty) {
        this.max_qty = max_qty;
    }

    public void setMin_funding_rate(String min_funding_rate) {
        this.min_funding_rate = min_funding_rate;
    }

    public void setMin_leverage(String min_leverage) {
        this.min_leverage = min_leverage;
    }

    public void setMin_qty(String min_qty) {
        this.min_qty = min_qty;
    }

    public void setMmr(String mmr) {
        this.mmr = mmr;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public void setPlan_order_max_count(int plan_order_max_count) {
        this.plan_order_max_count = plan_order_max_count;
    }

    public void setPlan_order_max_life_cycle(int plan_order_max_life_cycle) {
        this.plan_order_max_life_cycle = plan_order_max_life_cycle;
    }

    public void setPlan_order_min_life_cycle(int plan_order_min_life_cycle) {
        this.plan_order_min_life_cycle = plan_order_min_life_cycle;
    }

    public void setPlan_order_price_max_scope(String plan_order_price_max_scope) {
        this.plan_order_price_max_scope = plan_order_price_max_scope;
    }

    public void setPlan_order_price_min_scope(String plan_order_price_min_scope) {
        this.plan_order_price_min_scope = plan_order_price_min_scope;
    }

    public void setPosition_type(int position_type) {
        this.position_type = position_type;
    }

    public void setPx_unit(String px_unit) {
        this.px_unit = px_unit;
    }

    public void setQty_unit(String qty_unit) {
        this.qty_unit = qty_unit;
    }

    public void setQuote_coin(String quote_coin) {
        this.quote_coin = quote_coin;
    }

    public void setRisk_limit_base(String risk_limit_base) {
        this.risk_limit_base = risk_limit_base;
    }

    public void setRisk_limit_step(String risk_limit_step) {
        this.risk_limit_step = risk_limit_step;
    }

    public void setSettle_fee_ratio(String settle_fee_ratio) {
        this.settle_fee_ratio = settle_fee_ratio;
    }

    public void setSettle_type(int settle_type) {
        this.settle_type = settle_type;
    }

    public void setSettlement_interval(int settlement_interval) {
        this.settlement_interval = settlement_interval;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTaker_fee_ratio(String taker_fee_ratio) {
        this.taker_fee_ratio = taker_fee_ratio;
    }

    public void setUnderweight_type(int underweight_type) {
        this.underweight_type = underweight_type;
    }

    public void setValue_unit(String value_unit) {
        this.value_unit = value_unit;
    }

    /**
     * Writes the same keys fromJson reads. A null String or is_reverse field is left out, because
     * put with a null value removes the mapping. A JSONException is caught and ignored, so the
     * method always returns an object, possibly missing the keys after the failing put.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("instrument_id", instrument_id);
            json.put("index_id", index_id);
            json.put("symbol", symbol);
            json.put("name_zh", name_zh);
            json.put("name_en", name_en);

            json.put("contract_type", contract_type);

            json.put("base_coin", base_coin);
            json.put("quote_coin", quote_coin);
            json.put("face_value", face_value);
            json.put("settlement_interval", settlement_interval);
            json.put("min_leverage", min_leverage);
            json.put("max_leverage", max_leverage);
            json.put("px_unit", px_unit);
            json.put("qty_unit", qty_unit);
            json.put("value_unit", value_unit);
            json.put("min_qty", min_qty);
            json.put("max_qty", max_qty);
            json.put("liquidation_warn_ratio", liquidation_warn_ratio);
            json.put("fast_liquidation_ratio", fast_liquidation_ratio);
            json.put("settle_type", settle_type);
            json.put("position_type", position_type);
            json.put("created_at", created_at);
            json.put("status", status);

            json.put("margin_coin", margin_coin);
            json.put("is_reverse", is_reverse);
            json.put("area", area);
            json.put("underweight_type", underweight_type);
            json.put("depth_round", depth_round);
            json.put("base_coin_zh", base_coin_zh);
            json.put("base_coin_en", base_coin_en);
            json.put("max_funding_rate", max_funding_rate);
            json.put("min_funding_rate", min_funding_rate);
            json.put("risk_limit_base", risk_limit_base);
            json.put("risk_limit_step", risk_limit_step);
            json.put("mmr", mmr);
            json.put("imr", imr);
            json.put("maker_fee_ratio", maker_fee_ratio);
            json.put("taker_fee_ratio", taker_fee_ratio);
            json.put("settle_fee_ratio", settle_fee_ratio);
            json.put("plan_order_price_min_scope", plan_order_price_min_scope);
            json.put("plan_order_price_max_scope", plan_order_price_max_scope);
            json.put("plan_order_max_count", plan_order_max_count);
            json.put("plan_order_min_life_cycle", plan_order_min_life_cycle);
            json.put("plan_order_max_life_cycle", plan_order_max_life_cycle);
        } catch (JSONException e) {

        }

        return json;
    }

    @Override
    public String toString() {
        // Returns the compact JSON text of toJson, which new JSONObject(text) followed by fromJson
        // can read back.
        JSONObject json = toJson();

        if (null == json) {
            return "";
        }

        return json.toString();
    }
}
