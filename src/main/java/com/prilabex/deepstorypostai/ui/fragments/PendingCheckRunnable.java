package com.prilabex.deepstorypostai.ui.fragments;

/**
 * 停止输入 500ms 后由 InputTextWatcher 投递的任务
 * <p>
 * 当前不执行任何操作
 * </p>
 */
public final class PendingCheckRunnable implements Runnable {
    public PendingCheckRunnable() {
    }

    /**
     * Does nothing when it fires after the 500 ms wait.
     */
    @Override
    public final void run() {
    }
}
