/*
 * Mutes the intro video once it is prepared, unless the user's attribution ad type is 5, which
 * keeps sound.
 */
package app.intro;

import android.media.MediaPlayer;

import com.prilabex.baselib.mgr.UserManage;

/**
 * 视频准备监听器，只在特定条件下设置静音
 */
public final class MuteOnPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (UserManage.getUserBean().attributionAdType != 5) {
            mp.setVolume(0, 0);
        }
    }
}
