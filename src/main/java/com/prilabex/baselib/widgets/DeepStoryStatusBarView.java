/*
 * A spacer view whose height equals the status bar. The constructor reads isItemDark from XML and
 * passes it to StatusBarUtils while making the host activity's status bar transparent. onMeasure
 * then forces width 0 and the status bar height, whatever the layout asks for.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.FragmentHelper;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.StatusBarUtils;

public class DeepStoryStatusBarView extends View {

    public boolean isItemDark = true;
    public final Context context;

    public DeepStoryStatusBarView(Context context) {
        this(context, null);
    }

    public DeepStoryStatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepStoryStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeepStoryStatusBarView);
        int defaultColor = context.getColor(R.color.color_white_FFF);
        a.getColor(R.styleable.DeepStoryStatusBarView_android_statusBarColor,defaultColor);
        // Defaults to true when the attribute is absent.
        isItemDark = a.getBoolean(R.styleable.DeepStoryStatusBarView_isItemDark,isItemDark);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            a.close();
        } else {
            a.recycle();
        }
        // The context must be a FragmentActivity; any other context throws ClassCastException
        // here.
        StatusBarUtils.setTransparentStatusBar((FragmentActivity) this.context, 0 , isItemDark);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        // Overrides the measurement from super, so layout_width and layout_height have no effect:
        // width is always 0 and height comes from StatusBarUtils.
        setMeasuredDimension(0, statusBarHeight);
    }
}
