/*
 * Holds one video's details and maps its numeric download, task and mix-task codes to boolean
 * checks and setters through private constants. getDuration converts the stored duration string
 * unless the video is local.
 */
package com.prilabex.baselib.entities;

import com.prilabex.baselib.utils.CommonUtils;

public class VideoDetailEntity {

    public String addTime;
    public String videoUrl;
    public String videoCover;
    public String duration;
    public String title;
    public int id;
    public int videoType;//2 AI营销   9  数字人

    /**
     * downLoadStatus starts at 0, which equals downLoadSuccess, so a new object reports neither
     * downloading nor failed.
     */
    public int downloadProgress;
    public int downLoadStatus;

    public int status;
    public String schedule;//进度,100完成
    public int taskStatus;//生产状态,0进行中,50生产中止，100生产完成,500预览台无数据,51任务收藏
    public int waitTime;
    public int mixTaskStatus;//混剪状态,0混剪进行中,50混剪生产中止，100混剪生产完成
    public int ownScript;
    public int isOnline;
    public int isOpenAdjust;//是否开放归因  0没开放 1开放
    public String failReason;//失败原因,主要是风控
    public int canRetry;//是否可以重试,0不可以1可以
    public boolean isLocation;//是否为本地视频
    public int videoLikeOrDislike;//视频是否喜欢,2=喜欢1=不喜欢0=中立选择
    public int scriptLikeOrDislike;//脚本是否喜欢,2=喜欢1=不喜欢0=中立选择

    // 混剪用到的字段
    public boolean isMixVideoStyle;//是否为混剪类型的视频，默认为否
    public String taskId;//视频生产id
    public boolean checked; //混剪点击状态
    public int bgmID;
    public int voiceID;

    private static final int downLoadSuccess = 0;
    private static final int downLoading = 1;
    private static final int downLoadFail = 2;

    /**
     * No constant covers values above 100; the failure checks below treat every such value, e.g.
     * 500, as failed, while 51 counts as neither failed nor finished.
     */
    private static final int taskInline = 0; //进行中
    private static final int taskBorning = 50; //生产中
    private static final int taskBornSuccess = 100; //生产完成

    public boolean isDownLoadFail(){
        return downLoadStatus==downLoadFail;
    }
    public boolean isDownLoading(){
        return downLoadStatus==downLoading;
    }
    public void setDownLoading(){
        downLoadStatus=downLoading;
    }
    public void setDownLoadSuccess(){
        downLoadStatus=downLoadSuccess;
    }
    public void setDownLoadFail(){
        downLoadStatus=downLoadFail;
    }

    public boolean isMaking(){
        return taskStatus==taskBorning;
    }

    public boolean isSuccess(){
        // True when either the main task or the mix task reached 100, so a finished mix counts
        // even while taskStatus is still 0.
        return taskStatus==taskBornSuccess||mixTaskStatus==taskBornSuccess;
    }

    public boolean isFail(){
        return taskStatus>taskBornSuccess;
    }

    public void setSuccessTaskStatus(){
        taskStatus=taskBornSuccess;
    }

    public void setSuccessMixTaskStatus(){
        mixTaskStatus=taskBornSuccess;
    }
    public boolean getIsCanRetry() {
        return canRetry == 1;
    }

    public boolean isMixMaking() {
        // Both 0 and 50 count as in progress for the mix task, unlike isMaking, which accepts only
        // 50.
        return mixTaskStatus == taskInline || mixTaskStatus == taskBorning;
    }

    public boolean isMixInline() {
        return mixTaskStatus == taskInline;
    }

    public boolean isMixFail() {
        return mixTaskStatus > taskBornSuccess;
    }

    public boolean isMixSuccess() {
        return mixTaskStatus == taskBornSuccess;
    }

    /**
     * Non-local durations need a non-null string: one longer than three characters is parsed as is
     * by CommonUtils.toLong, a shorter one is multiplied by 1000, e.g. "12" gives "12000" and
     * "4500" stays "4500".
     */
    public String getDuration (){
        if(isLocation) return duration;
        else {
            if(duration.length()>3){
                return String.valueOf(CommonUtils.toLong(duration));
            }else {
                return  (1000L*CommonUtils.toLong(duration))+"";
            }
        }
    }
}
