// Stand-in for the Getui push SDK (com.igexin.sdk) GTIntentService: the service whose callbacks
// receive push events; the stand-in PushManager starts it with a client id or a message.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only onReceiveClientId and onReceiveMessageData are ever called here; the Getui SDK also
     * delivers process ids, online state, command results and notifications through the other
     * callbacks.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("clientId")) {
            onReceiveClientId(this, intent.getStringExtra("clientId"));
        } else if (intent != null && intent.hasExtra("payload")) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("taskId"), intent.getStringExtra("messageId"),
                    intent.getByteArrayExtra("payload"), getPackageName(), PushManager.getInstance().getClientid(this)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
