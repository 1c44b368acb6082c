package com.prilabex.libaimusic.ui.fragment;

/**
 * Told by MusicProgressManage when a polled track is done (success true) or failed.
 */
public interface ProgressListener {
    void onProgress(int musicId, boolean success);
}
