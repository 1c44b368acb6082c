package com.prilabex.baselib.entities.aimusic;

/**
 * A generated song as the music detail reply gives it. taskStatus: 0 queued, 50 generating, 100 done, above 100 failed.
 */
public class AiMusicDetailEntity {
    public int id;
    public String taskId;
    public int taskStatus;
    public String title;
    public String prompt;
    public String tags;
    public String audioUrl;
    public String coverUrl;
    public String coverFilePath;
    public int duration;
    public int audioLikeOrDislike;
    public int promptLikeOrDislike;
    public String timbre;
    public String musicGenre;
    public String musicEmotions;
    public String inspiration;
    public String instrument;
    public String rhythm;
    public int absoluteMusic;

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTags() {
        return tags;
    }

    /** absoluteMusic 1 is a song without words. */
    public boolean getIsAbsoluteMusic() {
        return absoluteMusic == 1;
    }

    /** The tags as shown: the non-blank ones, one space apart. */
    public String getShowTags() {
        StringBuilder builder = new StringBuilder();
        for (String tag : (tags == null ? "" : tags).split(",")) {
            if (tag.trim().isEmpty()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(tag.trim());
        }
        return builder.toString();
    }
}
