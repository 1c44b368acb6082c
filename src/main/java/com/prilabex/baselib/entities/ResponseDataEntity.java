package com.prilabex.baselib.entities;

/**
 * A reply reduced to whether it was normal and its result JSON text.
 */
public class ResponseDataEntity {
    public boolean isNormal;
    public String result;
    public String msg;
}
