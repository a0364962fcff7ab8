/*
 * A mutable message for the app's event channels, holding an int type, an optional content payload
 * and boolean markers for lever, flag and contract. Senders build one with a constructor or
 * ofType, adjust it with the setters or withContent, and pass it to EventBusHelper.post or
 * MessageLiveData.post.
 */
package com.selvolio.chainup.event;

public class MessageEvent {
    private int type;
    private Object content;
    private boolean isLever=false;
    private boolean flag = false;
    private boolean isContract = false;
    private MessageEvent() {
    }

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, Object content, boolean isLever) {
        this.type = type;
        this.content = content;
        this.isLever = isLever;
    }

    public Object getContent() {
        return content;
    }


    public int getType() {
        return type;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isContract() {
        return isContract;
    }

    public boolean isLever() {
        return isLever;
    }

    public void setReserved(boolean flag) {
        // 空实现，不保存该值
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setLever(boolean lever) {
        isLever = lever;
    }
    public void setContent(Object content) {
        this.content = content;
    }

    /**
     * Sets content and returns the same instance, so creating the event and adding its payload can
     * be chained in one expression.
     */
    public MessageEvent withContent(Object content){
        this.content = content;
        return this;
    }
    @Override
    public String toString() {
        // Only content, type and isLever are printed; flag and isContract are left out.
        return "MessageEvent{" +
                "msg_content=" + content +
                ", msg_type=" + type +
                ", isLever=" + isLever +
                '}';
    }

    /**
     * The type is always 24. Mode 1 sets isLever, mode 2 sets flag, and any other mode, for
     * example 0, leaves both false.
     */
    public static MessageEvent ofType(int mode) {
        MessageEvent event = new MessageEvent(24);
        if (mode == 1) {
            event.setLever(true);
        } else if (mode == 2) {
            event.setFlag(true);
        } else {
            event.setReserved(true);
        }
        return event;
    }
}
