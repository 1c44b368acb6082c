/*
 * Stores a picked picture's source path, the path of its cropped copy, and the crop rectangle as
 * four int edges. The rectangle is keyed by two ints: a picture slot and a server function. There
 * are two constructors: one leaves everything at its default, the other assigns every field. Every
 * setter changes one field on its own.
 */
package com.prilabex.baselib.entities;

/**
 * A picture picked for image-to-video with the crop rectangle chosen for it, per picture slot (aiImgVideoTypeId) and server function (serviceId).
 */
public class CropImageEntity {
    /**
     * A Long that may be null; the no-arg constructor leaves it null.
     */
    public Long id;
    public String sourceImgPath;
    public String cropImgPath;
    /**
     * The four edges are independent ints. Nothing checks that left is below right or top below
     * bottom, so an inverted or empty rectangle is stored as given.
     */
    public int crop_left;
    public int crop_top;
    public int crop_right;
    public int crop_bottom;
    /**
     * The two ints are stored side by side with no check. The no-arg constructor leaves both at 0.
     */
    public int aiImgVideoTypeId;
    public int serviceId;

    public CropImageEntity() {
    }

    /**
     * Assigns each argument in the order given. The four crop ints come in left, top, right,
     * bottom order, so swapping two of them compiles and stores a wrong rectangle.
     */
    public CropImageEntity(Long id, String sourceImgPath, String cropImgPath, int crop_left, int crop_top, int crop_right, int crop_bottom, int aiImgVideoTypeId, int serviceId) {
        this.id = id;
        this.sourceImgPath = sourceImgPath;
        this.cropImgPath = cropImgPath;
        this.crop_left = crop_left;
        this.crop_top = crop_top;
        this.crop_right = crop_right;
        this.crop_bottom = crop_bottom;
        this.aiImgVideoTypeId = aiImgVideoTypeId;
        this.serviceId = serviceId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSourceImgPath() {
        return sourceImgPath;
    }

    public void setSourceImgPath(String sourceImgPath) {
        this.sourceImgPath = sourceImgPath;
    }

    public String getCropImgPath() {
        return cropImgPath;
    }

    public void setCropImgPath(String cropImgPath) {
        // Sets the cropped path only; the rectangle fields and sourceImgPath keep their values,
        // and the setters for those do not touch this path.
        this.cropImgPath = cropImgPath;
    }

    public int getCrop_left() {
        return crop_left;
    }

    public void setCrop_left(int crop_left) {
        this.crop_left = crop_left;
    }

    public int getCrop_top() {
        return crop_top;
    }

    public void setCrop_top(int crop_top) {
        this.crop_top = crop_top;
    }

    public int getCrop_right() {
        return crop_right;
    }

    public void setCrop_right(int crop_right) {
        this.crop_right = crop_right;
    }

    public int getCrop_bottom() {
        return crop_bottom;
    }

    public void setCrop_bottom(int crop_bottom) {
        this.crop_bottom = crop_bottom;
    }

    public int getAiImgVideoTypeId() {
        return aiImgVideoTypeId;
    }

    public void setAiImgVideoTypeId(int aiImgVideoTypeId) {
        this.aiImgVideoTypeId = aiImgVideoTypeId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}
