package com.prilabex.baselib.entities;

import java.util.List;

/**
 * The function list of the explore page.
 */
public class AiExploreFunctionEntity {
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
        public int id;
        public String name;

        public String getName() {
            return name;
        }
    }
}
