/*
 * A full-screen loading overlay: a rounded background with a looping Lottie animation centered
 * above an Activity's content. showLoading attaches the overlay to android.R.id.content at screen
 * size with a fade-in, and records the parent in parentGroups keyed by context. hideLoading looks
 * up that parent, starts a fade-out and removes the overlay. onLayout centers every child, and
 * onTouchEvent consumes every touch that reaches the overlay, so touches go no further while it is
 * shown.
 */
package com.prilabex.baselib.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.callbacks.FragmentHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.R;

import java.util.HashMap;

import com.prilabex.baselib.utils.ViewSizeUtils;

/**
 * @功能说明 加载加载中...
 */
public class LoadingView extends FrameLayout {

    /**
     * showLoading casts this to Activity, so it must be one when showLoading is called.
     */
    public Context context;
    public View backgroundView;
    public LottieAnimationView lottieView;
    /**
     * Keyed by the context field, so while that field is unchanged it holds at most one entry.
     */
    public HashMap<Context, ViewGroup> parentGroups;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        new Handler(Looper.getMainLooper());
        parentGroups = new HashMap<>();
        backgroundView = new View(this.context);
        lottieView = new LottieAnimationView(this.context);
        backgroundView.setBackground(ContextCompat.getDrawable(this.context,R.drawable.shape_comment_tag_corner_10dp));
        // The 82 dp background is smaller than the 120 dp animation; both are centered, so the
        // animation extends past the background.
        backgroundView.setLayoutParams(new FrameLayout.LayoutParams(ViewSizeUtils.dpToPx(82), ViewSizeUtils.dpToPx(82)));
        lottieView.setLayoutParams(new FrameLayout.LayoutParams(ViewSizeUtils.dpToPx(120), ViewSizeUtils.dpToPx(120)));
        backgroundView.setElevation(10f);
        lottieView.setElevation(10f);
        addView(backgroundView);
        addView(lottieView);

    }

    public void hideLoading() {
        // If showLoading was never called, nothing is found and only the fade-out runs.
        ViewGroup contentView = parentGroups.get(context);
        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(200);
        startAnimation(fadeOutAnimation);
        if(contentView != null){
            contentView.removeView(this);
        }
    }

    public void showLoading() {
        ViewGroup contentView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // The animation asset name is built by formatting a string resource with "loading".
        String animName = context != null ? context.getString(R.string.format_lottie_name_anim_json, "loading") : null;
        if(lottieView != null) {
            lottieView.setAnimation(animName);
        }
        if(lottieView != null){
            // -1 repeats the animation indefinitely.
            lottieView.setRepeatCount(-1);
        }
        if(lottieView != null){
            lottieView.clearAnimation();
        }
        if(lottieView != null){
            lottieView.playAnimation();
        } else {
            throw new NullPointerException("请调用 lottie(LottieAnimationView) 以配置您的 LottieAnimationView");
        }
        // Sized to the full display in pixels and centered, so the overlay covers the screen.
        LayoutParams params = new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels, Gravity.CENTER);
        ViewGroup parentGroup = parentGroups.get(context);
        if(parentGroup == null){
            parentGroup = contentView;
        }
        // Removing the overlay from the same content view first lets showLoading run twice without
        // addView failing because the view already has that parent.
        contentView.removeView(this);
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(200);
        startAnimation(fadeInAnimation);
        contentView.addView(this, params);
        // An earlier recorded parent is kept; otherwise this content view is stored, and
        // hideLoading later removes the overlay from it.
        parentGroups.put(context, parentGroup);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Centers each child: for example, in a 1080 px wide overlay a 360 px wide child gets
            // left = 540 - 180 = 360.
            int childLeft = (getMeasuredWidth() / 2 - child.getMeasuredWidth() / 2);
            int childTop = (getMeasuredHeight() / 2 - child.getMeasuredHeight() / 2);
            if(child instanceof LottieAnimationView) {
                child.layout(childLeft, childTop, childLeft+child.getMeasuredWidth(), childTop+child.getMeasuredHeight());
            } else {
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so nothing reaches the views beneath.
        return true;
    }
}
