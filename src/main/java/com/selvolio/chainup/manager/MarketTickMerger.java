/*
 * Applies a pushed market tick to market rows held in memory, changing them in place. Both methods
 * skip ticks whose channel has no underscore or names a trade ticker, depth step or kline. They
 * take the symbol from the channel's second underscore-separated part and copy the tick's price
 * and volume fields onto the matching row. For names containing a slash, they recompute rateResult
 * from the part after the slash and the new close. The list variant scans rows by symbol, while
 * the map variant looks the symbol up by key.
 */
package com.selvolio.chainup.manager;

import android.text.TextUtils;
import android.util.Log;

import com.selvolio.chainup.bean.NewMarketSymbolBean;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情Tick数据合并管理
 */
public final class MarketTickMerger {

    /**
     * 合并Tick值
     * @param mainJsonObjList 行情列表
     * @param tickJsonObj 推送的数据
     * @param market
     * @return 被更新的行情，未匹配时为 null
     */
    public final JSONObject mergeTickIntoList(List<? extends JSONObject> mainJsonObjList, JSONObject tickJsonObj, String market) {
        // Null or empty inputs return null before any parsing, so callers must read null as
        // nothing updated.
        if (mainJsonObjList == null || mainJsonObjList.isEmpty() || tickJsonObj == null || tickJsonObj.length() <= 0) {
            return null;
        }

        String channel = tickJsonObj.optString("channel");

        JSONObject tick = tickJsonObj.optJSONObject("tick");

        // Example: channel "market_btcusdt_ticker" passes and splitting gives "btcusdt" at index
        // 1, while "market_btcusdt_kline_1min" is rejected; index 1 always exists because the
        // channel contains an underscore.
        if (channel != null && channel.contains("_") && !channel.contains("_trade_ticker") && !channel.contains("depth_step") && !channel.contains("_kline_")) {
            // Ticks with no close value are ignored, since close drives both the row and
            // rateResult.
            if (tick != null && tick.length() > 0 && !TextUtils.isEmpty(tick.optString("close"))) {
                String mSymbol = (String) Arrays.asList(channel.split("_", -1)).get(1);
                for (JSONObject jsonObject : mainJsonObjList) {
                    // Symbols match case-insensitively, and only the first row that updates
                    // without error is changed, because the method returns inside the loop.
                    if (mSymbol.equalsIgnoreCase(jsonObject.optString("symbol"))) {
                        try {
                            String close = tick.optString("close");
                            jsonObject.put("amount", tick.optString("amount"));
                            jsonObject.put("close", close);
                            jsonObject.put("high", tick.optString("high"));
                            jsonObject.put("low", tick.optString("low"));
                            jsonObject.put("open", tick.optString("open"));
                            jsonObject.put("rose", tick.optString("rose"));
                            jsonObject.put("vol", tick.optString("vol"));

                            String name = jsonObject != null ? jsonObject.optString("name") : null;

                            // Example: name "BTC/USDT" passes "USDT" and the new close to
                            // getRateResult; rows without a slash keep their old rateResult.
                            if ((name != null && name.contains("/"))) {
                                List split = Arrays.asList(name.split("/", -1));
                                String rateResult = CoinValuationManager.CoinFormatter.getRateResult((String) split.get(1), close);
                                jsonObject.put("rateResult", rateResult);
                            }
                            // The returned object is the same instance held in the caller's list,
                            // already mutated.
                            return jsonObject;
                        } catch (JSONException e) {
                            // A failed put can leave this row partly updated, and the loop then
                            // continues to later rows.
                            e.printStackTrace();
                            Log.e("MMMM", "ex : " + e.getMessage());
                        }
                    }
                }
                // Reached when no row carries the tick's symbol.
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * 合并Tick值
     * @param symbolMap 以币对为键的行情
     * @param tickJsonObj 推送的数据
     * @return 被更新的行情，未匹配时为 null
     */
    public final NewMarketSymbolBean mergeTickIntoSymbol(LinkedHashMap<String, NewMarketSymbolBean> symbolMap, JSONObject tickJsonObj) throws JSONException {
        if (symbolMap == null || symbolMap.isEmpty() || tickJsonObj == null || tickJsonObj.length() <= 0) {
            return null;
        }

        String channel = tickJsonObj.optString("channel");

        JSONObject tick = tickJsonObj.optJSONObject("tick");

        if (channel != null && channel.contains("_") && !channel.contains("_trade_ticker") && !channel.contains("depth_step") && !channel.contains("_kline_")) {
            // Unlike the list variant, a tick missing close ends the method here before any
            // lookup.
            if (tick == null || tick.length() <= 0 || TextUtils.isEmpty(tick.optString("close"))) {
                return null;
            }

            String mSymbol = (String) Arrays.asList(channel.split("_", -1)).get(1);

            // Lookup is an exact key match, not case-insensitive, so map keys must use the same
            // case as the channel's symbol segment.
            NewMarketSymbolBean symbolBean = symbolMap.get(mSymbol);

            if (symbolBean != null) {
                String close = tick.optString("close");
                // A JSONException from put propagates to the caller instead of being caught, and
                // fields written before it stay written.
                symbolBean.getJsonObj().put("amount", tick.optString("amount"));
                symbolBean.getJsonObj().put("close", close);
                symbolBean.getJsonObj().put("high", tick.optString("high"));
                symbolBean.getJsonObj().put("low", tick.optString("low"));
                symbolBean.getJsonObj().put("open", tick.optString("open"));
                symbolBean.getJsonObj().put("rose", tick.optString("rose"));
                symbolBean.getJsonObj().put("vol", tick.optString("vol"));

                // 重新计算 rateResult
                String name = symbolBean.getJsonObj().optString("name");
                if ((name != null && name.contains("/"))) {
                    List split = Arrays.asList(name.split("/", -1));
                    String rateResult = CoinValuationManager.CoinFormatter.getRateResult((String) split.get(1), close);
                    symbolBean.getJsonObj().put("rateResult", rateResult);
                }
            }

            // Returns the updated bean, or null when no key matched.
            return symbolBean;
        }
        return null;
    }
}
