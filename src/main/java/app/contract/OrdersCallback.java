/*
 * Handles the reply to an order-list request made by ContractRepository.loadOrders. It parses the
 * "orders" array. Only when the request asked for status 3 does it store the list in the
 * repository's order cache and dispatch a regular-order event for the instrument. For every status
 * it then passes the parsed list to the optional caller callback. Errors are logged under
 * "ContractSDK" and forwarded to that callback.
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

final class OrdersCallback extends ContractHttpClient.ContractRequestCallback {
    LogCallback callback;
    /**
     * The instrument and status of the request, kept so the reply can be filed under the right
     * key.
     */
    final int instrumentId;
    final int status;

    OrdersCallback(int status, int instrumentId, LogCallback callback) {
        this.status = status;
        this.instrumentId = instrumentId;
        this.callback = callback;
    }

    @Override // app.net.ContractHttpClient.ContractRequestCallback
    public void onError(@NonNull String code, String msg) {
        Logger.log("ContractSDK", "loadContractOrder : " + msg);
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
        // Other statuses only reach the callback and leave the cache untouched.
        if (this.status == 3) {
            if (this.instrumentId > 0) {
                // The parsed list itself is cached, which is the same object later handed to the
                // callback.
                ContractRepository.INSTANCE.getOrderContent().put(this.instrumentId, list);
            } else {
                // Without an instrument, the cache is rebuilt from scratch by grouping orders on
                // their own instrument id: orders for ids 1, 2, 1 give {1: [first, third], 2:
                // [second]}.
                ContractRepository.INSTANCE.getOrderContent().clear();
                for (Order contractOrder : list) {
                    List<Order> oList = ContractRepository.INSTANCE.getOrderContent().get(contractOrder.getInstrumentId());
                    if (oList == null) {
                        oList = new ArrayList<>();
                    }
                    oList.add(contractOrder);
                    ContractRepository.INSTANCE.getOrderContent().put(contractOrder.getInstrumentId(), oList);
                }
            }
            // Dispatched after the cache write so listeners read the updated data; false marks
            // regular orders.
            ContractEventBus.INSTANCE.dispatchOrder(false, this.instrumentId);
        }
        LogCallback logCallback = this.callback;
        if (logCallback != null) {
            logCallback.onSuccess(list);
        }
    }
}
