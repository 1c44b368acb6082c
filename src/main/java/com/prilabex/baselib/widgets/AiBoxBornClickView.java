package com.prilabex.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilabex.baselib.R;

/**
 * A feature page's "generate" button (layout_ai_box_born_click_view): its text (tv_btn, from
 * android:text) and the points it costs ({@link #pointsView}, frame_points). It stays disabled
 * until the page has what it needs ({@link #setBornEnabled}); a click then goes to the
 * {@link OnBornClickListener}.
 */
public class AiBoxBornClickView extends FrameLayout implements View.OnClickListener {

    /** The page starts the generation (e.g. uploads the smeared picture). */
    public interface OnBornClickListener {
        void uploadRedraw();
    }

    public final Context context;
    public final TextView textView;
    public final AiBoxPointsView pointsView;
    public OnBornClickListener bornClickListener;
    public boolean bornEnabled;

    public AiBoxBornClickView(Context context) {
        this(context, null);
    }

    public AiBoxBornClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxBornClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.layout_ai_box_born_click_view, this, true);
        textView = root.findViewById(R.id.tv_btn);
        pointsView = root.findViewById(R.id.frame_points);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBoxBornClickView);
            CharSequence text = a.getText(R.styleable.AiBoxBornClickView_android_text);
            if (text != null) {
                textView.setText(text);
            }
            a.recycle();
        }
        setOnClickListener(this);
        setBornEnabled(false);
    }

    public void setOnBornClickListener(OnBornClickListener listener) {
        this.bornClickListener = listener;
    }

    /** Enabled: full opacity and clicks go to the listener; disabled: dimmed and clicks ignored. */
    public void setBornEnabled(boolean enabled) {
        bornEnabled = enabled;
        setAlpha(enabled ? 1f : 0.4f);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (bornEnabled && bornClickListener != null) {
            bornClickListener.uploadRedraw();
        }
    }
}
