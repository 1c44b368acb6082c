package com.prilabex.baselib.entities.aimixvideo;

/**
 * A mix (montage) video task of the history list. taskStatus: 0 queued, 50 mixing, 100 done, above 100 failed.
 */
public class AiMixVideoHistoryEntity {
    public String taskId;
    public int taskStatus;
    public String text;
    public String videoUrl;
    public String pic_url;
    public String addTime;
    public int waitTime;
    public String failReason;
    public int duration;
    public int videoType;
    public int canRetry;

    public int getTaskStatus() {
        return taskStatus;
    }

    public boolean isMixMaking() {
        return taskStatus == 0 || taskStatus == 50;
    }
}
