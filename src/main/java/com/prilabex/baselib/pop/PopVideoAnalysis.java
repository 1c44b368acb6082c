package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Blocking progress notice while an uploaded picture or video is analysed (pop_video_analysis):
 * the page sets the message ({@link #loadMsgText}, tv_load_msg) and dismisses it when the answer
 * arrives; the animation (lottie_loading) plays while it is shown. Outside taps and back do not
 * close it.
 */
public class PopVideoAnalysis extends BasePopupWindow {
    public TextView loadMsgText;
    public LottieAnimationView loadingView;

    public PopVideoAnalysis(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_video_analysis);
    }

    @Override
    public void onViewCreated(View contentView) {
        loadMsgText = contentView.findViewById(R.id.tv_load_msg);
        loadingView = contentView.findViewById(R.id.lottie_loading);
        // A missing animation only leaves the message.
        loadingView.setFailureListener(error -> loadingView.setVisibility(View.GONE));
        loadingView.setAnimation(contentView.getContext().getString(R.string.format_lottie_name_anim_json, "loading"));
        loadingView.setRepeatCount(-1);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        loadingView.playAnimation();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        loadingView.cancelAnimation();
    }
}
