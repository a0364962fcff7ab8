package com.selvolio.chainup.util;

import android.content.pm.PackageManager;

import com.selvolio.chainup.app.ChainUpApp;

/**
 * The installed app's version code, 0 when it cannot be read.
 */
public class VersionUtil {

    public static int getVersionCode() {
        try {
            return ChainUpApp.appContext.getPackageManager().getPackageInfo(ChainUpApp.appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
