/*
 * Shows a loading popup with a Lottie animation and a button. The animation starts when the view
 * is created, the button dismisses the popup, and dismiss() also cancels the animation.
 */
package com.prilabex.deepstorypostai.pop;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoBorn extends BasePopupWindow implements View.OnClickListener {

    public LottieAnimationView loadingAnimation;
    public TextView confirmButton;

    public PopVideoBorn(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public void dismiss() {
        // This override also calls c() on the animation after the base dismiss(). loadingAnimation is
        // assigned in s(), so dismiss() must not run before s().
        super.dismiss();
        loadingAnimation.cancelAnimation();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_public_loading);
    }

    @Override
    public void onClick(View view) {
        // Only confirmButton is registered with this listener.
        if (view == confirmButton){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View parentView) {
        loadingAnimation = (LottieAnimationView) parentView.findViewById(R.id.lottie_loading);
        TextView titleView = (TextView) parentView.findViewById(R.id.tv_pop_loading_title);
        confirmButton = (TextView) parentView.findViewById(R.id.tv_pop_loading_btn);

        confirmButton.setOnClickListener(this);
        // Playback starts here at view creation, not in showPopupWindow, and dismiss() is what
        // stops it.
        loadingAnimation.playAnimation();
    }
}
