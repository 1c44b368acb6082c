package com.prilabex.baselib.net;

/**
 * A reply reduced to its code and message, for a page that only needs to know whether a request
 * went through (and why not).
 */
public class HttpArgResult {
    public int code;
    public String msg;
}
