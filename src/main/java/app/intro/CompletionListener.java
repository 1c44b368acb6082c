/*
 * Completion handler whose kind decides what target is. For 0, target is an IntroVideoFragment2,
 * and its VideoView is started again so the clip loops. For any other value, target is an
 * AudioPlayerManager. If that manager's callback is set, every song in the popup's selected music
 * group is marked not playing and that adapter row is refreshed on the main thread.
 */
package app.intro;

import android.media.MediaPlayer;
import android.widget.VideoView;

import app.aivideo.AudioPlayerManager;
import app.camera.CallbackAdapter;
import imgvideo.adapters.MusicTypeAdapter;

import com.prilabex.libimgvideo.entities.VideoMusicBean;
import com.prilabex.libimgvideo.pop.PopImgToVideoMusicBg;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
	public final int kind;
	public final Object target;

	public CompletionListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// target must have the type its kind expects, or the casts below throw ClassCastException.
		switch (kind) {
			case 0: {
				((VideoView) ((IntroVideoFragment2) target).binding.hintText).start();
				break;
			}
			default: {
				AudioPlayerManager manager = (AudioPlayerManager) target;
				AudioPlayerManager.PlayerCallback callback = manager.callback;
				if (callback != null) {
					CallbackAdapter subscriber = (CallbackAdapter) (Object) callback;
					PopImgToVideoMusicBg popup = (PopImgToVideoMusicBg)subscriber.target;
					MusicTypeAdapter viewAdapter = popup.musicAdapter;
					VideoMusicBean.ResultBean musicGroup = (VideoMusicBean.ResultBean) viewAdapter.items.get(viewAdapter.selectedTypeIndex);
					for(int i = 0; i < musicGroup.getMusicList().size(); ++i) {
						musicGroup.getMusicList().get(i).setPlaying(Boolean.FALSE);
					}
					viewAdapter.notifyItemChangedOnMain(viewAdapter.selectedTypeIndex);
				}
			}
		}
	}
}
