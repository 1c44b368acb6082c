/*
 * Fills a player page with the shared download-failed display; it only passes the page layout to
 * AiBoxDownloadFailedView, which inflates it and wires the error animation, message, retry button
 * and touch swallowing.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.prilabex.baselib.R;

/** The download-failed state of a player page (layout_ai_box_download_failed_page_view). */
public class AiBoxDownloadFailedPageView extends AiBoxDownloadFailedView {
    public AiBoxDownloadFailedPageView(Context context) {
        this(context, null);
    }

    public AiBoxDownloadFailedPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxDownloadFailedPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.layout.layout_ai_box_download_failed_page_view);
    }
}
