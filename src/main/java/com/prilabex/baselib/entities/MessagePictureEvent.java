package com.prilabex.baselib.entities;

/**
 * An EventBus event about a picture, told apart by its message code.
 */
public class MessagePictureEvent {
    public int messageCode;
    public String picPath;

    public int getMessageCode() {
        return messageCode;
    }

    public String getPicPath() {
        return picPath;
    }

    public MessagePictureEvent(int messageCode) {
        this.messageCode = messageCode;
    }

    public MessagePictureEvent(int messageCode, String picPath) {
        this.messageCode = messageCode;
        this.picPath = picPath;
    }
}
