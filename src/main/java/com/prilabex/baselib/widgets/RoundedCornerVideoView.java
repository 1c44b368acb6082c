/*
 * A VideoView whose drawing is clipped to the outline from a RoundedCornerOutlineProvider built on
 * this view. All three constructors install the provider and enable outline clipping, so the
 * result is the same whether the view is inflated or created in code.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import app.listeners.RoundedCornerOutlineProvider;

public class RoundedCornerVideoView extends VideoView {

    public RoundedCornerVideoView(Context context) {
        super(context);
        setOutlineProvider(new RoundedCornerOutlineProvider(this));
        setClipToOutline(true);

    }

    public RoundedCornerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new RoundedCornerOutlineProvider(this));
        setClipToOutline(true);
    }

    public RoundedCornerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new RoundedCornerOutlineProvider(this));
        setClipToOutline(true);
    }
}
