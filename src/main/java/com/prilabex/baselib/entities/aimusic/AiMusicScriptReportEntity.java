/*
 * Every class here exposes getters only, with no setters or constructors, so values get in by
 * writing the public fields directly; the outer class wraps a list of song entries.
 */
package com.prilabex.baselib.entities.aimusic;

import java.util.List;

/**
 * Reply of starting a music task: the two songs it makes.
 */
public class AiMusicScriptReportEntity {
    /**
     * May be null when absent; getTaskList returns it as is, with no empty-list default.
     */
    public List<TaskListBean> taskList;

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public static class TaskListBean {
        public int id;
        public String taskId;
        public int absoluteMusic;
        public String audioUrl;
        public String coverUrl;
        public String title;
        public String tags;
        public int duration;
        /**
         * Boxed Integer, unlike the int fields that default to 0, so it can be null; assigning a
         * null getAudioLikeOrDislike() to an int throws NullPointerException.
         */
        public Integer audioLikeOrDislike;

        public int getId() {
            return id;
        }

        public String getTaskId() {
            return taskId;
        }

        public int getAbsoluteMusic() {
            return absoluteMusic;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTags() {
            return tags;
        }

        public int getDuration() {
            return duration;
        }

        public Integer getAudioLikeOrDislike() {
            return audioLikeOrDislike;
        }
    }
}
