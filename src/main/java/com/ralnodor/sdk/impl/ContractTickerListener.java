/*
 * Base for ticker listeners that publish Ticker values through a LiveData. Their lifecycle
 * observer does nothing on start or stop; on destroy it unbinds this listener and then removes it
 * from ContractEventBus's ticker listeners.
 */
package com.ralnodor.sdk.impl;

import androidx.lifecycle.MutableLiveData;

import app.kline.cache.ContractEventBus;
import app.futures.model.Ticker;
import app.core.lifecycle.LifecycleBinder;
import app.core.common.lifecycle.LifecycleObserver;

public abstract class ContractTickerListener extends LifecycleBinder {

    /**
     * Final, so observers and the code posting tickers always share this one LiveData.
     */
    private final MutableLiveData<Ticker> tickerLiveData = new MutableLiveData<>();

    public final MutableLiveData<Ticker> getTickerLiveData() {
        return tickerLiveData;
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
                unbind(ContractTickerListener.this);
                ContractEventBus.INSTANCE.removeTickerListener(ContractTickerListener.this);
            }
        };
    }
}
