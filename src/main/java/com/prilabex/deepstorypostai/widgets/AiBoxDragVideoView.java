package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player of the video pages. The pages size it for the video (its layout params), so it
 * takes exactly the size it is given instead of VideoView's own letterboxing.
 */
public class AiBoxDragVideoView extends VideoView {

    public AiBoxDragVideoView(Context context) {
        super(context);
    }

    public AiBoxDragVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AiBoxDragVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
