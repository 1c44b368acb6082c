/*
 * Holds the state of one drawing task. Three boolean getters split taskStatus into generating,
 * done and failed, and exactly one of them is true for any status value.
 */
package com.prilabex.baselib.entities;

/**
 * The state of an AI drawing task: 0 queued, 50 generating, 100 done, above 100 failed.
 */
public class AiDrawTaskQueryBean {
    public String taskId;
    public int taskStatus;
    public String imgUrl;
    public String prompts;
    public String failReason;

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPrompts() {
        return prompts;
    }

    /**
     * True for every status below 100, so both 0 and 50 count as still generating.
     */
    public boolean getIsBorn() {
        return taskStatus < 100;
    }

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    /**
     * Any status above 100 counts as failed, for example 101.
     */
    public boolean getIsFailed() {
        return taskStatus > 100;
    }

    @Override
    public String toString() {
        return "AiDrawTaskQueryBean{taskId=" + taskId + ", taskStatus=" + taskStatus + ", imgUrl=" + imgUrl + ", failReason=" + failReason + "}";
    }
}
