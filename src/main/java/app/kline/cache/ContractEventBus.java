/*
 * Fans contract events out to registered listeners, with one static listener list per event kind.
 * Each dispatch method walks one list and posts the given value to every listener's LiveData, so
 * receivers get a notification value rather than a callback. There is no add method: callers
 * register by adding to the list that a getter returns. Removing the last depth or kline listener
 * also unsubscribes that stream through ContractManager, using the channel held by DepthCache or
 * the id and period held by KlineCache.
 */
package app.kline.cache;

import app.contract.ContractManager;
import app.futures.model.AccountAsset;
import app.futures.model.Ticker;

import com.ralnodor.sdk.impl.ContractAccountListener;
import com.ralnodor.sdk.impl.ContractDepthListener;
import com.ralnodor.sdk.impl.ContractKlineListener;
import com.ralnodor.sdk.impl.ContractLifecycleListener;
import com.ralnodor.sdk.impl.ContractOrderListener;
import com.ralnodor.sdk.impl.ContractPlanOrderListener;
import com.ralnodor.sdk.impl.ContractPositionListener;
import com.ralnodor.sdk.impl.ContractTickerListener;
import com.ralnodor.sdk.impl.ContractTradeListener;
import com.ralnodor.sdk.impl.ContractUserStatusListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * @Des 合约事件总线
 */
final public class ContractEventBus {


    /**
     * Eager singleton. Because the lists are static, every reference sees the same registrations.
     */
    public static final ContractEventBus INSTANCE = new ContractEventBus();

    /**
     * The lists start empty and are never reassigned, so every getter returns the same list object
     * on every call.
     */
    private static final ArrayList<ContractAccountListener> accountListeners = new ArrayList();
    private static final ArrayList<ContractOrderListener> orderListeners = new ArrayList();
    private static final ArrayList<ContractPlanOrderListener> planOrderListeners = new ArrayList();
    private static final ArrayList<ContractPositionListener> positionListeners = new ArrayList();
    private static final ArrayList<ContractUserStatusListener> userStatusListeners = new ArrayList();

    private static final ArrayList<ContractLifecycleListener> sdkListeners = new ArrayList();
    private static final ArrayList<ContractTickerListener> tickerListeners = new ArrayList();
    private static final ArrayList<ContractDepthListener> depthListeners = new ArrayList();
    private static final ArrayList<ContractTradeListener> tradeListeners = new ArrayList();
    private static final ArrayList<ContractKlineListener> klineListeners = new ArrayList();

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private ContractEventBus() {
    }

    /**
     * Listeners are notified in the order they were added. Because a plain ArrayList iterator is
     * used, adding or removing a listener in this list during the loop makes next() throw
     * ConcurrentModificationException.
     */
    public final void dispatchAccount(AccountAsset accountAsset) {
        Iterator iterator = accountListeners.iterator();
        while (iterator.hasNext()) {
            ContractAccountListener listener = (ContractAccountListener) iterator.next();
            listener.getAccountLiveData().postValue(accountAsset);
        }

    }

    /**
     * Only the channel id is posted. DepthCache calls this after each message it applies, and the
     * price levels themselves stay in DepthCache's bid and ask maps.
     */
    public final void dispatchDepth(boolean isCTIPush, int channelId) {
        Iterator iterator = depthListeners.iterator();
        while (iterator.hasNext()) {
            ContractDepthListener listener = (ContractDepthListener) iterator.next();
            listener.getDepthLiveData().postValue(channelId);
        }
    }

    /**
     * isPlan picks both the list and the matching cast. For example, isPlan=true posts pos to each
     * plan-order listener and leaves ordinary order listeners untouched.
     */
    public final void dispatchOrder(boolean isPlan, int pos) {
        Iterator iterator;
        if (isPlan) {
            iterator = planOrderListeners.iterator();
        } else {
            iterator = orderListeners.iterator();
        }
        // The cast inside the loop repeats the isPlan test, so it always matches the list chosen
        // above.
        while (iterator.hasNext()) {
            if (isPlan) {
                ContractPlanOrderListener listener = (ContractPlanOrderListener) iterator.next();
                listener.getPlanOrderLiveData().postValue(pos);
            } else {
                ContractOrderListener listener = (ContractOrderListener) iterator.next();
                listener.getOrderLiveData().postValue(pos);
            }

        }
    }

    /**
     * A null position is posted unchanged to each listener.
     */
    public final void dispatchPosition(Integer position) {
        Iterator iterator = positionListeners.iterator();
        while (iterator.hasNext()) {
            ContractPositionListener listener = (ContractPositionListener) iterator.next();
            listener.getPositionLiveData().postValue(position);
        }
    }



