package com.prilabex.baselib.entities;

import java.util.List;

/**
 * Reply of a content (risk word / picture) check.
 */
public class WarnCheckEntity {
    public int code;
    public String msg;
    public ResultDTO result;

    public static class ResultDTO {
        /** The kind of content that was checked, as the caller asked for it. */
        public int contentType;
        public boolean isPass;
        /** The check's verdict label; 100 is a normal picture. */
        public int label;
        public List<String> riskWords;
    }
}
