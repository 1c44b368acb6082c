package com.prilabex.libaipicsing.entities;

import java.io.Serializable;

/**
 * One picture-sing task, from /papp/singtaskhistory and /papp/getsingtask. It travels to the make
 * page as a Serializable under KEY_BUNDLE_DATA and to the play page as JSON.
 */
public class CalnoVikHistoryItemEntity implements Serializable {
    public int id;
    public String taskId;
    /**
     * 0 排队中，50 生成中，100 成功，大于100 失败
     */
    public int taskStatus;
    /** The template (song) the task was made with; 0 for none. */
    public int singId;
    /** 3 marks a task that can't be made again. */
    public int sameType;
    public String videoUrl;
    /** A local video, or the picture of an AI-drawing hand-over. */
    public String videoPath;
    public String pic_url;
    public String addTime;
    public String retryTime;
    public boolean checked;
    /** Set when the AI-drawing page hands its picture over to this function. */
    public boolean isAiDrawFuncId;

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    public boolean isFail() {
        return taskStatus > 100;
    }

    public boolean getIsAiDrawFuncId() {
        return isAiDrawFuncId;
    }

    public void setAiDrawFuncId() {
        isAiDrawFuncId = true;
    }
}
