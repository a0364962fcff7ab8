// Stand-in for the Getui push SDK (com.igexin.sdk.message) GTTransmitMessage: a pass-through push message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private String appid, taskId, messageId, pkgName, clientId;
    private byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload, String pkgName, String clientId) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
        this.pkgName = pkgName;
        this.clientId = clientId;
    }

    /**
     * Always null here, as nothing sets appid; the SDK's message carries the app id.
     */
    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
