/*
 * Process-wide singleton that caches a trader's contract accounts, positions, orders and plan
 * orders, and fetches them over HTTP. The caches are the collections inherited from
 * ContractListenerRegistry, exposed through content(), getContent(), getOrderContent() and
 * getPlanContent(). Each load method builds a query URL and passes a callback object that parses
 * the reply, writes it into these same caches and then dispatches ContractEventBus events. The
 * getters that take a refresh flag start a load and then return whatever list the cache holds for
 * the instrument. reset() empties every cache and broadcasts empty events.
 */
package app.contract;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.lifecycle.LogCallback;
import app.kline.cache.ContractEventBus;
import app.futures.model.AccountAsset;
import app.futures.model.Order;
import app.futures.model.Position;
import app.net.ApiPaths;
import app.net.ContractHttpClient;

import com.ralnodor.sdk.impl.ContractDataCallback;
import com.ralnodor.sdk.impl.ContractListenerRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ContractRepository extends ContractListenerRegistry {
    public static final ContractRepository INSTANCE = new ContractRepository();
    private static ContractDataCallback sdk;

    private ContractRepository() {
    }

    @Nullable
    public final ContractDataCallback getSdk() {
        return sdk;
    }

    /**
     * Account cache. AccountsCallback clears and refills this same list, so callers keep a live
     * view of it.
     */
    public final List<AccountAsset> content() {
        return getAccountListeners();
    }

    /**
     * Positions keyed by instrument id; PositionsCallback fills this map.
     */
    public final Map<Integer, List<Position>> getContent() {
        return getKlineListeners();
    }

    /**
     * Orders keyed by instrument id; OrdersCallback fills this map.
     */
    public final Map<Integer, List<Order>> getOrderContent() {
        return getDepthListeners();
    }

    /**
     * Plan orders keyed by instrument id; PlanOrdersCallback fills this map.
     */
    public final Map<Integer, List<Order>> getPlanContent() {
        return getTradeListeners();
    }

    @Nullable
    public final AccountAsset findAccount(@NonNull String coinCode) {
        // Linear scan that returns the first account whose coin code matches. TextUtils.equals
        // treats two nulls as equal, and when nothing matches the result is null.
        for (AccountAsset contractAccount : content()) {
            if (TextUtils.equals(coinCode, contractAccount.getCoinCode())) {
                return contractAccount;
            }
        }
        return null;
    }

    @NonNull
    public final List<Position> getPositions(int instrumentId, boolean refresh) {
        // A refresh only happens when there is a user id. It requests status 1 with size 0, so no
        // offset or size goes into the URL, and PositionsCallback stores the reply because the
        // status is 1.
        if (refresh && ContractSdk.instance.hasUserId()) {
            loadPositions(instrumentId, 1, 0, 0, null);
        }
        // The list is read right after the request is issued, so it may still hold the data from
        // before the refresh.
        List<Position> list = getContent().get(instrumentId);
        if (list == null) {
            // A missing entry yields a new empty list that is not put into the map, so adding to
            // it does not change the cache.
            list = new ArrayList<>();
        }
        return list;
    }

    // refresh falls back to false when bit 2 of the mask is set
    public static List getPositionsDefault(ContractRepository contractRepository, int instrumentId, boolean refresh, int mask, Object marker) {
        // Example: mask 2 with refresh true calls getPositions(id, false), while mask 0 keeps
        // refresh as given.
        return contractRepository.getPositions(instrumentId, (mask & 2) != 0 ? false : refresh);
    }

    @NonNull
    public final List<Order> getOrders(int instrumentId, boolean refresh) {
        if (refresh && ContractSdk.instance.hasUserId()) {
            // Status 3 is the only value for which OrdersCallback writes the reply into the order
            // cache.
            loadOrders(instrumentId, 3, 0, 0, null);
        }
        List<Order> list = getOrderContent().get(instrumentId);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    // refresh falls back to false when bit 2 of the mask is set
    public static List getOrdersDefault(ContractRepository contractRepository, int instrumentId, boolean refresh, int mask, Object marker) {
        // Same mask rule as getPositionsDefault; for example, mask 3 turns refresh off because 3 &
        // 2 is 2.
        return contractRepository.getOrders(instrumentId, (mask & 2) != 0 ? false : refresh);
    }

    /**
     * Replaces any list already stored for the instrument, and the given list object itself
     * becomes the cached one.
     */
    public final void putPositions(int instrumentId, @NonNull List<Position> list) {
        getContent().put(instrumentId, list);
    }

    public final void putOrders(int instrumentId, @NonNull List<Order> list) {
        getOrderContent().put(instrumentId, list);
    }

    /**
     * Only replaces an existing account that has the same coin code; an account with a new coin
     * code is not added. The size is read once, and the loop returns right after its single write.
     */
    public final void updateAccount(@NonNull AccountAsset contractAccount) {
        int size = content().size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(content().get(i).getCoinCode(), contractAccount.getCoinCode())) {
                content().set(i, contractAccount);
                return;
            }
        }
    }

    /**
     * Clears each cache in place, then notifies with an empty account, instrument 0 for positions,
     * and both kinds of order. The flag true means plan orders: PlanOrdersCallback dispatches with
     * true and OrdersCallback with false.
     */
    public final void reset() {
        getContent().clear();
        getOrderContent().clear();
        getPlanContent().clear();
        content().clear();
        ContractEventBus.INSTANCE.dispatchAccount(new AccountAsset());
        ContractEventBus.INSTANCE.dispatchPosition(0);
        ContractEventBus.INSTANCE.dispatchOrder(true, 0);
        ContractEventBus.INSTANCE.dispatchOrder(false, 0);
    }

    public void loadPositions(int instrumentId, int status, int offset, int size, @Nullable LogCallback<List<Position>> callback) {
        ApiPaths apiPaths = ApiPaths.INSTANCE;
        String url = apiPaths.buildUrl(apiPaths.getPositionsPath());
        // Example: instrumentId 5, status 1, size 0 gives "?instrumentID=5&status=1". The offset
        // is sent only together with a positive size.
        if (instrumentId > 0) {
            url = url + "?instrumentID=" + instrumentId;
            if (status > 0) {
                url = url + "&status=" + status;
            }
            if (size > 0) {
                url = url + "&offset=" + offset + "&size=" + size;
            }
        } else {
            // With no instrument, the first parameter must start with "?", so the offset part uses
            // "&" or "?" depending on whether status was added. For example, status 0, offset 40,
            // size 20 gives "?offset=40&size=20".
            if (status > 0) {
                url = url + "?status=" + status;
            }
            if (size > 0) {
                url = url + (status > 0 ? "&" : "?") + "offset=" + offset + "&size=" + size;
            }
        }
        // A missing application throws before any request is made. If the client instance is null,
        // no request is sent and the callback is never called.
        Application application = ContractSdk.instance.getApplication();
        if (application == null) {
            throw new NullPointerException();
        }
        ContractHttpClient companion = ContractHttpClient.Companion.getInstance(application);
        if (companion != null) {
            companion.get(url, new PositionsCallback(callback, status, instrumentId));
        }
    }

    public void loadOrders(int instrumentId, int status, int offset, int size, @Nullable LogCallback<List<Order>> callback) {
        ApiPaths apiPaths = ApiPaths.INSTANCE;
        String url = apiPaths.buildUrl(apiPaths.getOrdersPath());
        // An id of zero or below throws, with the URL in the message, so every request sent
        // carries an instrumentID.
        if (instrumentId <= 0) {
            throw new RuntimeException(url + " 合约ID 必须大于0");
        }
        if (instrumentId > 0) {
            url = url + "?instrumentID=" + instrumentId + "&offset=" + offset;
        } else {
            url = url + "?offset=" + offset;
        }
        Application application = ContractSdk.instance.getApplication();
        if (application == null) {
            throw new NullPointerException();
        }
        ContractHttpClient companion = ContractHttpClient.Companion.getInstance(application);
        if (companion != null) {
            // Size and status are always appended, even when zero: id 7, offset 0, size 0, status
            // 3 gives "?instrumentID=7&offset=0&size=0&status=3".
            companion.get(url + "&size=" + size + "&status=" + status, new OrdersCallback(status, instrumentId, callback));
        }
    }

    public void loadPlanOrders(int instrumentId, int status, int offset, int size, @Nullable LogCallback<List<Order>> callback) {
        ApiPaths apiPaths = ApiPaths.INSTANCE;
        String url = apiPaths.buildUrl(apiPaths.getPlanOrdersPath());
        // Same id check and query layout as loadOrders, but against the plan-orders path, with the
        // reply handled by PlanOrdersCallback.
        if (instrumentId <= 0) {
            throw new RuntimeException(url + " 合约ID 必须大于0");
        }
        if (instrumentId > 0) {
            url = url + "?instrumentID=" + instrumentId + "&offset=" + offset;
        } else {
            url = url + "?offset=" + offset;
        }
        Application application = ContractSdk.instance.getApplication();
        if (application == null) {
            throw new NullPointerException();
        }
        ContractHttpClient companion = ContractHttpClient.Companion.getInstance(application);
        if (companion != null) {
            companion.get(url + "&size=" + size + "&status=" + status, new PlanOrdersCallback(status, instrumentId, callback));
        }
    }

    /**
     * Sends no query parameters; on success AccountsCallback replaces the whole account cache.
     */
    public void loadAccounts(@Nullable LogCallback<List<AccountAsset>> callback) {
        ApiPaths apiPaths = ApiPaths.INSTANCE;
        String buildUrl = apiPaths.buildUrl(apiPaths.getAccountsPath());
        Application application = ContractSdk.instance.getApplication();
        if (application == null) {
            throw new NullPointerException();
        }
        ContractHttpClient companion = ContractHttpClient.Companion.getInstance(application);
        if (companion != null) {
            companion.get(buildUrl, new AccountsCallback(callback));
        }
    }
}
