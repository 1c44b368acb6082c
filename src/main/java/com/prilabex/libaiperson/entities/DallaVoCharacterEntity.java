package com.prilabex.libaiperson.entities;

/**
 * One of the user's own figures (形象), from /papp/listhumanfigure. The make page's list starts with
 * a placeholder made with type -1 (the record button), so a list of size 1 holds no figure.
 */
public class DallaVoCharacterEntity {
    /** 排队中 */
    public static final int STATUS_INLINE = 0;
    /** 生成中 */
    public static final int STATUS_BORN = 1;
    /** 生成成功 */
    public static final int STATUS_SUCCESS = 2;
    /** 生成失败 */
    public static final int STATUS_FAILED = 3;
    /** 已失效 */
    public static final int STATUS_USELESS = 4;
    public static final int AUDIT_REFUSED = 2;

    /** -1 placeholder, 1 from the server, 2 local example */
    public int type;
    public int id;
    public String taskId;
    public int taskStatus;
    /** 2 when the audit refused the recorded video */
    public int auditStatus;
    /** 1 once a video was made with this figure (then it costs generateAiHumanPoints) */
    public int isUsed;
    public int schedule;
    public String pic_url;
    public String sourceUrl;
    public String addTime;

    public DallaVoCharacterEntity() {
        this.type = 1;
    }

    public DallaVoCharacterEntity(int type) {
        this.type = type;
        if (type == 2) {
            taskStatus = STATUS_SUCCESS;
        }
    }

    public boolean getIsPlaceholder() {
        return type == -1;
    }

    public boolean getIsInline() {
        return taskStatus == STATUS_INLINE;
    }

    public boolean getIsBorn() {
        return taskStatus == STATUS_BORN;
    }

    public boolean getIsSuccess() {
        return taskStatus == STATUS_SUCCESS;
    }

    public boolean getIsFailed() {
        return taskStatus == STATUS_FAILED;
    }

    public boolean getIsUseless() {
        return taskStatus == STATUS_USELESS;
    }

    public boolean getIsFailedAndIllegal() {
        return taskStatus == STATUS_FAILED && auditStatus == AUDIT_REFUSED;
    }

    public boolean getIsUsed() {
        return isUsed == 1;
    }

    /** Queued or being made. */
    public boolean getIsProcessing() {
        return !getIsPlaceholder() && (getIsInline() || getIsBorn());
    }

    /** Takes over the state of a poll of /papp/gethumanfigure. */
    public void update(DallaVoQueryCharEntity query) {
        taskStatus = query.taskStatus;
        auditStatus = query.auditStatus;
        schedule = query.schedule;
        if (query.pic_url != null) {
            pic_url = query.pic_url;
        }
        if (query.sourceUrl != null) {
            sourceUrl = query.sourceUrl;
        }
    }
}
