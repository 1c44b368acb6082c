/*
 * Bundles one synthesis request's voice type, audio file name, storyboard ID and source text, each
 * with a getter and setter.
 */
package com.prilabex.baselib.entities;

public class VoiceComposeParam {
    public String voiceType;//音频类型
    public String voiceFileName;//音频名称
    /**
     * A long, so the storyboard ID can exceed the int range; it is 0 until set.
     */
    public long storyboardID;//分镜ID
    public String fromContent;//合成字段

    public String getFromContent() {
        return fromContent;
    }

    public long getStoryboardID() {
        return storyboardID;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public void setFromContent(String fromContent) {
        this.fromContent = fromContent;
    }

    public void setStoryboardID(long storyboardID) {
        this.storyboardID = storyboardID;
    }

    public void setVoiceFileName(String voiceFileName) {
        this.voiceFileName = voiceFileName;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }
}
