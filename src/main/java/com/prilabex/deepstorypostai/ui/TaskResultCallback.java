/*
 * Receives a FileUtils result, a URL and a success flag, and forwards both to the image-video
 * inspiration activity through its handler. It wraps them in a DispatchTask with action code 0x9.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.utils.FileUtils;

import app.tasks.DispatchTask;

public final class TaskResultCallback implements FileUtils.FileCallback {
    public final AiImageVideoInspirationActivity activity;

    public TaskResultCallback(AiImageVideoInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final String url, final Boolean ok) {
        final AiImageVideoInspirationActivity activity = this.activity;
        activity.handler.post(new DispatchTask(this, ok, url, 0x9));
    }
}
