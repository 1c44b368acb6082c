package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.prilabex.baselib.R;

/**
 * The download-failed state of a list cell (layout_ai_box_download_failed_item_view); the list
 * hides the retry button while a download is running.
 */
public class AiBoxDownloadFailedItemView extends AiBoxDownloadFailedView {
    public AiBoxDownloadFailedItemView(Context context) {
        this(context, null);
    }

    public AiBoxDownloadFailedItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxDownloadFailedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.layout.layout_ai_box_download_failed_item_view);
    }
}
