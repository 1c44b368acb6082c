/*
 * Defers a call to AiInspirationPicToPicActivity.handleUrl with the activity and URL captured at
 * construction, so it can be posted and run later.
 */
package com.prilabex.deepstorypostai.ui;

public final class InspirationPicRunnable implements Runnable {
    public final AiInspirationPicToPicActivity activity;
    public final String url;

    public InspirationPicRunnable(AiInspirationPicToPicActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        AiInspirationPicToPicActivity.handleUrl(this.activity, this.url);
    }
}
