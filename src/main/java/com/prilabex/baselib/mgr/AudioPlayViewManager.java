package com.prilabex.baselib.mgr;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the audio play views on screen (AiBoxAudioPlayView registers itself while attached), so
 * that starting one sample stops the indicator of the others and a page can switch them all off
 * when it stops playback.
 */
public final class AudioPlayViewManager {
    public static volatile AudioPlayViewManager instance;

    public final List<View> playViews = new ArrayList<>();

    public static AudioPlayViewManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayViewManager.class) {
                if (instance == null) {
                    instance = new AudioPlayViewManager();
                }
            }
        }
        return instance;
    }

    public void register(View view) {
        if (!playViews.contains(view)) {
            playViews.add(view);
        }
    }

    public void unregister(View view) {
        playViews.remove(view);
    }
}
