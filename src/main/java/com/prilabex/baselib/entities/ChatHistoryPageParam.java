package com.prilabex.baselib.entities;

import sytevo.AssistantCategory;

/**
 * Which chat history page to open, and the session to show first.
 */
public class ChatHistoryPageParam {
    public AssistantCategory chatCommand;
    public long id;
}
