package com.prilabex.baselib.entities;

import java.util.List;

/**
 * Reply of query_modify_schedule: the state of a storyboard frame change.
 */
public class QueryModifyScheduleResult {
    public int modifyType;
    public List<ImgItemBean> imgList;

    /**
     * A changed frame picture. status: 1 generating, 2 done, 3 failed, 5 refused by the content check.
     */
    public static class ImgItemBean {
        public int sort;
        public int status;
        public String imgUrl;
        public String videoUrl;

        public boolean getIsBorn() {
            return status == 1;
        }

        public boolean getIsSuccess() {
            return status == 2;
        }

        public boolean getIsFailed() {
            return status == 3;
        }

        public boolean getIsIllegal() {
            return status == 5;
        }
    }
}
