/*
 * Receives callbacks from the push SDK's intent service and acts on a few of them. Pass-through
 * messages are acknowledged to the push service with a feedback call, then their payload is
 * decoded as UTF-8 and logged. When the client id arrives, the device is tagged with the app
 * channel, the literal ANDROID and a numeric tag, and a PushEventBean(1) is posted on the default
 * EventBus. Command results are dispatched by action code, and the remaining callbacks only log or
 * do nothing.
 */
package com.selvolio.chainup.push;

import android.content.Context;
import android.util.Log;

import com.biki.bikicoin.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.selvolio.chainup.bean.PushEventBean;
import com.selvolio.chainup.util.AppInfoUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public final class BKIntentService extends GTIntentService {
    private final String logTag;
    /**
     * Suffix appended to payloads equal to the push_transmission_data string; it starts at 0, only
     * grows, and lives as long as this service instance.
     */
    private int receivedCount;

    public BKIntentService() {
        this.logTag = "GetuiSdkDemo";
    }

    public void onReceiveServicePid(Context context, int pid) {
        Log.d(this.logTag, "onReceiveServicePid -> " + pid);
    }

    /**
     * For a null message the task id, message id and payload all stay null, and the feedback call
     * below is still made with those nulls.
     */
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        if (message != null) {
            message.getAppid();
        }

        String taskid;
        String messageid;
        byte[] payload;
        if (message == null) {
            taskid = null;
        } else {
            taskid = message.getTaskId();
        }

        if (message == null) {
            messageid = null;
        } else {
            messageid = message.getMessageId();
        }

        if (message == null) {
            payload = null;
        } else {
            payload = message.getPayload();
        }

        if (message != null) {
            message.getPkgName();
        }

        if (message != null) {
            message.getClientId();
        }

        // Acknowledges the message to the push service with its task id, message id and the fixed
        // code 90001 before the payload is examined.
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        String data;
        if (payload == null) {
            Log.e(this.logTag, "receiver payload = null");
        } else {
            // The payload is decoded as UTF-8; if it equals the push_transmission_data resource
            // text, the current count is appended, so the third such message reads as that text
            // followed by -2.
            data = new String(payload, Charsets.UTF_8);
            Log.d(this.logTag, "receiver payload = " + data);
            if (Intrinsics.areEqual(data, this.getResources().getString(R.string.push_transmission_data))) {
                data = data + "-" + this.receivedCount;
                ++this.receivedCount;
            }
        }

        Log.d(this.logTag, "----------------------------------------------------------------------------------------------");
    }

    public void onReceiveClientId(Context context, String clientid) {
        Log.e(this.logTag, "onReceiveClientId -> clientid = " + clientid);
        String toChainChannel = AppInfoUtil.getChannel();
        // Three tags are registered: the channel from AppInfoUtil, the literal ANDROID and the
        // string form of 4910.
        Tag[] tag = {new Tag().setName(toChainChannel), new Tag().setName("ANDROID"), new Tag().setName(String.valueOf(4910))};

        // The current time in milliseconds, as a string, is passed with the tags as this set-tag
        // request's serial number.
        PushManager.getInstance().setTag(context, tag, String.valueOf(System.currentTimeMillis()));
        // Tells subscribers of the default EventBus that a client id has arrived.
        EventBus.getDefault().post(new PushEventBean(1));
    }

    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(this.logTag, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(this.logTag, "onReceiveCommandResult -> " + cmdMessage);
        // A null command has already been logged above and then makes checkNotNull throw.
        Intrinsics.checkNotNull(cmdMessage);
        int action = cmdMessage.getAction();
        switch (action) {
            // Only action 10009 is handled; the cast assumes commands with this action are
            // SetTagCmdMessage instances and throws ClassCastException otherwise.
            case 10009:
                this.logSetTagResult((SetTagCmdMessage) cmdMessage);
                break;
            default:
                break;
        }
    }

    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    }

    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }

    private void logSetTagResult(SetTagCmdMessage message) {
        message.getSn();
        message.getCode();
    }
}
