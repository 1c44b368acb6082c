package com.prilabex.baselib.entities;

/**
 * One earlier change of a storyboard frame. status: 1 generating, 2 done, 3 failed, 5 refused; modifyType: 1 picture, 2 moving picture.
 */
public class AiStoryBoardHistoryEntity {
    public int id;
    public String modifyTaskId;
    public int sort;
    public int status;
    public int modifyType;
    public String url;
    public String screenDescription;

    public boolean getIsBorn() {
        return status == 1;
    }

    public boolean getIsSuccess() {
        return status == 2 || status == 4;
    }

    public boolean getIsFailed() {
        return status == 3;
    }

    public boolean getIsStaticFrame() {
        return modifyType != 2;
    }

    public boolean getIsDynamicFrame() {
        return modifyType == 2;
    }
}
