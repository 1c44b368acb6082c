package com.prilabex.libpicdance.entities;

/**
 * One dance task, from the task history and from /papp/getdancetask.
 */
public class ZaltaRelHistoryEntity {
    public String taskId;
    /**
     * 0 排队中，50 生成中，100 成功，大于100 失败
     */
    public int taskStatus;
    public int auditStatus;
    public int canRetry;
    public String failReason;
    public String msg;
    public String videoUrl;
    public int waitTime;
    public int queueLeng;
    public int style_id;
    public String style_name;
    public String addTime;
    public String retryTime;
    public boolean checked;

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    public boolean isFail() {
        return taskStatus > 100;
    }
}
