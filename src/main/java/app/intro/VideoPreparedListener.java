/*
 * When the player is prepared, mutes both channels unless the user's attributionAdType is 5.
 */
package app.intro;

import android.media.MediaPlayer;

import com.prilabex.baselib.mgr.UserManage;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (UserManage.getUserBean().attributionAdType != 5) {
            mp.setVolume(0.0f, 0.0f);
        }
    }
}
