package com.prilabex.baselib.entities.trailer;

/**
 * Reply of starting an AI trailer task.
 */
public class AiTrailerTaskEntity {
    public String taskId;
}
