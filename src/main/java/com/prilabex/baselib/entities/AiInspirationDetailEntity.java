/*
 * Wraps the reply for one inspiration entry as a code, a msg and a single ResultBean. The
 * ResultBean carries the text, prompts, style, size and picture lists of the entry, and every
 * field has a getter. Alongside those server fields, threeImgPhonePath collects the local files of
 * the threeImg pictures.
 */
package com.prilabex.baselib.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The detail of an inspiration ("make the same") entry.
 */
public class AiInspirationDetailEntity {
    public Integer code;
    public String msg;
    public ResultBean result;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Only this inner bean implements Serializable, not the outer wrapper. The entry can be
     * serialized on its own, and its list of local paths goes with it.
     */
    public static class ResultBean implements Serializable {
        public Integer sameId;
        public String title;
        public String text;
        public String prompts;
        public String functionName;
        public String style;
        public String styleStr;
        public String size;
        public String musicTag;
        public String coverUrl;
        /**
         * Remote picture addresses. The local copies, once downloaded, go into threeImgPhonePath.
         */
        public List<String> threeImg;
        public List<String> showList;
        /** Local paths of the downloaded threeImg pictures, filled in as they arrive. */
        public List<String> threeImgPhonePath = new ArrayList<>();

        public Integer getSameId() {
            return sameId;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getPrompts() {
            return prompts;
        }

        public String getFunctionName() {
            return functionName;
        }

        public String getStyle() {
            return style;
        }

        public String getStyleStr() {
            return styleStr;
        }

        public String getSize() {
            return size;
        }

        public String getMusicTag() {
            return musicTag;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public List<String> getThreeImg() {
            return threeImg;
        }

        public List<String> getShowList() {
            return showList;
        }

        /**
         * Returns the live list, not a copy, so the paths callers add through it are stored in the
         * bean itself.
         */
        public List<String> getThreeImgPhonePath() {
            return threeImgPhonePath;
        }
    }
}
