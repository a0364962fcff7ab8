package com.selvolio.chainup.app;

import android.content.Context;

/**
 * The app's context for the network client's cache (its cache directory).
 */
public class GlobalAppComponent {

    public static Context getContext() {
        return ChainUpApp.appContext;
    }
}
