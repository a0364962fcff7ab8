package com.selvolio.chainup.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class MessageLiveData {
    private static MutableLiveData<MessageEvent> liveData = null;

    /**
     * Created on first use; after clear() the next call makes a new holder, and earlier observers
     * stop receiving posts.
     */
    private static MutableLiveData<MessageEvent> getLiveData() {
        if (liveData == null)
            liveData = new MutableLiveData<>();
        return liveData;
    }

    public static void observe2(LifecycleOwner owner, Observer<MessageEvent> observer) {
        getLiveData().observe(owner, observer);
    }

    public static void observeForever2(Observer<MessageEvent> observer) {
        getLiveData().observeForever(observer);
    }

    /**
     * postValue hands delivery to the main thread and keeps only the latest value if several
     * arrive before delivery.
     */
    public static void post(MessageEvent msg) {
        getLiveData().postValue(msg);
    }

    public static void clear() {
        liveData = null;
    }
}
