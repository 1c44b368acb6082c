/*
 * Deferred UI step for DrawingFragment, chosen by the action code passed to the constructor.
 * Action 0 scrolls the history list to its last item. Any other code shows the picked-image
 * layout, loads the picked path into it with 8dp rounded corners, and then opens or closes the
 * edit panel.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;

/**
 * AI 绘画选项卡的异步延迟任务
 * <p>
 * 1. action=0 RecyclerView 滚动到最后一项
 * 2. 其他 显示并加载预览图片，再根据面板高度展开或收起面板
 * </p>
 */
public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final DrawingFragment fragment;

    public DeferredActionRunnable(DrawingFragment drawingFragment, int i) {
        this.action = i;
        this.fragment = drawingFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.binding.historyList.scrollToPosition(this.fragment.historyAdapter.getItemCount() - 1);
                return;
            default:
                this.fragment.binding.pickedPicLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundedImage(this.fragment.fragmentActivity, this.fragment.binding.pickedPicLayout, this.fragment.pickedPicPath, ViewSizeUtils.dpToPx(8), 2131231601);
                // The input panel's height is read when this runs. Any positive height calls
                // showEditPanel, and a height of zero calls hideEditPanel.
                if (this.fragment.binding.inputPanel.getHeight() > 0) {
                    this.fragment.showEditPanel();
                } else {
                    this.fragment.hideEditPanel();
                }
                return;
        }
    }
}
