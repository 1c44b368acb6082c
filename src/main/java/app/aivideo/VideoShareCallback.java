package app.aivideo;

import android.text.TextUtils;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.utils.FileUtils;

import imgvideo.history.VideoPathCallback;

/**
 * Download of a history video before playing it: the local copy goes to the play page's path
 * callback; when the download fails (empty path) the remote address is played instead.
 */
public final class VideoShareCallback implements FileUtils.BitmapSaveCallback {
    public final AiImgVideoHistoryEntity.ListDTO entry;
    public final VideoPathCallback callback;

    public VideoShareCallback(AiImgVideoHistoryEntity.ListDTO entry, VideoPathCallback callback) {
        this.entry = entry;
        this.callback = callback;
    }

    @Override
    public void onSaved(String path) {
        callback.onPathReady(TextUtils.isEmpty(path) ? entry.video : path);
    }
}
