/*
 * Base for user-status listeners that publish String values through a LiveData. Their lifecycle
 * observer is idle on start and stop; on destroy it unbinds this listener and then removes it from
 * ContractEventBus's user-status listeners.
 */
package com.ralnodor.sdk.impl;

import androidx.lifecycle.MutableLiveData;

import app.kline.cache.ContractEventBus;
import app.core.lifecycle.LifecycleBinder;
import app.core.common.lifecycle.LifecycleObserver;

public abstract class ContractUserStatusListener extends LifecycleBinder {

    /**
     * Holds status strings; the final getter returns this instance to every caller.
     */
    private MutableLiveData<String> userStatusLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> getUserStatusLiveData() {
        return userStatusLiveData;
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
                unbind(ContractUserStatusListener.this);
                ContractEventBus.INSTANCE.removeUserStatusListener(ContractUserStatusListener.this);
            }
        };
    }


}
