/*
 * Shows an intro screen with a looping video and three text views that print one after another.
 * initListener registers the first print callback. Each finished print scrolls the
 * NestedScrollView to the bottom, registers the next view's callback and starts that print, and
 * the last finish fades infoPanel in. onResume picks the video source: a bundled raw resource or,
 * when the ad attribution matches, a cached file or its remote URL. It hooks listeners that mute
 * audio unless attributionAdType is 5 and restart playback on completion. onHiddenChanged pauses
 * and resumes the video, and two text views send clicks to UserManage.payCallback.
 */
package app.intro;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import app.base.BaseBindFragment;
import app.binding.ComparisonBinding;
import app.callbacks.CommonHelpers;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;

import java.io.File;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class IntroVideoFragment2 extends BaseBindFragment<BasePresenter> {
    /**
     * Main-looper handler created in initListener and used for the delayed runnable.
     */
    public Handler handler;
    /**
     * binding.footerImage cast to NestedScrollView. Each finished print scrolls it to the bottom.
     */
    public NestedScrollView scrollView;


    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558688, container, false);
        // id is advanced before each lookup, so the exception below names the first missing child
        // in this order.
        int id = 2131361822;
        AiBoxPrinterEditText printText = ViewBindings.findChildViewById(view, 2131361822);
        if (printText != null) {
            id = 2131361823;
            AiBoxPrinterEditText printText2 = ViewBindings.findChildViewById(view, 2131361823);
            if (printText2 != null) {
                id = 2131361824;
                AiBoxPrinterEditText printText3 = ViewBindings.findChildViewById(view, 2131361824);
                if (printText3 != null) {
                    id = 2131363122;
                    LinearLayout buttonLayout = ViewBindings.findChildViewById(view, 2131363122);
                    if (buttonLayout != null) {
                        id = 2131363222;
                        LottieAnimationView lottieView = ViewBindings.findChildViewById(view, 2131363222);
                        if (lottieView != null) {
                            id = 2131363336;
                            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, 2131363336);
                            if (nestedScrollView != null) {
                                id = 2131364096;
                                TextView firstText = ViewBindings.findChildViewById(view, 2131364096);
                                if (firstText != null) {
                                    id = 2131364355;
                                    TextView secondText = ViewBindings.findChildViewById(view, 2131364355);
                                    if (secondText != null) {
                                        id = 2131364708;
                                        VideoView videoView = ViewBindings.findChildViewById(view, 2131364708);
                                        if (videoView != null) {
                                            // Reached only when all nine children exist. The root
                                            // must be a ConstraintLayout for this cast.
                                            binding = new ComparisonBinding((ConstraintLayout) view, printText,
                                                    printText2, printText3, buttonLayout, lottieView,
                                                    nestedScrollView, firstText, secondText, videoView, 1);
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null, and it is turned into a resource name for
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in createView and read by every later callback, by the nested IntroEndListener and by
     * CompletionListener. None of them may run before createView.
     */
    public ComparisonBinding binding;

    @Override
    public void initView() {
        getPresenter();
        BasePresenter.configure(fragmentActivity, false, false);
    }

    @Override
    public void initData() {
    }
    @Override
    public void initListener() {
        handler = new Handler(Looper.getMainLooper());
        scrollView = (NestedScrollView) binding.footerImage;
        int mediaCount = UserManage.getUserBean().attributionAdType;

        ((AiBoxPrinterEditText) binding.comparisonView).setTextNeedPrint("是否启用");
        ((AiBoxPrinterEditText) binding.groupPanel).setTextNeedPrint("“Ebsynth-Utility”插件");
        ((AiBoxPrinterEditText) binding.topBar).setTextNeedPrint("开启AI生物推理，可以让图活起来");
        ((AiBoxPrinterEditText) binding.comparisonView).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {

            }

            // Each link in the chain registers the next view's callback before calling that view's
            // startPrint, so the next finish event has a receiver.
            @Override
            public void onPrintFinished() {
                // Scrolls to the bottom after each finished print, so the newly printed text stays
                // in view as the content grows.
                scrollView.fullScroll(View.FOCUS_DOWN);
                ((AiBoxPrinterEditText) binding.groupPanel).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintStart() {

                    }

                    @Override
                    public void onPrintFinished() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        ((AiBoxPrinterEditText) binding.topBar).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                            @Override
                            public void onPrintStart() {

                            }

                            @Override
                            public void onPrintFinished() {
                                // Last link of the chain. infoPanel is made VISIBLE before its
                                // 1500 ms fade so the fade is drawn, and fillAfter keeps it at
                                // alpha 1 afterwards.
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                ((LinearLayout) binding.infoPanel).setVisibility(View.VISIBLE);
                                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                                anim.setDuration(1500);
                                anim.setFillAfter(true);
                                ((LinearLayout) binding.infoPanel).startAnimation(anim);
                            }
                        });
                        ((AiBoxPrinterEditText) binding.topBar).startPrint();
                    }
                });
                ((AiBoxPrinterEditText) binding.groupPanel).startPrint();
            }
        });

        // Posts ActionRunnable2, built with code 8 and this fragment, to run on the main thread
        // after 1500 ms.
        handler.postDelayed(new ActionRunnable2(8,this), 1500L);
        ((TextView) binding.progressBar).setOnClickListener(this);
        ((TextView) binding.statusText).setOnClickListener( this);

    }
    @Override
    public void onClick(View v) {
        // Both text views lead to onIndex(3) on the static payCallback, which may be null and is
        // checked first.
        if (v == binding.progressBar) {
            if (UserManage.payCallback != null) {
                UserManage.payCallback.onIndex(3);
            }
        } else if (v == binding.statusText) {
            if (UserManage.payCallback != null) {
                UserManage.payCallback.onIndex(3);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, pause keeps the playback position and clearFocus drops focus. When shown
        // again, start resumes from that position.
        if (hidden) {
            ((VideoView) binding.hintText).pause();
            ((VideoView) binding.hintText).clearFocus();
        } else {
            ((VideoView) binding.hintText).start();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        int resid = 2131886080;
        VideoView videoView = (VideoView) binding.hintText;
        StringBuilder video = new StringBuilder().append( "android.resource://").append( fragmentActivity.getPackageName().toString()).append( "/raw/").append(resid);
        // Folder where a local copy of the remote video is looked for. FileUtils.getDirPath
        // resolves it from the name "ai_guide_video".
        String localFolderPath1 = FileUtils.getDirPath(fragmentActivity, "ai_guide_video");

        String url;
        // When the ad attribution matches, the bundled clip is replaced. If a file named after the
        // remote URL exists inside that folder, that file is used; otherwise the URL itself is
        // played.
        if (UserManage.isAdAttributionMatch()) {
            String url2 = "https://res.example/intro_video/i2v_intro.mp4";
            url=FileUtils.getFileName(url2);
            String videoPath = CommonHelpers.concatThree(localFolderPath1, "/", url);
            File file = new File(videoPath);
            if (file.exists()) {
                video = new StringBuilder().append(file.getAbsolutePath());
            } else {
                video = new StringBuilder().append(url2);
            }
        }
        // This runs on every resume, so the URI is set again and playback begins from the start
        // each time.
        videoView.setVideoURI(Uri.parse(video.toString()));
        videoView.start();
        // The prepared listener mutes the player unless attributionAdType is 5. CompletionListener
        // with kind 0 calls start again on this VideoView, so the clip loops.
        videoView.setOnPreparedListener(new VideoPreparedListener());
        videoView.setOnCompletionListener(new CompletionListener(0, this));
    }

    /**
     * Animator listener that stops the headerImage Lottie animation with cancelAnimation and hides
     * the view with GONE. It then starts printing comparisonView, the first link of the print
     * chain set up in initListener.
     */
    public static final class IntroEndListener extends AnimatorListenerAdapter {
    	public final IntroVideoFragment2 fragment;

    	public IntroEndListener(IntroVideoFragment2 fragment) {
    		this.fragment = fragment;
    	}

    	@Override
    	public void onAnimationEnd(Animator animation) {
    		((LottieAnimationView) fragment.binding.headerImage).cancelAnimation();
    		((LottieAnimationView) fragment.binding.headerImage).setVisibility(View.GONE);
    		((AiBoxPrinterEditText) fragment.binding.comparisonView).startPrint();
    	}
    }
}
