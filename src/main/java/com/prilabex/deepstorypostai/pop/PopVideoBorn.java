package com.prilabex.deepstorypostai.pop;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Loading popup with a Lottie animation and a confirm button.
 */
public class PopVideoBorn extends BasePopupWindow implements View.OnClickListener {

    public LottieAnimationView loadingAnimation;
    public TextView confirmButton;

    @Override
    public void f() {
        // This override also calls c() on the animation after the base f(). loadingAnimation is
        // assigned in s(), so f() must not run before s().
        super.f();
        loadingAnimation.c();
    }

    @Override
    public View l() {
        return e(R.layout.pop_public_loading);
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton){
            f();
        }
    }

    @Override
    public void s(View parentView) {
        loadingAnimation = (LottieAnimationView) parentView.findViewById(R.id.lottie_loading);
        TextView titleView = (TextView) parentView.findViewById(R.id.tv_pop_loading_title);
        confirmButton = (TextView) parentView.findViewById(R.id.tv_pop_loading_btn);

        confirmButton.setOnClickListener(this);
        loadingAnimation.g();
    }
}
