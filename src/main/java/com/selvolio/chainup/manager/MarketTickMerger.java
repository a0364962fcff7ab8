package com.selvolio.chainup.manager;

import android.text.TextUtils;
import android.util.Log;

import com.selvolio.chainup.bean.NewMarketSymbolBean;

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
        // Missing or empty input returns null, the same as no match, so callers cannot tell the
        // two apart.
        if (mainJsonObjList == null || mainJsonObjList.isEmpty() || tickJsonObj == null || tickJsonObj.length() <= 0) {
            return null;
        }

        String channel = tickJsonObj.optString("channel");

        JSONObject tick = tickJsonObj.optJSONObject("tick");

        if (channel != null && i.g0.g_2.C(channel, "_", false, 2, (Object) null) && !i.g0.g_2.C(channel, "_trade_ticker", false, 2, (Object) null) && !i.g0.g_2.C(channel, "depth_step", false, 2, (Object) null) && !i.g0.g_2.C(channel, "_kline_", false, 2, (Object) null)) {
            // A tick without close is ignored, because close is also the input for rateResult
            // below.
            if (tick != null && tick.length() > 0 && !TextUtils.isEmpty(tick.optString("close"))) {
                // Element 1 is taken as the symbol; get(1) throws if fewer than two elements come
                // back.
                String mSymbol = (String) i.g0.g_2.j0(channel, new String[]{"_"}, false, 0, 6, (Object) null).get(1);
                // Only the first matching entry is updated and returned; any later entry with the
                // same symbol keeps its old values.
                for (JSONObject jsonObject : mainJsonObjList) {
                    if (i.g0.g_2.l(mSymbol, jsonObject.optString("symbol"), true)) {
                        try {
                            String close = tick.optString("close");
                            // Fields are written into the list's own object, so the caller's list
                            // sees the new values without copying.
                            jsonObject.put("amount", tick.optString("amount"));
                            jsonObject.put("close", close);
                            jsonObject.put("high", tick.optString("high"));
                            jsonObject.put("low", tick.optString("low"));
                            jsonObject.put("open", tick.optString("open"));
                            jsonObject.put("rose", tick.optString("rose"));
                            jsonObject.put("vol", tick.optString("vol"));

                            String name = jsonObject != null ? jsonObject.optString("name") : null;

                            if ((name != null && i.g0.g_2.C(name, "/", false, 2, (Object) null))) {
                                List split = i.g0.g_2.j0(name, new String[]{"/"}, false, 0, 6, (Object) null);
                                // Element 1 of the name is priced with the new close, so
                                // rateResult stays in step with the close just written.
                                String rateResult = CoinValuationManager.CoinFormatter.getRateResult(CoinValuationManager.CoinFormatter, (String) split.get(1), close, false, false, 0, 28, null);
                                jsonObject.put("rateResult", rateResult);
                            }
                            return jsonObject;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("MMMM", "ex : " + e.getMessage());
                        }
                    }
                }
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

        if (channel != null && i.g0.g_2.C(channel, "_", false, 2, (Object) null) && !i.g0.g_2.C(channel, "_trade_ticker", false, 2, (Object) null) && !i.g0.g_2.C(channel, "depth_step", false, 2, (Object) null) && !i.g0.g_2.C(channel, "_kline_", false, 2, (Object) null)) {
            if (tick == null || tick.length() <= 0 || TextUtils.isEmpty(tick.optString("close"))) {
                return null;
            }

            // get(1) throws if fewer than two elements come back.
            String mSymbol = (String) i.g0.g_2.j0(channel, new String[]{"_"}, false, 0, 6, (Object) null).get(1);

            // The symbol is looked up as an exact map key.
            NewMarketSymbolBean symbolBean = symbolMap.get(mSymbol);

            if (symbolBean != null) {
                String close = tick.optString("close");
                // JSONException is not caught here; it reaches the caller, and fields already
                // written stay written.
                symbolBean.getJsonObj().put("amount", tick.optString("amount"));
                symbolBean.getJsonObj().put("close", close);
                symbolBean.getJsonObj().put("high", tick.optString("high"));
                symbolBean.getJsonObj().put("low", tick.optString("low"));
                symbolBean.getJsonObj().put("open", tick.optString("open"));
                symbolBean.getJsonObj().put("rose", tick.optString("rose"));
                symbolBean.getJsonObj().put("vol", tick.optString("vol"));

                // 重新计算 rateResult
                String name = symbolBean.getJsonObj().optString("name");
                if ((name != null && i.g0.g_2.C(name, "/", false, 2, (Object) null))) {
                    List split = i.g0.g_2.j0(name, new String[]{"/"}, false, 0, 6, (Object) null);
                    String rateResult = CoinValuationManager.CoinFormatter.getRateResult(CoinValuationManager.CoinFormatter, (String) split.get(1), close, false, false, 0, 28, null);
                    symbolBean.getJsonObj().put("rateResult", rateResult);
                }
            }

            // Returns null when the symbol has no entry.
            return symbolBean;
        }
        return null;
    }
}
