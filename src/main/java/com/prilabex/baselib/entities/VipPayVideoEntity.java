/*
 * Describes one showcase video entry, with either a drawable resource or a cover URL.
 */
package com.prilabex.baselib.entities;

public class VipPayVideoEntity {

    public String tabName;
    public int imgDrawableRes;
    public String videoUrl;
    public String videoCover;

    /**
     * Leaves tabName and videoCover null, while the third constructor leaves imgDrawableRes at 0,
     * so which of the two is set tells the entry kinds apart.
     */
    public VipPayVideoEntity(int imgDrawableRes, String videoUrl) {
        this.imgDrawableRes = imgDrawableRes;
        this.videoUrl = videoUrl;
    }

    public VipPayVideoEntity(String tabName, int imgDrawableRes, String videoUrl) {
        this.tabName = tabName;
        this.imgDrawableRes = imgDrawableRes;
        this.videoUrl = videoUrl;
    }

    public VipPayVideoEntity(String tabName, String videoCover, String videoUrl) {
        this.tabName = tabName;
        this.videoCover = videoCover;
        this.videoUrl = videoUrl;
    }
}
