package com.prilabex.baselib.entities.trailer;

/**
 * The settings an AI trailer task was made with (promo_video task detail).
 */
public class AiTrailerDetailEntity {
    public String taskId;
    public String script;
    public String url;
    public int videoSize;
    public String backgroundSoundId;
    public String backgroundSoundName;
    public String timbreId;
    public String timbreName;
    public String speechEmotion;
    public String speechPitch;
    public String speechSpeed;
}
