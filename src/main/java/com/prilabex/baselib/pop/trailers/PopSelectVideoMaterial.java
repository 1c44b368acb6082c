/*
 * Previews a video material on a TextureView and reports its index when the user picks it.
 * playVideo stores the index and pulls the first frame on a worker thread as a cover. It then
 * swaps in a fresh MediaPlayer, points it at a cached download when one exists or at the URL
 * itself, and prepares it asynchronously. The prepared and playWhenReady flags tie taps to
 * preparation: a play request made early is carried out in onPrepared, which also hides the cover
 * 200 ms later. Errors are absorbed, finished clips restart through this package's listeners, and
 * the player is released on dismiss.
 */
package com.prilabex.baselib.pop.trailers;

import android.animation.Animator;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;

import app.activity.AppBootstrap;

import anim.AnimatorBuilder;
import anim.AnimationType;


import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import razerdp.basepopup.BasePopupWindow;

public class PopSelectVideoMaterial extends BasePopupWindow implements View.OnClickListener {

    public CardView cardView;

    public TextureView textureView;
    public MediaPlayer mediaPlayer;
    public ImageView videoFrame;
    public ImageView closeIcon, playIcon, audioIcon;
    public TextView selectText;
    /**
     * prepared turns true in onPrepared of the current player. playWhenReady remembers a play tap
     * made before that. volumeOn follows the mute toggle and starts on.
     */
    public boolean prepared, playWhenReady, volumeOn = true;
    public int selectedIndex;

    public VideoSelectListener listener;
    public final Context context;

    public static final int DEFAULT_VALUE = 0;

    public PopSelectVideoMaterial(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
    }

    @Override
    public void onViewCreated(View view) {
        // 初始化视图并设置点击事件
        cardView = (CardView) view.findViewById(R.id.card_data);

        textureView = (TextureView) view.findViewById(R.id.texture_view);
        videoFrame = (ImageView) view.findViewById(R.id.img_video_frame);
        closeIcon = view.findViewById(R.id.img_pop_close);
        playIcon = view.findViewById(R.id.img_video_play);
        audioIcon = view.findViewById(R.id.img_audio);
        selectText = view.findViewById(R.id.tv_select_current);

        closeIcon.setOnClickListener(this);
        selectText.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        textureView.setOnClickListener(this);
        audioIcon.setOnClickListener(this);

        audioIcon.setVisibility(View.VISIBLE);
        // The first player gets its listeners here but has no data source until playVideo supplies
        // one.
        mediaPlayer = new MediaPlayer();
        setupPlayerListeners();
        // The player draws on the texture once its surface exists.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(android.graphics.SurfaceTexture surface, int width, int height) {
                // Gives the current mediaPlayer this texture as its output surface.
                mediaPlayer.setSurface(new android.view.Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(android.graphics.SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(android.graphics.SurfaceTexture surface) {
            }
        });
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_select_video_material);
    }

    /**
     * 入场动画
     */
    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    /**
     * 退场动画
     */
    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }
    @Override
    public void onClick(View v) {
        if (v == closeIcon) {
            dismiss();
        } else if (v == textureView) {
            // Tapping the video toggles play and pause. Before preparation, a play tap is only
            // recorded in playWhenReady and playback starts in onPrepared.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playIcon.setVisibility(View.VISIBLE);
            } else {
                if (prepared) mediaPlayer.start(); else playWhenReady = true;
                playIcon.setVisibility(View.GONE);
            }
        } else if (v == audioIcon) {
            // Mutes by setting both channels to 0 and restores them to 1; the flag and icon change
            // only when a player exists.
            if (volumeOn) {
                if (mediaPlayer!= null) {
                    audioIcon.setImageResource(R.mipmap.pay_audio_close);
                    mediaPlayer.setVolume(0, 0);
                    volumeOn = false;
                }
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1f, 1f);
                    audioIcon.setImageResource(R.mipmap.pay_audio);
                    volumeOn = true;
                }
            }
        } else if (v == playIcon) {
            if (prepared) mediaPlayer.start(); else playWhenReady = true;
            playIcon.setVisibility(View.GONE);
        } else if (v == selectText) {
            // Closes before notifying; with no listener, the tap only closes the popup.
            dismiss();
            if (listener == null)
                return;
            int index = selectedIndex;
            listener.onVideoSelected(index);
        }
    }

    public interface VideoSelectListener {
        void onVideoSelected(int selectedIndex);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Frees the player whenever the popup closes.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    public void setupPlayerListeners() {
        // Reset for every new player, since preparation state belongs to one MediaPlayer.
        prepared = false;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback here only when a tap asked for it and the player isn't already
                // playing.
                prepared = true;
                //判断当前状态是否播放属性
                if (!mp.isPlaying()) {
                    //判断是否需要调用播放
                    if (playWhenReady) {
                        mp.start();
                    }
                }
                // A one-shot Timer hides the cover on the UI thread 200 ms after preparation, then
                // cancels itself so its thread ends.
                final Timer timer = new Timer();
                //延迟隐藏视频封面
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoFrame.setVisibility(View.GONE);
                            }
                        });
                        timer.cancel();

                    }
                };
                timer.schedule(task, 200);
            }
        });
        //播放器播放错误时
        mediaPlayer.setOnErrorListener(new ErrorListener());
        //播放完成时
        mediaPlayer.setOnCompletionListener(new CompletionListener());
    }

    /**
     * 播放视频
     */
    public void playVideo(int index, String previewUrl) {
        selectedIndex = index;
        // The frame at time 0 is read off the UI thread and posted to videoFrame as the cover. A
        // failure or null frame is only logged or skipped, and the old cover stays.
        Executors.newCachedThreadPool().submit(() -> {
            // the video's first frame is shown until playback starts
            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            try {
                retriever.setDataSource(previewUrl, new java.util.HashMap<>());
                android.graphics.Bitmap frame = retriever.getFrameAtTime(0);
                if (frame != null) {
                    videoFrame.post(() -> videoFrame.setImageBitmap(frame));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        });
        try {
            // The old player is released and replaced, and setupPlayerListeners resets prepared to
            // false for the new one.
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            setupPlayerListeners();
            setVideoSource(previewUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For an http URL, a copy already cached in download_resources under
     * FileUtils.getFileName(previewUrl) is played from disk. If there is none, the download is
     * started with a listener that ignores its result, and the player streams the URL. Any other
     * string is passed to the player as given.
     */
    public void setVideoSource(String previewUrl) {
        try {
            if (UserManage.containsHttpUrl(previewUrl)) {
                String downPath = FileUtils.getDirPath(context, "download_resources");
                String fileName = FileUtils.getFileName(previewUrl);
                File file = new File(downPath, fileName);
                if (file.exists()) {
                    mediaPlayer.setDataSource(file.getPath());
                } else {
                    if (previewUrl.startsWith("https") || previewUrl.startsWith("http")) {
                        FileUtils.downloadFile(previewUrl, downPath, new DownloadListener());
                    }
                    mediaPlayer.setDataSource(previewUrl);
                }
            } else {
                mediaPlayer.setDataSource(previewUrl);
            }
            // Preparation finishes later in onPrepared, but the play icon is hidden straight away.
            // Any exception before this point is logged and leaves the player unprepared.
            mediaPlayer.prepareAsync();
            //并隐藏播放按钮
            playIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
