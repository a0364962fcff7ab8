package com.ralnodor.sdk.impl;

import i.c0.d.i_2;

public abstract class ContractMessageHandler {
    // Default implementation only checks that the message is not null
    public void logMessage(String message) {
        i_2.f(message, "message");
    }

    /**
     * Every concrete subclass must supply onRelease; logMessage has a default.
     */
    public abstract void onRelease();
}
