/*
 * Shows one inspiration and plays its video. initData reads the list item, builds the spinning
 * loading animator and observes LoaderViewModel.result through ResponseHandler. initView then
 * shows loading and starts loadAsync with the item's same id, and the error view retries by
 * calling initView again. The video view answers with onPrepared, which stops the spinner, sizes
 * the view and loops the video, or with onError, which records the first show url and posts
 * VideoPlayFailTask. onPause and onResume pause and restart the video, and releaseResources stops
 * the animator, the playback and any pending handler messages.
 */
package com.prilabex.deepstorypostai.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.AiInspirationListEntity;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.ScalableVideoView;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import app.activity.AppBootstrap;
import app.aitask.LoaderViewModel;
import sytevo.HomeTab;
import views.ViewFinder;

/**
 * Picture-to-video inspiration page: loads one inspiration's detail by its same id (the list item
 * comes as the Serializable extra "message"), shows title, function and prompts, downloads the
 * preview video and the three sample pictures (dispatch.DispatchRunnable case 26), and plays the
 * video in a loop (app.tasks.DispatchTask case 9 sets the path). The make button opens the
 * picture-to-video function.
 */
public class AiImageVideoInspirationActivity extends BaseBindActivity<BasePresenter> implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public static final int DEFAULT_FLAG = 0;
    public Binding binding;
    public AiInspirationListEntity.ResultBean resultBean;
    /** Set from the detail response; the three pictures' local paths gather in its threeImgPhonePath. */
    public AiInspirationDetailEntity detail;
    public LoaderViewModel detailViewModel;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The local file (or the first show url when it is missing) being played. */
    public String videoPath;
    /** The remote preview video, named in the playback failure log. */
    public String videoUrl;
    /** Turns the loading icon while the video prepares. */
    public ObjectAnimator loadingAnimator;

    /** The views this page reads. */
    public static final class Binding {
        public final LinearLayout root;
        public final ImageView backView;
        public final FrameLayout playLayout;
        public final ScalableVideoView videoView;
        public final ImageView loadingView;
        public final TextView tvTitle;
        public final TextView tvFunctionName;
        public final TextView tvPrompts;
        public final TextView errorView;
        public final TextView btnMake;

        public Binding(View root) {
            this.root = (LinearLayout) root;
            backView = ViewFinder.findChildView(R.id.icon_back, root);
            playLayout = ViewFinder.findChildView(R.id.playLayout, root);
            videoView = ViewFinder.findChildView(R.id.video_view, root);
            loadingView = ViewFinder.findChildView(R.id.loading_image, root);
            tvTitle = ViewFinder.findChildView(R.id.tvTitle, root);
            tvFunctionName = ViewFinder.findChildView(R.id.tvFunctionName, root);
            tvPrompts = ViewFinder.findChildView(R.id.tvPrompts, root);
            errorView = ViewFinder.findChildView(R.id.errorView, root);
            btnMake = ViewFinder.findChildView(R.id.btnMake, root);
        }
    }

    @Override
    public final View createContentView() {
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_ai_image_video_inspiration, null, false));
        return binding.root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        // A missing extra ends the page. initView checks resultBean again, so nothing loads after
        // this early finish.
        resultBean = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        if (resultBean == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // One full turn every 2000 ms, repeated without end. The linear interpolator keeps the
        // speed even, and the turn is cancelled in onPrepared, onError and releaseResources.
        loadingAnimator = ObjectAnimator.ofFloat(binding.loadingView, "rotation", 0f, 360f);
        loadingAnimator.setDuration(2000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setInterpolator(new LinearInterpolator());

        binding.backView.setOnClickListener(this);
        binding.errorView.setOnClickListener(this);
        binding.btnMake.setOnClickListener(this);
        binding.videoView.setOnPreparedListener(this);
        binding.videoView.setOnErrorListener(this);

        // The ViewModel is scoped to this activity, and ReflectiveViewModelFactory builds the
        // LoaderViewModel.
        detailViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(LoaderViewModel.class);
        // The reply goes through the handler to DispatchRunnable case 26.
        detailViewModel.result.observe(this, new ResponseHandler(0, this));
    }

    @Override
    public final void initView() {
        if (resultBean == null) {
            return;
        }
        showLoading();
        detailViewModel.loadAsync(resultBean.getSameId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.backView) {
            finish();
        } else if (v == binding.errorView) {
            // Hides the retry view and runs the same detail load again.
            binding.errorView.setVisibility(View.GONE);
            initView();
        } else if (v == binding.btnMake) {
            // The intent starts from AppBootstrap's current activity rather than from this one,
            // and this page finishes right after.
            Activity activity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("pageId", HomeTab.AI_IMG_VIDEO.id);
            activity.startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        binding.loadingView.setVisibility(View.GONE);
        // Height over width, cast to float to avoid integer division. For example, a video 1920
        // high and 1080 wide gives about 1.78.
        binding.videoView.setAspectRatio((float) mediaPlayer.getVideoHeight() / mediaPlayer.getVideoWidth());
        // Looping is set on the prepared MediaPlayer, so the video replays without being prepared
        // again.
        mediaPlayer.setLooping(true);
        binding.videoView.start();
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        // Reads detail, so it assumes the detail response has already arrived. Returning true
        // tells MediaPlayer the error is handled, so no completion callback follows.
        videoUrl = detail.getResult().getShowList().get(0);
        runOnUiThread(new VideoPlayFailTask(this, what, extra));
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts only once a path has been set by the detail response. Before that there is
        // nothing to play.
        if (videoPath != null) {
            binding.videoView.start();
        }
    }

    @Override
    public final void releaseResources() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        // Pending handler messages are dropped so no posted task runs against the released page.
        binding.videoView.stopPlayback();
        handler.removeCallbacksAndMessages(null);
    }
}
