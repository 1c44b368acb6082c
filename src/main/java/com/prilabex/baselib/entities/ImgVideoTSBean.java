package com.prilabex.baselib.entities;

/**
 * An image-to-video test record of the test screen.
 */
public class ImgVideoTSBean {
    public String title;
    public String videoResultPath;
}
