/*
 * Carries the last trailer's script, size, music, voice, caption style and picked materials in
 * public fields, so direct field access and the getters reach the same state. The picked-material
 * list is created on first read, and the two check methods scan it. toJavaString turns the whole
 * object into JSON with a fresh Gson instance.
 */
package com.prilabex.baselib.entities.trailer;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings and materials of the user's last AI trailer, stored as JSON. videoSizeId: 1 is 9:16, 2 is 16:9, 3 is 1:1.
 */
public class LastTrailerSetEntity {
    public String trailerScript;
    /**
     * Starts as "" rather than null. Gson builds this class through its no-argument constructor,
     * so stored JSON that lacks this key keeps "" as well. The same holds for the three voice
     * fields below.
     */
    public String aiIdeaContent = "";
    public boolean isAiScript;
    /**
     * Stays 0 on a new object, and none of the three size checks below accepts 0.
     */
    public int videoSizeId;
    public int bgmId;
    public String bgmName;
    public int voiceId;
    public String voiceName;
    /** The voice as the app sends it when none was set: no emotion, pitch and speed "1.0". */
    public String speechEmotion = "";
    public String speechPitch = "1.0";
    public String speechSpeed = "1.0";
    public int captionStyleId;
    public String captionConfigContent;
    public String fontColor;
    public String borderColor;
    public int subtitlePosition;
    public int subtitleSize;
    public List<AiTrailerSelectEntity> trailerSelectList;

    public String getTrailerScript() {
        return trailerScript;
    }

    public void setTrailerScript(String trailerScript) {
        this.trailerScript = trailerScript;
    }

    public String getAiIdeaContent() {
        return aiIdeaContent;
    }

    public void setAiIdeaContent(String aiIdeaContent) {
        this.aiIdeaContent = aiIdeaContent;
    }

    public int getVideoSizeId() {
        return videoSizeId;
    }

    public void setVideoSizeId(int videoSizeId) {
        this.videoSizeId = videoSizeId;
    }

    public int getBgmId() {
        return bgmId;
    }

    public void setBgmId(int bgmId) {
        this.bgmId = bgmId;
    }

    public String getBgmName() {
        return bgmName;
    }

    public void setBgmName(String bgmName) {
        this.bgmName = bgmName;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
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

    public void setTrailerSelectList(List<AiTrailerSelectEntity> trailerSelectList) {
        this.trailerSelectList = trailerSelectList;
    }

    public List<AiTrailerSelectEntity> getTrailerSelectList() {
        // Creates the list on first use so callers never get null. The returned list is the stored
        // one, so adding to it or clearing it changes this object.
        if (trailerSelectList == null) trailerSelectList = new ArrayList<>();
        return trailerSelectList;
    }

    public void addTrailerSelectList(List<AiTrailerSelectEntity> list) {
        getTrailerSelectList().addAll(list);
    }

    public void resetSelectList() {
        // Empties the list in place instead of replacing it, so a caller already holding the list
        // sees it empty.
        getTrailerSelectList().clear();
    }

    /** Every picked material has been through the content check. */
    public boolean getIsHadAllSelectWarnChecked() {
        // With no materials the loop never runs and true is returned; the pass check below behaves
        // the same way. With three materials where the second is unchecked, this returns false
        // after reading two entries.
        for (AiTrailerSelectEntity entity : getTrailerSelectList()) {
            if (!entity.isHadPicWarnChecked()) return false;
        }
        return true;
    }

    /** Every picked material passed the content check. */
    public boolean getIsAllSelectPassWarn() {
        for (AiTrailerSelectEntity entity : getTrailerSelectList()) {
            if (!entity.getIsPassWarn()) return false;
        }
        return true;
    }

    public boolean getIsVideoSize916() {
        return videoSizeId == 1;
    }

    public boolean getIsVideoSize169() {
        return videoSizeId == 2;
    }

    public boolean getIsVideoSize11() {
        return videoSizeId == 3;
    }

    public String toJavaString() {
        // Gson's default settings leave out null fields, so an unset bgmName or trailerSelectList
        // is absent from the JSON rather than written as null.
        return new Gson().toJson(this);
    }
}
