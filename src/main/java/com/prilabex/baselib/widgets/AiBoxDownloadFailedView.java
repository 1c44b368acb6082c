package com.prilabex.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.R;

import app.anim.base.ResetCallback;

/**
 * What the players and picture lists show when a result file could not be downloaded: the error
 * animation (lottie_error, sized by lottieWidth/lottieHeight), the message (tv_download_failed,
 * android:textSize) and a retry button (tv_retry). A click on the retry button is handed to the
 * listener set with {@link #setOnDownloadRetryClickListener}, which downloads again.
 * {@link AiBoxDownloadFailedPageView} fills a player page, {@link AiBoxDownloadFailedItemView} a
 * list cell.
 */
public abstract class AiBoxDownloadFailedView extends FrameLayout {
    public final Context context;
    public final LottieAnimationView lottieView;
    public final TextView messageView;
    public final TextView retryView;
    public ResetCallback retryListener;

    protected AiBoxDownloadFailedView(Context context, AttributeSet attrs, int defStyleAttr, int layoutId) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(layoutId, this, true);
        lottieView = root.findViewById(R.id.lottie_error);
        messageView = root.findViewById(R.id.tv_download_failed);
        retryView = root.findViewById(R.id.tv_retry);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBoxDownloadFailedView);
            if (a.hasValue(R.styleable.AiBoxDownloadFailedView_android_textSize)) {
                float size = a.getDimension(R.styleable.AiBoxDownloadFailedView_android_textSize, 0f);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                retryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            int width = a.getDimensionPixelSize(R.styleable.AiBoxDownloadFailedView_lottieWidth, -1);
            int height = a.getDimensionPixelSize(R.styleable.AiBoxDownloadFailedView_lottieHeight, -1);
            if (width > 0 || height > 0) {
                ViewGroup.LayoutParams lp = lottieView.getLayoutParams();
                if (width > 0) {
                    lp.width = width;
                }
                if (height > 0) {
                    lp.height = height;
                }
                lottieView.setLayoutParams(lp);
            }
            a.recycle();
        }
        // The layout gives lottie_error its animation (lottie_rawRes/lottie_fileName, looping); a
        // missing or broken one only hides it.
        lottieView.setFailureListener(error -> lottieView.setVisibility(View.GONE));
        retryView.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onReset();
            }
        });
        // The page swallows touches so the player underneath does not react while it is shown.
        setClickable(true);
    }

    public void setOnDownloadRetryClickListener(ResetCallback listener) {
        this.retryListener = listener;
    }

    public void setRetryVisible(boolean visible) {
        retryView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The animation only runs while the view can be seen.
        if (lottieView == null) {
            return;
        }
        if (isShown()) {
            lottieView.playAnimation();
        } else {
            lottieView.pauseAnimation();
        }
    }
}
