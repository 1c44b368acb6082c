/*
 * Handles the result string of a bitmap save and passes it to
 * AiInspirationPicSingActivity.displayImage on the UI thread. When the result is null or empty, it
 * falls back to the text given at construction.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;

import com.prilabex.baselib.utils.FileUtils;

/** 回调结果非空时显示结果，否则显示原始地址，均在主线程执行。 */
public final class PicSingTextCallback implements FileUtils.BitmapSaveCallback {
    public final AiInspirationPicSingActivity activity;
    public final String text;

    public PicSingTextCallback(AiInspirationPicSingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onSaved(String result) {
        // TextUtils.isEmpty treats both null and an empty string as empty, so either one takes the
        // fallback branch.
        if (!TextUtils.isEmpty(result)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AiInspirationPicSingActivity.displayImage(activity, result);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AiInspirationPicSingActivity.displayImage(activity, text);
                }
            });
        }
    }
}
