/*
 * Holds one mosaic history task as parsed from the list response, plus a checked flag used in edit
 * mode, and derives display state from raw integer codes. taskStatus drives the queued, created,
 * success and failed checks, and sizeType drives the orientation checks. getQueueTime builds the
 * queue text from queueNum and waitTime using the current activity's string resources. ImgInfo is
 * one result picture, and it prefers MosaicTaskPoller's cached local path over its remote URL.
 */
package com.prilabex.libaipicmosaic.entities;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libaipicmosaic.R;

import java.math.RoundingMode;
import java.util.List;

import daltador.task.MosaicTaskPoller;

public class MellaZoMosaicHistoryEntity {

    public int id;
    public String taskId;
    public int taskStatus;//0 排队中，50 已创建，100 成功，大于100 失败
    public int queueNum;
    public int waitTime;
    /**
     * Selection flag for edit mode; the fragment and the delete observer read it to pick which
     * rows to send and remove.
     */
    public boolean checked;
    public String failReason;
    public List<ImgInfo> imgInfos;
    // 1 表示可以重试
    public int canRetry;

    public int generateTime;
    public String addTime;
    public String cover;


    public int status;


    /**
     * 1 表示新版本
     */
    public int isNew;

    public boolean getIsInline() {
        return taskStatus == 0;
    }

    public boolean getIsBorn() {
        return taskStatus == 50;
    }


    /**
     * True for codes 0 and 50, the states the list observer starts polling for.
     */
    public boolean getIsBornOrInline() {
        return getIsBorn() || getIsInline();
    }

    public boolean getIsSuccess() {return taskStatus == 100;}

    /**
     * Any code above 100 counts as failure, so a new failure code needs no change here.
     */
    public boolean getIsFailed() {return taskStatus > 100;}


    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setBorn() {
        this.taskStatus = 50;
    }

    /**
     * 图片大小类型
     * <br/>1、2：竖版
     * <br/>3：横版
     */
    public int sizeType;

    public boolean getIsVerPicType() {
        return sizeType == 1 || sizeType == 2;
    }

    public boolean getIsHorPicType() {
        return sizeType == 3;
    }


    /**
     * Five or fewer tasks ahead uses the seconds format; more uses the minutes format.
     */
    public String getQueueTime() {
        if (queueNum <= 5) {
            // An inline task that reports zero ahead is shown as first with a 60 second wait, and
            // these values are written back into the fields.
            if (getIsInline() && queueNum == 0) {
                queueNum = 1;
                waitTime = 60;
            }
            return AppBootstrap.getCurrentActivity().getString(R.string.format_ai_pic_mosaic_queue_num_second, queueNum + "", waitTime + "");
        } else {
            // Seconds are divided by 60 to one decimal and truncated: 150 gives 2.5, 179 gives
            // 2.9, and 120 gives 2.0.
            String minute = CommonUtils.toBigDecimal(waitTime).divide(CommonUtils.toBigDecimal(60), 1, RoundingMode.DOWN).toString();

            // Strips a trailing zero and then a bare dot, so 2.0 becomes 2 while 2.5 stays.
            if (minute != null && minute.indexOf(".") > 0) {
                minute = minute.replaceAll("0+?$", "");//去掉多余的0
                minute = minute.replaceAll("[.]$", "");//如最后一位是.则去掉
            }

            return AppBootstrap.getCurrentActivity().getString(R.string.format_ai_pic_mosaic_queue_num_min, queueNum + "", CommonHelpers.concatStrings(minute, ""));
        }
    }

    public boolean getIsNewVersion() {
        return isNew == 1;
    }

    public boolean getIsCanRetry() {
        return canRetry == 1;
    }

    public static class ImgInfo {
        public String imgUrl;
        public int status;

        public ImgInfo(String imgUrl, int status) {
            this.imgUrl = imgUrl;
            this.status = status;
        }

        public String getImgUrl() {
            // Returns the cache path when MosaicTaskPoller reports the file as cached, else the
            // remote URL.
            if (MosaicTaskPoller.isCached(MosaicTaskPoller.getCachePath(imgUrl))) {
                return MosaicTaskPoller.getCachePath(imgUrl);
            }

            return this.imgUrl;
        }

        public boolean getIsSuccess() {
            return status == 4;
        }

        public boolean isLocalPath() {
            return MosaicTaskPoller.isCached(MosaicTaskPoller.getCachePath(imgUrl));
        }
    }
}
