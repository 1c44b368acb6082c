package com.prilabex.baselib.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.VideoManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.camera2.ActionRunnable;
import app.camera2.TaskRunnable;
import razerdp.basepopup.BasePopupWindow;

/**
 * Preview of a mixed-video style's example videos (pop_select_corner_video_preview): the videos
 * of {@link #videoUrls} play one after the other in a loop on texture_view, starting at
 * {@link #currentIndex}; while one loads, its first frame (img_video_frame) and the loading view
 * (frame_loading) show. The caller creates the player and calls {@link #setupPlayerListeners()}
 * and {@link #setVideoSource}. tv_make_same closes the preview and tells the
 * {@link MakeSameListener}; img_close only closes it. The player is freed on dismiss.
 */
public class PopSelectCornerVideoPreview extends BasePopupWindow implements View.OnClickListener,
        TextureView.SurfaceTextureListener {

    /** The user wants to make a video in the previewed style. */
    public interface MakeSameListener {
        default void onMakeSame() {
        }
    }

    /** Playback failed: hides the loading view and says so (on the main thread). */
    public static final class VideoErrorListener implements MediaPlayer.OnErrorListener {
        public final PopSelectCornerVideoPreview popup;

        public VideoErrorListener(PopSelectCornerVideoPreview popup) {
            this.popup = popup;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            popup.mainHandler.post(new ActionRunnable(15, this));
            return true;
        }
    }

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextureView textureView;
    public ImageView videoFrame;
    public ImageView playButton;
    public View loadingView;
    public View closeButton;
    public TextView makeSameButton;
    public MediaPlayer mediaPlayer;
    public boolean prepared;
    public List<String> videoUrls = new ArrayList<>();
    public int currentIndex;
    public MakeSameListener listener;

    public PopSelectCornerVideoPreview(Context context) {
        super(context);
        this.context = context;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_select_corner_video_preview);
    }

    @Override
    public void onViewCreated(View contentView) {
        textureView = contentView.findViewById(R.id.texture_view);
        videoFrame = contentView.findViewById(R.id.img_video_frame);
        playButton = contentView.findViewById(R.id.img_play);
        loadingView = contentView.findViewById(R.id.frame_loading);
        closeButton = contentView.findViewById(R.id.img_close);
        makeSameButton = contentView.findViewById(R.id.tv_make_same);
        textureView.setSurfaceTextureListener(this);
        closeButton.setOnClickListener(this);
        makeSameButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    /** Prepared: starts playing once the surface is there; completed: goes on to the next video. */
    public void setupPlayerListeners() {
        prepared = false;
        loadingView.setVisibility(View.VISIBLE);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            loadingView.setVisibility(View.GONE);
            if (textureView.isAvailable()) {
                Surface surface = new Surface(textureView.getSurfaceTexture());
                mp.setSurface(surface);
                surface.release();
                mp.start();
                playButton.setVisibility(View.GONE);
                videoFrame.setVisibility(View.GONE);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> playNext());
        mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
    }

    public void setVideoSource(String url) throws IOException {
        videoFrame.setVisibility(View.VISIBLE);
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
    }

    /** Loads the next video of videoUrls (wrapping round) with its first frame shown meanwhile. */
    public void playNext() {
        if (videoUrls == null || videoUrls.isEmpty() || !isShowing()) {
            return;
        }
        currentIndex = (currentIndex + 1) % videoUrls.size();
        String url = videoUrls.get(currentIndex);
        prepared = false;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Bitmap frame = VideoManager.getInstance().loadThumbnail(url);
            mainHandler.post(new TaskRunnable(this, frame, url, 7));
        });
        executor.shutdown();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surface));
            if (prepared && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                playButton.setVisibility(View.GONE);
                videoFrame.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == makeSameButton) {
            dismiss();
            if (listener != null) {
                listener.onMakeSame();
            }
        } else if (v == playButton && mediaPlayer != null && prepared) {
            mediaPlayer.start();
            playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        mainHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
