/*
 * Holds a source image path, its cropped image path and the four crop edge offsets.
 */
package com.prilabex.baselib.entities;

public class ThreePicCropEntity {
    public int aiImgVideoTypeId;
    public String sourceImgPath;
    public String cropImgPath;
    public int crop_top;
    public int crop_bottom;
    public int crop_left;
    public int crop_right;
}
