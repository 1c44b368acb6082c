package com.prilabex.libaipicenhance.entities;

/**
 * One answer of the enhance API's status query (…/q?token=). code 10000 means result holds the
 * job's state; token is the queried job's, filled in by the caller.
 */
public class MellaZoQueryEntity {
    public int code;
    public String msg;
    public String token;
    public Result result;

    public static class Result {
        /** Pending, Doing, Done or Failed. */
        public String status;
        public float progress;
        /** The enhanced picture, once Done. */
        public String fileurl;
    }
}
