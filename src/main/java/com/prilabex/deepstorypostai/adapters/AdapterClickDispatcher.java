/*
 * Routes a row click by type. PICTURE_RESULT posts the tapped picture result to the drawing
 * screen's callback on its activity's UI thread. Any other type handles a tap on a track in the
 * video-compose music popup. It marks that track selected across every category, flips its playing
 * flag and refreshes the affected category rows. It then either starts the track on the popup's
 * AudioPlayerManager, pausing the play page's video first, or pauses that player. Each access to
 * the player here is made while holding a lock on the manager object.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import app.aivideo.AudioPlayerManager;
import app.aivideo.PlayerErrorListener;
import app.base.BaseRecyclerAdapter;
import callbacks.CallbackBridge;
import app.intro.CompletionListener;
import imgvideo.adapters.MusicItemAdapter;
import imgvideo.adapters.MusicTypeAdapter;

import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.libaiperson.manager.PlayerPreparedListener;
import com.prilabex.libimgvideo.entities.VideoMusicBean;
import com.prilabex.libimgvideo.pop.PopImgToVideoMusicBg;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

import java.io.IOException;
import java.util.List;

/**
 * 根据type分发点击事件
 */
public class AdapterClickDispatcher implements View.OnClickListener {
    /**
     * Cast in onClick to PictureResultAdapter or MusicItemAdapter according to type; any other
     * adapter class throws ClassCastException.
     */
    public final BaseRecyclerAdapter adapter;
    public final Object data;

    /**
     * The only named type; every other value falls into the music branch.
     */
    public static final int PICTURE_RESULT = 0;//绘图dialog中的结果

    public final int type;

