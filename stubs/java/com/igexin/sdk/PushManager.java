// Stand-in for the Getui push SDK (com.igexin.sdk) PushManager: a push service outside this machine; no message ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setPrivacyPolicyStrategy(Context context, boolean agreed) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        return 0;
    }
}
