package com.prilabex.baselib.entities.trailer;

/**
 * A material file of an AI trailer task request: its order, kind (1 picture, 2 video) and url.
 */
public class AiTrailerTaskListEntity {
    public int sort;
    public int fileType;
    public String url;
}
