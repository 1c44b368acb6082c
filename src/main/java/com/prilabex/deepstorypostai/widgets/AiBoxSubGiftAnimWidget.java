/*
 * Runs a timed gift sequence on one main-thread handler: play() resets every layer to its starting
 * state, posts the first step, starts a scale pulse on the gift animation, and schedules a later
 * step and the close button's appearance. stop() and detachment clear all pending posts, so no
 * step fires on a hidden or removed widget. A click on close or on claim first stops the sequence.
 * Close then notifies the end listener, while claim opens the subscription payment pop-up over the
 * current activity and reports its dismissal to the second listener.
 */
package com.prilabex.deepstorypostai.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.deepstorypostai.pop.PopPaySubscribeVip;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.UiActionTask;

import app.activity.AppBootstrap;
import databinding.SubGiftAnimWidgetBinding;
import razerdp.basepopup.BasePopupWindow;

/**
 * The subscription gift: play() fades a backdrop in, pulses the gift box and fades it out; the
 * gift card then pops in while its price rolls from 68 down to the offer (UiActionTask 26,
 * GiftAnimEndListener, ActionRunnable 21, and again every few seconds while shown). "立即领取"
 * opens the subscription payment; the close button ends it.
 */
public class AiBoxSubGiftAnimWidget extends FrameLayout implements View.OnClickListener {

    public final Context context;
    /**
     * One handler holds every scheduled step, so removeCallbacksAndMessages(null) cancels the
     * whole sequence at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SubGiftAnimWidgetBinding binding;
    public OnGiftAnimEndListener giftAnimEndListener;
    public OnSubPayPopDismissListener subPayPopDismissListener;

    public AiBoxSubGiftAnimWidget(Context context) {
        this(context, null);
    }

    public AiBoxSubGiftAnimWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxSubGiftAnimWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without attaching, then added explicitly as the only child.
        binding = SubGiftAnimWidgetBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot());
        binding.claimButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        // Stays hidden until play() is called.
        setVisibility(View.GONE);
    }

    /** Starts the gift animation from the beginning. */
    public void play() {
        // Clears steps left from an earlier play, so replaying mid-animation does not run two
        // timelines at once.
        handler.removeCallbacksAndMessages(null);
        setVisibility(View.VISIBLE);
        binding.animView.setVisibility(View.INVISIBLE);
        binding.giftView.setVisibility(View.INVISIBLE);
        binding.closeButton.setVisibility(View.INVISIBLE);
        binding.giftAnimView.setAlpha(1f);
        binding.giftAnimView.setVisibility(View.VISIBLE);
        binding.priceText.setAnimationDuration(0);
        binding.priceText.setText("68");

        handler.post(new ActionRunnable2(15, this));
        LottieFadeHelper pulse = new LottieFadeHelper();
        pulse.setContext(context);
        pulse.target = binding.giftAnimView;
        pulse.scale(600, 1f, 1.15f, 1f);
        pulse.start(300);
        // This step runs 900 ms after play(), and the close button appears at 2500 ms, so the gift
        // cannot be closed before then.
        handler.postDelayed(new UiActionTask(26, this), 900);
        handler.postDelayed(() -> binding.closeButton.setVisibility(View.VISIBLE), 2500);
    }

    /** Stops the animation and hides the gift. */
    public void stop() {
        // Child views are not reset here; play() does that on its next start.
        handler.removeCallbacksAndMessages(null);
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.closeButton) {
            stop();
            if (giftAnimEndListener != null) {
                giftAnimEndListener.onGiftAnimEnd();
            }
        } else if (v == binding.claimButton) {
            stop();
            // The pop-up is attached to whichever activity is current, not to this view's own
            // context.
            Activity activity = AppBootstrap.getCurrentActivity();
            PopPaySubscribeVip pay = new PopPaySubscribeVip(activity);
            // The listener field is read at dismissal time, so a listener set after the click
            // still receives the call.
            pay.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (subPayPopDismissListener != null) {
                        subPayPopDismissListener.onSubPayPopDismiss();
                    }
                }
            });
            pay.showPopupWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, delayed steps could still run against a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnGiftAnimEndListener(OnGiftAnimEndListener listener) {
        this.giftAnimEndListener = listener;
    }

    public void setOnSubPayPopDismissListener(OnSubPayPopDismissListener listener) {
        this.subPayPopDismissListener = listener;
    }

    /** Told when the gift is closed. */
    public interface OnGiftAnimEndListener {
        default void onGiftAnimEnd() {
        }
    }

    /** Told when the payment opened from the gift is closed. */
    public interface OnSubPayPopDismissListener {
        default void onSubPayPopDismiss() {
        }
    }
}
