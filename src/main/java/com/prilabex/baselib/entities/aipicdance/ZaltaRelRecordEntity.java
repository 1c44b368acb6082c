/*
 * Stored record pairing a task id with two local file paths and a finished flag; it is a plain
 * holder with a nullable Long id, a no-argument and an all-fields constructor and get/set pairs,
 * and does nothing with the files itself.
 */
package com.prilabex.baselib.entities.aipicdance;

/**
 * A picture-dance task and its local files: the picture uploaded for it and the dance video saved from the server.
 */
public class ZaltaRelRecordEntity {
    /**
     * Null until assigned, which the Long type allows.
     */
    public Long id;
    public String taskId;
    public String localImgPath;
    public String localServiceDancePath;
    /**
     * Defaults to false in the no-argument constructor; getIsFinish and setIsFinish use the getIs
     * prefix rather than the usual isFinish form for a boolean.
     */
    public boolean isFinish;

    public ZaltaRelRecordEntity() {
    }

    public ZaltaRelRecordEntity(Long id, String taskId, String localImgPath, String localServiceDancePath, boolean isFinish) {
        this.id = id;
        this.taskId = taskId;
        this.localImgPath = localImgPath;
        this.localServiceDancePath = localServiceDancePath;
        this.isFinish = isFinish;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getLocalImgPath() {
        return localImgPath;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }

    public String getLocalServiceDancePath() {
        return localServiceDancePath;
    }

    public void setLocalServiceDancePath(String localServiceDancePath) {
        this.localServiceDancePath = localServiceDancePath;
    }

    public boolean getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
