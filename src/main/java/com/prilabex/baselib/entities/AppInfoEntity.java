package com.prilabex.baselib.entities;

/**
 * App settings the server hands out.
 */
public class AppInfoEntity {
    public int useModelDays;
}
