/*
 * Static lookups of device and install facts, each returned as a string: Android release, model,
 * maker with model, channel and the active network's kind. No state is kept; the channel lookup
 * uses ChainUpApp's application context, while the network check uses the context passed in.
 */
package com.selvolio.chainup.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.selvolio.chainup.app.ChainUpApp;

/**
 * What the request headers tell the server about this device and install.
 */
public class AppInfoUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The install channel from the manifest's "CHANNEL" meta-data, "google" without one. */
    public static String getChannel() {
        try {
            Context context = ChainUpApp.appContext;
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data is null when the manifest declares none, so it is checked before the
            // lookup.
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            return channel == null || channel.isEmpty() ? "google" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "google";
        }
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getAppNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network and one that is not yet connected both count as "NONE".
        if (info == null || !info.isConnected()) return "NONE";
        // Any connected type other than Wi-Fi, Ethernet for example, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
