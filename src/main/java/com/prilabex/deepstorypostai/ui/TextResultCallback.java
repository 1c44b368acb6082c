/*
 * Receives the saved-image path and shows the result on the UI thread, falling back to the stored
 * text when the path is null or empty.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;

import com.prilabex.baselib.utils.FileUtils;

/**
 * 图片保存结果的回调，结果为空时使用原始值
 */
public final class TextResultCallback implements FileUtils.BitmapSaveCallback {
    public final AiInspirationPicToPicActivity activity;
    /**
     * Fallback passed to showResult when saving yields no path.
     */
    public final String text;

    public TextResultCallback(AiInspirationPicToPicActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onSaved(String path) {
        if (!TextUtils.isEmpty(path)) {
            activity.runOnUiThread(() -> AiInspirationPicToPicActivity.showResult(activity, path));
        } else {
            activity.runOnUiThread(() -> AiInspirationPicToPicActivity.showResult(activity, text));
        }
    }
}
