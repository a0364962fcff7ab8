package com.ralnodor.sdk.impl;

import app.core.common.lifecycle.LifecycleObserver;

/**
 * An SDK listener whose observer leaves the bus's SDK list when its lifecycle ends.
 */
public abstract class ContractNetListener extends ContractLifecycleListener {

    @Override
    public LifecycleObserver createObserver() {
        return buildSdkLifecycleObserver();
    }

    private LifecycleObserver buildSdkLifecycleObserver() {
        ContractNetListener$buildSdkLifecycleObserver$1 observer = new ContractNetListener$buildSdkLifecycleObserver$1();
        observer.listener = this;
        return observer;
    }
}
