/*
 * Runs the video intro screen. createView binds a chain of required views. initListener prints
 * three lines of text one after another, then fades in the button row. onResume picks an intro
 * video, starts it and loops it. The print chain is built step by step: each line's finish
 * callback installs the next line's callback and starts that line, and every step scrolls the
 * NestedScrollView to the bottom so new text stays visible. The video source depends on the user's
 * attribution ad type and paid state, and a cached file is preferred over the remote address.
 * Clicks on the title or subtitle send index 2 to the shared pay callback, and hiding the fragment
 * pauses the video.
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
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import java.io.File;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.layoutbinding.PhotoTabBinding;
import views.ViewFinder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 引导页：逐行打印文字并循环播放介绍视频
 */
public class IntroVideoFragment extends BaseBindFragment<BasePresenter> {
    public static final int DEFAULT_STATE = 0;
    /**
     * Main-looper handler used to delay the first printed line.
     */
    public Handler mainHandler;
    /**
     * Taken from binding.footerView in initListener so the print callbacks can scroll it; it is
     * null before then.
     */
    public NestedScrollView scrollView;
    /**
     * Assigned in createView; the casts show contentLayout, imageView and frame are the three
     * printer lines, tabLayoutView the button row, footerView the scroll view and overlayView the
     * VideoView.
     */
    public PhotoTabBinding binding;


    public IntroVideoFragment() {
    }

