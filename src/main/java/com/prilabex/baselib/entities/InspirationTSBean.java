package com.prilabex.baselib.entities;

/**
 * An inspiration test record of the test screens: the demo it stands for and the results made for it.
 */
public class InspirationTSBean {
    public String firstLevelName;
    public String prompt;
    public String imgResultPath;
    public String videoResultPath;
    public InspirationDemoBean inspirationDemoBean;

    public InspirationTSBean() {
        inspirationDemoBean = new InspirationDemoBean();
    }
}
