package com.prilabex.libaimusic.pop;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.libaippt.pop.PopDelReminder;

/**
 * Listener for PopDelReminder deletes that keeps the "more" popup and host activity it was built
 * with.
 */
public final class PopMusicPlayToolMoreDelListener implements PopDelReminder.DeleteCallback {
    public final PopMusicPlayToolMore toolMore;
    public final BaseBindActivity activity;

    public PopMusicPlayToolMoreDelListener(PopMusicPlayToolMore toolMore, BaseBindActivity activity) {
        this.toolMore = toolMore;
        this.activity = activity;
    }

    /** Confirmed: the track is deleted on the server and here, and the player closes. */
    @Override
    public void onPowerPointMenuListener() {
        toolMore.playViewModel.deleteMusic(activity, toolMore.musicId);
    }
}
