package com.selvolio.chainup.util;

import android.content.Context;

/**
 * Whether this install came through Google Play (see AppInfoUtil.getChannel).
 */
public class ChannelUtil {

    public static boolean isGooglePlay(Context context) {
        return "google".equals(AppInfoUtil.getChannel());
    }
}
