package com.prilabex.baselib.entities;

/**
 * An inspiration label of the script page.
 */
public class InspirationBean {
    public int id;
    public String content;
    public String icon;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}
