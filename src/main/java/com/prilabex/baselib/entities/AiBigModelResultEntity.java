package com.prilabex.baselib.entities;

/**
 * The reply of the non-streamed LLM chat call: the answer text and whether it was cut.
 */
public class AiBigModelResultEntity {
    public String id;
    public String result;
    public boolean is_end;
    public boolean is_truncated;
    public String finish_reason;
}
