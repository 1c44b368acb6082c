package com.prilabex.baselib.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Application interceptor of DataService's clients: every request goes out with the app's
 * User-Agent (DataService.addUserAgentHeader).
 */
public final class NoopReportListener implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(DataService.Companion.addUserAgentHeader(chain.request()));
    }
}
