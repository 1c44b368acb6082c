package com.prilabex.baselib.entities;

import java.io.Serializable;

/**
 * What the picture picker is opened for: the picture slot of image-to-video and whether the picture is cropped after picking.
 */
public class ImgVideoSelectPicParam implements Serializable {
    public int aiImgVideoTypeId;
    public boolean isCrop;
}
