package com.prilabex.baselib.entities.aimixvideo;

import java.util.List;

/**
 * The progress of a mix (montage) task and the settings it was made with. taskStatus: 0 queued, 50 mixing, 100 done, above 100 failed.
 */
public class MixVideoScheduleEntity {
    public String taskId;
    public int taskStatus;
    public int bookId;
    public String text;
    public String videoUrl;
    public String pic_url;
    public String videoSize;
    public int videoSizeId;
    public int duration;
    public int waitTime;
    public int canRetry;
    public String failReason;
    public int ownScript;
    public String speechEmotion;
    public String speechPitch;
    public String speechSpeed;
    public int subtitlePosition;
    public int subtitleSize;
    public int voice_Style;
    public String voiceStyleName;
    public int backgroundSoundId;
    public String backgroundSoundName;
    public String tag1;
    public String tag2;
    public MontageSchedule aiMontageScheduleVO;
    public List<MontageTaskTimeLine> aiMontageTaskTimelineVOList;

    public int getTaskStatus() {
        return taskStatus;
    }

    public int getDetailOwnScript() {
        return ownScript;
    }

    public boolean getIsInlineOrMaking() {
        return taskStatus == 0 || taskStatus == 50;
    }

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    public boolean getIsFailed() {
        return taskStatus > 100;
    }

    /**
     * The server's pacing of the progress bar: target schedule, speed and next poll.
     */
    public static class MontageSchedule {
        public int scheduleStatus;
        public float schedule;
        public float moveRate;
        public int nextTime;
    }
}
