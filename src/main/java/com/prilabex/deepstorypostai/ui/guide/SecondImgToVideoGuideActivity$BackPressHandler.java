package com.prilabex.deepstorypostai.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * The back-press callback of SecondImgToVideoGuideActivity, enabled from the start; owner is the guide, on which
 * UiActionRunnable case 10 shows the "press again to leave" toast.
 */
public abstract class SecondImgToVideoGuideActivity$BackPressHandler extends OnBackPressedCallback {
    public final SecondImgToVideoGuideActivity owner;

    public SecondImgToVideoGuideActivity$BackPressHandler(SecondImgToVideoGuideActivity owner) {
        super(true);
        this.owner = owner;
    }
}
