package com.prilabex.baselib.entities;

/**
 * The pictures picked for image-to-video and the MD5s of their original files (used to reuse uploads).
 */
public class PicAttributeEntity {
    public String leftPicPath;
    public String middlePicPath;
    public String rightPicPath;
    public String originalLeftPicMD5;
    public String originalMiddlePicMD5;
    public String originalRightPicMD5;
}
