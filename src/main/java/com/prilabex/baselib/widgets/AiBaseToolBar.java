package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the layouts, the AiBaseToolBar styleable and the callers use for ScanMeasureBaseToolBar.
 */
public class AiBaseToolBar extends ScanMeasureBaseToolBar {

    public AiBaseToolBar(Context context) {
        super(context);
    }

    public AiBaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AiBaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
