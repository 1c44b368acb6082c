/*
 * Holds one stored task as public fields, with a no-argument constructor, an all-fields
 * constructor and a get/set pair per field, plus derived getters that classify two status numbers
 * and choose where to play the video from. taskStatus and mixTaskStatus are read separately
 * against the same three private constants, so a task can be done while its mix is still queued.
 * Each check is an exact comparison except failure, so a value such as 30 or -1 makes all four
 * getters for that field return false.
 */
package com.prilabex.baselib.entities;

/**
 * One story-to-video task kept on the device: its progress, local video and mix (montage) state. Status values follow the server: 0 queued, 50 generating, 100 done, above 100 failed.
 */
public class TaskEntity {
    /**
     * Boxed Long, so it can stay null; the int fields default to 0 and the boolean fields to
     * false.
     */
    public Long id;
    public int videoId;
    public String taskID;
    public String scriptTheme;
    public String scriptMainKeywords;
    /**
     * schedule, speed, intervalTime and targetSchedule are strings here; nothing in this class
     * parses or compares them.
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
     * Kept as one string; nothing in this class splits or parses it into a list of frames.
     */
    public String storyboardImgListResps;
    /**
     * A String, not a boolean, so callers test it by its text rather than as a truth value.
     */
    public String isOver;
    public int retryNum;
    public int videoTypeId;
    public boolean slowDecimalPoint;
    public boolean isChangeStoryboardPic;
    public String changeSorts;
    /**
     * A device path; getVideoPathUrl uses it only when it is non-empty and points at something
     * that exists.
     */
    public String videoPath;
    /**
     * status and mixStatus are separate fields from taskStatus and mixTaskStatus; none of the
     * derived getters below read them.
     */
    public int status;
    public int mixStatus;
    /**
     * Read by getIsInline, getIsBorn, getIsSuccess and getIsFailed; no other field affects them.
     */
    public int taskStatus;
    /**
     * Read only by the four getIsMix getters, with the same thresholds as taskStatus.
     */
    public int mixTaskStatus;
    public int queueWaitTime;
    public int scheduleStatus;
    public boolean isAiScript;
    public String targetSchedule;
    public String failReason;
    /**
     * An int, not a boolean; nothing here turns it into a yes/no answer.
     */
    public int canRetry;
    public boolean isMixVideoStyle;

    /**
     * Leaves fields at Java defaults, so a new task reads taskStatus 0 and mixTaskStatus 0:
     * getIsInline and getIsMixInline are both true until the statuses are set.
     */
    public TaskEntity() {
    }

