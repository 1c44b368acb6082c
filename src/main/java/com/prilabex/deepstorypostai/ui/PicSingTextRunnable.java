/*
 * Wraps a call to the static AiInspirationPicSingActivity.displayImage with a fixed activity and
 * text, so it can be posted or run later as a Runnable.
 */
package com.prilabex.deepstorypostai.ui;

/** 调用 displayImage 显示指定内容。 */
public final class PicSingTextRunnable implements Runnable {
    public final AiInspirationPicSingActivity activity;
    public final String text;

    public PicSingTextRunnable(AiInspirationPicSingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        AiInspirationPicSingActivity.displayImage(activity, text);
    }
}
