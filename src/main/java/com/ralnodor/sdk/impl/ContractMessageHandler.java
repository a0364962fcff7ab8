package com.ralnodor.sdk.impl;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContractMessageHandler {
    // Default implementation only checks that the message is not null
    public void logMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    /**
     * Every concrete subclass must supply onRelease; logMessage has a default.
     */
    public abstract void onRelease();
}
