/*
 * Describes one tradable contract: identifiers, names, coins, leverage bounds, price and quantity
 * steps, liquidation, funding, margin, fee and plan-order limits. The fastjson annotation hands
 * deserialization of this type to ModelDeserializer. toJson maps every field back onto snake_case
 * keys, and toString returns that JSON as text. Ratios, limits and bounds are held as strings, so
 * they keep whatever precision the source text had.
 */
package app.futures.model;

import com.alibaba.fastjson.annotation.JSONType;

import org.json.JSONException;
import org.json.JSONObject;

@JSONType(deserializer = ModelDeserializer.class)
public class InstrumentInfo {

    private int instrumentId;
    private int indexId;
    private String symbol;
    private String nameZh;
    private String nameEn;
    private int contractType;
    private String baseCoin;
    private String quoteCoin;
    private String marginCoin;
    /**
     * Boxed, so it can be null, and a null value is omitted from toJson output. Each int field, by
     * contrast, is always written, as 0 when unset.
     */
    private Boolean isReverse;
    private String faceValue;

    private int settlementInterval;
    private String minLeverage;
    /**
     * An int, while minLeverage and maxLeverage are strings, so code that reads all three must
     * convert between the two forms.
     */
    private int defaultLeverage;
    private String maxLeverage;

    private String pxUnit;
    private String qtyUnit;
    private String valueUnit;
    private String minQty;
    private String maxQty;

    private String liquidationWarnRatio;
    private String fastLiquidationRatio;
    private int settleType;
    private int positionType;

    private int status;
    private String createdAt;
    private int area;
    private int underweightType;
    private String baseCoinZh;
    private String baseCoinEn;
    private String depthRound;

    private String maxFundingRate;
    private String minFundingRate;
    private String riskLimitBase;
    private String riskLimitStep;
    private String mmr;
    private String imr;

    private String makerFeeRatio;
    private String takerFeeRatio;
    private String settleFeeRatio;

    private String planOrderPriceMinScope;
    private String planOrderPriceMaxScope;
    private int planOrderMaxCount;
    private int planOrderMinLifeCycle;
    private int planOrderMaxLifeCycle;

    /**
     * This is the same instrument_id key that Order, Position, Ticker and Trade read or write.
     */
    public int getInstrumentId() {
        return instrumentId;
    }

    /**
     * Keys use snake_case; for example, planOrderMaxLifeCycle is written as
     * plan_order_max_life_cycle. Null string fields are dropped, because org.json removes a key
     * that is put with null. A JSONException stops the remaining puts, and the partly built object
     * is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("instrument_id", instrumentId);
            json.put("index_id", indexId);
            json.put("symbol", symbol);
            json.put("name_zh", nameZh);
            json.put("name_en", nameEn);
            json.put("contract_type", contractType);
            json.put("base_coin", baseCoin);
            json.put("quote_coin", quoteCoin);
            json.put("face_value", faceValue);

            json.put("settlement_interval", settlementInterval);
            json.put("min_leverage", minLeverage);
            json.put("max_leverage", maxLeverage);

            json.put("px_unit", pxUnit);
            json.put("qty_unit", qtyUnit);
            json.put("value_unit", valueUnit);
            json.put("min_qty", minQty);
            json.put("max_qty", maxQty);

            json.put("liquidation_warn_ratio", liquidationWarnRatio);
            json.put("fast_liquidation_ratio", fastLiquidationRatio);
            json.put("settle_type", settleType);
            json.put("position_type", positionType);

            json.put("created_at", createdAt);
            json.put("status", status);

            json.put("margin_coin", marginCoin);
            json.put("is_reverse", isReverse);
            json.put("area", area);
            json.put("underweight_type", underweightType);
            json.put("depth_round", depthRound);
            json.put("base_coin_zh", baseCoinZh);
            json.put("base_coin_en", baseCoinEn);

            json.put("max_funding_rate", maxFundingRate);
            json.put("min_funding_rate", minFundingRate);
            json.put("risk_limit_base", riskLimitBase);
            json.put("risk_limit_step", riskLimitStep);
            json.put("mmr", mmr);
            json.put("imr", imr);

            json.put("maker_fee_ratio", makerFeeRatio);
            json.put("taker_fee_ratio", takerFeeRatio);
            json.put("settle_fee_ratio", settleFeeRatio);

            json.put("plan_order_price_min_scope", planOrderPriceMinScope);
            json.put("plan_order_price_max_scope", planOrderPriceMaxScope);
            json.put("plan_order_max_count", planOrderMaxCount);
            json.put("plan_order_min_life_cycle", planOrderMinLifeCycle);
            json.put("plan_order_max_life_cycle", planOrderMaxLifeCycle);
            json.put("default_leverage", defaultLeverage);
        } catch (JSONException ignored) {
        }

        return json;
    }

    /**
     * Returns the compact JSON text of toJson, which always builds a fresh object.
     */
    @Override
    public String toString() {
        JSONObject json = toJson();

        if (json == null) {
            return "";
        }

        return json.toString();
    }

}