    /**
     * Assigns each of the 33 arguments to the same-named field in declaration order; many
     * neighbours share a type (status, mixStatus, taskStatus and mixTaskStatus are all int), so
     * arguments passed out of order still compile and land in the wrong field.
     */
    public TaskEntity(Long id, int videoId, String taskID, String scriptTheme, String scriptMainKeywords, String schedule, String speed, String videoUrl, int videoDuration, boolean isLoad, String scheduleImgUrl, String intervalTime, String updateTime, int storyboardMaxSize, String storyboardImgListResps, String isOver, int retryNum, int videoTypeId, boolean slowDecimalPoint, boolean isChangeStoryboardPic, String changeSorts, String videoPath, int status, int mixStatus, int taskStatus, int mixTaskStatus, int queueWaitTime, int scheduleStatus, boolean isAiScript, String targetSchedule, String failReason, int canRetry, boolean isMixVideoStyle) {
        this.id = id;
        this.videoId = videoId;
        this.taskID = taskID;
        this.scriptTheme = scriptTheme;
        this.scriptMainKeywords = scriptMainKeywords;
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
        this.mixStatus = mixStatus;
        this.taskStatus = taskStatus;
        this.mixTaskStatus = mixTaskStatus;
        this.queueWaitTime = queueWaitTime;
        this.scheduleStatus = scheduleStatus;
        this.isAiScript = isAiScript;
        this.targetSchedule = targetSchedule;
        this.failReason = failReason;
        this.canRetry = canRetry;
        this.isMixVideoStyle = isMixVideoStyle;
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

    public String getScriptTheme() {
        return scriptTheme;
    }

    public void setScriptTheme(String scriptTheme) {
        this.scriptTheme = scriptTheme;
    }

    public String getScriptMainKeywords() {
        return scriptMainKeywords;
    }

    public void setScriptMainKeywords(String scriptMainKeywords) {
        this.scriptMainKeywords = scriptMainKeywords;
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

    /**
     * Boolean getters here take a getIs prefix instead of the plain isLoad form, so any code that
     * looks accessors up by name must expect getIsLoad.
     */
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

    public int getMixStatus() {
        return mixStatus;
    }

    public void setMixStatus(int mixStatus) {
        this.mixStatus = mixStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getMixTaskStatus() {
        return mixTaskStatus;
    }

    public void setMixTaskStatus(int mixTaskStatus) {
        this.mixTaskStatus = mixTaskStatus;
    }

    public int getQueueWaitTime() {
        return queueWaitTime;
    }

    public void setQueueWaitTime(int queueWaitTime) {
        this.queueWaitTime = queueWaitTime;
    }

    public int getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(int scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public boolean getIsAiScript() {
        return isAiScript;
    }

    public void setIsAiScript(boolean isAiScript) {
        this.isAiScript = isAiScript;
    }

    public String getTargetSchedule() {
        return targetSchedule;
    }

    public void setTargetSchedule(String targetSchedule) {
        this.targetSchedule = targetSchedule;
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

    public boolean getIsMixVideoStyle() {
        return isMixVideoStyle;
    }

    public void setIsMixVideoStyle(boolean isMixVideoStyle) {
        this.isMixVideoStyle = isMixVideoStyle;
    }

    /**
     * One set of values serves both taskStatus and mixTaskStatus; changing a constant changes both
     * families of getters at once.
     */
    private static final int taskInline = 0; //排队中
    private static final int taskBorning = 50; //生产中
    private static final int taskBornSuccess = 100; //生产完成

    /**
     * Exact match on 0, so a negative status counts as neither queued nor failed.
     */
    public boolean getIsInline() {
        return taskStatus == taskInline;
    }

    /**
     * True only at exactly 50; a status such as 30 or 75 is not reported as generating.
     */
    public boolean getIsBorn() {
        return taskStatus == taskBorning;
    }

    /**
     * Exactly 100; anything above falls to getIsFailed instead.
     */
    public boolean getIsSuccess() {
        return taskStatus == taskBornSuccess;
    }

    /** Any status above 100 is a failure. */
    public boolean getIsFailed() {
        // Strict greater-than, so 100 itself is success, while 101 or 200 both read as failed.
        return taskStatus > taskBornSuccess;
    }

    /**
     * The mix getters mirror the task ones on mixTaskStatus, e.g. taskStatus 100 with
     * mixTaskStatus 50 is done and mixing at once.
     */
    public boolean getIsMixInline() {
        return mixTaskStatus == taskInline;
    }

    public boolean getIsMixBorn() {
        return mixTaskStatus == taskBorning;
    }

    public boolean getIsMixSuccess() {
        return mixTaskStatus == taskBornSuccess;
    }

    /** The downloaded video when its file is there, else the server url. */
    public String getVideoPathUrl() {
        // Tests null, then empty, then the file system, in that order so File is never built from
        // null; an existing path wins, while a deleted file falls back to videoUrl, which may
        // itself be null. exists() is also true for a directory.
        if (videoPath != null && !videoPath.isEmpty() && new java.io.File(videoPath).exists()) {
            return videoPath;
        }
        return videoUrl;
    }

    public boolean getIsMixFailed() {
        // Same strict test as getIsFailed: 101 is a failed mix, 100 is a finished one.
        return mixTaskStatus > taskBornSuccess;
    }
}
