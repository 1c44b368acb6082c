/*
 * Shows an intro page with a looping video and three typed lines. initListener chains the lines:
 * each line's finish callback scrolls to the bottom, registers the next line's callback and starts
 * that line, and the last one fades in the options layout. The first line is started by
 * VideoIntroAnimationEndListener once the Lottie fade-out ends. onResume loads the video,
 * preferring a cached local copy, and onHiddenChanged pauses or resumes it. Taps on the action
 * button or the action text report index 2 to UserManage.payCallback when one is set.
 */
package app.intro;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxControlVideoView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.callbacks.CommonHelpers;
import app.layouts.MellaZoDanceUploadBinding;

import java.io.File;

public class VideoIntroFragment2 extends BaseBindFragment<BasePresenter> {
    public static final int DEFAULT_MODE = 0;
    public MellaZoDanceUploadBinding binding;
    public Handler mainHandler;
    /**
     * Taken from the binding in initListener; each print-finished callback scrolls it to the
     * bottom so the newest typed line stays visible.
     */
    public NestedScrollView scrollView;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        binding = MellaZoDanceUploadBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        getPresenter();
        boolean is = false;
        BasePresenter.configure(fragmentActivity, is, is);
    }

    @Override
    public void initListener() {
        // 初始化 Handler
        mainHandler = new Handler(Looper.getMainLooper());
        AppSetup.init();
        UserManage.getUserBean();
        scrollView = binding.scrollContainer;
        // All three texts are assigned here, but each line prints only when the callback of the
        // line before it starts it.
        binding.printText1.setTextNeedPrint("是否启用");
        binding.printText2.setTextNeedPrint("“CodeFormer-GUI”插件");
        binding.printText3.setTextNeedPrint("增强照片还原度？");
        binding.printText1.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {}

            @Override
            public void onPrintFinished() {
                scrollView.fullScroll(View.FOCUS_DOWN);
                // printText2's callback is registered before its startPrint call below, so it is
                // already in place when that print finishes; printText3 keeps the same order.
                binding.printText2.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintStart() {}

                    @Override
                    public void onPrintFinished() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        binding.printText3.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                            @Override
                            public void onPrintStart() {}

                            @Override
                            public void onPrintFinished() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // The layout is made VISIBLE before the fade, and setFillAfter
                                // keeps it at full alpha when the 1500 ms animation ends.
                                binding.optionsLayout.setVisibility(View.VISIBLE);
                                // 创建动画开始淡入
                                Animation fadeIn = new AlphaAnimation(0f, 1f);
                                fadeIn.setDuration(1500);  // 动画持续时间，单位毫秒
                                fadeIn.setFillAfter(true);
                                binding.optionsLayout.startAnimation(fadeIn);
                            }
                        });
                        binding.printText3.startPrint();
                    }
                });
                binding.printText2.startPrint();
            }
        });
        // Runs 1500 ms later on the main looper through mainHandler, which is created at the top
        // of this method.
        mainHandler.postDelayed(new ViewActionRunnable(4, this), 1500);
        // Both views use this fragment as click listener, and onClick sends the same index for
        // each.
        binding.actionButton.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        MellaZoDanceUploadBinding p = binding;
        if (v == p.actionButton) {
            // Index 2 is sent for either view; when no callback is set, a tap does nothing.
            IndexCallback callback = UserManage.payCallback;
            if (callback != null) {
                callback.onIndex(2);
            }
        } else if (v == p.actionText) {
            IndexCallback callback = UserManage.payCallback;
            if (callback != null) {
                callback.onIndex(2);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Pausing when hidden and calling play when shown again keeps the video from running
        // behind another fragment; onResume skips loading while hidden.
        if (hidden) {
            binding.videoView.pausePlayback();
        } else {
            AiBoxControlVideoView.play(binding.videoView);
        }
    }

    @Override
    public void onResume() {
        // super.onResume() runs before the hidden check, so it runs even on the early return.
        super.onResume();
        if (isHidden()) {
            return;
        }
        boolean isLimitedTime;
        // attributionAdType 0, 5 or 10 gives true: for example, 5 gives true and 3 gives false.
        // The flag is passed to loadVideo.
        if (UserManage.getUserBean().attributionAdType == 0 || UserManage.getUserBean().attributionAdType == 5 || UserManage.getUserBean().attributionAdType == 10) {
            isLimitedTime = true;
        } else {
            isLimitedTime = false;
        }
        // 加载视频，本地已缓存时使用本地文件
        String path = "https://cdn.example/inrto_video/redraw_intro.mp4";
        AiBoxControlVideoView videoView = binding.videoView;
        // The cache path is dir + "/" + the file name taken from the URL; if that file exists, its
        // absolute path goes to loadVideo, otherwise the remote URL does.
        String dir = FileUtils.getDirPath(fragmentActivity, "ai_guide_video");
        String fileName = FileUtils.getFileName(path);
        File file = new File(CommonHelpers.concatThree(dir, "/", fileName));
        videoView.loadVideo(file.exists() ? file.getAbsolutePath() : path, isLimitedTime);
        // looping is set after loadVideo and before play starts the video.
        videoView.looping = true;
        AiBoxControlVideoView.play(videoView);
    }

    /** The end of the Lottie fade-out (ViewActionRunnable case 4): VideoIntroAnimationEndListener. */
    public static final class FadeOutListener extends android.animation.AnimatorListenerAdapter {
        /**
         * Created in the constructor, so each FadeOutListener forwards to its own end listener for
         * the given fragment.
         */
        public final VideoIntroAnimationEndListener end;

        public FadeOutListener(VideoIntroFragment2 fragment) {
            this.end = new VideoIntroAnimationEndListener(fragment);
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            end.onAnimationEnd(animation);
        }
    }
}
