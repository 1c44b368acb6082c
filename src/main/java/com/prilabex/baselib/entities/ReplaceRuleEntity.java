package com.prilabex.baselib.entities;

/**
 * A text replacement applied to LLM answers before they are shown (replaceName becomes replaceValue, in sort order).
 */
public class ReplaceRuleEntity {
    public String replaceName;
    public String replaceValue;
    public String replaceType;
    public int sort;
}
