/*
 * Keeps an in-memory order book for one channel: bids in descending key order and asks in
 * ascending key order, each keyed by the level key. onDepthMessage drops messages for other
 * channels, applies the action code to each side present in the message, then tells
 * ContractEventBus which channel changed. Exceptions are counted, and on the first successful
 * message after more than 20 of them the order book is unsubscribed and subscribed again. The
 * update methods and reset() lock on the instance; the shared instance comes from HOLDER.
 */
package app.kline.cache;

import app.contract.ContractManager;
import app.futures.model.DepthLevel;

import app.contract.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 深度数据 内存缓存
 */
final public class DepthCache {
    /**
     * Gives lazy access to one shared instance.
     */
    public static final SingletonHolder HOLDER = new SingletonHolder();
    private static volatile DepthCache instance;

    private int channelId;


    /**
     * Counts exceptions raised while applying messages. It is cleared by action 1, by reset() and
     * by the resubscribe.
     */
    private int errorCount;
    private final TreeMap<Long, DepthLevel> bids;
    private final TreeMap<Long, DepthLevel> asks;

    public DepthCache() {
        new ArrayList<>();
        new ArrayList<>();
        // reverseOrder puts the highest bid first, so for keys 99, 101 and 100 the bid map
        // iterates 101, 100, 99 and firstKey() is the best bid. The asks keep natural order, so
        // the lowest ask comes first.
        bids = new TreeMap<>(Collections.<Long>reverseOrder());
        asks = new TreeMap<>();
    }

    /**
     * 更新 bids & asks
     *
     * @param actionType 深度的处理方式: 1 重置; 2 按档位更新; 4 增加; 5 删除
     * @param data       深度数据
     * @param dest       要更新的买盘或卖盘
     */
    private void applyDelta(int actionType, JSONArray data, TreeMap<Long, DepthLevel> dest) {
        // Any unknown action code leaves dest unchanged.
        switch (actionType) {
            case 1: { // 重置
                errorCount = 0;
                dest.clear();
                // Duplicate keys overwrite one another, so the last entry wins. A null row keeps
                // DepthLevel's defaults and lands at key 0.
                int size = data.length();
                for (int i = 0; i < size; i++) {
                    JSONArray infoItem = data.optJSONArray(i);
                    DepthLevel entry = new DepthLevel();
                    entry.fromJson(infoItem);
                    dest.put(entry.getKey(), entry);
                }
                break;
            }
            case 2: {// 按档位更新, 数量为 0 时删除该档
                int size = data.length();
                for (int i = 0; i < size; i++) {
                    JSONArray infoItem = data.optJSONArray(i);
                    // A null row throws a NullPointerException here, which onDepthMessage counts
                    // as an error.
                    int cnt = infoItem.optInt(2, 0);
                    long key = infoItem.optLong(0, 0);
                    // For example, [100, "1.2", 0] removes key 100, while [100, "1.2", 5] sets its
                    // volume to 5.
                    if (cnt == 0) {
                        dest.remove(key);
                    } else {
                        DepthLevel ele = dest.get(key);
                        if (null == ele) {
                            ele = new DepthLevel();
                            ele.setPrice(infoItem.optString(1, "0.0"));
                            ele.setVolume(cnt);
                            ele.setKey(key);
                            dest.put(key, ele);
                        } else {
                            // An existing level keeps its stored price; only the volume changes.
                            ele.setVolume(cnt);
                        }
                    }
                }
                break;
            }
            case 4: { // 增加
                int size = data.length();
                for (int i = 0; i < size; i++) {
                    JSONArray infoItem = data.optJSONArray(i);
                    DepthLevel ele = new DepthLevel();
                    ele.fromJson(infoItem);
                    // Replaces the whole level stored at that key, price included.
                    dest.put(ele.getKey(), ele);
                }
                break;
            }
            case 5: { // 删除
                int size = data.length();
                for (int i = 0; i < size; i++) {
                    JSONArray infoItem = data.optJSONArray(i);
                    // Only the key is read; the price and volume in the row are ignored.
                    long key  = infoItem.optLong(0, 0);
                    dest.remove(key);
                }
                break;
            }
            default: {

            }
        }
    }

    /**
     * 深度快照重置
     */
    public synchronized void reset() {
        // The channel id is kept, so only the book contents are cleared.
        errorCount = 0;
        bids.clear();
        asks.clear();
    }

    /**
     * The live maps are returned, not copies.
     */
    public TreeMap<Long, DepthLevel> getBids() {
        return bids;
    }

    public TreeMap<Long, DepthLevel> getAsks() {
        return asks;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Changing the channel leaves the old levels in place until an action-1 message or reset()
     * clears them.
     */
    public void setChannelId(int channelId) {
        int oldChannelId = this.channelId;
        this.channelId = channelId;
    }

    public synchronized void onDepthMessage(int channelId, JSONObject dataObj, int actionType) {
        // Messages for other channels are dropped before any parsing, so they never touch
        // errorCount.
        if (channelId != this.channelId) {
            return;
        }
        try {
            // Asks are applied before bids. An exception while applying asks skips the bids and
            // the dispatch, and any levels already changed stay changed.
            if (dataObj.has("asks")) {
                //asks: 此交易对卖出深度
                JSONArray data = dataObj.optJSONArray("asks");
                if (data != null) {
                    applyDelta(actionType, data, asks);
                }
            }

            if (dataObj.has("bids")) {
                //bids: 此交易对买入深度
                JSONArray data = dataObj.optJSONArray("bids");
                if (data != null) {
                    applyDelta(actionType, data, bids);
                }
            }

            // Dispatch runs even when the message has neither asks nor bids.
            ContractEventBus.INSTANCE.dispatchDepth(false, channelId);
            // This check runs only after a message succeeds, so 21 failures followed by one good
            // message trigger the resubscribe.
            if (errorCount > 20) {
                errorCount = 0;
                ContractManager manager = ContractManager.instance;
                manager.unsubscribeOrderBook(channelId);
                Logger.log("WsContract", "ws深度数据异常 取消订阅:" + errorCount);
                manager.subscribeOrderBook(channelId, true);
            }
        } catch (Exception e) {
            errorCount++;
            e.printStackTrace();
            Logger.log("WsContract", "ws深度解析异常:" + e);
        }
    }

    public static final class SingletonHolder {
        private SingletonHolder() {
        }

        /**
         * Double-checked locking: the volatile field makes a fully built instance visible to other
         * threads, and the lock stops two threads from both creating one.
         */
        public DepthCache getInstance() {
            if (null == DepthCache.instance) {
                synchronized (DepthCache.class) {
                    if (null == DepthCache.instance) {
                        DepthCache.instance = new DepthCache();
                    }
                }
            }
            return DepthCache.instance;
        }

    }

}
