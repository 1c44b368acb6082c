/*
 * Serializable holder for a video's text, two cover video values, a final video value, a size
 * string and an edit flag, set through its constructor or through setters.
 */
package com.prilabex.baselib.entities;

import java.io.Serializable;

public class TiaoshiInspirationVideoBean implements Serializable {
    private String videoText;
    private String coverVideo1;
    private String coverVideo2;
    private String finalVideo3;
    private String videoSize;

    public TiaoshiInspirationVideoBean() {
    }

    /**
     * Takes every field at once; passing null for canEdit overwrites the false default, so
     * getCanEdit can then return null.
     */
    public TiaoshiInspirationVideoBean(String videoText, String coverVideo1, String coverVideo2, String finalVideo3, String videoSize, Boolean canEdit) {
        this.videoText = videoText;
        this.coverVideo1 = coverVideo1;
        this.coverVideo2 = coverVideo2;
        this.finalVideo3 = finalVideo3;
        this.videoSize = videoSize;
        this.canEdit = canEdit;
    }

    /**
     * Boxed Boolean that starts at false, so the no-argument constructor leaves getCanEdit
     * returning false until a setter changes it.
     */
    private Boolean canEdit = false;

    public Boolean getCanEdit() {
        return canEdit;
    }

    public String getCoverVideo1() {
        return coverVideo1;
    }

    public String getCoverVideo2() {
        return coverVideo2;
    }

    public String getFinalVideo3() {
        return finalVideo3;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getVideoText() {
        return videoText;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCoverVideo1(String coverVideo1) {
        this.coverVideo1 = coverVideo1;
    }

    public void setCoverVideo2(String coverVideo2) {
        this.coverVideo2 = coverVideo2;
    }

    public void setFinalVideo3(String finalVideo3) {
        this.finalVideo3 = finalVideo3;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoText(String videoText) {
        this.videoText = videoText;
    }
}
