package com.prilabex.deepstorypostai.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.pop.PopVideoFailReason;

import java.math.RoundingMode;

import app.activity.AppBootstrap;
import databinding.ConvertProgressBarBinding;

/**
 * Progress of a story video: the bar, a tag with the percentage that slides along it (or the
 * failed / expired / done state), an info line and a check row under the tag. The tag, info and
 * check row are placed by hand in onLayout. A failed tag with a reason shows the reason on tap.
 */
public class AiBoxConvertProgressBar extends FrameLayout implements View.OnClickListener {

    private static final int BLUE = Color.parseColor("#5B88FE");
    private static final int RED = Color.parseColor("#BF3535");
    private static final int GREY = Color.parseColor("#797979");
    private static final int GREEN = Color.parseColor("#2FC26B");

    public final Context context;
    /** Runs the info line's rotating texts (TextCycler). */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConvertProgressBarBinding binding;
    public ProgressBar progressBar;
    public LinearLayout tagLayout;
    public TextView tagText;
    public TextView infoText;
    public LinearLayout checkInfoLayout;
    /** The reason a failed tag shows on tap. */
    public String failReason = "";

    public AiBoxConvertProgressBar(Context context) {
        this(context, null);
    }

    public AiBoxConvertProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxConvertProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        binding = ConvertProgressBarBinding.inflate(LayoutInflater.from(context), this, false);
        progressBar = binding.progressBar;
        tagLayout = binding.tagLayout;
        tagText = binding.tagText;
        infoText = binding.infoText;
        checkInfoLayout = binding.checkInfoLayout;
        infoText.setVisibility(GONE);
        tagLayout.setOnClickListener(this);
        applyStyle("0%", "", false, false);
        addView(binding.getRoot());
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        updateProgress(progress, "", false);
    }

    /** The bar and tag at progress; failed with a reason shows the failed state. */
    public final void updateProgress(int progress, String info, boolean failed) {
        applyStyle(progress + "%", info, failed, false);
        progressBar.setProgress(progress);
        requestLayout();
    }

    /**
     * A running task: the bar takes process (against setMaxProgress) and the tag shows process /
     * unit cut to one decimal, e.g. 376 and 10 give "37.6%".
     */
    public final void updateProgress(TaskEntity task, int process, int unit) {
        String text = CommonUtils.toBigDecimal(process)
                .divide(CommonUtils.toBigDecimal(unit == 0 ? 1 : unit), 1, RoundingMode.DOWN).toString() + "%";
        applyStyle(text, "", false, false);
        progressBar.setProgress(process);
        requestLayout();
    }

    /** The failed state at progress; a non-empty reason can be shown from the tag. */
    public void showFailure(int progress, String reason, boolean failed) {
        failReason = reason == null ? "" : reason;
        updateProgress(progress, failReason, failed);
    }

    /** The expired state. */
    public void setExpireProgress(int progress) {
        applyStyle(progress + "%", "", false, true);
        progressBar.setProgress(progress);
        requestLayout();
    }

    /** The done state: full bar, green tag. */
    public void showSuccess() {
        progressBar.setProgress(progressBar.getMax());
        tagText.setText("已完成");
        progressBar.setProgressTintList(ColorStateList.valueOf(GREEN));
        tagLayout.setBackground(tagBackground(GREEN));
        binding.failHintImg.setVisibility(GONE);
        requestLayout();
    }

    /**
     * After a card is bound: a failed task shows the failed tag (its reason on tap), a finished
     * one the done state; a queued or running task keeps the progress just set.
     */
    public void refreshTaskInfo(TaskEntity task) {
        if (task.getIsFailed()) {
            showFailure(progressBar.getProgress(), task.failReason, true);
        } else if (task.getIsSuccess()) {
            showSuccess();
        }
    }

    /** The check row shows once the task has its storyboard picture. */
    public void setLinearCheckInfoState(TaskEntity task) {
        setLinearCheckInfoState(task != null && !TextUtils.isEmpty(task.scheduleImgUrl));
    }

    public void setLinearCheckInfoState(boolean show) {
        checkInfoLayout.setVisibility(show ? VISIBLE : GONE);
        requestLayout();
    }

    /** The line under the tag; empty hides it. */
    public void setTvProgressInfo(String info) {
        infoText.setText(info);
        infoText.setVisibility(TextUtils.isEmpty(info) ? GONE : VISIBLE);
        requestLayout();
    }

    /** Failure wins over expiry; either replaces the percentage with its label. */
    public final void applyStyle(String progress, String info, boolean failed, boolean expired) {
        tagText.setText(progress);
        int color = BLUE;
        if (failed) {
            tagText.setText("生成失败");
            color = RED;
        } else if (expired) {
            tagText.setText("视频过期");
            color = GREY;
        }
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
        tagLayout.setBackground(tagBackground(color));
        binding.failHintImg.setVisibility((failed || expired) && !TextUtils.isEmpty(info) ? VISIBLE : GONE);
    }

    private GradientDrawable tagBackground(int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#1A1A1A"));
        drawable.setCornerRadius(dp(10));
        drawable.setStroke((int) dp(1), strokeColor);
        return drawable;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (v != tagLayout || binding.failHintImg.getVisibility() != VISIBLE) {
            return;
        }
        Activity activity = AppBootstrap.getCurrentActivity();
        PopVideoFailReason reason = new PopVideoFailReason(activity);
        reason.setReason(failReason);
        // The bubble's right edge sits near the tag's middle.
        int offset = tagLayout.getWidth() / 2 - 30;
        if (offset > 0 && reason.reasonView != null
                && reason.reasonView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) reason.reasonView.getLayoutParams()).rightMargin = offset;
        }
        reason.showPopupWindow(tagLayout);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The tag follows the progress (kept inside the width), the bar is centred on the tag's
     * height, and the info line and check row are centred under the tag.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        // The inflated root gets the whole height so the rows under the tag are not clipped.
        binding.root.layout(0, 0, width, getMeasuredHeight());
        int max = Math.max(1, progressBar.getMax());
        int tagWidth = tagLayout.getMeasuredWidth() + 8;
        int tagHeight = tagLayout.getMeasuredHeight();
        int tagRight = (int) ((long) progressBar.getProgress() * width / max) + 8;
        if (tagRight < tagWidth) {
            tagRight = tagWidth;
        }
        if (tagRight > width) {
            tagRight = width;
        }
        int tagLeft = Math.max(0, tagRight - tagWidth);
        int barTop = tagHeight / 2 - progressBar.getMeasuredHeight() / 2;
        progressBar.layout(0, barTop, width, barTop + progressBar.getMeasuredHeight());
        tagLayout.layout(tagLeft, 0, tagRight, tagHeight);

        int rowTop = tagHeight;
        rowTop = placeUnder(infoText, tagLeft + tagWidth / 2, rowTop, width);
        placeUnder(checkInfoLayout, tagLeft + tagWidth / 2, rowTop, width);
    }

    private int placeUnder(View view, int centre, int top, int width) {
        if (view.getVisibility() == GONE) {
            return top;
        }
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        int l = Math.max(0, Math.min(centre - w / 2, width - w));
        view.layout(l, top, l + w, top + h);
        return top + h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Tall enough for the tag plus the rows under it.
        int height = tagLayout.getMeasuredHeight();
        if (infoText.getVisibility() != GONE) {
            height += infoText.getMeasuredHeight();
        }
        if (checkInfoLayout.getVisibility() != GONE) {
            height += checkInfoLayout.getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), height));
    }
}
