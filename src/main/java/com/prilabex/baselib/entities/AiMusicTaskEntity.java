/*
 * Records a submitted task: its taskId, an isFinish flag and a Long id that may be null. The
 * no-arg constructor leaves isFinish false.
 */
package com.prilabex.baselib.entities;

/**
 * A submitted music task id and whether it has finished.
 */
public class AiMusicTaskEntity {
    public Long id;
    public String taskId;
    public boolean isFinish;

    public AiMusicTaskEntity() {
    }

    /**
     * Stores the arguments as given, with no checks.
     */
    public AiMusicTaskEntity(Long id, String taskId, boolean isFinish) {
        this.id = id;
        this.taskId = taskId;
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

    public boolean getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
