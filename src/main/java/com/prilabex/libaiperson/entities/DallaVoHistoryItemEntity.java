/*
 * Holds one digital-human video task and its status, with helpers that test and set that status.
 * It also flattens to and from a Parcel: writeToParcel and the Parcel constructor walk the same
 * thirteen fields in one fixed order, and CREATOR ties the two together for Android.
 */
package com.prilabex.libaiperson.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One digital-human video task, from /papp/humantaskhistory and /papp/gethumantask. It travels to
 * the make page as a Parcelable under KEY_BUNDLE_DATA ("make same") and to the play page as JSON.
 */
public class DallaVoHistoryItemEntity implements Parcelable {
    /** 排队中 */
    public static final int STATUS_INLINE = 0;
    /** 生成中 */
    public static final int STATUS_BORN = 1;
    /** 生成成功 */
    public static final int STATUS_SUCCESS = 2;
    /** 生成失败 */
    public static final int STATUS_FAILED = 3;

    public int id;
    public String taskId;
    public int taskStatus;
    /** 0 own figure, 1 preset figure */
    public int isPre;
    /**
     * Nullable Integer, written with writeValue, so a missing id stays null across the parcel
     * instead of turning into 0.
     */
    public Integer figureId;
    public Integer timbreId;
    public String text;
    public String videoUrl;
    public String pic_url;
    public String addTime;
    public String retryTime;
    public int schedule;
    /**
     * Carried through the parcel as one byte, 1 for true and 0 for false.
     */
    public boolean checked;

    public DallaVoHistoryItemEntity() {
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

    /** Only finished tasks (made or failed) can be selected for deletion. */
    public boolean getIsEditable() {
        // Queued (0) and being made (1) tasks give false, as does any status value other than 2
        // and 3.
        return getIsSuccess() || getIsFailed();
    }

    /**
     * Changes only the local status; nothing is sent anywhere.
     */
    public void setBorn() {
        taskStatus = STATUS_BORN;
    }

    public void setSuccess() {
        taskStatus = STATUS_SUCCESS;
    }

    /**
     * Reads must follow the exact order of writeToParcel; swapping two string reads would silently
     * swap those fields rather than fail.
     */
    protected DallaVoHistoryItemEntity(Parcel in) {
        id = in.readInt();
        taskId = in.readString();
        taskStatus = in.readInt();
        isPre = in.readInt();
        figureId = (Integer) in.readValue(Integer.class.getClassLoader());
        timbreId = (Integer) in.readValue(Integer.class.getClassLoader());
        text = in.readString();
        videoUrl = in.readString();
        pic_url = in.readString();
        addTime = in.readString();
        retryTime = in.readString();
        schedule = in.readInt();
        // Any nonzero byte reads as true, matching the 1 written for true.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(taskId);
        dest.writeInt(taskStatus);
        dest.writeInt(isPre);
        dest.writeValue(figureId);
        dest.writeValue(timbreId);
        dest.writeString(text);
        dest.writeString(videoUrl);
        dest.writeString(pic_url);
        dest.writeString(addTime);
        dest.writeString(retryTime);
        dest.writeInt(schedule);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Required by Parcelable; newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<DallaVoHistoryItemEntity> CREATOR = new Creator<DallaVoHistoryItemEntity>() {
        @Override
        public DallaVoHistoryItemEntity createFromParcel(Parcel in) {
            return new DallaVoHistoryItemEntity(in);
        }

        @Override
        public DallaVoHistoryItemEntity[] newArray(int size) {
            return new DallaVoHistoryItemEntity[size];
        }
    };
}
