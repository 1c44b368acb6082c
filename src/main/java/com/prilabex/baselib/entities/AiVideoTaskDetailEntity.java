package com.prilabex.baselib.entities;

/**
 * The settings a story-video task was made with (reply of task_detail, or rebuilt from a mix schedule).
 */
public class AiVideoTaskDetailEntity {
    public String taskId;
    public int bookId;
    public String script;
    public int ownScript;
    public int videoStyle;
    public int videoSize;
    public int isAbbreviated;
    public boolean isMixVideoStyle;
    public int isOpenAdjust;
    public int scriptLikeOrDislike;
    public int subtitlePosition;
    public int subtitleSize;
    public String speechEmotion;
    public String speechPitch;
    public String speechSpeed;
    public String timbreId;
    public String timbreName;
    public String backgroundSoundId;
    public String backgroundSoundName;
    public String tag1;
    public String tag2;

    /** ownScript is 1 for a script the AI wrote (the history rows store it the same way). */
    public boolean getIsAiScript() {
        return ownScript == 1;
    }

    /** A script the user wrote himself. */
    public boolean getIsOwnScript() {
        return ownScript != 1;
    }
}