    public final void dispatchTicker(Ticker ticker) {
        Iterator iterator = tickerListeners.iterator();
        while (iterator.hasNext()) {
            ContractTickerListener listener = (ContractTickerListener) iterator.next();
            listener.getTickerLiveData().postValue(ticker);
        }

    }

    /**
     * TradeCache.applyTrades calls this with its channel id after it prepends a new batch of
     * trades.
     */
    public final void dispatchTrade(int channelId) {
        Iterator iterator = tradeListeners.iterator();
        while (iterator.hasNext()) {
            ContractTradeListener listener = (ContractTradeListener) iterator.next();
            listener.getTradeLiveData().postValue(channelId);
        }

    }

    public final void dispatchUserStatus(String token) {
        Iterator iterator = userStatusListeners.iterator();
        while (iterator.hasNext()) {
            ContractUserStatusListener listener = (ContractUserStatusListener) iterator.next();
            listener.getUserStatusLiveData().postValue(token);
        }

    }

    /**
     * Each getter returns the live list, not a copy. Anything added to it is picked up by the next
     * dispatch, and this is how listeners get registered.
     */
    public final ArrayList<ContractAccountListener> getAccountListeners() {
        return accountListeners;
    }

    public final ArrayList<ContractOrderListener> getOrderListeners() {
        return orderListeners;
    }

    public final ArrayList<ContractPlanOrderListener> getPlanOrderListeners() {
        return planOrderListeners;
    }

    public final ArrayList<ContractPositionListener> getPositionListeners() {
        return positionListeners;
    }

    public final ArrayList<ContractDepthListener> getDepthListeners() {
        return depthListeners;
    }

    public final ArrayList<ContractKlineListener> getKlineListeners() {
        return klineListeners;
    }

    public final ArrayList<ContractTickerListener> getTickerListeners() {
        return tickerListeners;
    }

    public final ArrayList<ContractTradeListener> getTradeListeners() {
        return tradeListeners;
    }

    public final ArrayList<ContractUserStatusListener> getUserStatusListeners() {
        return userStatusListeners;
    }

    public final ArrayList<ContractLifecycleListener> getSdkListeners() {
        return sdkListeners;
    }

    /**
     * remove(Object) drops only the first equal entry. A listener added twice stays registered
     * once after one call.
     */
    public final void removeAccountListener(ContractAccountListener listener) {
        if (accountListeners.contains(listener)) {
            accountListeners.remove(listener);
        }
    }

    /**
     * The unsubscribe below also runs when the listener was not in the list but the list is
     * already empty.
     */
    public final void removeDepthListener(ContractDepthListener listener) {
        if (depthListeners.contains(listener)) {
            depthListeners.remove(listener);
        }
        if (depthListeners.size() == 0) {
            // getInstance creates the cache if none exists yet, and the current channel id is read
            // from it.
            DepthCache depthCache = DepthCache.HOLDER.getInstance();
            if (null != depthCache) {
                int channelId = depthCache.getChannelId();
                ContractManager.instance.unsubscribeOrderBook(channelId);
            }
        }
    }

    /**
     * When the last kline listener goes, the kline stream for KlineCache's current id and period
     * is unsubscribed.
     */
    public final void removeKlineListener(ContractKlineListener listener) {
        if (klineListeners.contains(listener)) {
            klineListeners.remove(listener);
        }
        if (klineListeners.size() == 0) {
            ContractManager manager = ContractManager.instance;
            KlineCache cache = KlineCache.INSTANCE;
            manager.unsubscribeKline(cache.getCurrentId(), cache.getCurrentPeriod());
        }
    }

    /**
     * This remove method and the ones below only drop the listener; they unsubscribe nothing.
     */
    public final void removeSdkListener(ContractLifecycleListener listener) {
        if (sdkListeners.contains(listener)) {
            sdkListeners.remove(listener);
        }
    }

    public final void removeOrderListener(ContractOrderListener listener) {
        if (orderListeners.contains(listener)) {
            orderListeners.remove(listener);
        }
    }

    public final void removePlanOrderListener(ContractPlanOrderListener listener) {
        if (planOrderListeners.contains(listener)) {
            planOrderListeners.remove(listener);
        }
    }

    public final void removePositionListener(ContractPositionListener listener) {
        if (positionListeners.contains(listener)) {
            positionListeners.remove(listener);
        }
    }

    public final void removeTickerListener(ContractTickerListener listener) {
        if (tickerListeners.contains(listener)) {
            tickerListeners.remove(listener);
        }
    }

    public final void removeTradeListener(ContractTradeListener listener) {
        if (tradeListeners.contains(listener)) {
            tradeListeners.remove(listener);
        }
    }

    public final void removeUserStatusListener(ContractUserStatusListener listener) {
        if (userStatusListeners.contains(listener)) {
            userStatusListeners.remove(listener);
        }
    }
}
