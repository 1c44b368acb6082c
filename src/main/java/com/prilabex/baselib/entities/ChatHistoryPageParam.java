package com.prilabex.baselib.entities;

import command.ChatCommand;

/**
 * Which chat history page to open, and the session to show first.
 */
public class ChatHistoryPageParam {
    public ChatCommand chatCommand;
    public long id;
}
