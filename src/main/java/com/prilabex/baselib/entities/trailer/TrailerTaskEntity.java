/*
 * Holds one trailer generation task as plain fields: task and video identifiers, script text,
 * progress and timing strings, storyboard data, retry and failure details. Both constructors and
 * every setter only assign, with no checks or conversions. Besides the getters and setters, the
 * class adds four checks that classify taskStatus. The separate status field is never read by
 * those checks.
 */
package com.prilabex.baselib.entities.trailer;

/**
 * One AI trailer task kept on the device. Status values follow the server: 0 queued, 50 generating, 100 done, above 100 failed.
 */
public class TrailerTaskEntity {
    /**
     * A boxed Long, so it stays null on an object made by the no-argument constructor. Unboxing
     * getId() into a long then throws NullPointerException.
     */
    public Long id;
    public int videoId;
    public String taskID;
    public String scriptTitle;
    public String scriptContent;
    /**
     * schedule, speed, intervalTime and updateTime are kept as text, not numbers. The class does
     * no parsing, so any arithmetic on them has to happen in the caller.
     */
    public String schedule;
    public String speed;
    public String videoUrl;
    public int videoDuration;
    public boolean isLoad;
    public String scheduleImgUrl;
    public String intervalTime;
    public String updateTime;
    public int storyboardMaxSize;
    /**
     * Kept as one String, not a list. The class neither parses it nor checks it against
     * storyboardMaxSize.
     */
    public String storyboardImgListResps;
    /**
     * A String rather than a boolean, so it must be compared as text and may be null.
     */
    public String isOver;
    /**
     * Stored as given; nothing here counts retries or compares this value with canRetry.
     */
    public int retryNum;
    public int videoTypeId;
    public boolean slowDecimalPoint;
    public boolean isChangeStoryboardPic;
    public String changeSorts;
    public String videoPath;
    /**
     * Separate from taskStatus below. No status check reads this field, so setting it does not
     * change what those checks report.
     */
    public int status;
    /**
     * An int rather than a boolean; the class gives no meaning to its values.
     */
    public int canRetry;
    public String failReason;
    public int taskStatus;

    /**
     * Leaves every int at 0, so a freshly made task reports getIsInline() as true until taskStatus
     * is set.
     */
    public TrailerTaskEntity() {
    }

    /**
     * Takes all 26 fields in declaration order. Many neighbouring parameters share a type, such as
     * the runs of Strings, so swapped arguments still compile and land in the wrong fields.
     */
    public TrailerTaskEntity(Long id, int videoId, String taskID, String scriptTitle, String scriptContent, String schedule, String speed, String videoUrl, int videoDuration, boolean isLoad, String scheduleImgUrl, String intervalTime, String updateTime, int storyboardMaxSize, String storyboardImgListResps, String isOver, int retryNum, int videoTypeId, boolean slowDecimalPoint, boolean isChangeStoryboardPic, String changeSorts, String videoPath, int status, int canRetry, String failReason, int taskStatus) {
        this.id = id;
        this.videoId = videoId;
        this.taskID = taskID;
        this.scriptTitle = scriptTitle;
        this.scriptContent = scriptContent;
        this.schedule = schedule;
        this.speed = speed;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.isLoad = isLoad;
        this.scheduleImgUrl = scheduleImgUrl;
        this.intervalTime = intervalTime;
        this.updateTime = updateTime;
        this.storyboardMaxSize = storyboardMaxSize;
        this.storyboardImgListResps = storyboardImgListResps;
        this.isOver = isOver;
        this.retryNum = retryNum;
        this.videoTypeId = videoTypeId;
        this.slowDecimalPoint = slowDecimalPoint;
        this.isChangeStoryboardPic = isChangeStoryboardPic;
        this.changeSorts = changeSorts;
        this.videoPath = videoPath;
        this.status = status;
        this.canRetry = canRetry;
        this.failReason = failReason;
        this.taskStatus = taskStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getScriptTitle() {
        return scriptTitle;
    }

    public void setScriptTitle(String scriptTitle) {
        this.scriptTitle = scriptTitle;
    }

    public String getScriptContent() {
        return scriptContent;
    }

    public void setScriptContent(String scriptContent) {
        this.scriptContent = scriptContent;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public boolean getIsLoad() {
        return isLoad;
    }

    public void setIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public String getScheduleImgUrl() {
        return scheduleImgUrl;
    }

    public void setScheduleImgUrl(String scheduleImgUrl) {
        this.scheduleImgUrl = scheduleImgUrl;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getStoryboardMaxSize() {
        return storyboardMaxSize;
    }

    public void setStoryboardMaxSize(int storyboardMaxSize) {
        this.storyboardMaxSize = storyboardMaxSize;
    }

    public String getStoryboardImgListResps() {
        return storyboardImgListResps;
    }

    public void setStoryboardImgListResps(String storyboardImgListResps) {
        this.storyboardImgListResps = storyboardImgListResps;
    }

    public String getIsOver() {
        return isOver;
    }

    public void setIsOver(String isOver) {
        this.isOver = isOver;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public int getVideoTypeId() {
        return videoTypeId;
    }

    public void setVideoTypeId(int videoTypeId) {
        this.videoTypeId = videoTypeId;
    }

    public boolean getSlowDecimalPoint() {
        return slowDecimalPoint;
    }

    public void setSlowDecimalPoint(boolean slowDecimalPoint) {
        this.slowDecimalPoint = slowDecimalPoint;
    }

    public boolean getIsChangeStoryboardPic() {
        return isChangeStoryboardPic;
    }

    public void setIsChangeStoryboardPic(boolean isChangeStoryboardPic) {
        this.isChangeStoryboardPic = isChangeStoryboardPic;
    }

    public String getChangeSorts() {
        return changeSorts;
    }

    public void setChangeSorts(String changeSorts) {
        this.changeSorts = changeSorts;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCanRetry() {
        return canRetry;
    }

    public void setCanRetry(int canRetry) {
        this.canRetry = canRetry;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * These are the three known codes. Any value between them, for example 75, matches none of the
     * four checks, and neither does a negative value.
     */
    private static final int taskInline = 0; //排队中
    private static final int taskBorning = 50; //生产中
    private static final int taskBornSuccess = 100; //生产完成

    public boolean getIsInline() {
        return taskStatus == taskInline;
    }

    public boolean getIsBorn() {
        return taskStatus == taskBorning;
    }

    /**
     * Exactly 100 counts as success and not failure, because getIsFailed needs a value strictly
     * above 100. As a result, no two of the four checks can be true at once.
     */
    public boolean getIsSuccess() {
        return taskStatus == taskBornSuccess;
    }

    /** Any status above 100 is a failure. */
    public boolean getIsFailed() {
        return taskStatus > taskBornSuccess;
    }
}
