package com.prilabex.baselib.entities;

/**
 * A row of the fake engine-loading progress list.
 */
public class AiBoxProgressEntity {
    public String targetSpace;
    public String imgUrl;
}
