/*
 * Follows the soft keyboard for InspirationPopup by comparing the layout height with the window's
 * visible display frame on each global layout pass. The gap sizes a placeholder view, sets the
 * popup's refreshReady flag and shows or hides the view. When the keyboard appears, an open idea
 * panel is closed.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.deepstorypostai.R;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConstraintLayout layout;
    public final InspirationPopup owner;
    public Rect visibleFrame;
    public final View view;
    public boolean layoutApplied;

    public KeyboardLayoutListener(InspirationPopup owner, ConstraintLayout layout, View targetView) {
        this.owner = owner;
        this.layout = layout;
        this.view = targetView;
    }

    @Override
    public final void onGlobalLayout() {
        // The Rect is created once and reused on every layout pass.
        if (visibleFrame == null) {
            visibleFrame = new Rect();
        }
        layout.getWindowVisibleDisplayFrame(visibleFrame);
        // For example, a height of 2000 with a visible bottom of 1200 gives 800; the value is 0 or
        // less when the keyboard is hidden.
        int keyboardHeight = layout.getHeight() - visibleFrame.bottom;

        // The height is set on each pass until the keyboard has been seen once, then stays fixed.
        if (!layoutApplied) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int reservedSpace = owner.activity.getResources().getDimensionPixelSize(R.dimen.dp_16);
            // The dp_16 dimension is subtracted: an 800-pixel gap with a 48-pixel dimension gives
            // 752.
            params.height = keyboardHeight - reservedSpace;
            view.setLayoutParams(params);
        }

        if (keyboardHeight > 0) {
            owner.refreshReady = true;
            if (owner.ideaWidget.getVisibility() == View.VISIBLE) {
                owner.toggleIdeaPanel();
            }
            view.setVisibility(View.VISIBLE);
            layoutApplied = true;
        } else {
            owner.refreshReady = false;
            view.setVisibility(View.GONE);
        }
    }
}
