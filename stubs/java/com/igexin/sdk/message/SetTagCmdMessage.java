// Stand-in for the Getui push SDK (com.igexin.sdk.message) SetTagCmdMessage: the result of setTag.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private String sn, code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
