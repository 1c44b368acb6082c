/*
 * Carries a model type and a refresh flag to the main thread and passes both to updateScrollButton
 * on the owner's fragment; the boxed Boolean is passed on as is.
 */
package com.prilabex.deepstorypostai.ui.fragments;

// 在主线程更新滚动按钮 — ChatFragment2
public final class ChatRefreshRunnable implements Runnable {
    public final ChatActionListenerImpl owner;
    public final Boolean isRefresh;
    public final int modelType;

    public ChatRefreshRunnable(ChatActionListenerImpl owner, Boolean isRefresh, int modelType) {
        this.owner = owner;
        this.isRefresh = isRefresh;
        this.modelType = modelType;
    }

    @Override
    public final void run() {
        owner.fragment.updateScrollButton(modelType, isRefresh);
    }
}
