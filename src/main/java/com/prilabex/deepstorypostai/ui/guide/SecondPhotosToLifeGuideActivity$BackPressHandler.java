package com.prilabex.deepstorypostai.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * The back-press callback of SecondPhotosToLifeGuideActivity, enabled from the start; this$0 is the guide, on which
 * UiActionRunnable case 11 shows the "press again to leave" toast.
 */
public abstract class SecondPhotosToLifeGuideActivity$BackPressHandler extends OnBackPressedCallback {
    public final SecondPhotosToLifeGuideActivity this$0;

    public SecondPhotosToLifeGuideActivity$BackPressHandler(SecondPhotosToLifeGuideActivity this$0) {
        super(true);
        this.this$0 = this$0;
    }
}
