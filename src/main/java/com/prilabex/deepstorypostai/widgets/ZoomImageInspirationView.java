package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable cover picture of the inspiration pages: a ZoomImageView (pinch, drag, double tap)
 * under the name their layouts use.
 */
public class ZoomImageInspirationView extends ZoomImageView {

    public ZoomImageInspirationView(Context context) {
        super(context);
    }

    public ZoomImageInspirationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomImageInspirationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
