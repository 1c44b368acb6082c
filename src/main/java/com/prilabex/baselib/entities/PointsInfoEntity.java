package com.prilabex.baselib.entities;

/**
 * A row of the points explanation page.
 */
public class PointsInfoEntity {
    public String title;
    public String content;
}
