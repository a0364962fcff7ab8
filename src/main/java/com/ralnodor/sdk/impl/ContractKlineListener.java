/*
 * Base for candlestick listeners. Subclasses receive a single updated stamp, a whole list of
 * stamps, or a reset, and each update carries the interval and current id. The lifecycle observer
 * logs start and stop under the WsContract tag; on destroy it unbinds the listener and removes it
 * from ContractEventBus.
 */
package com.ralnodor.sdk.impl;

import app.kline.cache.ContractEventBus;
import app.futures.model.CandleInterval;
import app.futures.model.TimeStamp;
import app.contract.log.Logger;
import app.core.lifecycle.LifecycleBinder;
import app.core.common.lifecycle.LifecycleObserver;

import java.util.ArrayList;

public abstract class ContractKlineListener extends LifecycleBinder {

   public abstract void onKlineUpdated(CandleInterval interval, int currentId, TimeStamp currentStamp);

   /**
    * Delivers many stamps in one call, unlike onKlineUpdated's single stamp.
    */
   public abstract void onKlineListUpdated(CandleInterval interval, int currentId, ArrayList<TimeStamp> stamps);

   public abstract void onKlineReset();

    @Override
    public LifecycleObserver createObserver() {

        return new LifecycleObserver() {
            @Override
            public void onStart() {
                Logger.log("WsContract","K线onStart");
            }

            @Override
            public void onStop() {
                Logger.log("WsContract","K线onStop");
            }

            @Override
            public void onDestroy() {
                unbind(ContractKlineListener.this);
                ContractEventBus.INSTANCE.removeKlineListener(ContractKlineListener.this);
            }
        };


    }
}
