package com.prilabex.libaiperson.entities;

/**
 * The teleprompter text shown while recording a figure video: result.text holds the tips, one per
 * block separated by a blank line, and result.times the recording length in seconds.
 */
public class AiRecordTipEntity {
    public Integer code;
    public String msg;
    public ResultBean result;

    public Integer getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        public String text;
        public int times;

        public String getText() {
            return text;
        }

        public int getTimes() {
            return times;
        }
    }
}
