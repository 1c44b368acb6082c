/*
 * Holds one feedback reason text and whether it is ticked. The public fields and the accessors
 * reach the same two values.
 */
package com.prilabex.baselib.entities;

/**
 * A feedback reason the user can tick.
 */
public class FeedBackChoseEntity {
    public String warnstr;
    public boolean chosestate;

    public String getWarnstr() {
        return warnstr;
    }

    public void setWarnstr(String warnstr) {
        this.warnstr = warnstr;
    }

    public boolean getChosestate() {
        return chosestate;
    }

    public void setChosestate(boolean chosestate) {
        this.chosestate = chosestate;
    }

    /**
     * The no-arg form leaves warnstr null and chosestate false.
     */
    public FeedBackChoseEntity() {
    }

    public FeedBackChoseEntity(String warnstr, boolean chosestate) {
        this.warnstr = warnstr;
        this.chosestate = chosestate;
    }
}
