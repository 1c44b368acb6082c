package com.prilabex.baselib.entities.trailer;

import java.util.List;

/**
 * The frames (storyboard) of an AI trailer, with the script and the video size.
 */
public class AiTrailerFrameListEntity {
    public String script;
    public int width;
    public int height;
    public List<TrailerFrameEntity> storyboardList;
}
