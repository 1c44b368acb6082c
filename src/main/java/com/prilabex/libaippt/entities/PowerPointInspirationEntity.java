/*
 * Holds the inspiration reply as a status code, a message and a list of topics. Each ResultBean
 * carries the text of one topic, read through getContent.
 */
package com.prilabex.libaippt.entities;

import java.util.List;

/**
 * Reply of ai_ppt/inspiration_list: topics to start a PPT from.
 */
public class PowerPointInspirationEntity {
    public Integer code;
    public String msg;
    public List<ResultBean> result;

    public Integer getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        public String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
