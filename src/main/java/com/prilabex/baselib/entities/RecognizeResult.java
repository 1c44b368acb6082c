package com.prilabex.baselib.entities;

import java.util.List;

/**
 * Reply of the speech recognizer: err_no 0 and the recognized sentences.
 */
public class RecognizeResult {
    public int err_no;
    public String err_msg;
    public List<String> result;
}
