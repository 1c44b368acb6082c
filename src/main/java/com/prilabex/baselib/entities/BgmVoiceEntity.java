/*
 * Carries one background-music or voice entry: audio url, icon, texts, speech settings and a
 * playing flag. Two ints are checked by small helpers: getIsNoBgmOrVoice tests id and
 * getIsTagRecommend tests isRecommend. There are two constructors: one leaves everything at its
 * default, the other assigns every field.
 */
package com.prilabex.baselib.entities;

/**
 * A background music or voice (timbre) entry of the server's lists. id 0 stands for "no background music / no voice".
 */
public class BgmVoiceEntity {
    /**
     * _id is a Long that may be null, and it is separate from the int id. Only id is tested by
     * getIsNoBgmOrVoice.
     */
    public Long _id;
    public String type;
    public String audioType;
    public String audioUrl;
    public String briefIntroduction;
    public String description;
    /**
     * A plain int; nothing here gives its unit or checks its range.
     */
    public int duration;
    public String icon;
    /**
     * The no-arg constructor leaves id at 0, so a fresh entity reports getIsNoBgmOrVoice true
     * until id is set.
     */
    public int id;
    /**
     * Only the value 1 counts as recommended. 0, 2 or any other value gives false in
     * getIsTagRecommend.
     */
    public int isRecommend;
    /**
     * A plain flag that the setter changes freely; nothing here ties it to audioUrl or to any
     * other entry.
     */
    public boolean isPlay;
    public String scriptContent;
    public int status;
    /**
     * Pitch, emotion and speed are kept as Strings and passed through unparsed.
     */
    public String speechPitch;
    public String speechEmotion;
    public String speechSpeed;

    public BgmVoiceEntity() {
    }

    /**
     * Assigns each argument as given, with no checks. _id comes first and id comes later between
     * icon and isRecommend, so the two are easy to swap by mistake.
     */
    public BgmVoiceEntity(Long _id, String type, String audioType, String audioUrl, String briefIntroduction, String description, int duration, String icon, int id, int isRecommend, boolean isPlay, String scriptContent, int status, String speechPitch, String speechEmotion, String speechSpeed) {
        this._id = _id;
        this.type = type;
        this.audioType = audioType;
        this.audioUrl = audioUrl;
        this.briefIntroduction = briefIntroduction;
        this.description = description;
        this.duration = duration;
        this.icon = icon;
        this.id = id;
        this.isRecommend = isRecommend;
        this.isPlay = isPlay;
        this.scriptContent = scriptContent;
        this.status = status;
        this.speechPitch = speechPitch;
        this.speechEmotion = speechEmotion;
        this.speechSpeed = speechSpeed;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public String getScriptContent() {
        return scriptContent;
    }

    public void setScriptContent(String scriptContent) {
        this.scriptContent = scriptContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpeechPitch() {
        return speechPitch;
    }

    public void setSpeechPitch(String speechPitch) {
        this.speechPitch = speechPitch;
    }

    public String getSpeechEmotion() {
        return speechEmotion;
    }

    public void setSpeechEmotion(String speechEmotion) {
        this.speechEmotion = speechEmotion;
    }

    public String getSpeechSpeed() {
        return speechSpeed;
    }

    public void setSpeechSpeed(String speechSpeed) {
        this.speechSpeed = speechSpeed;
    }

    /**
     * Compares only id with 0. type, audioUrl and the other fields play no part.
     */
    public boolean getIsNoBgmOrVoice() {
        return id == 0;
    }

    /**
     * Compares with exactly 1, so isRecommend must be set to 1 for the tag to show.
     */
    public boolean getIsTagRecommend() {
        return isRecommend == 1;
    }
}
