/*
 * Builds and runs the video intro guide page. createView requires nine child views and wraps them
 * in a PrinterFormBinding. initListener sets three prompts and chains their printing A, then C,
 * then B; each finish scrolls to the bottom, and the last fades in a row. onResume picks a video
 * source and starts playback in the VideoView held in binding.hint3, and onHiddenChanged pauses or
 * resumes it as the fragment is hidden or shown. Taps on the two hint labels report index 4
 * through UserManage.payCallback.
 */
package app.intro;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.binding.PrinterFormBinding;
import app.drm.DrmUtils;
import app.callbacks.CommonHelpers;
import app.listeners.UiActionRunnable;
import views.ViewFinder;

import java.io.File;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class VideoIntroFragment extends BaseBindFragment<BasePresenter> {

    public static final int DEFAULT_VALUE;
    public Handler mHandler;
    /**
     * Copied from binding.scroll in initListener; each print callback scrolls it to the bottom.
     */
    public NestedScrollView scrollView;
    /**
     * Set only by createView. The listeners, onResume and onHiddenChanged all read it.
     */
    public PrinterFormBinding binding;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558725, container, false);
        // id follows each of the nine lookups, so the exception below names the first view found
        // missing and the rest are skipped.
        int id = 2131361822;
        AiBoxPrinterEditText inputA = (AiBoxPrinterEditText) ViewFinder.find(2131361822, view);
        if (inputA != null) {
            id = 2131361823;
            AiBoxPrinterEditText inputB = (AiBoxPrinterEditText) ViewFinder.find(2131361823, view);
            if (inputB != null) {
                id = 2131361824;
                AiBoxPrinterEditText inputC = (AiBoxPrinterEditText) ViewFinder.find(2131361824, view);
                if (inputC != null) {
                    id = 2131363122;
                    LinearLayout row = (LinearLayout) ViewFinder.find(2131363122, view);
                    if (row != null) {
                        id = 2131363222;
                        LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.find(2131363222, view);
                        if (lottieView != null) {
                            id = 2131363336;
                            NestedScrollView scroll = (NestedScrollView) ViewFinder.find(2131363336, view);
                            if (scroll != null) {
                                id = 2131364096;
                                TextView label1 = (TextView) ViewFinder.find(2131364096, view);
                                if (label1 != null) {
                                    id = 2131364355;
                                    TextView label2 = (TextView) ViewFinder.find(2131364355, view);
                                    if (label2 != null) {
                                        id = 2131364708;
                                        VideoView videoView = (VideoView) ViewFinder.find(2131364708, view);
                                        if (videoView != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            // PrinterFormBinding receives all nine views and 1 as
                                            // its last argument; the root is returned directly.
                                            binding = new PrinterFormBinding(root, inputA, inputB, inputC, row,
                                                    lottieView, scroll, label1, label2, videoView, 1);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        BasePresenter.configure(fragmentActivity, false, false);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        mHandler = new Handler(Looper.getMainLooper());
        scrollView = binding.scroll;
        // All three texts are set before any printing starts. The print order A, C, B comes from
        // the nested callbacks, not from the order of these calls.
        binding.inputA.setTextNeedPrint("是否启用");
        binding.inputC.setTextNeedPrint("“Space-Time Attention”模组");
        binding.inputB.setTextNeedPrint("让三张图自然融合？");
        // Each callback installs the next text's callback before starting that text, so its finish
        // is never missed and no text starts before the previous one ends.
        binding.inputA.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintFinished() {
                scrollView.fullScroll(View.FOCUS_DOWN);
                // 第二个文本的打印回调
                binding.inputC.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintFinished() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        // 第三个文本的打印回调，带动画的显示界面，并向下滚动
                        binding.inputB.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                            @Override
                            public void onPrintFinished() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // Final step after inputB: the row fades in over 1500 ms, and
                                // fillAfter keeps it fully opaque after the animation ends.
                                binding.row.setVisibility(View.VISIBLE);
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                alphaAnimation.setDuration(1500);
                                alphaAnimation.setFillAfter(true);
                                binding.row.startAnimation(alphaAnimation);
                            }

                            @Override
                            public void onPrintStart() {

                            }
                        });
                        binding.inputB.startPrint();
                    }

                    @Override
                    public void onPrintStart() {

                    }
                });
                binding.inputC.startPrint();
            }

            @Override
            public void onPrintStart() {

            }
        });

        // Posts a UiActionRunnable with code 18 and this fragment after 1500 ms; the main looper
        // makes it run on the UI thread.
        mHandler.postDelayed(new UiActionRunnable(18, this), 1500);
        // Unlike page A, the two labels get click listeners right away, not after printing
        // finishes.
        binding.hint1.setOnClickListener(this);
        binding.hint2.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Both labels report index 4. Nothing happens while UserManage.payCallback is null.
        if (v == binding.hint1) {
            IndexCallback cb = UserManage.payCallback;
            if (cb != null) {
                cb.onIndex(4);
            }
        } else if (v == binding.hint2) {
            IndexCallback cb2 = UserManage.payCallback;
            if (cb2 != null) {
                cb2.onIndex(4);
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        // z is true when the fragment becomes hidden, and then the video pauses and drops focus.
        // When the fragment is shown again, playback resumes with whatever URI was set before.
        if (z) {
            ((VideoView) binding.hint3).pause();
            ((VideoView) binding.hint3).clearFocus();
        } else {
            ((VideoView) binding.hint3).start();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A hidden fragment sets no source here; playback waits for onHiddenChanged.
        if (isHidden()) return;
        VideoView videoView = (VideoView) binding.hint3;
        String url = DrmUtils.toStringBuilder("android.resource://")
                .append(fragmentActivity.getPackageName())
                .append("/raw/")
                .append(2131886080)
                .toString();

        // Directory checked for a stored copy of the intro video.
        final String dirPath = FileUtils.getDirPath(fragmentActivity, "ai_guide_video");

        // The default is replaced only when the ad attribution matches. If a file named after the
        // remote video's file name exists in that directory, its absolute path is played;
        // otherwise the remote URL is streamed.
        if (UserManage.isAdAttributionMatch()) {
            final String shortFileName = FileUtils.getFileName("https://video.example/aibox/inrto_video/triple_intro.mp4");
            File targetFile = new File(CommonHelpers.concatThree(dirPath, "/", shortFileName));
            url = targetFile.exists() ? targetFile.getAbsolutePath()
                    : "https://video.example/aibox/inrto_video/triple_intro.mp4";
        }

        // The source is set again on every resume while visible. Playback then starts with a
        // prepared listener that may mute it and a completion listener built with this fragment
        // and 1.
        videoView.setVideoURI(Uri.parse(url));

        ((VideoView) binding.hint3).start();
        ((VideoView) binding.hint3).setOnPreparedListener(new VideoPreparedListener());
        ((VideoView) binding.hint3).setOnCompletionListener(new VideoCompletionListener(this, 1));

    }

    /**
     * When the intro animation ends, stops the robot animation and sets it to GONE. It then starts
     * printing inputA, the head of the A, C, B chain.
     */
    public static final class IntroAnimationEndListener extends AnimatorListenerAdapter {

        /**
         * Set once in the constructor; onAnimationEnd reads its binding, so createView must have
         * run.
         */
        public final VideoIntroFragment fragment;

        public IntroAnimationEndListener(VideoIntroFragment fragment) {
            this.fragment = fragment;
        }


        @Override
        public void onAnimationEnd(Animator animation) {
            fragment.binding.animation.cancelAnimation();
            fragment.binding.animation.setVisibility(View.GONE);
            fragment.binding.inputA.startPrint();
        }
    }
}
