/*
 * Stored record mapping a picture url to its saved local path, with a nullable Long id, both
 * constructors and get/set pairs.
 */
package com.prilabex.baselib.entities.aippt;

/**
 * A PPT picture resource and where it was saved on the device.
 */
public class AiPPTResourceEntity {
    public Long id;
    public String imgUrl;
    /**
     * Holds the saved location; nothing here checks that the file still exists.
     */
    public String localImgUrl;

    public AiPPTResourceEntity() {
    }

    public AiPPTResourceEntity(Long id, String imgUrl, String localImgUrl) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.localImgUrl = localImgUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }
}
