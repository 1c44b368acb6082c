/*
 * Serializable pair of a description string and a count. The one-argument constructor leaves
 * collectCount at 0.
 */
package com.prilabex.baselib.entities;

import java.io.Serializable;

/**
 * What personal information of one kind the app has collected, and how often.
 */
public class CollectInfo implements Serializable {
    public int collectCount;
    public String collectStr;

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getCollectStr() {
        return collectStr;
    }

    public void setCollectStr(String collectStr) {
        this.collectStr = collectStr;
    }

    public CollectInfo() {
    }

    public CollectInfo(String collectStr) {
        this.collectStr = collectStr;
    }

    /**
     * Stores both values as given; a negative count is not rejected.
     */
    public CollectInfo(int collectCount, String collectStr) {
        this.collectCount = collectCount;
        this.collectStr = collectStr;
    }
}
