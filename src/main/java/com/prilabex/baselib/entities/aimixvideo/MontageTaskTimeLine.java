package com.prilabex.baselib.entities.aimixvideo;

/**
 * A clip of a mix video's time line.
 */
public class MontageTaskTimeLine {
    public String coverUrl;
    public String videoUrl;
    public String text;
    public int duration_ms;
}
