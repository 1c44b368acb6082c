package com.prilabex.baselib.entities;

/**
 * One chunk of a streamed LLM reply, in the ERNIE reply shape (the Doubao chunks are mapped onto it).
 */
public class AiBaiduChatStreamResult {
    public String id;
    public String result;
    public boolean is_end;
    public boolean is_truncated;
    public boolean need_clear_history;
    public String finish_reason;
}
