/*
 * Holds a production-progress snapshot for one task: status code, progress string, retry data,
 * video link and a list of storyboard image entries. Boolean getters turn the taskStatus, canRetry
 * and haveSubtitle codes into checks, and most other fields have plain accessors. slowDecimalPoint
 * is the only boolean field stored.
 */
package com.prilabex.baselib.entities;

import java.util.List;

public class VideoScheduleBean {
    /**
     * schedule : 0
     * isOver : 1
     * promptContent :
     * intervalTime : 5
     * scheduleImgUrl : storyboard/161376665504011/161695408439011/V_82178F6715DEECE120A40CA9634FA21D.png
     * retryNum : 0
     * moveDistance : 61
     * totalStoryboardNum : 2
     * storyboardImgListResps : [{"intervalTime":5,"storyboardImgUrl":"storyboard/161376665504011/161695408480011/V_913D9AFA730EF1B7CD73F6D4CDBAC022.png","moveDistance":123},{"intervalTime":5,"storyboardImgUrl":"storyboard/161376665504011/161695408439011/V_82178F6715DEECE120A40CA9634FA21D.png","moveDistance":61}]
     */
    public String taskId;
    public int canRetry;//是否可以重试,0不可以1可以
    public int retryNum;
    public int taskStatus;//生产状态,0进行中,50生产中止，100生产完成,500预览台无数据,51任务收藏
    /**
     * Kept as a string, so comparing progress to 100 requires the reader to parse it first.
     */
    public String schedule;//进度,100完成
    public String isOver;
    public String promptContent;
    public String intervalTime;
    public String scheduleImgUrl;
    public String videoUrl;
    public String moveDistance;
    public int totalStoryboardNum;
    public String duration;
    public int haveSubtitle;
    public String status;
    public String videoSize;
    public String failReason;//失败原因,主要是风控

    /**
     * Has no counterpart in the sample response above; it is false until set.
     */
    public boolean slowDecimalPoint;

    public boolean isSlowDecimalPoint() {
        return slowDecimalPoint;
    }

    public void setSlowDecimalPoint(boolean slowDecimalPoint) {
        this.slowDecimalPoint = slowDecimalPoint;
    }

    /**
     * Holds StoryBoardImgBean entries; in the sample each carries its own intervalTime, image URL
     * and moveDistance, and the last entry matches the top-level scheduleImgUrl and moveDistance.
     */
    public List<StoryBoardImgBean> storyboardImgListResps;


    public String getDuration() {
        return duration;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    /**
     * Only status 50 returns true; 0 is reported by getIsInline and 100 by getIsBornSuccess
     * instead.
     */
    public boolean getIsBorn() {
        return taskStatus == 50;
    }

    /**
     * Only 1 means subtitles are present; 0, 2 or any other value reads as false.
     */
    public boolean getIsHaveSubtitle() {
        return haveSubtitle == 1;
    }

    /**
     * Any code above 100, e.g. 500, counts as failed, while 51 falls into none of the status
     * checks.
     */
    public boolean getIsBornFailed() {
        return taskStatus > 100;
    }

    public boolean getIsCanRetry() {
        return canRetry == 1;
    }

    public boolean getIsBornSuccess() {
        return taskStatus == 100;
    }

    public boolean getIsInline() {
        return taskStatus == 0;
    }

    public String getIsOver() {
        return isOver;
    }

    public String getMoveDistance() {
        return moveDistance;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getScheduleImgUrl() {
        return scheduleImgUrl;
    }

    public List<StoryBoardImgBean> getStoryboardImgListResps() {
        return storyboardImgListResps;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIsOver(String isOver) {
        this.isOver = isOver;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setMoveDistance(String moveDistance) {
        this.moveDistance = moveDistance;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setScheduleImgUrl(String scheduleImgUrl) {
        this.scheduleImgUrl = scheduleImgUrl;
    }

    public void setPromptContent(String promptContent) {
        this.promptContent = promptContent;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public void setStoryboardImgListResps(List<StoryBoardImgBean> storyboardImgListResps) {
        this.storyboardImgListResps = storyboardImgListResps;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * waitTime is a String here and is declared at the end of the class, unlike the int waitTime
     * in VideoDetailEntity.
     */
    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String waitTime;
}
