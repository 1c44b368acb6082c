package com.prilabex.libaippt.entities;

import java.io.Serializable;

/**
 * One made PPT of the history list (ai_ppt/ppt_list): the task, its name and cover, the file and
 * its page pictures, and its state (taskStatus 0 being made, 1 made, 2 failed). lastTime is the
 * paging key of the next page.
 */
public class AiPPTTaskEntity implements Serializable {
    public String taskId;
    public String title;
    public String coverUrl;
    public String pptUrl;
    public String videoUrl;
    public String[] imgUrls;
    public int taskStatus;
    public int progress;
    public String lastTime;
    public boolean checked;

    public boolean isSuccess() {
        return taskStatus == 1;
    }

    public boolean isFailed() {
        return taskStatus == 2;
    }

    public void setSuccess() {
        taskStatus = 1;
        progress = 100;
    }
}
