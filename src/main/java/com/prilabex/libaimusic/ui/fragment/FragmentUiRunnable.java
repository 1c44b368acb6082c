package com.prilabex.libaimusic.ui.fragment;

import app.activity.AppBootstrap;
import app.pic.dance.SaveVideoCallback;

import com.prilabex.baselib.utils.FileUtils;

/**
 * A step run on the UI thread; target and arg must be the classes its case casts to. Saves the
 * downloaded dance video at the given path to the album.
 */
public final class FragmentUiRunnable implements Runnable {
    public final Object target;
    public final int type;
    public final Object arg;

    public FragmentUiRunnable(Object target, int type, Object arg) {
        this.target = target;
        this.type = type;
        this.arg = arg;
    }

    @Override
    public void run() {
        FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoCallback(), (String) arg);
    }
}
