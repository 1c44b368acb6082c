package com.prilabex.libaimusic.ui.fragment;

/**
 * Runs on the fragment's handler while an inspiration streams into the input: once the printer is
 * idle, the printed text becomes the preset content (sent without a new content check) and the
 * poller ends; until then it looks again every half second.
 */
public final class WidgetReadyPoller implements Runnable {
    public final AiMusicFragment fragment;

    public WidgetReadyPoller(AiMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.inputText.printFinished) {
            fragment.presetContent = fragment.inputText.getText().toString();
            fragment.readyPoller = null;
        } else {
            fragment.handler.postDelayed(this, 500L);
        }
    }
}
