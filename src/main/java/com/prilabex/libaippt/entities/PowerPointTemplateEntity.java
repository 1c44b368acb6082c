package com.prilabex.libaippt.entities;

import java.util.List;

/**
 * Reply of ai_ppt/v2/template_list: the templates a PPT can be made with; selectState marks the
 * chosen one.
 */
public class PowerPointTemplateEntity {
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
        public String templateId;
        public String coverUrl;
        public String templateName;
        public String taskId;
        public boolean selectState;

        public boolean isSelectState() {
            return selectState;
        }

        public void setSelectState(boolean selectState) {
            this.selectState = selectState;
        }
    }
}
