/*
 * Holds the style, size, music, voice and caption choices of a video as plain public fields.
 * toJavaString turns the whole object into JSON with Gson. Only some fields have getters and
 * setters; the rest are set directly.
 */
package com.prilabex.baselib.entities;

import com.google.gson.Gson;

/**
 * The settings of the user's last story video, stored as JSON and offered again next time.
 */
public class LastVideoSetEntity {
    public int videoStyle;
    public int videoSize;
    public int bgmId;
    public int voiceId;
    /**
     * This field, both mix tags and the caption, colour and voiceId fields have no accessors, yet
     * Gson still writes all of them.
     */
    public int mixVoiceId;
    public String mixTag1;
    public String mixTag2;
    public int isAbbreviated;
    public int subtitlePosition;
    public int subtitleSize;
    public int captionStyleId;
    public String captionConfigContent;
    public String fontColor;
    public String borderColor;

    public int getVideoStyle() {
        return videoStyle;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getBgmId() {
        return bgmId;
    }

    public void setBgmId(int bgmId) {
        this.bgmId = bgmId;
    }

    public int getIsAbbreviated() {
        return isAbbreviated;
    }

    public void setIsAbbreviated(int isAbbreviated) {
        this.isAbbreviated = isAbbreviated;
    }

    public int getSubtitlePosition() {
        return subtitlePosition;
    }

    public void setSubtitlePosition(int subtitlePosition) {
        this.subtitlePosition = subtitlePosition;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    /**
     * Gson serializes the fields, not the getters, so every field above is included; by default a
     * null string field is left out of the JSON.
     */
    public String toJavaString() {
        return new Gson().toJson(this);
    }
}
