/*
 * Applies an HTTP order book snapshot to the depth cache, but only for the instrument it was
 * requested for.
 */
package app.contract;

import app.kline.cache.DepthCache;
import app.core.response.ApiResponse;
import app.net.ContractHttpClient.ContractRequestCallback;

import okhttp3.Headers;

import org.json.JSONObject;

public final class OrderBookCallback extends ContractRequestCallback {
    final int instrumentId;

    OrderBookCallback(int instrumentId){
        super();
        this.instrumentId = instrumentId;
    }

    @Override
    public void onSuccess(Headers response, ApiResponse data) {
        int id = this.instrumentId;
        DepthCache depthCache = DepthCache.HOLDER.getInstance();
        // Drops stale responses: if the channel moved from 7 to 9 while the request for 7 was in
        // flight, the snapshot for 7 is ignored.
        if (depthCache != null && id == depthCache.getChannelId()) {
            JSONObject jsonObject = data.toJsonObject();
            // A body that does not convert to a JSON object is skipped.
            if (jsonObject != null) {
                depthCache = DepthCache.HOLDER.getInstance();
                if (depthCache != null) {
                    depthCache.onDepthMessage(this.instrumentId, jsonObject, 1);
                }
            }
        }

    }
}