    @Override
    public final BasePresenter createPresenter() {
        // A plain BasePresenter bound to this fragment.
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching; the caller attaches the returned root.
        View view = inflater.inflate(2131558687, container, false);
        // id is advanced before each lookup so a failure reports the first missing view.
        int id = 2131361822;
        AiBoxPrinterEditText printText1 = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361822, view);
        if (printText1 != null) {
            id = 2131361823;
            AiBoxPrinterEditText printText2 = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361823, view);
            if (printText2 != null) {
                id = 2131361824;
                AiBoxPrinterEditText printText3 = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361824, view);
                if (printText3 != null) {
                    id = 2131363122;
                    LinearLayout buttonLayout = (LinearLayout) ViewFinder.findChildViewById(2131363122, view);
                    if (buttonLayout != null) {
                        id = 2131363222;
                        LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363222, view);
                        if (lottieView != null) {
                            id = 2131363336;
                            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(2131363336, view);
                            if (nestedScrollView != null) {
                                id = 2131364096;
                                TextView titleView = (TextView) ViewFinder.findChildViewById(2131364096, view);
                                if (titleView != null) {
                                    id = 2131364355;
                                    TextView subtitleView = (TextView) ViewFinder.findChildViewById(2131364355, view);
                                    if (subtitleView != null) {
                                        id = 2131364708;
                                        VideoView videoView = (VideoView) ViewFinder.findChildViewById(2131364708, view);
                                        if (videoView != null) {
                                            // Reached only when every lookup succeeded; stores the
                                            // binding and returns the ConstraintLayout root.
                                            return (binding = new PhotoTabBinding((ConstraintLayout) view, printText1,
                                                    printText2, printText3, buttonLayout, lottieView, nestedScrollView,
                                                    titleView, subtitleView, videoView)).getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID whose lookup returned null, so its resource name appears in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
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
        // The Handler runs on the main looper, so the delayed print starts on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        AppSetup.getInstance();
        // Cached in a field because the nested print callbacks scroll it after each line.
        scrollView = (NestedScrollView) binding.footerView;

        // When the ad attribution matches, all three lines get replacement text well before the
        // delayed print begins, so the new text is what gets printed.
        if (UserManage.isAdAttributionMatch()) {
            ((AiBoxPrinterEditText) binding.contentLayout).setTextNeedPrint("是否启用");
            ((AiBoxPrinterEditText) binding.imageView).setTextNeedPrint("“Context-Diff”模组");
            ((AiBoxPrinterEditText) binding.frame).setTextNeedPrint("使两张图片可以互动？");
        }

        ((AiBoxPrinterEditText) binding.contentLayout).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            // First line done: scroll down, install the second line's callback, then start it.
            // Setting the callback before startPrint means the finish event always has a listener.
            @Override
            public void onPrintFinished() {
                scrollView.fullScroll(View.FOCUS_DOWN);
                // 第一行打印完成后，启动第二行打印
                ((AiBoxPrinterEditText) binding.imageView).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                    // Second line done: the same pattern hands over to the third line.
                    @Override
                    public void onPrintFinished() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        // 第二行打印完成后，启动第三行打印
                        ((AiBoxPrinterEditText) binding.frame).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                            @Override
                            public void onPrintFinished() {
                                // Last line done: the button row becomes visible and fades in over
                                // 1500 ms; setFillAfter keeps it at alpha 1 after the animation
                                // ends.
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // 显示动画效果
                                ((LinearLayout) binding.tabLayoutView).setVisibility(View.VISIBLE);
                                AlphaAnimation animation = new AlphaAnimation(0, 1);
                                animation.setDuration(1500);
                                animation.setFillAfter(true);
                                ((LinearLayout) binding.tabLayoutView).startAnimation(animation);
                            }

                            @Override
                            public void onPrintStart() {

                            }
                        });
                        ((AiBoxPrinterEditText) binding.frame).startPrint();
                    }

                    @Override
                    public void onPrintStart() {

                    }
                });
                ((AiBoxPrinterEditText) binding.imageView).startPrint();
            }

            // Nothing to do when a line begins printing.
            @Override
            public void onPrintStart() {

            }
        });
        // 延迟启动打印
        mainHandler.postDelayed(() -> {
            ((AiBoxPrinterEditText) binding.contentLayout).startPrint();
        },1500);

        // Title and subtitle act as buttons; onClick handles both.
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
    }

    /**
     * Either view sends index 2 if a pay callback is registered; any other view is ignored.
     */
    @Override
    public final void onClick(View v) {
        PhotoTabBinding viewBinding = binding;
        if (v == viewBinding.titleText) {
            IndexCallback callback = UserManage.payCallback;
            if (callback != null) callback.onIndex(2);
        } else if (v == viewBinding.subtitleText) {
            IndexCallback callback = UserManage.payCallback;
            if (callback != null) callback.onIndex(2);
        }
    }

    // 根据参数暂停或继续播放视频
    @Override
    public final void onHiddenChanged(boolean pause) {
        // Android passes true when the fragment becomes hidden; in that case playback pauses and
        // the view drops focus, and any other call restarts playback.
        if (pause) {
            ((VideoView) binding.overlayView).pause();
            ((VideoView) binding.overlayView).clearFocus();
            return;
        }
        ((VideoView) binding.overlayView).start();
    }

    // 加载并播放介绍视频
    @Override
    public final void onResume() {
        // The video source is chosen on every resume, so a file cached since the last visit is
        // picked up.
        super.onResume();
        VideoView overlayView = (VideoView) binding.overlayView;
        
        // 加载介绍视频
        String defaultUri = "android.resource://" + fragmentActivity.getPackageName() + "/raw/" + 2131886080;
        // The default is a video bundled in the app's raw resources, addressed through an
        // android.resource URI. It is kept when no branch below matches.
        String videoUrl = defaultUri;
        // Directory searched for downloaded videos: each branch builds the directory path, a slash
        // and the remote file name, and uses that file when it exists.
        String videoCache = FileUtils.getDirPath(fragmentActivity, "ai_guide_video");
        // Ad type and paid state are read once, so every branch tests the same values.
        int adType = UserManage.getUserBean().attributionAdType;
        boolean isAttributionPaid = UserManage.isAttributionPaid();

        // Branches are tested in order and the first match wins. The ad-match branch ignores the
        // paid state and comes before types 4, 6, 2 and 9. Example: adType 4, paid, with no ad
        // match, fails the first two tests and takes the third branch.
        if (adType == 5 && isAttributionPaid) {
            // The remote address is used unless a cached copy with the same file name exists
            // locally.
            videoUrl = "https://media.example/intro_video/music_intro.mp4";
            String fileName = FileUtils.getFileName(videoUrl);

            File videoFile = new File(videoCache + "/" + fileName);
            if (videoFile.exists()) {
                videoUrl = videoFile.getAbsolutePath();
            }
        } else if (UserManage.isAdAttributionMatch()) {
            videoUrl = "https://media.example/intro_video/v2v_intro.mp4";
            String fileName = FileUtils.getFileName(videoUrl);

            File videoFile = new File(videoCache + "/" + fileName);
            if (videoFile.exists()) {
                videoUrl = videoFile.getAbsolutePath();
            }
        } else if (adType == 4 && isAttributionPaid) {
            videoUrl = "https://media.example/intro_video/video_intro.mp4";
            String fileName = FileUtils.getFileName(videoUrl);

            File videoFile = new File(videoCache + "/" + fileName);
            if (videoFile.exists()) {
                videoUrl = videoFile.getAbsolutePath();
            }
        } else if (adType == 6 && isAttributionPaid) {
            videoUrl = "https://media.example/intro_video/PPT_intro.mp4";
            String fileName = FileUtils.getFileName(videoUrl);

            File videoFile = new File(videoCache + "/" + fileName);
            if (videoFile.exists()) {
                videoUrl = videoFile.getAbsolutePath();
            }
        } else if (adType == 2 && isAttributionPaid) {
            videoUrl = "https://media.example/intro_video/t2i_intro.mp4";
            String fileName = FileUtils.getFileName(videoUrl);

            File videoFile = new File(videoCache + "/" + fileName);
            if (videoFile.exists()) {
                videoUrl = videoFile.getAbsolutePath();
            }
        } else if (adType == 9 && isAttributionPaid) {
            // The same cached-or-remote choice, written the other way round: the remote address is
            // set only when the cached file is absent.
            String fileName = FileUtils.getFileName("https://media.example/intro_video/dance_intro.mp4");
            File videoFile = new File(videoCache + "/" + fileName);
            if (videoFile.exists()) {
                videoUrl = videoFile.getAbsolutePath();
            } else {
                videoUrl = "https://media.example/intro_video/dance_intro.mp4";
            }
        }

        // The same call takes whichever source was chosen: the bundled resource, a remote URL or a
        // local path.
        overlayView.setVideoURI(Uri.parse(videoUrl));
        // 直接开始播放视频
        ((VideoView) binding.overlayView).start();
        
        // 视频准备好后按投放类型决定是否静音
        ((VideoView) binding.overlayView).setOnPreparedListener(new MuteOnPreparedListener());
        
        // 设置Video完成监听器，实现循环播放
        ((VideoView) binding.overlayView).setOnCompletionListener(new VideoCompletionListener(this, 0));
    }

    /**
     * Animation end listener for IntroVideoFragment that handles transition
     * from photo animation to main content.
     */
    public static final class IntroAnimationEndListener extends AnimatorListenerAdapter {

      /**
       * The fragment whose binding is read when the animation ends; the binding must be set by
       * then.
       */
      public final IntroVideoFragment fragment;

      public IntroAnimationEndListener(IntroVideoFragment f) {
        this.fragment = f;
      }

      /**
       * Hides the Lottie photo view and starts the first printed line, so the print chain begins
       * as soon as the animation ends.
       */
      @Override
      public final void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) fragment.binding.photoView).cancelAnimation();
        ((LottieAnimationView) fragment.binding.photoView).setVisibility(View.GONE);
        ((AiBoxPrinterEditText) fragment.binding.contentLayout).startPrint();
      }
    }
}
