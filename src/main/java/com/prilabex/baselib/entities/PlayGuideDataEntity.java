package com.prilabex.baselib.entities;

/**
 * The guide video shown for a gameplay on the onboarding pages.
 */
public class PlayGuideDataEntity {
    public int firstLevelId;
    public String guideVideoUrl;
    public String guideCoverUrl;
}
