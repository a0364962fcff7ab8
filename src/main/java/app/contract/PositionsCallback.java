/*
 * Handles the reply to a position request made by ContractRepository.loadPositions. It parses the
 * "positions" array and gives it to the optional caller callback before touching the cache, unlike
 * the order and account callbacks. Only replies to status 1 requests update the repository's
 * position map and then dispatch a position event for the requested instrument. Errors are logged
 * under "ContractSDK" and forwarded to that callback.
 */
package app.contract;

import androidx.annotation.NonNull;

import app.core.lifecycle.LogCallback;
import app.core.response.ApiResponse;
import app.kline.cache.ContractEventBus;
import app.futures.model.Position;
import app.net.ContractHttpClient;
import app.contract.log.Logger;

import okhttp3.Headers;

import java.util.ArrayList;
import java.util.List;

final class PositionsCallback extends ContractHttpClient.ContractRequestCallback {
    LogCallback callback;
    /**
     * The instrument and status of the request, which decide whether and where the reply is
     * cached.
     */
    final int instrumentId;
    final int status;

    PositionsCallback(LogCallback callback, int status, int instrumentId) {
        this.status = status;
        this.instrumentId = instrumentId;
        this.callback = callback;
    }

    @Override // app.net.ContractHttpClient.ContractRequestCallback
    public void onError(@NonNull String code, String msg) {
        Logger.log("ContractSDK", "loadContractPosition : " + msg);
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
        List<Position> list = data.parseArray(Position.class, "positions");
        LogCallback logCallback = this.callback;
        if (logCallback != null) {
            // The callback runs before the cache update below, so inside it the repository may
            // still hold the old positions.
            logCallback.onSuccess(list);
        }
        // Other statuses only reach the callback.
        if (this.status == 1) {
            // Instrument 0 stands for all positions. The map is cleared and rebuilt by grouping on
            // each position's instrument id, and a later position with the same pid replaces the
            // earlier one in place.
            if (this.instrumentId == 0) {
                ContractRepository.INSTANCE.getContent().clear();
                for (Position contractPosition : list) {
                    // Example for instrument 3 with pids 10, 11, 10 as A, B, C: A creates [A], B
                    // finds no match and is appended to give [A, B], and C matches pid 10 at index
                    // 0, so the list becomes [C, B].
                    if (ContractRepository.INSTANCE.getContent().containsKey(contractPosition.getInstrumentId())) {
                        List<Position> pList = ContractRepository.INSTANCE.getContent().get(contractPosition.getInstrumentId());
                        if (pList == null) {
                            pList = new ArrayList<>();
                        }
                        boolean exist = false;
                        int size = pList.size();
                        int i = 0;
                        while (true) {
                            if (i >= size) {
                                break;
                            } else if (pList.get(i).getPid() == contractPosition.getPid()) {
                                exist = true;
                                pList.set(i, contractPosition);
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (!exist) {
                            List<Position> pList2 = ContractRepository.INSTANCE.getContent().get(contractPosition.getInstrumentId());
                            if (pList2 != null) {
                                pList2.add(contractPosition);
                            }
                        }
                    } else {
                        ArrayList<Position> positionArray = new ArrayList<>();
                        positionArray.add(contractPosition);
                        ContractRepository.INSTANCE.getContent().put(contractPosition.getInstrumentId(), positionArray);
                    }
                }
            } else {
                // Any other id, including a negative one, stores the parsed list as it is under
                // that id.
                ContractRepository.INSTANCE.getContent().put(this.instrumentId, list);
            }
            if (this.status != 4) {
                // The event carries the requested instrument id, so it is 0 after a full reload.
                ContractEventBus.INSTANCE.dispatchPosition(this.instrumentId);
            }
        }
    }
}
