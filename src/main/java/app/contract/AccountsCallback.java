/*
 * Handles the reply to the accounts request that ContractRepository.loadAccounts sends. On success
 * it parses the "accounts" array, replaces the contents of the repository's shared account list in
 * place, broadcasts an account event and then hands the parsed list to the optional caller
 * callback. Parse failures and request errors are both logged under "ContractSDK" and reported
 * through that callback's onError.
 */
package app.contract;

import androidx.annotation.NonNull;

import app.core.lifecycle.LogCallback;
import app.core.response.ApiResponse;
import app.kline.cache.ContractEventBus;
import app.futures.model.AccountAsset;
import app.net.ContractHttpClient;
import app.contract.log.Logger;

import okhttp3.Headers;

import java.util.List;

import org.json.JSONException;

final class AccountsCallback extends ContractHttpClient.ContractRequestCallback {
    /**
     * Optional caller callback; when it is null, results go only to the repository and the event
     * bus.
     */
    LogCallback callback;

    AccountsCallback(LogCallback callback) {
        this.callback = callback;
    }

    @Override // app.net.ContractHttpClient.ContractRequestCallback
    public void onError(@NonNull String code, String msg) {
        Logger.log("ContractSDK", "accounts : " + msg);
        LogCallback logCallback = this.callback;
        if (logCallback != null) {
            // Only the value passed to the callback becomes an empty string; the log line above
            // still prints "null".
            if (msg == null) {
                msg = "";
            }
            logCallback.onError(code, msg);
        }
    }

    @Override // app.net.ContractHttpClient.ContractRequestCallback
    public void onSuccess(Headers call, @NonNull ApiResponse data) {
        try {
            // lets the compiler accept the JSONException handler below
            if (false) {
                throw (JSONException) null;
            }
            List<AccountAsset> accounts = data.parseArray(AccountAsset.class, "accounts");
            // The list is cleared and refilled rather than replaced, so any code holding the list
            // from content() sees the new accounts. This happens before the dispatch so that
            // listeners read fresh data.
            ContractRepository.INSTANCE.content().clear();
            ContractRepository.INSTANCE.content().addAll(accounts);
            ContractEventBus.INSTANCE.dispatchAccount(null);
            LogCallback logCallback = this.callback;
            if (logCallback != null) {
                logCallback.onSuccess(accounts);
            }
        } catch (JSONException e) {
            Logger.log("ContractSDK", "accounts : " + e);
            LogCallback logCallback2 = this.callback;
            if (logCallback2 != null) {
                logCallback2.onError("ERROR", e.toString());
            }
        }
    }
}
