package com.prilabex.baselib.entities.guidetest1158;

/**
 * A function card of the onboarding selection page: its name, demo video and cover picture.
 */
public class AiSelectFuncEntity {
    public String funcName;
    public String videoUrl;
    public int coverRes;

    public AiSelectFuncEntity(String funcName, String videoUrl, int coverRes) {
        this.funcName = funcName;
        this.videoUrl = videoUrl;
        this.coverRes = coverRes;
    }
}
