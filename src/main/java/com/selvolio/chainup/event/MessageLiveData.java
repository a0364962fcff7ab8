/*
 * Keeps one process-wide LiveData of MessageEvent that every observer and sender share, created
 * the first time any method needs it. post moves to the main thread before setting the value, and
 * clear drops the instance, so later calls build a new one and observers of the old one get
 * nothing more.
 */
package com.selvolio.chainup.event;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class MessageLiveData {
    private static MutableLiveData<MessageEvent> liveData = null;

    private static MutableLiveData<MessageEvent> getLiveData() {
        if (liveData == null)
            liveData = new MutableLiveData<>();
        return liveData;
    }

    /**
     * The observer follows the owner's lifecycle, and, as LiveData does, gets the latest posted
     * event when it becomes active even if that event was posted earlier.
     */
    public static void observe2(LifecycleOwner owner, Observer<MessageEvent> observer) {
        getLiveData().observe(owner, observer);
    }

    public static void observeForever2(Observer<MessageEvent> observer) {
        getLiveData().observeForever(observer);
    }

    public static void removeObserver2(Observer<MessageEvent> observer) {
        getLiveData().removeObserver(observer);
    }

    /**
     * Hands delivery to the main thread, each event in turn, so that none replaces another before
     * its observers have it.
     */
    public static void post(MessageEvent msg) {
        new Handler(Looper.getMainLooper()).post(() -> getLiveData().setValue(msg));
    }

    public static void clear() {
        liveData = null;
    }
}
