package com.prilabex.baselib.entities;

import java.io.Serializable;
import java.util.Locale;

/**
 * A picture/video size choice: its id and its width:height.
 */
public class PictureSizeEntity implements Serializable {
    public int videoSizeId;
    public int width;
    public int height;

    public PictureSizeEntity() {
    }

    public PictureSizeEntity(int videoSizeId, int width, int height) {
        this.videoSizeId = videoSizeId;
        this.width = width;
        this.height = height;
    }

    /** width / height, e.g. 0.75 for 3:4. */
    public float getRatio() {
        return height == 0 ? 0f : (float) width / height;
    }

    /** "width:height", or "height:width" when turned. */
    public String getSizeRatio(boolean turned) {
        return turned ? String.format(Locale.ROOT, "%d:%d", height, width) : String.format(Locale.ROOT, "%d:%d", width, height);
    }
}
