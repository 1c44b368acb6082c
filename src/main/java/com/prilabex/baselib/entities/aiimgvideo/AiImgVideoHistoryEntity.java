package com.prilabex.baselib.entities.aiimgvideo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the image-to-video history.
 */
public class AiImgVideoHistoryEntity {
    public List<ListDTO> list;
    public boolean next;
    public int total;

    /**
     * An image-to-video task. taskStatus: 0 queued, 50 generating, 100 done, above 100 failed; videoType: 1 one picture, 2 two pictures, 3 three pictures, 4 text.
     */
    public static class ListDTO implements Serializable {
        public int id;
        public int taskStatus;
        public int videoType;
        public int videoMode;
        public int sameType;
        public int isGuru;
        public String video;
        public String videoFilePath;
        public String videoPath;
        public String cover;
        public String prompt;
        public String firstImageUrl;
        public String twoImageUrl;
        public String threeImageUrl;
        public String imgPath;
        public String addTime;
        public int queueCount;
        public String waitMin;
        public float cfg;
        public String failReason;
        public String failNotes;
        public String msg;
        public int canRetry;
        public int type;
        public int haveMusic;
        public int enableAudio;
        public boolean isCheckImgSlideSize;

        /** The id a "make the same" template entry carries instead of a real task id. */
        public static final int TK_PHOTO_ID = -1;
        /** The id a drawing-function entry carries. */
        public static final int AI_DRAW_FUNC_ID = -2;
        public void setTkPhotoId() {
            id = TK_PHOTO_ID;
        }

        public boolean getIsTkPhotoId() {
            return id == TK_PHOTO_ID;
        }

        public void setAiDrawFuncId() {
            id = AI_DRAW_FUNC_ID;
        }

        public boolean getIsInline() {
            return taskStatus == 0;
        }

        public boolean getIsBorn() {
            return taskStatus == 50;
        }

        public boolean getIsBornSuccess() {
            return taskStatus == 100;
        }

        public boolean getIsBornFailed() {
            return taskStatus > 100;
        }

        // Not written as a JSON key: the entry goes to "make same" as JSON, where haveMusic is the number.
        @com.alibaba.fastjson.annotation.JSONField(serialize = false)
        public boolean getHaveMusic() {
            return haveMusic == 1;
        }

        public boolean getIsEnableAudio() {
            return enableAudio == 1;
        }
    }
}
