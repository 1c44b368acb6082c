package com.prilabex.baselib.entities;

/**
 * A chat session of the history list: the first record's ids and the title shown for it.
 */
public class ChatSessionListEntity {
    public long id;
    public String contextId;
    public long chatId;
    public int chatcategory;
    public String chattag;
    public String firstAnswer;
}
