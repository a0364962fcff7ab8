/*
 * Base for account listeners that publish AccountAsset values through a LiveData and tie their
 * registration to a lifecycle. The observer from createObserver does nothing on start or stop; on
 * destroy it unbinds this listener and then removes it from ContractEventBus.
 */
package com.ralnodor.sdk.impl;

import androidx.lifecycle.MutableLiveData;

import app.kline.cache.ContractEventBus;
import app.futures.model.AccountAsset;
import app.core.lifecycle.LifecycleBinder;
import app.core.common.lifecycle.LifecycleObserver;

public abstract class ContractAccountListener extends LifecycleBinder {

    /**
     * One LiveData per listener; the final getter returns this same instance to every caller.
     */
    private final MutableLiveData<AccountAsset> accountLiveData = new MutableLiveData<>();

    public final MutableLiveData<AccountAsset> getAccountLiveData() {
        return accountLiveData;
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
                unbind(ContractAccountListener.this);
                ContractEventBus.INSTANCE.removeAccountListener(ContractAccountListener.this);
            }
        };
    }
}
