/*
 * Mutes a prepared player unless the user's attributionAdType is 5, so sound plays only for that
 * type.
 */
package app.intro;

import android.media.MediaPlayer;

import com.prilabex.baselib.mgr.UserManage;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (UserManage.getUserBean().attributionAdType != 5) {
			mp.setVolume(0.0f, 0.0f); // Mute the audio
		}
	}
}
