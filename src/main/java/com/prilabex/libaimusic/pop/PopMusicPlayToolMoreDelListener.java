package com.prilabex.libaimusic.pop;

import com.prilabex.baselib.base.BaseBindActivity;

/**
 * Listener for PopDelReminder deletes that keeps the "more" popup and host activity it was built
 * with.
 */
public final class PopMusicPlayToolMoreDelListener implements PopDelReminder.DeleteListener {
    public final PopMusicPlayToolMore toolMore;
    public final BaseBindActivity activity;

    public PopMusicPlayToolMoreDelListener(PopMusicPlayToolMore toolMore, BaseBindActivity activity) {
        this.toolMore = toolMore;
        this.activity = activity;
    }
}
