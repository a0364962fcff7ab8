// Stand-in for the Getui push SDK (com.igexin.sdk) PushManager, an outside push service: it keeps
// the user's privacy answer, and once initialised (only where that answer allows it) gives this
// device a client id, kept across starts, and hands it to the registered intent service, as it
// hands it each message given to it (deliver), by starting that service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean initialised;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("getui_push", Context.MODE_PRIVATE);
    }

    public void setPrivacyPolicyStrategy(Context context, boolean agreed) {
        store(context).edit().putBoolean("privacy_agreed", agreed).apply();
    }

    /** Starts push, unless the user refused the privacy policy (or was never asked). */
    public void initialize(Context context, Class<? extends PushService> pushService) {
        initialised = store(context).getBoolean("privacy_agreed", false);
        if (!initialised) return;
        if (getClientid(context) == null) store(context).edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        handOn(context, new Intent().putExtra("clientId", getClientid(context)));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        if (initialised) handOn(context, new Intent().putExtra("clientId", getClientid(context)));
    }

    /** This device's client id, null until push was first initialised. */
    public String getClientid(Context context) {
        return store(context).getString("cid", null);
    }

    /** The push service's side: a pass-through message for this device reaches the intent service. */
    public void deliver(Context context, String taskId, String messageId, byte[] payload) {
        handOn(context, new Intent().putExtra("taskId", taskId).putExtra("messageId", messageId).putExtra("payload", payload));
    }

    private void handOn(Context context, Intent event) {
        if (!initialised || intentService == null) return;
        context.getApplicationContext().startService(event.setClass(context.getApplicationContext(), intentService));
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return initialised;
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        return 0;
    }
}
