/*
 * Base for position listeners that expose an Integer LiveData. Their lifecycle observer ignores
 * start and stop; when destroyed it unbinds this listener and removes it from ContractEventBus's
 * position listeners.
 */
package com.ralnodor.sdk.impl;

import androidx.lifecycle.MutableLiveData;

import app.kline.cache.ContractEventBus;
import app.core.lifecycle.LifecycleBinder;
import app.core.common.lifecycle.LifecycleObserver;

public abstract class ContractPositionListener  extends LifecycleBinder{

    /**
     * Created with the listener and never reassigned; every getter call returns this instance.
     */
    private final MutableLiveData<Integer> positionLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> getPositionLiveData() {
        return positionLiveData;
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
                unbind(ContractPositionListener.this);
                ContractEventBus.INSTANCE.removePositionListener(ContractPositionListener.this);
            }
        };
    }
}
