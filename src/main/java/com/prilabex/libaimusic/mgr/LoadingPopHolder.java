/*
 * Holds the loading popup that the save callbacks dismiss once a save ends.
 */
package com.prilabex.libaimusic.mgr;

import com.prilabex.baselib.widgets.LoadingPopView;

public final class LoadingPopHolder {
    public volatile static LoadingPopHolder instance;
    public LoadingPopView loadingView;
}
