package com.prilabex.libimgvideo.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields of one /papp/image_to_video request. sameId reuses a history task, sameId2 an
 * inspiration detail, recommendId an inspiration card; newImgFlag lists the slots ("1", "2", "3")
 * whose image was replaced. imgPathList holds the images to upload.
 */
public class ImageToVideoPatam implements Serializable {
    public int videoType;
    public int videoMode;
    public int isHD;
    public int isGuru;
    public String aspectRatio = "";
    public String cfg = "";
    public String prompt = "";
    public int sameId;
    public int sameId2;
    /** "Make same" from an inspiration's template pictures: type (0 none, 3 a template group), group id, template pictures. */
    public int sameType;
    public int sameId3;
    public String sameFirstTemplateImg = "";
    public String sameSecondTemplateImg = "";
    public int recommendId;
    public String newImgFlag = "";
    public List<ImgCheckEntity> imgPathList = new ArrayList<>();
}
