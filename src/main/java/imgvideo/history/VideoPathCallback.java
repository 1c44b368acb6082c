package imgvideo.history;

import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

/**
 * Receives the path the play page should play: the cached copy of the video, or its remote address
 * when the copy could not be made. url is the address the page asked for.
 */
public final class VideoPathCallback {
    public final AiImgVideoPlayActivity activity;
    public final String url;

    public VideoPathCallback(AiImgVideoPlayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public final void onPathReady(String path) {
        activity.runOnUiThread(new VideoSetRunnable(activity, path));
    }
}
