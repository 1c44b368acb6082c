package com.prilabex.baselib.entities;

import java.util.List;

/**
 * Reply of the drawing page's top example list (A/B test variant).
 */
public class PictureAbTestTopExampleBean {
    public int code;
    public String msg;
    public List<PictureTopExampleBean> result;

    public List<PictureTopExampleBean> getResult() {
        return result;
    }
}
