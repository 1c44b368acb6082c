package com.prilabex.baselib.entities;

/**
 * An LLM prompt template ("incantation"): the system prompt and the user prompt with a %s for the input.
 */
public class IncantationBean {
    public int id;
    public String incantation;
    public String systemContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIncantation() {
        return incantation;
    }

    public void setIncantation(String incantation) {
        this.incantation = incantation;
    }

    public String getSystemContent() {
        return systemContent;
    }

    public void setSystemContent(String systemContent) {
        this.systemContent = systemContent;
    }
}
