/*
 * Handles the instrument list response: it stores the instruments, then requests tickers with the
 * same id, and reports failures to the SDK listeners.
 */
package app.contract;

import app.futures.model.InstrumentInfo;
import app.core.response.ApiResponse;
import app.net.ContractHttpClient.ContractRequestCallback;

import okhttp3.Headers;

public final class InstrumentCallback extends ContractRequestCallback {
    final int instrumentId;

    InstrumentCallback(int instrumentId){
        super();
        this.instrumentId = instrumentId;
    }

    @Override
    public void onError(String statusCode, String message) {
        // A null message falls back to a fixed failure text.
        ContractSdk.dispatchStatus(ContractSdk.instance, false, message == null ? "初始化失败" : message);
    }

    @Override
    public void onSuccess(Headers response, ApiResponse data) {
        try {
            // Tickers are fetched only after parsing and storing succeed; an exception from either
            // goes to the listeners as its text.
            ContractManager.instance.setKlines(data.parseArray(InstrumentInfo.class, "instruments"));
            ContractSdk.instance.fetchTickers(instrumentId);
        } catch (Exception e) {
            ContractSdk.dispatchStatus(ContractSdk.instance, false, e.toString());
        }
    }
}
