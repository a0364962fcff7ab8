/*
 * Handles ticker responses in two modes chosen by the instrument id. Id 0 is the full startup
 * load: it sorts and stores every ticker, resubscribes them over the socket and reports success to
 * the listeners. A positive id dispatches that one ticker and subscribes it along with its refresh
 * task.
 */
package app.contract;

import android.util.Log;

import app.futures.model.Ticker;
import app.kline.cache.ContractEventBus;
import app.core.response.ApiResponse;
import app.net.ContractHttpClient.ContractRequestCallback;

import okhttp3.Headers;

import kotlin.collections.CollectionsKt;

import java.util.List;

import org.json.JSONException;

public final class TickerCallback extends ContractRequestCallback {
    final int instrumentId;

    TickerCallback(int instrumentId){
        super();
        this.instrumentId = instrumentId;
    }

    @Override
    public void onError(String statusCode, String message) {
        Log.e("ContractSDK", "tickers : " + message);
        // Errors reach the listeners only during the startup load; single-ticker failures are just
        // logged.
        if (this.instrumentId == 0) {
            ContractSdk.dispatchStatus(ContractSdk.instance, false, message == null ? "网络错误" : message);
        }
    }

    @Override
    public void onSuccess(Headers response, ApiResponse data) {
        try {
            // lets the compiler accept the JSONException handler below
            if (false) {
                throw (JSONException) null;
            }
            List list = data.parseArray(Ticker.class, "tickers");

            // Sorted by ascending instrument id before storing; lists of 0 or 1 entries need no
            // sort.
            if (this.instrumentId == 0) {
                // 对所有交易对排序
                if (list.size() > 1) {
                    CollectionsKt.sortWith(list, new TickerComparator());
                }
                ContractManager.instance.setTickers(list);
                // 重新发起订阅请求
                ContractManager.instance.resubscribeTickers();
                // 通知初始化事件
                ContractSdk.instance.notifyListeners(true, "");
                ContractSdk.ignoreDispatch(ContractSdk.instance, true);
            } else if (list.size() > 0) {
                Ticker ticker = (Ticker) list.get(0);
                // 分发行情数据
                ContractEventBus.INSTANCE.dispatchTicker(ticker);
                // 往后台发送订阅请求
                ContractManager.instance.subscribeTicker(instrumentId, true);
                // 开始启动自动刷新任务
            }
        } catch (JSONException e) {
            Log.e("ContractSDK", "tickers : " + e);
            // Parse failures report a fixed text, again only during the startup load.
            if (this.instrumentId == 0) {
                ContractSdk.dispatchStatus(ContractSdk.instance, false, "解析错误");
            }
        }

    }
}
