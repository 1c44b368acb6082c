/*
 * Pairs a video ID with a playback-rate index; the setter accepts any int without checking the 0
 * to 4 range.
 */
package com.prilabex.baselib.entities;

public class VideoRateAttribute {
    private int rate;          //速率0：0.75X，1：1X，2：1.25X，3：1.5X，4：2X
    private long videoId;        //视频ID

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
