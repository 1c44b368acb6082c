package com.prilabex.baselib.entities.aimusic;

import android.text.TextUtils;

/**
 * One track as /papp/ai_audio/music_detail returns it. taskStatus: 0 queued, 50 being made, 100
 * done, above 100 failed. absoluteMusic 2 is an instrumental (no words); like states are 0 none, 1
 * liked, 2 disliked.
 */
public class AiMusicDetailEntity {
    public int id;
    public String taskId;
    public int taskStatus;
    public String title;
    public String tags;
    public String prompt;
    public String inspiration;
    public String audioUrl;
    public String coverUrl;
    /** Local path of a cover already saved on the device; the server leaves it empty. */
    public String coverFilePath;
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

    public String getTags() {
        return tags;
    }

    /** The tags as shown under the title: "流行,欢快" becomes "流行 · 欢快". */
    public String getShowTags() {
        if (TextUtils.isEmpty(tags)) {
            return "";
        }
        return tags.replace("，", ",").replaceAll("\\s*,\\s*", " · ").trim();
    }

    public boolean getIsAbsoluteMusic() {
        return absoluteMusic == 2;
    }
}
