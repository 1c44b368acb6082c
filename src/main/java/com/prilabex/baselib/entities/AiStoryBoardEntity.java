package com.prilabex.baselib.entities;

import java.io.Serializable;

/**
 * A storyboard frame of a story video and the state of its latest change. status: 1 generating, 2 changed, 3 failed, 4 original, 5 refused by the content check. modifyType: 1 picture, 2 moving picture.
 */
public class AiStoryBoardEntity implements Serializable {
    public String videoTaskId;
    public String modifyTaskId;
    public int sort;
    public int status;
    public int modifyType;
    public int modifyType2;
    public String imgUrl;
    public String videoUrl;
    public String storyboard;
    public String screenDescription;
    public String frameDescription;
    public int originalWidth;
    public int originalHeight;
    /** The size a replacing picture is cropped to. */
    public int width;
    public int height;
    public int keLingPrePointValue;

    public boolean getIsBorn() {
        return status == 1;
    }

    public boolean getIsSuccess() {
        return status == 2 || status == 4;
    }

    public boolean getIsFailed() {
        return status == 3;
    }

    public boolean getIsIllegal() {
        return status == 5;
    }

    public boolean getIsFrameChanged() {
        return status == 2;
    }

    public boolean getIsStaticFrame() {
        return modifyType != 2;
    }

    /** A picture change of this frame is still being generated. */
    public boolean getIsBornStaticFrameStata() {
        return getIsBorn() && getIsStaticFrame();
    }

    /** A moving-picture change of this frame is still being generated. */
    public boolean getIsBornDynamicFrameStata() {
        return getIsBorn() && !getIsStaticFrame();
    }

    @Override
    public String toString() {
        return "AiStoryBoardEntity{videoTaskId=" + videoTaskId + ", modifyTaskId=" + modifyTaskId + ", sort=" + sort + ", status=" + status + ", modifyType=" + modifyType + "}";
    }
}
