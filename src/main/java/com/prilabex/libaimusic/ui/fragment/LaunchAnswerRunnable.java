/*
 * Posted by CloseResultCallback when closeType is "1". It opens AiMusicScriptAnswerActivity for
 * the stored song id, marking the launch as coming from history with the AI-word music mode. It
 * then closes the history fragment's activity.
 */
package com.prilabex.libaimusic.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import sytevo.MusicCreationMode;
import com.prilabex.libaimusic.AiMusicScriptAnswerActivity;

public final class LaunchAnswerRunnable implements Runnable {
    public final CloseResultCallback owner;
    public final int musicId;

    public LaunchAnswerRunnable(CloseResultCallback compositeLifecycleObserver, int i) {
        this.owner = compositeLifecycleObserver;
        this.musicId = i;
    }

    @Override
    public final void run() {
        CloseResultCallback compositeLifecycleObserver = this.owner;
        int i = this.musicId;
        Activity activity = compositeLifecycleObserver.fragment.fragmentActivity;
        int i2 = AiMusicScriptAnswerActivity.DEFAULT_FLAG;
        Intent intent = new Intent(activity, AiMusicScriptAnswerActivity.class);
        intent.putExtra("fromType", MusicCreationMode.History.id);
        intent.putExtra("musicNoWord", MusicCreationMode.AIWordMusic.id);
        intent.putExtra("musicId", i);
        activity.startActivity(intent);
        // The history activity finishes right after the launch, so the answer screen takes its
        // place.
        compositeLifecycleObserver.fragment.fragmentActivity.finish();
    }
}
