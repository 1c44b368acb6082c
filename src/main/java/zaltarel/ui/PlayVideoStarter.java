/*
 * Starts playback of one fixed url on the play screen's video view. The activity itself is
 * registered as the info, error and prepared listener before start is called, so it receives those
 * events for this source.
 */
package zaltarel.ui;

import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;

/**
 * PlayVideoStarter —— 设置视频路径与监听器并开始播放。
 */
public final class PlayVideoStarter implements Runnable {
    public final MellaZoDancePlayActivity activity;
    public final String url;

    public PlayVideoStarter(MellaZoDancePlayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        activity.videoView.setVideoPath(url);
        activity.videoView.setOnInfoListener(activity);
        activity.videoView.setOnErrorListener(activity);
        activity.videoView.setOnPreparedListener(activity);
        activity.videoView.start();
    }
}
