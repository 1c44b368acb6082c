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
        /** The category's functions; null for the fixed first tab (热门), which lists them all. */
        public List<FunctionTab> aiFunctionTabVOList;

        public ResultBean() {
        }

        public ResultBean(String name, List<FunctionTab> aiFunctionTabVOList) {
            this.name = name;
            this.aiFunctionTabVOList = aiFunctionTabVOList;
        }

        public String getName() {
            return name;
        }
    }

    /** One function of a category: its name and the HomeTab id it opens (aiType). */
    public static class FunctionTab {
        public String name;
        public int aiType;
        public String explainMessage;
        public String funcVideoPath;
    }
}
