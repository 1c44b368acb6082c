/*
 * Stored record of one job: a nullable Long _id, status text and message, a token, two url/path
 * pairs, an add time, a progress float and a deducted flag, with both constructors and get/set
 * pairs. Three derived getters split status into running, done and failed by exact, case-sensitive
 * string match.
 */
package com.prilabex.baselib.entities.syrolin;

/**
 * One picture-enhance job kept on the device. status is the enhance service's: Pending, Doing, Done or Failed (null until the first query).
 */
public class SyroLinDbEntity {
    /**
     * The underscore name gives get_id and set_id accessors; boxed, so it may be null.
     */
    public Long _id;
    public String status;
    public String message;
    public String token;
    public String normalFileUrl;
    public String normalFilePath;
    public String fileUrl;
    public String filePath;
    public String addTime;
    /**
     * A float with no range kept here; nothing in this class ties it to status.
     */
    public float progress;
    /**
     * Stays false unless set; this class never writes it on its own.
     */
    public boolean isDeducted;

    public SyroLinDbEntity() {
    }

    public SyroLinDbEntity(Long _id, String status, String message, String token, String normalFileUrl, String normalFilePath, String fileUrl, String filePath, String addTime, float progress, boolean isDeducted) {
        this._id = _id;
        this.status = status;
        this.message = message;
        this.token = token;
        this.normalFileUrl = normalFileUrl;
        this.normalFilePath = normalFilePath;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.addTime = addTime;
        this.progress = progress;
        this.isDeducted = isDeducted;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNormalFileUrl() {
        return normalFileUrl;
    }

    public void setNormalFileUrl(String normalFileUrl) {
        this.normalFileUrl = normalFileUrl;
    }

    public String getNormalFilePath() {
        return normalFilePath;
    }

    public void setNormalFilePath(String normalFilePath) {
        this.normalFilePath = normalFilePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean getIsDeducted() {
        return isDeducted;
    }

    public void setIsDeducted(boolean isDeducted) {
        this.isDeducted = isDeducted;
    }

    /** Not yet queried, queued or running. */
    public boolean getIsBorn() {
        // Counts null and the empty string as running, so a fresh record reads as in progress; any
        // other text, e.g. "done" in lower case or "Cancelled", makes all three getters false.
        return status == null || status.isEmpty() || "Pending".equals(status) || "Doing".equals(status);
    }

    public boolean getIsBornSuccess() {
        // The literal goes first so a null status yields false instead of throwing.
        return "Done".equals(status);
    }

    public boolean getIsBornFailed() {
        return "Failed".equals(status);
    }
}
