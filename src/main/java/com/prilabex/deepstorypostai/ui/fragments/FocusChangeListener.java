/*
 * Forwards only focus loss on the drawing input to DrawingFragment.onInputFocusLost. Gaining focus
 * is ignored.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

/**
 * 绘画画板输入框焦点变化监听
 * <p>
 * 输入框失焦时通知 DrawingFragment 处理。
 * </p>
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final DrawingFragment fragment;

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (!z) {
            fragment.onInputFocusLost();
        }
    }

    public FocusChangeListener(DrawingFragment drawingFragment) {
        fragment = drawingFragment;
    }
}
