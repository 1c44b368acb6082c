package com.prilabex.libimgvideo.entities;

/**
 * State of the shared make button, published by the page of videoType: whether the page has what
 * it needs (enabled) and whether guru ("DS") mode is on.
 */
public class MakeVideoBtnBean {
    public boolean enabled;
    public boolean dsMode;
    public int videoType;

    public MakeVideoBtnBean(boolean enabled, boolean dsMode, int videoType) {
        this.enabled = enabled;
        this.dsMode = dsMode;
        this.videoType = videoType;
    }
}
