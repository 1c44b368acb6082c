package com.prilabex.baselib.entities.trailer;

import java.util.List;

/**
 * A picture or video the user picked for an AI trailer, with its upload and content-check state. trailerType: 1000 video, 2000 picture, 3000 the "add" button item.
 */
public class AiTrailerSelectEntity {
    public String id;
    public int trailerType;
    public String url;
    public String videoFilePath;
    public int videoDuration;
    public String picFilePath;
    public String picRestorePath;
    public AiTrailerPicUrlEntity picUrlEntity;
    /** A video's frame checks, filled as its frames are uploaded and checked. */
    public PictureCheckUrlEntity frameCheckUrlEntity = new PictureCheckUrlEntity();
    public boolean hadPicWarnChecked;
    public boolean hadPicUpload;
    public boolean hadVideoExtract;
    public List<String> localFramePathList;

    public PictureCheckUrlEntity getFrameCheckUrlEntity() {
        return frameCheckUrlEntity;
    }

    public void setFrameCheckUrlEntity(PictureCheckUrlEntity frameCheckUrlEntity) {
        this.frameCheckUrlEntity = frameCheckUrlEntity;
    }

    public List<String> getLocalFramePathList() {
        return localFramePathList;
    }

    public void setLocalFramePathList(List<String> localFramePathList) {
        this.localFramePathList = localFramePathList;
    }

    public static final int TYPE_VIDEO = 1000;
    public static final int TYPE_IMAGE = 2000;
    public static final int TYPE_ADD = 3000;
    public boolean getIsVideoType() {
        return trailerType == TYPE_VIDEO;
    }

    public boolean getIsImageType() {
        return trailerType == TYPE_IMAGE;
    }

    public boolean getIsAddType() {
        return trailerType == TYPE_ADD;
    }

    public boolean isHadPicWarnChecked() {
        return hadPicWarnChecked;
    }

    public void setHadPicWarnChecked(boolean hadPicWarnChecked) {
        this.hadPicWarnChecked = hadPicWarnChecked;
    }

    public boolean isHadPicUpload() {
        return hadPicUpload;
    }

    public void setHadPicUpload(boolean hadPicUpload) {
        this.hadPicUpload = hadPicUpload;
    }

    public boolean isHadVideoExtract() {
        return hadVideoExtract;
    }

    public void setHadVideoExtract(boolean hadVideoExtract) {
        this.hadVideoExtract = hadVideoExtract;
    }

    /** Checked and passed: a picture by its own check, a video by all its checked frames. */
    public boolean getIsPassWarn() {
        if (!hadPicWarnChecked) return false;
        if (getIsVideoType()) return frameCheckUrlEntity != null && frameCheckUrlEntity.allPass;
        return picUrlEntity != null && picUrlEntity.isPass;
    }
}
