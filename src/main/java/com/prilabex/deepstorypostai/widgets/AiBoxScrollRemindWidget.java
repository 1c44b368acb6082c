/*
 * Shows one line of text that scrolls across the screen from right to left. The slide starts once
 * the single required text view is found and starts again from the right edge whenever
 * setScrollContent sets new text.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.FragmentHelper;

import com.prilabex.baselib.utils.LottieFadeHelper;

import views.ViewFinder;

public class AiBoxScrollRemindWidget extends FrameLayout {
    public final Context context;
    public TextView scrollText;

    public AiBoxScrollRemindWidget(Context context) {
        this(context, null);
    }

    public AiBoxScrollRemindWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxScrollRemindWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        View view = LayoutInflater.from(this.context).inflate(2131558958, this, false);
        // The layout has one required child, so a missing text view throws at once with its
        // resource name.
        TextView textView = (TextView) ViewFinder.findChildView(2131364623, view);
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(2131364623);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout layout = (ConstraintLayout) view;
        scrollText = textView;
        addView(layout);
        startScroll();
    }

    public final void startScroll() {

        // The screen width in pixels sets both ends of the slide; on a 1080-pixel-wide screen the
        // text moves from an offset of 1080 to -1080.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        //必须先取消动画
        scrollText.clearAnimation();

        LottieFadeHelper propertyAnimator = new LottieFadeHelper();
        propertyAnimator.setContext(context);
        propertyAnimator.target = scrollText;
        propertyAnimator.repeatCount = -1;
        propertyAnimator.interpolator = new LinearInterpolator();
        // scroll from the right screen edge to fully off the left edge
        propertyAnimator.translateX(15000, screenWidth, -screenWidth);
        propertyAnimator.start(0);
    }

    public void setScrollContent(String s){
        // Restarting after the text changes makes the new text begin at the right edge rather than
        // mid-scroll.
        scrollText.setText(s);
        startScroll();
    }

}
