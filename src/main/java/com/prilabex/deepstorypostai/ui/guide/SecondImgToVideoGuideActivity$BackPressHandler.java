package com.prilabex.deepstorypostai.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * The back-press callback of SecondImgToVideoGuideActivity, enabled from the start; this$0 is the guide, on which
 * UiActionRunnable case 10 shows the "press again to leave" toast.
 */
public abstract class SecondImgToVideoGuideActivity$BackPressHandler extends OnBackPressedCallback {
    public final SecondImgToVideoGuideActivity this$0;

    public SecondImgToVideoGuideActivity$BackPressHandler(SecondImgToVideoGuideActivity this$0) {
        super(true);
        this.this$0 = this$0;
    }
}
