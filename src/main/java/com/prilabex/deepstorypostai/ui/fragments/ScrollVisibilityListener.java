/*
 * Scroll listener for the AI home list that toggles the loading animation and pages in more
 * inspirations. The animation is visible while the view can still scroll down and hidden once it
 * reaches the bottom.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * AI 首页列表的滚动监听器
 * <p>
 * 视图滚动到底部时隐藏提示视图，未到底部时显示；
 * 还有更多数据且接近列表末尾时加载下一页灵感数据。
 */
public final class ScrollVisibilityListener implements View.OnScrollChangeListener {
    public final AiHomeFragment fragment;
    public final LinearLayoutManager layoutManager;

    public ScrollVisibilityListener(AiHomeFragment aiHomeFragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = aiHomeFragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        if (view.canScrollVertically(1)) {
            this.fragment.binding.loadingAnimation.setVisibility(View.VISIBLE);
        } else {
            this.fragment.binding.loadingAnimation.setVisibility(View.GONE);
        }
        // For example, 30 items with last visible index 25 gives 5, so the next page loads. This
        // check runs on every scroll event, and within this listener only hasMoreInspirations
        // gates it.
        if (this.fragment.hasMoreInspirations && this.layoutManager.getItemCount() - this.layoutManager.findLastVisibleItemPosition() <= 5) {
            this.fragment.loadMoreInspirations();
        }
    }
}
