package com.prilabex.baselib.net;

import java.io.Serializable;

/**
 * The envelope every backend reply comes in: {"code":1,"msg":"...","result":...}. code 1 is
 * success and 0 failure for most endpoints; result holds the payload, typed by T when Gson (Retrofit
 * or a TypeToken) reads it. isUpdate is set by the user-info endpoint.
 */
public class HttpResult<T> implements Serializable {
    public int code;
    public String msg;
    public T result;
    public int isUpdate;

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg='" + msg + "', result=" + result + ", isUpdate=" + isUpdate + "}";
    }
}
