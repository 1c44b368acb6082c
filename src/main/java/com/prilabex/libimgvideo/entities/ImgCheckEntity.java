package com.prilabex.libimgvideo.entities;

import java.io.Serializable;

/**
 * One image of an image-to-video request: its path (local file or http URL) and whether the size
 * check has already handled it (isCheckImgSlideSize), so the check chain can take the next one.
 */
public class ImgCheckEntity implements Serializable {
    public String imgPath;
    public boolean isCheckImgSlideSize;
}
