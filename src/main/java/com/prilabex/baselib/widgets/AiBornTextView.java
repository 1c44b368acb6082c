/*
 * Builds a compound generate button by inflating a layout that holds a label and a points view,
 * then copies the XML text, colour, size, points count and enabled state onto those children.
 * Callers change the label and the cost afterwards through setBornContent, setPoints and
 * setPointsShow. Disabling the button turns off clicks and drops it to 40 percent opacity.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilabex.baselib.R;

/**
 * A "generate" button that tells what happens (tv_born_content; android:text, textColor,
 * textSize) and what it costs ({@link #pointsView}, frame_points; pointsCount). android:enabled
 * and setEnabled dim it and stop clicks; setPointsShow hides the cost while the page is not ready.
 */
public class AiBornTextView extends FrameLayout {
    public final TextView contentView;
    public final AiBoxPointsView pointsView;

    public AiBornTextView(Context context) {
        this(context, null);
    }

    public AiBornTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBornTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's views to this frame, so root is this
        // view and the child lookups search it.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_ai_born_text_view, this, true);
        contentView = root.findViewById(R.id.tv_born_content);
        pointsView = root.findViewById(R.id.frame_points);
        boolean enabled = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBornTextView);
            CharSequence text = a.getText(R.styleable.AiBornTextView_android_text);
            if (text != null) {
                contentView.setText(text);
            }
            ColorStateList color = a.getColorStateList(R.styleable.AiBornTextView_android_textColor);
            if (color != null) {
                contentView.setTextColor(color);
            }
            if (a.hasValue(R.styleable.AiBornTextView_android_textSize)) {
                // getDimension already converts sp or dp to pixels, so the size is set in px; the
                // current size is only a fallback.
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimension(R.styleable.AiBornTextView_android_textSize, contentView.getTextSize()));
            }
            if (a.hasValue(R.styleable.AiBornTextView_pointsCount)) {
                pointsView.setPointsCount(a.getInt(R.styleable.AiBornTextView_pointsCount, 0));
            }
            // Defaults to true, and setEnabled runs even without attributes, so clickable and
            // alpha match the enabled state from construction on.
            enabled = a.getBoolean(R.styleable.AiBornTextView_android_enabled, true);
            a.recycle();
        }
        setEnabled(enabled);
    }

    public void setBornContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setPoints(int points) {
        pointsView.setPointsCount(points);
    }

    public void setPointsShow(boolean show) {
        pointsView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setClickable(enabled);
        // E.g. setEnabled(false) leaves the button at alpha 0.4 and not clickable; true restores
        // 1.0.
        setAlpha(enabled ? 1f : 0.4f);
    }
}
