package com.prilabex.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The inspiration list of the home page.
 */
public class AiInspirationListEntity {
    public int code;
    public String msg;
    public List<ResultBean> result;

    /**
     * An inspiration entry; opening it loads the detail by sameId.
     */
    public static class ResultBean implements Serializable {
        public Integer sameId;
        public String title;
        public String coverUrl;
        public String funName;

        public Integer getSameId() {
            return sameId;
        }
    }
}
