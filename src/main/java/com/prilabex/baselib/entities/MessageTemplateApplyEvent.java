package com.prilabex.baselib.entities;

/**
 * An EventBus event asking the drawing page to apply the template at a list position.
 */
public class MessageTemplateApplyEvent {
    public int messageCode;
    public int position;

    public int getMessageCode() {
        return messageCode;
    }

    public int getPosition() {
        return position;
    }

    public MessageTemplateApplyEvent(int messageCode, int position) {
        this.messageCode = messageCode;
        this.position = position;
    }
}
