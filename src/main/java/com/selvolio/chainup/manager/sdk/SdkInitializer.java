package com.selvolio.chainup.manager.sdk;

import android.app.Application;

/**
 * Starts the futures SDK (app.contract) with the application.
 */
public class SdkInitializer {

    public static void init(Application application) {
    }
}
