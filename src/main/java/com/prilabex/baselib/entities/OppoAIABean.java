package com.prilabex.baselib.entities;

/**
 * Reply of the launch report (oppoaia): the ad type the install came from.
 */
public class OppoAIABean {
    public int code;
    public String msg;
    public ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        public int adtype;

        public int getAdtype() {
            return adtype;
        }
    }
}
