package com.selvolio.chainup.new_version.bean;

/** The number of unread messages (message/get_no_read_message_count). */
public class ReadMessageCountBean {
    private String noReadMsgCount;

    public String getNoReadMsgCount() {
        return noReadMsgCount;
    }
}
