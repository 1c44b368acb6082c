package com.prilabex.baselib.entities;

/**
 * The original (uncropped) picture kept for a task, so a retry can reuse it.
 */
public class CropOriginalBean {
    public String taskId;
    public String originalPath;

    public CropOriginalBean() {
    }

    public CropOriginalBean(String taskId, String originalPath) {
        this.taskId = taskId;
        this.originalPath = originalPath;
    }
}
