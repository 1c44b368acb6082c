/*
 * Carries the request fields of an AI drawing task together with the task state the server
 * returns: the prompts, the size and types of the image, and the task id. Every field has a getter
 * and a setter except msg. The extra long overload of setPromptId lets a stored row's key be
 * assigned directly.
 */
package com.prilabex.baselib.entities;

/**
 * An AI drawing request and its task: promptId is the key of the stored prompt/picture row; status is the start reply's state (1 started, 50 generating).
 */
public class AiDrawTaskBean {
    /**
     * Kept as int even though the stored rows use Long keys. The long overload below narrows the
     * key to fit.
     */
    public int promptId;
    public String taskId;
    public String prompts;
    public String cnPrompts;
    public String imgSize;
    public int imgType;
    public int type;
    public int status;
    public String compareId;
    /**
     * This is a long, unlike the other numeric fields, so it can hold millisecond timestamps.
     */
    public long startTime;
    public String msg;

    public int getPromptId() {
        return promptId;
    }

    public void setPromptId(int promptId) {
        this.promptId = promptId;
    }

    /** The drawing page and presenter pass the stored row's Long key (greenDAO ids). */
    public void setPromptId(long promptId) {
        // Java picks this overload for a long argument, and also for a Long argument once it is
        // unboxed, while an int argument still goes to the int setter. The key is narrowed with an
        // int cast, so 42L is stored as 42.
        this.promptId = (int) promptId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPrompts() {
        return prompts;
    }

    public void setPrompts(String prompts) {
        this.prompts = prompts;
    }

    public String getCnPrompts() {
        return cnPrompts;
    }

    public void setCnPrompts(String cnPrompts) {
        this.cnPrompts = cnPrompts;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCompareId() {
        return compareId;
    }

    public void setCompareId(String compareId) {
        this.compareId = compareId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
