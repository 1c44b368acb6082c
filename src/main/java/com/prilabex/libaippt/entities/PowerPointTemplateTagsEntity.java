package com.prilabex.libaippt.entities;

import java.util.List;

/**
 * Reply of ai_ppt/template_tags: the tag names the templates are filtered by ("全部" first).
 */
public class PowerPointTemplateTagsEntity {
    public Integer code;
    public String msg;
    public List<String> result;

    public Integer getCode() {
        return code;
    }

    public List<String> getResult() {
        return result;
    }
}
