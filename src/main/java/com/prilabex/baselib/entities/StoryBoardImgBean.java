package com.prilabex.baselib.entities;

/**
 * A storyboard frame of a schedule reply: its picture, video, text and timing.
 */
public class StoryBoardImgBean {
    public String imgUrl;
    public String videoUrl;
    public String subtitle;
    public int duration;
    public int intervalTime;
    public int moveDistance;
    public String storyboardImgUrl;
}