    public AdapterClickDispatcher(BaseRecyclerAdapter adapter, Object data, int type) {
        this.adapter = adapter;
        this.data = data;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case PICTURE_RESULT: {
                PictureResultAdapter adapter1 = (PictureResultAdapter) adapter;
                PictureExampleResultBean pictureExampleResultBean = (PictureExampleResultBean) data;
                if (adapter1.callback != null) {
                    // The callback stored on PictureResultAdapter must be a
                    // DrawingFragment.ExampleClickCallback; its fragment's activity is used to
                    // reach the UI thread.
                    DrawingFragment.ExampleClickCallback pictureResultListener = (DrawingFragment.ExampleClickCallback) adapter1.callback;
                    Activity activity = pictureResultListener.fragment.fragmentActivity;
                    // Code 12 and the bean are handed unchanged to DispatchRunnable, which runs
                    // them against the callback on the UI thread.
                    activity.runOnUiThread(new DispatchRunnable(pictureResultListener, 12, pictureExampleResultBean));
                }
                break;
            }
            default: {//视频合成中返回的音乐背景
                MusicItemAdapter adapter2 = (MusicItemAdapter) adapter;
                VideoMusicBean.ResultBean.MusicListBean entity = (VideoMusicBean.ResultBean.MusicListBean) data;
                if (adapter2.listener != null) {
                    // The item adapter's listener is a CallbackBridge whose target is the category
                    // adapter that owns the selection state.
                    MusicTypeAdapter adapter1 = (MusicTypeAdapter) ((CallbackBridge) adapter2.listener).target;

                    adapter1.selectedMusic = entity;
                    // playingIndex remembers the category that was selected before this tap,
                    // because the loop below moves selectedTypeIndex to the tapped track's
                    // category.
                    adapter1.playingIndex = adapter1.selectedTypeIndex;
                    // Every track in every category is visited. A track with the tapped id is
                    // selected and has its playing flag flipped, and all other tracks are cleared.
                    // If the same id appears in two categories, both are flipped and
                    // selectedTypeIndex ends at the later one.
                    for (int i = 0; i < adapter1.items.size(); i++) {
                        VideoMusicBean.ResultBean item = (VideoMusicBean.ResultBean) adapter1.items.get(i);
                        List<VideoMusicBean.ResultBean.MusicListBean> musicList = item.getMusicList();


                        for (int j = 0; j < musicList.size(); j++) {
                            VideoMusicBean.ResultBean.MusicListBean musicListBean = musicList.get(j);
                            if (musicListBean.getId() == entity.getId()) {
                                musicListBean.setSelectState(true);
                                // Flipping the flag lets a second tap on the same track switch
                                // between play and pause.
                                musicListBean.setPlaying(!musicListBean.getPlaying());
                                adapter1.selectedTypeIndex = i;
                            } else {
                                musicListBean.setSelectState(false);
                                musicListBean.setPlaying(false);
                            }
                        }

                    }
                    // Example: the old selection is category 0 and the tapped track is in category
                    // 2. Row 0 is refreshed here and row 2 by the next call. When both indices are
                    // equal, the row is notified only once.
                    adapter1.notifyItemChangedOnMain(adapter1.playingIndex);
                    if (adapter1.playingIndex != adapter1.selectedTypeIndex) {
                        adapter1.notifyItemChangedOnMain(adapter1.selectedTypeIndex);
                    }

                    // Both listeners are CallbackBridge objects; this one's target is the
                    // PopImgToVideoMusicBg popup that owns the audio player.
                    if (adapter1.listener != null) {
                        PopImgToVideoMusicBg parent = (PopImgToVideoMusicBg) ((CallbackBridge) adapter1.listener).target;
                        // The playing flag read after the loop decides between starting the track
                        // and pausing the shared player.
                        if (entity.getPlaying()) {
                            // 播放背景音乐前先暂停正在播放的视频: the play page's video pauses
                            // while a track is tried.
                            if (parent.activity instanceof AiImgVideoPlayActivity) {
                                MediaPlayer videoPlayer = ((AiImgVideoPlayActivity) parent.activity).mediaPlayer;
                                if (videoPlayer != null && videoPlayer.isPlaying()) {
                                    videoPlayer.pause();
                                }
                            }
                            AudioPlayerManager player = parent.audioPlayer;
                            String url = entity.getUrl();
                            // The popup hears about the track that starts.
                            PopImgToVideoMusicBg callback = parent;
                            // The play listener swap and any player rebuild happen under one lock,
                            // so they cannot interleave with other code locking the same manager.
                            synchronized (player) {
                                player.playListener = callback;
                                try {
                                    MediaPlayer mediaPlayer = player.mediaPlayer;
                                    // A new MediaPlayer is built when none exists, the current one
                                    // is not playing, or it plays a different URL. Tapping the
                                    // track that is already playing leaves it running. A paused
                                    // player for the same URL is rebuilt, so that track starts
                                    // from the beginning.
                                    if (mediaPlayer == null || !mediaPlayer.isPlaying() || !url.equals(player.currentUrl)) {
                                        player.release();
                                        player.mediaPlayer = new MediaPlayer();
                                        // 3 is the Android stream type constant for music audio.
                                        player.mediaPlayer.setAudioStreamType(3);
                                        player.mediaPlayer.setDataSource(player.context, Uri.parse(url));
                                        player.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(1));
                                        player.mediaPlayer.setOnCompletionListener(new CompletionListener(1, player));
                                        player.mediaPlayer.setOnErrorListener(new PlayerErrorListener());
                                        // prepareAsync returns at once, and what happens once
                                        // preparation finishes is left to PlayerPreparedListener.
                                        // currentUrl is stored so the next tap can compare against
                                        // it.
                                        player.mediaPlayer.prepareAsync();
                                        player.currentUrl = url;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    player.release();
                                    player.mediaPlayer = null;
                                    entity.setPlaying(false);
                                    adapter1.notifyItemChangedOnMain(adapter1.selectedTypeIndex);
                                }
                            }
                        } else {
                            AudioPlayerManager player = parent.audioPlayer;
                            boolean playing = false;
                            // The state is first read under the lock. The pause below locks again
                            // and re-checks isPlaying, because the player may change between the
                            // two locks.
                            synchronized (player) {
                                MediaPlayer mediaPlayer = player.mediaPlayer;
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    playing = true;
                                }
                            }
                            if (playing) {
                                AudioPlayerManager pausePlayer = parent.audioPlayer;
                                synchronized (pausePlayer) {
                                    MediaPlayer mediaPlayer = pausePlayer.mediaPlayer;
                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                        pausePlayer.mediaPlayer.pause();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
