/*
 * Holds four collections for subclasses: a list of AccountAsset and three maps from Integer keys
 * to lists of Position or Order values. The getters return the fields themselves, not copies, so a
 * change made through one getter is seen by every other caller.
 */
package com.ralnodor.sdk.impl;

import app.futures.model.AccountAsset;
import app.futures.model.Order;
import app.futures.model.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ContractListenerRegistry {

    /**
     * Plain ArrayList and HashMap; callers on several threads must coordinate access themselves.
     */
    private final List<AccountAsset> accountListeners = new ArrayList<>();
    private final Map<Integer, List<Position>> klineListeners = new HashMap<>();
    private final Map<Integer, List<Order>> depthListeners = new HashMap<>();
    private final Map<Integer, List<Order>> tradeListeners = new HashMap<>();

    protected final List<AccountAsset> getAccountListeners() {
        return accountListeners;
    }

    protected final Map<Integer, List<Position>> getKlineListeners() {
        return klineListeners;
    }

    protected final Map<Integer, List<Order>> getDepthListeners() {
        return depthListeners;
    }

    protected final Map<Integer, List<Order>> getTradeListeners() {
        return tradeListeners;
    }
}
