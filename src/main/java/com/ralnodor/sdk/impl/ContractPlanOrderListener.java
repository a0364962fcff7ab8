/*
 * Base for plan-order listeners that carry an Integer LiveData. The observer from createObserver
 * acts only on destroy: it first unbinds this listener, then removes it from ContractEventBus's
 * plan-order listeners.
 */
package com.ralnodor.sdk.impl;

import androidx.lifecycle.MutableLiveData;

import app.kline.cache.ContractEventBus;
import app.core.lifecycle.LifecycleBinder;
import app.core.common.lifecycle.LifecycleObserver;

public abstract class ContractPlanOrderListener extends LifecycleBinder {

    /**
     * Single LiveData per listener, shared through the final getter with every caller.
     */
    private final MutableLiveData<Integer> planOrderLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> getPlanOrderLiveData() {
        return planOrderLiveData;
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
                unbind(ContractPlanOrderListener.this);
                ContractEventBus.INSTANCE.removePlanOrderListener(ContractPlanOrderListener.this);
            }
        };
    }
}
