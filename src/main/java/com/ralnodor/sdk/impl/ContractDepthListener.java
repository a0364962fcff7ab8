/*
 * Base for depth listeners that expose an Integer LiveData. Its lifecycle observer works only on
 * destroy: it unbinds this listener and then removes it from ContractEventBus's depth listeners.
 */
package com.ralnodor.sdk.impl;

import androidx.lifecycle.MutableLiveData;

import app.kline.cache.ContractEventBus;
import app.core.lifecycle.LifecycleBinder;
import app.core.common.lifecycle.LifecycleObserver;

public abstract class ContractDepthListener extends LifecycleBinder {

    /**
     * Final and created with the listener, so all observers and writers share this single
     * instance.
     */
    private final MutableLiveData<Integer> depthLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> getDepthLiveData() {
        return depthLiveData;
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
                unbind(ContractDepthListener.this);
                ContractEventBus.INSTANCE.removeDepthListener(ContractDepthListener.this);
            }
        };
    }
}
