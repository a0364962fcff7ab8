/*
 * Lifecycle observer for an SDK listener. It ignores start and stop; on destroy it unbinds the
 * listener and removes it from ContractEventBus.
 */
package com.ralnodor.sdk.impl;

import app.kline.cache.ContractEventBus;
import app.core.common.lifecycle.LifecycleObserver;

public final class ContractNetListener$buildSdkLifecycleObserver$1 implements LifecycleObserver {
    /**
     * Must be set before onDestroy runs, or the dereference there throws NullPointerException.
     */
    ContractLifecycleListener listener;

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        this.listener.unbind(this.listener);
        ContractEventBus.INSTANCE.removeSdkListener(this.listener);
    }
}
