/*
 * Receives the outcome of an OkHttp request for the video answer screen and hands both failure and
 * success to the activity's UI handler, so no view work runs on OkHttp's callback thread.
 */
package com.prilabex.deepstorypostai.ui;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AiVideoAnswerCallback implements Callback {
    public final AiVideoAnswerActivity activity;

    public AiVideoAnswerCallback(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.uiHandler.post(new DispatchTask(this, 0x1, e));
    }

    @Override
    public final void onResponse(Call call, Response resp) throws IOException {
        // The body is read here, off the UI thread; a missing body is passed on as an empty string
        // rather than null.
        String body = resp.body() == null ? "" : resp.body().string();
        activity.uiHandler.post(new UiDispatchTask(this, 0x1, body));
    }
}
