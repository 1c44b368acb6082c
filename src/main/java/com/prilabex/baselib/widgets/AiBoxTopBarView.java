/*
 * Builds the whole bar in code rather than from a layout: a back icon pinned to the start, a
 * centred single-line title and the history icon pinned to the end, all sized from dp values at
 * the screen density. The constructor applies the two XML attributes while it creates the
 * children, and the public setters change those same child views later. Both icons feed the single
 * onClick, which tells them apart by reference.
 */
package com.prilabex.baselib.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.ActionRecorder;

/**
 * The feature pages' top bar: a back button on the left that finishes the page, the page title
 * in the middle (attribute pageTitle) and on the right the works-history button (attribute
 * historyToolVisible, shown by default).
 *
 * <p>The history button opens the works page of the feature funcId (a HomeTab id the page sets)
 * through {@link ActionRecorder#record(int)}; a page that wants to go somewhere else sets an
 * {@link OnHistorySkipListener}, which then gets the click instead.
 */
public class AiBoxTopBarView extends FrameLayout implements View.OnClickListener {

    /** Replaces the history button's default action. */
    public interface OnHistorySkipListener {
        void onHistorySkip();
    }

    public final Context context;
    public final ImageView backView;
    public final TextView titleView;
    /** The works-history button. */
    public final ImageView actionView;
    /** The HomeTab id whose works page the history button opens. */
    public int funcId;
    /**
     * When non-null, it takes every history click and ActionRecorder is not called; setting it
     * back to null restores the default.
     */
    public OnHistorySkipListener historySkipListener;

    public AiBoxTopBarView(Context context) {
        this(context, null);
    }

    public AiBoxTopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attrs, as for a bar created in code, the title stays empty and the history icon
     * shows. With attrs, a missing pageTitle gives null, which is simply not applied.
     */
    public AiBoxTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        String title = null;
        boolean historyVisible = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBoxTopBarView);
            title = a.getString(R.styleable.AiBoxTopBarView_pageTitle);
            historyVisible = a.getBoolean(R.styleable.AiBoxTopBarView_historyToolVisible, true);
            a.recycle();
        }
        // Sizes are px converted from dp at the screen density: at density 2 the bar is at least
        // 96 px tall, the icons are 48 px and the side margins 32 px.
        int barHeight = dp(48);
        int icon = dp(24);
        int side = dp(16);

        backView = new ImageView(context);
        backView.setImageResource(R.mipmap.fullscreen_video_back);
        backView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams backParams = new LayoutParams(icon, icon, Gravity.START | Gravity.CENTER_VERTICAL);
        backParams.setMarginStart(side);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The title keeps side + icon + side (56 dp) clear on both ends, so even a long ellipsized
        // title never runs under either icon. The margins stay equal when the history icon is
        // hidden, which keeps the title centred.
        titleParams.setMarginStart(side + icon + side);
        titleParams.setMarginEnd(side + icon + side);
        addView(titleView, titleParams);
        if (title != null) {
            titleView.setText(title);
        }

        actionView = new ImageView(context);
        actionView.setImageResource(R.mipmap.home_recordedat);
        actionView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams actionParams = new LayoutParams(icon, icon, Gravity.END | Gravity.CENTER_VERTICAL);
        actionParams.setMarginEnd(side);
        addView(actionView, actionParams);
        actionView.setVisibility(historyVisible ? View.VISIBLE : View.GONE);

        setMinimumHeight(barHeight);
        backView.setOnClickListener(this);
        actionView.setOnClickListener(this);
    }

    /**
     * Rounds to the nearest pixel: 24 dp at density 2.75 gives 66 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setPageTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Gives an empty string rather than null when no title was set, because TextView reports empty
     * text.
     */
    public String getPageTitle() {
        return titleView.getText().toString();
    }

    public void setHistoryToolVisible(boolean visible) {
        actionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnHistorySkipListener(OnHistorySkipListener listener) {
        this.historySkipListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Back asks the activity to handle a back press, which finishes it unless the activity
        // overrides that. In a context with no activity behind it, nothing happens.
        if (v == backView) {
            Activity activity = findActivity(context);
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (v == actionView) {
            if (historySkipListener != null) {
                historySkipListener.onHistorySkip();
            } else {
                ActionRecorder.getInstance().record(funcId);
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers until one is an Activity. The Activity check comes first
     * inside the loop because Activity is itself a ContextWrapper. Reaching a base that is not a
     * wrapper returns null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
