/*
 * Wraps a reply with an Integer code that is null when unset, an untyped msg, and a nested
 * ResultBean holding a status and two counts.
 */
package com.prilabex.baselib.entities;

/**
 * Reply of the order lookup for a VIP transfer.
 */
public class CheckOrderEntities {
    public Integer code;
    public Object msg;
    public ResultBean result;

    public Integer getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Has getters only; values reach it through its public fields.
     */
    public static class ResultBean {
        public int status;
        public int canTryNum;
        public int canReplaceNum;

        public int getStatus() {
            return status;
        }

        public int getCanTryNum() {
            return canTryNum;
        }

        public int getCanReplaceNum() {
            return canReplaceNum;
        }
    }
}
