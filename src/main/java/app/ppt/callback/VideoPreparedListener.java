/*
 * Once the video is prepared, sizes the player view to the video's aspect ratio and starts
 * playback and progress updates. It then schedules the controls to hide after 2000 ms.
 */
package app.ppt.callback;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;
import com.prilabex.libaippt.ui.PowerPointPlayVideoActivity;

//准备视频监听器
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    //播放页面
    public final PowerPointPlayVideoActivity activity;

    public VideoPreparedListener(PowerPointPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        activity.mediaPlayer = mp;
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        //获取播放控件高度
        PowerPointPlayVideoActivity landscapeVideoActivity = activity;
        int height = ((VideoView) landscapeVideoActivity.binding.controlBar).getHeight();
        ViewGroup.LayoutParams layoutParams = ((VideoView) activity.binding.controlBar).getLayoutParams();
        //按视频比例调整宽度
        layoutParams.width = height * videoWidth / videoHeight;
        ((VideoView) activity.binding.controlBar).setLayoutParams(layoutParams);
        ((AiBoxVideoSeekBar) activity.binding.panel).setTotalTime(((VideoView) activity.binding.controlBar).getDuration());
        ((VideoView) activity.binding.controlBar).start();
        //更新进度
        activity.updateProgress();
        //延时隐藏控件
        activity.handler.postDelayed(activity.hideControlsTask, 2000);
    }
}
