package com.prilabex.baselib.entities;

import android.graphics.Bitmap;
import java.io.Serializable;
import java.util.List;

/**
 * The banner list of the inspiration page.
 */
public class AiInspirationBannerEntity {
    public int code;
    public String msg;
    public List<ResultBean> result;

    /**
     * A banner: the pictures it was made from, its demo video and what a "make the same" costs.
     */
    public static class ResultBean implements Serializable {
        public Integer sameId;
        public String title;
        public String prompt;
        public int consumerPoints;
        public int danceStyleId;
        public String coverVideo2;
        public List<String> firstImgList;
        public List<String> secondImgList;
        public List<String> danceImgList;

        public Integer getSameId() {
            return sameId;
        }

        public String getTitle() {
            return title;
        }

        public String getPrompt() {
            return prompt;
        }

        public int getConsumerPoints() {
            return consumerPoints;
        }

        public int getDanceStyleId() {
            return danceStyleId;
        }

        public String getCoverVideo2() {
            return coverVideo2;
        }

        public List<String> getFirstImgList() {
            return firstImgList;
        }

        public List<String> getSecondImgList() {
            return secondImgList;
        }

        public List<String> getDanceImgList() {
            return danceImgList;
        }

        /** A frame taken from coverVideo2 on the device; never sent or stored. */
        public transient Bitmap coverImg2;

        public Bitmap getCoverImg2() {
            return coverImg2;
        }

        public void setCoverImg2(Bitmap coverImg2) {
            this.coverImg2 = coverImg2;
        }
    }
}
