package com.prilabex.deepstorypostai.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * The back-press callback of SecondPhotosToLifeGuideActivity, enabled from the start; owner is the guide, on which
 * UiActionRunnable case 11 shows the "press again to leave" toast.
 */
public abstract class SecondPhotosToLifeGuideActivity$BackPressHandler extends OnBackPressedCallback {
    public final SecondPhotosToLifeGuideActivity owner;

    public SecondPhotosToLifeGuideActivity$BackPressHandler(SecondPhotosToLifeGuideActivity owner) {
        super(true);
        this.owner = owner;
    }
}
