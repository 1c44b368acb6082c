package com.prilabex.baselib.entities.trailer;

/**
 * An uploaded trailer picture (or video frame) and whether it passed the content check.
 */
public class AiTrailerPicUrlEntity {
    public String url;
    public boolean isPass;
    public int sort;
}
