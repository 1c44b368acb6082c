/*
 * Plain stored record with a nullable Long id, a no-argument and an all-fields constructor, and a
 * get/set pair per field; it only holds values, so deciding when an entry has expired, by
 * comparing expiredShortData with today's yyyyMMdd, is left to callers.
 */
package com.prilabex.baselib.entities.aiimgvideo;

/**
 * An uploaded picture's CDN url, keyed by the MD5 of the original file, kept until expiredShortData (a yyyyMMdd int).
 */
public class MellaZoCDNEntity {
    public Long id;
    public String originalPicMd5;
    public String picUrl;
    /**
     * In yyyyMMdd form a later day always gives a larger int, since year, month and day sit in
     * falling digit order.
     */
    public int expiredShortData;

    public MellaZoCDNEntity() {
    }

    public MellaZoCDNEntity(Long id, String originalPicMd5, String picUrl, int expiredShortData) {
        this.id = id;
        this.originalPicMd5 = originalPicMd5;
        this.picUrl = picUrl;
        this.expiredShortData = expiredShortData;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOriginalPicMd5() {
        return originalPicMd5;
    }

    public void setOriginalPicMd5(String originalPicMd5) {
        this.originalPicMd5 = originalPicMd5;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getExpiredShortData() {
        return expiredShortData;
    }

    public void setExpiredShortData(int expiredShortData) {
        this.expiredShortData = expiredShortData;
    }
}
