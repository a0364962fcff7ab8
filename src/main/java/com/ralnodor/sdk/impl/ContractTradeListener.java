/*
 * Base for trade listeners that expose an Integer LiveData. On destroy, the lifecycle observer
 * unbinds the listener and removes it from ContractEventBus. If no trade listeners remain, it then
 * unsubscribes, through ContractManager, the trade channel id held by TradeCache.
 */
package com.ralnodor.sdk.impl;

import androidx.lifecycle.MutableLiveData;

import app.contract.ContractManager;
import app.kline.cache.ContractEventBus;
import app.kline.cache.TradeCache;
import app.core.lifecycle.LifecycleBinder;
import app.core.common.lifecycle.LifecycleObserver;

public  abstract class ContractTradeListener extends LifecycleBinder {

    private final MutableLiveData<Integer> tradeLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> getTradeLiveData() {
        return tradeLiveData;
    }


    @Override
    public LifecycleObserver createObserver() {

        return new LifecycleObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {
                unbind(ContractTradeListener.this);
                // Removal must come before the size check, or this listener would still be
                // counted. With one listener left the size becomes 0 and unsubscribeTrade runs;
                // with two it becomes 1 and the subscription stays.
                ContractEventBus.INSTANCE.removeTradeListener(ContractTradeListener.this);
                // Last trade listener gone: drop the trade subscription
                if (ContractEventBus.INSTANCE.getTradeListeners().size() == 0) {
                    ContractManager.instance.unsubscribeTrade(TradeCache.INSTANCE.getChannelId());
                }
            }
        };
    }
}
