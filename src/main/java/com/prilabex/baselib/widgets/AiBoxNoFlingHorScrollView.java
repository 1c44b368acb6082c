/*
 * A HorizontalScrollView whose fling velocity is cut by a factor of 1000 before it is passed on,
 * so flings barely carry the view.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AiBoxNoFlingHorScrollView extends HorizontalScrollView {


    public AiBoxNoFlingHorScrollView(Context context) {
        this(context,null);
    }

    public AiBoxNoFlingHorScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxNoFlingHorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void fling(int velocity) {
        // Integer division, for example 4000 becomes 4, and any velocity under 1000 in size
        // becomes 0.
        super.fling(velocity/1000);
    }
}
