/*
 * Hides the answer page's scroll hint once the user starts dragging the list.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AnswerScrollListener extends RecyclerView.OnScrollListener {
    public final AiVideoAnswerActivity activity;

    public AnswerScrollListener(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }

    /**
     * State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so idle and settling changes never hide the
     * hint, and nothing here shows it again.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 开始拖动时隐藏滑动提示
        if (newState == 1) {
            activity.binding.scrollHint.setVisibility(View.GONE);
        }
    }
}
