/*
 * On reset, queues a task for the failed-download item view on the main executor of the adapter's
 * context, then performs a click on the given image view.
 */
package com.prilabex.deepstorypostai.adapters;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.anim.base.ResetCallback;

import com.prilabex.baselib.widgets.AiBoxDownloadFailedItemView;

public final class DownloadFailedCallback implements ResetCallback {
    public final PictureAdapter adapter;
    public final ImageView clickTarget;
    public final AiBoxDownloadFailedItemView itemView;

    public DownloadFailedCallback(PictureAdapter adapter, AiBoxDownloadFailedItemView aiBoxDownloadFailedItemView, ImageView imageView) {
        this.adapter = adapter;
        itemView = aiBoxDownloadFailedItemView;
        clickTarget = imageView;
    }

    @Override
    public void onReset() {
        ContextCompat.getMainExecutor(adapter.context).execute(new androidx.activity.k_2(26, itemView));
        // The click is made directly in this call, while the item view task only goes through the
        // main executor.
        clickTarget.performClick();
    }
}
