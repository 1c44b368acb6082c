package com.prilabex.baselib.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat sessions of one day/time group in the history list.
 */
public class ChatSessionTimeListEntity {
    public String time;
    public List<ChatSessionListEntity> chatSessionList;

    public ChatSessionTimeListEntity(String time) {
        this.time = time;
        this.chatSessionList = new ArrayList<>();
    }
}
