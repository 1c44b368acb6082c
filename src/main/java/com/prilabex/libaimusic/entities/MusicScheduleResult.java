/*
 * Holds the fields of one polled track as public values and sorts its taskStatus into three states
 * that never overlap: in progress, succeeded and failed. A status that is not 0, 50 or 100 and not
 * above 100, such as 30, counts as none of the three.
 */
package com.prilabex.libaimusic.entities;

/**
 * One track of /papp/ai_audio/query_schedule's taskList. taskStatus: 0 queued, 50 being made, 100
 * done, above 100 failed.
 */
public class MusicScheduleResult {
    public int id;
    public String taskId;
    public int taskStatus;
    public String addTime;
    public String title;
    public String tags;
    public String inspiration;
    public String audioUrl;
    public String coverUrl;
    public int duration;
    public int absoluteMusic;
    public int audioLikeOrDislike;
    public int promptLikeOrDislike;
    public String timbre;
    public String musicGenre;
    public String musicEmotions;
    public String instrument;
    public String rhythm;

    public int getTaskStatus() {
        return taskStatus;
    }

    public boolean getIsBorn() {
        // Only the exact values 0 and 50 give true here, so a status of 75 makes all three checks
        // false.
        return taskStatus == 0 || taskStatus == 50;
    }

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    public boolean getIsFailed() {
        return taskStatus > 100;
    }
}
