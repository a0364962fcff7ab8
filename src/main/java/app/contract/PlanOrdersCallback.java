/*
 * Handles the reply to a plan-order request made by ContractRepository.loadPlanOrders. It parses
 * the "orders" array. Only for status 3 does it write the list into the repository's plan-order
 * cache and dispatch a plan-order event for the instrument. For every status it then passes the
 * list to the optional caller callback. Errors are logged under "ContractSDK" and forwarded to
 * that callback.
 */
package app.contract;

import androidx.annotation.NonNull;

import app.core.lifecycle.LogCallback;
import app.core.response.ApiResponse;
import app.kline.cache.ContractEventBus;
import app.futures.model.Order;
import app.net.ContractHttpClient;
import app.contract.log.Logger;

import okhttp3.Headers;

import java.util.ArrayList;
import java.util.List;

final class PlanOrdersCallback extends ContractHttpClient.ContractRequestCallback {
    LogCallback callback;
    /**
     * The instrument and status of the request, kept so the reply can be filed under the right
     * key.
     */
    final int instrumentId;
    final int status;

    PlanOrdersCallback(int status, int instrumentId, LogCallback callback) {
        this.status = status;
        this.instrumentId = instrumentId;
        this.callback = callback;
    }

    @Override // app.net.ContractHttpClient.ContractRequestCallback
    public void onError(@NonNull String code, String msg) {
        Logger.log("ContractSDK", "loadContractPlanOrder : " + msg);
        LogCallback logCallback = this.callback;
        if (logCallback != null) {
            if (msg == null) {
                msg = "";
            }
            logCallback.onError(code, msg);
        }
    }

    @Override // app.net.ContractHttpClient.ContractRequestCallback
    public void onSuccess(Headers call, @NonNull ApiResponse data) {
        List<Order> list = data.parseArray(Order.class, "orders");
        // Other statuses only reach the callback and leave the plan-order cache untouched.
        if (this.status == 3) {
            if (this.instrumentId > 0) {
                // The parsed list itself is cached, which is the same object later handed to the
                // callback.
                ContractRepository.INSTANCE.getPlanContent().put(this.instrumentId, list);
            } else {
                // Without an instrument, the cache is rebuilt by grouping on each order's
                // instrument id: orders for ids 4, 4, 9 give {4: [first, second], 9: [third]}.
                ContractRepository.INSTANCE.getPlanContent().clear();
                for (Order contractOrder : list) {
                    List<Order> oList = ContractRepository.INSTANCE.getPlanContent().get(contractOrder.getInstrumentId());
                    if (oList == null) {
                        oList = new ArrayList<>();
                    }
                    oList.add(contractOrder);
                    ContractRepository.INSTANCE.getPlanContent().put(contractOrder.getInstrumentId(), oList);
                }
            }
            // Dispatched after the cache write; true marks plan orders, matching the dispatch in
            // reset.
            ContractEventBus.INSTANCE.dispatchOrder(true, this.instrumentId);
        }
        LogCallback logCallback = this.callback;
        if (logCallback != null) {
            logCallback.onSuccess(list);
        }
    }
}
