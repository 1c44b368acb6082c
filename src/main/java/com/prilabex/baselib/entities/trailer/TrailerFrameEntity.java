package com.prilabex.baselib.entities.trailer;

/**
 * A frame of an AI trailer and the state of its latest change. status: 1 generating, 2 changed, 3 failed, 4 original, 5 refused by the content check; isModify: 1 once replaced; fileType: 1 picture, 2 video.
 */
public class TrailerFrameEntity {
    public int id;
    public int sort;
    public String videoTaskId;
    public int status;
    public String url;
    public int fileType;
    public int isModify;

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

    public boolean getIsChanged() {
        return status == 2 || isModify == 1;
    }

    public boolean getIsImageType() {
        return fileType == 1;
    }

    public boolean getIsVideoType() {
        return fileType == 2;
    }

    @Override
    public String toString() {
        return "TrailerFrameEntity{sort=" + sort + ", videoTaskId=" + videoTaskId + ", status=" + status + ", fileType=" + fileType + ", url=" + url + "}";
    }
}
