/*
 * Holds one history row: ids that link it to a prompt and talk, the picture's file, url, size and
 * prompts, and its generation state. picBornState is the only field the logic methods read.
 * setBorn, setSuccess and setFailed write it, and the getIsPicBorn predicates turn it into
 * loading, finished or failed. getIsEditable combines the finished check with the two illegal
 * flags. The 25-argument constructor and the accessors only copy values.
 */
package com.prilabex.baselib.entities;

/**
 * One row of the AI drawing history: a prompt row (dataType 1 or 4) or a picture card (dataType 2) with its generation state. picBornState follows the draw query's taskStatus: below 100 generating, 100 done, above 100 failed.
 */
public class MellaZoDbDataEntity {
    /**
     * Boxed Long, so a row that has not been given an id holds null rather than 0.
     */
    public Long _id;
    public int promptId;
    public int dataType;
    public String talkId;
    /**
     * Starts at 0, so a fresh object already counts as loading in getIsPicBornLoading.
     */
    public int picBornState;
    /**
     * Together with isPromptIllegal, blocks getIsEditable even when the picture has finished.
     */
    public boolean isPicIllegal;
    public boolean isPromptIllegal;
    public boolean isClipMark;
    public String illegalAnswer;
    public String picFilePath;
    public String picUrl;
    public String picBornDate;
    public String pictureModelCode;
    public int pictureWidth;
    public int pictureHeight;
    public String sizeRatio;
    public String picBase64;
    public String picPikPrompt;
    public String picPikEnPrompt;
    public String failReason;
    public int canRetry;
    public boolean isCheckChose;
    public int likeType;
    public int imgType;
    public String taskId;

    public MellaZoDbDataEntity() {
    }

    /**
     * Assigns all 25 arguments one to one in declaration order. Neighbours of the same type, such
     * as pictureWidth and pictureHeight or picPikPrompt and picPikEnPrompt, compile just as well
     * when swapped, so match the positions with care.
     */
    public MellaZoDbDataEntity(Long _id, int promptId, int dataType, String talkId, int picBornState, boolean isPicIllegal, boolean isPromptIllegal, boolean isClipMark, String illegalAnswer, String picFilePath, String picUrl, String picBornDate, String pictureModelCode, int pictureWidth, int pictureHeight, String sizeRatio, String picBase64, String picPikPrompt, String picPikEnPrompt, String failReason, int canRetry, boolean isCheckChose, int likeType, int imgType, String taskId) {
        this._id = _id;
        this.promptId = promptId;
        this.dataType = dataType;
        this.talkId = talkId;
        this.picBornState = picBornState;
        this.isPicIllegal = isPicIllegal;
        this.isPromptIllegal = isPromptIllegal;
        this.isClipMark = isClipMark;
        this.illegalAnswer = illegalAnswer;
        this.picFilePath = picFilePath;
        this.picUrl = picUrl;
        this.picBornDate = picBornDate;
        this.pictureModelCode = pictureModelCode;
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;
        this.sizeRatio = sizeRatio;
        this.picBase64 = picBase64;
        this.picPikPrompt = picPikPrompt;
        this.picPikEnPrompt = picPikEnPrompt;
        this.failReason = failReason;
        this.canRetry = canRetry;
        this.isCheckChose = isCheckChose;
        this.likeType = likeType;
        this.imgType = imgType;
        this.taskId = taskId;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getPromptId() {
        return promptId;
    }

    public void setPromptId(int promptId) {
        this.promptId = promptId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public int getPicBornState() {
        return picBornState;
    }

    public void setPicBornState(int picBornState) {
        this.picBornState = picBornState;
    }

    public boolean getIsPicIllegal() {
        return isPicIllegal;
    }

    public void setIsPicIllegal(boolean isPicIllegal) {
        this.isPicIllegal = isPicIllegal;
    }

    public boolean getIsPromptIllegal() {
        return isPromptIllegal;
    }

    public void setIsPromptIllegal(boolean isPromptIllegal) {
        this.isPromptIllegal = isPromptIllegal;
    }

    public boolean getIsClipMark() {
        return isClipMark;
    }

    public void setIsClipMark(boolean isClipMark) {
        this.isClipMark = isClipMark;
    }

    public String getIllegalAnswer() {
        return illegalAnswer;
    }

    public void setIllegalAnswer(String illegalAnswer) {
        this.illegalAnswer = illegalAnswer;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicBornDate() {
        return picBornDate;
    }

    public void setPicBornDate(String picBornDate) {
        this.picBornDate = picBornDate;
    }

    public String getPictureModelCode() {
        return pictureModelCode;
    }

    public void setPictureModelCode(String pictureModelCode) {
        this.pictureModelCode = pictureModelCode;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    public String getSizeRatio() {
        return sizeRatio;
    }

    public void setSizeRatio(String sizeRatio) {
        this.sizeRatio = sizeRatio;
    }

    public String getPicBase64() {
        return picBase64;
    }

    public void setPicBase64(String picBase64) {
        this.picBase64 = picBase64;
    }

    public String getPicPikPrompt() {
        return picPikPrompt;
    }

    public void setPicPikPrompt(String picPikPrompt) {
        this.picPikPrompt = picPikPrompt;
    }

    public String getPicPikEnPrompt() {
        return picPikEnPrompt;
    }

    public void setPicPikEnPrompt(String picPikEnPrompt) {
        this.picPikEnPrompt = picPikEnPrompt;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public int getCanRetry() {
        return canRetry;
    }

    public void setCanRetry(int canRetry) {
        this.canRetry = canRetry;
    }

    public boolean getIsCheckChose() {
        return isCheckChose;
    }

    public void setIsCheckChose(boolean isCheckChose) {
        this.isCheckChose = isCheckChose;
    }

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Only the comparison with picBornSuccess decides the state, so any stored value keeps
     * working: 300 counts as failed and 20 as loading.
     */
    private static final int picBorning = 50; //生成中
    private static final int picBornSuccess = 100; //生成完成
    private static final int picBornFailed = 500; //生成失败

    /**
     * 50 is below 100, so getIsPicBornLoading turns true after this call.
     */
    public void setBorn() {
        picBornState = picBorning;
    }

    public void setSuccess() {
        picBornState = picBornSuccess;
    }

    /**
     * 500 is above 100, so getIsPicBornFailed turns true and getIsEditable false.
     */
    public void setFailed() {
        picBornState = picBornFailed;
    }

    /** Queued (0) or generating (50): anything below done. */
    public boolean getIsPicBornLoading() {
        // Negative values fall here too; with the two checks below, exactly one of the three
        // predicates is true for every value.
        return picBornState < picBornSuccess;
    }

    public boolean getIsPicBornFinished() {
        // Only exactly 100 counts: 99 reads as loading and 101 as failed.
        return picBornState == picBornSuccess;
    }

    public boolean getIsPicBornFailed() {
        return picBornState > picBornSuccess;
    }

    /** A finished picture that passed the checks can be taken on for changes. */
    public boolean getIsEditable() {
        // For example, a state of 100 with both flags false gives true; a state of 100 with
        // isPromptIllegal set gives false, and so does a state of 50.
        return getIsPicBornFinished() && !isPicIllegal && !isPromptIllegal;
    }
}
