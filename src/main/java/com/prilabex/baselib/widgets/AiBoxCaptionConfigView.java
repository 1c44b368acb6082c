package com.prilabex.baselib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Preview of the video caption settings: a sample frame (setCaptionBack, one picture per video
 * ratio) with the sample caption drawn over it, filled with the style's inner colour and outlined
 * with its outer colour. The caption's size is in dp (setCaptionTextSize) and its place is its
 * distance from the bottom edge as a percentage of the frame's height (setCaptionLocationRatio,
 * 0 at the bottom, 100 at the top), the same values the video task is started with.
 */
public class AiBoxCaptionConfigView extends FrameLayout {
    public final ImageView backView;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String captionText = "这里是字幕样例";
    /** 0..100, from the bottom. */
    private float locationRatio = 10f;

    public AiBoxCaptionConfigView(Context context) {
        this(context, null);
    }

    public AiBoxCaptionConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxCaptionConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fillPaint.setColor(Color.WHITE);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        setCaptionTextSize(18);
        setWillNotDraw(false);
    }

    public void setCaptionBack(int resId) {
        backView.setImageResource(resId);
    }

    public void setCaptionText(String text) {
        captionText = text == null ? "" : text;
        invalidate();
    }

    public String getCaptionText() {
        return captionText;
    }

    /** Caption size in dp. */
    public void setCaptionTextSize(float sizeDp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
        fillPaint.setTextSize(px);
        strokePaint.setTextSize(px);
        strokePaint.setStrokeWidth(Math.max(1f, px / 8f));
        invalidate();
    }

    /** Distance of the caption from the bottom, 0..100 percent of the height. */
    public void setCaptionLocationRatio(float ratio) {
        locationRatio = Math.max(0f, Math.min(100f, ratio));
        invalidate();
    }

    public float getCaptionLocationRatio() {
        return locationRatio;
    }

    public void setTextInnerColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setTextOutColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (TextUtils.isEmpty(captionText) || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Paint.FontMetrics fm = fillPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The caption's bottom sits locationRatio percent above the bottom edge, kept inside.
        float bottom = getHeight() - getHeight() * locationRatio / 100f;
        bottom = Math.max(textHeight, Math.min(getHeight(), bottom));
        float baseline = bottom - fm.descent;
        float x = getWidth() / 2f;
        canvas.drawText(captionText, x, baseline, strokePaint);
        canvas.drawText(captionText, x, baseline, fillPaint);
    }
}
