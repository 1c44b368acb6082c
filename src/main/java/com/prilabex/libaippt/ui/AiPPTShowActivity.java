package com.prilabex.libaippt.ui;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.libaippt.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.ppt.callback.AnimationEndListener;
import app.ppt.callback.OfficeWebChromeClient;
import app.ppt.callback.PptWebViewClient;
import app.ppt.callback.SlideTouchListener;
import app.ppt.callback.VisibilityCallback;
import app.ppt.callback.VisibilityPollTask;

/**
 * Plays a PPT as a slide show in the Office web viewer. The page is started in slide-show mode
 * (PptWebViewClient); the loading cover stays until the show is on screen (VisibilityPollTask);
 * a swipe ends the show (SlideTouchListener).
 */
public class AiPPTShowActivity extends BaseBindActivity<BasePresenter> {
    public static final String KEY_PPT_URL = "ppt_url";
    public static final String OFFICE_VIEWER = "https://view.officeapps.live.com/op/view.aspx?src=";

    public ShowBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ObjectAnimator loadingAnimator;
    public float downX;
    public float downY;
    public int downloadState;
    /** Visibility checks made while the show was not on screen yet. */
    public int pollCount;

    public static final class ShowBinding {
        public final View root;
        public final WebView webView;
        public final View loadingView;
        public final ImageView loadingAnimView;
        public final TextView timeoutView;

        public ShowBinding(View root) {
            this.root = root;
            webView = root.findViewById(R.id.web_view);
            loadingView = root.findViewById(R.id.loading_view);
            loadingAnimView = root.findViewById(R.id.img_loading);
            timeoutView = root.findViewById(R.id.tv_load_timeout);
        }
    }

    @Override
    public final View createContentView() {
        binding = new ShowBinding(getLayoutInflater().inflate(R.layout.activity_ai_ppt_show, null, false));
        return binding.root;
    }

    @Override
    public final void initData() {
        loadingAnimator = ObjectAnimator.ofFloat(binding.loadingAnimView, "rotation", 0f, 360f).setDuration(1000L);
        loadingAnimator.addListener(new AnimationEndListener(this));
    }

    @Override
    public final void initView() {
        String pptUrl = getIntent().getStringExtra(KEY_PPT_URL);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new PptWebViewClient(this));
        binding.webView.setWebChromeClient(new OfficeWebChromeClient(this));
        binding.webView.loadUrl(OFFICE_VIEWER + URLEncoder.encode(pptUrl == null ? "" : pptUrl, StandardCharsets.UTF_8));
        loadingAnimator.start();
    }

    /** One turn of the loading image ended: it turns again while the cover is shown. */
    public final void onAnimationFinished() {
        if (binding.loadingView.getVisibility() == View.VISIBLE && !isFinishing()) {
            loadingAnimator.start();
        }
    }

    /** The viewer app page is loaded: checks every second whether the show is on screen. */
    public final void onPptAppLoaded() {
        pollCount = 0;
        handler.postDelayed(new VisibilityPollTask(new VisibilityCallback(this)), 1000L);
    }

    /** The show is on screen: a swipe now ends it. */
    public final void onSlideShowReady() {
        binding.timeoutView.setVisibility(View.GONE);
        binding.webView.setOnTouchListener(new SlideTouchListener(this));
    }

    @Override
    public final void releaseResources() {
        handler.removeCallbacksAndMessages(null);
        loadingAnimator.removeAllListeners();
        loadingAnimator.cancel();
        binding.webView.destroy();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
}
