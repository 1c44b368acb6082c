package com.prilabex.libaiperson.entities;

/**
 * The state of one figure task, from /papp/gethumanfigure. The status values are those of
 * DallaVoCharacterEntity; schedule is the progress in percent.
 */
public class DallaVoQueryCharEntity {
    public String taskId;
    public int taskStatus;
    /** 2 when the audit refused the recorded video */
    public int auditStatus;
    public int schedule;
    public String pic_url;
    public String sourceUrl;

    public boolean isInline() {
        return taskStatus == DallaVoCharacterEntity.STATUS_INLINE;
    }

    public boolean isBorn() {
        return taskStatus == DallaVoCharacterEntity.STATUS_BORN;
    }

    public boolean isSuccess() {
        return taskStatus == DallaVoCharacterEntity.STATUS_SUCCESS;
    }

    public boolean isIllegal() {
        return taskStatus == DallaVoCharacterEntity.STATUS_FAILED && auditStatus == DallaVoCharacterEntity.AUDIT_REFUSED;
    }

    public void setResultSuccess() {
        taskStatus = DallaVoCharacterEntity.STATUS_SUCCESS;
        schedule = 100;
    }
}
