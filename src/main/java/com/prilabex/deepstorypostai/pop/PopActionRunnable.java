package com.prilabex.deepstorypostai.pop;

import android.app.Activity;

import com.prilabex.baselib.widgets.LoadingPopView;

import app.pic.dance.LoadingDialogHolder;

/**
 * A popup step run on the UI thread; target and arg must be the classes its case casts to. Shows
 * the shared loading popup over the activity while a dance video is fetched for saving.
 */
public final class PopActionRunnable implements Runnable {
    public final Object target;
    public final int type;
    public final Object arg;

    public PopActionRunnable(Object target, int type, Object arg) {
        this.target = target;
        this.type = type;
        this.arg = arg;
    }

    @Override
    public void run() {
        LoadingDialogHolder holder = (LoadingDialogHolder) target;
        holder.loadingView = new LoadingPopView((Activity) arg);
        holder.loadingView.showPopupWindow();
    }
}
