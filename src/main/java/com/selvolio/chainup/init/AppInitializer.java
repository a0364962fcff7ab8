/*
 * init takes the Application but does nothing with it.
 */
package com.selvolio.chainup.init;

import android.app.Application;

public class AppInitializer {

    public static void init(Application context) {
    }
}
