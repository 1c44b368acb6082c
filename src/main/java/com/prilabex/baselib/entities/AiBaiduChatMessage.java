package com.prilabex.baselib.entities;

/**
 * One message of an LLM chat request: the role (user / assistant / system) and its text.
 */
public class AiBaiduChatMessage {
    public String role;
    public String content;

    public AiBaiduChatMessage() {
    }

    public AiBaiduChatMessage(String role, String content) {
        this.role = role;
        this.content = content;
    }
}
