/*
 * Shows a video guide screen whose content depends on the user's attribution ad type when that
 * attribution is paid. initListener picks three texts for that type and chains their typewriter
 * prints, so each starts when the previous one finishes. After each print it scrolls to the
 * bottom, and at the end it fades in the action layout. onResume picks the intro video for the
 * same type, preferring a cached file, and plays it, while onHiddenChanged pauses or resumes
 * playback. Both start controls send index 4 to the shared pay callback when one is registered.
 */
package app.intro;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.widget.NestedScrollView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxControlVideoView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.UiActionTask;

import java.io.File;

import app.base.BaseBindFragment;
import app.viewbinding.MellaZoDanceUploadBinding;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class VideoGuideFragment extends BaseBindFragment<BasePresenter> {
    public static final int DEFAULT_MODE = 0;
    /**
     * Main-thread handler created in initListener; it is null before that.
     */
    public Handler handler;
    public MellaZoDanceUploadBinding binding;
    /**
     * Kept from the binding so the print callbacks can scroll it to the bottom.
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
        BasePresenter.configure(fragmentActivity, false, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        handler = new Handler(Looper.getMainLooper());
        AppSetup.getInstance().report(4, AppSetup.EVENT_GUIDE);
        // Read once here; every type-specific text below requires it to be true.
        boolean isPay = UserManage.isAttributionPaid();
        scrollView = binding.scrollView;
        // Each branch needs both a matching type and paid attribution; an unpaid user, or any type
        // without a branch such as 0, gets the final default texts, so type 9 unpaid also lands on
        // the default.
        int adType = UserManage.getUserBean().attributionAdType;
        // Guide texts depend on the attribution ad type, only for paid attribution
        if (adType == 5 && isPay) {
            binding.askText.setTextNeedPrint("\u662f\u5426\u52a0\u8f7d");
            binding.featureText.setTextNeedPrint("AI\u97f3\u4e50\u53d8\u6362\u5668\n\uff08AiMusic Transformers\uff09");
            binding.effectText.setTextNeedPrint("\u4f7fAI\u97f3\u4e50\u54c1\u8d28\u8fbe\u5230Hi-Res");
        } else if (adType == 3 && isPay) {
            binding.askText.setTextNeedPrint("\u662f\u5426\u542f\u7528");
            binding.featureText.setTextNeedPrint("\u201cContext-Diff\u201d\u6a21\u7ec4");
            binding.effectText.setTextNeedPrint("\u4f7f\u4e24\u5f20\u56fe\u7247\u53ef\u4ee5\u4e92\u52a8\uff1f");
        } else if (adType == 4 && isPay) {
            binding.askText.setTextNeedPrint("\u662f\u5426\u542f\u7528");
            binding.featureText.setTextNeedPrint("IP-Adapter\u51c6\u786e\u63a7\u5236\u9762\u90e8\u3001\u8eab\u4f53\u3001\u80cc\u666f");
            binding.effectText.setTextNeedPrint("\u4ee5\u8fbe\u5230\u66f4\u70ab\u9177\u3001\u6d41\u7545\u3001\u51c6\u786e\u7684\u6548\u679c");
        } else if (adType == 6 && isPay) {
            binding.askText.setTextNeedPrint("\u662f\u5426\u542f\u7528");
            binding.featureText.setTextNeedPrint("\u201cAiPPT\u667a\u80fd\u5339\u914d\u6a21\u5757\u201d");
            binding.effectText.setTextNeedPrint("\u81ea\u52a8\u751f\u6210PPT\u5185\u5bb9\u548c\u6a21\u7248");
        } else if (adType == 2 && isPay) {
            binding.askText.setTextNeedPrint("\u662f\u5426\u542f\u7528");
            binding.featureText.setTextNeedPrint("\u201cSuperBeasts\u5f15\u64ce\u201d");
            binding.effectText.setTextNeedPrint("\u63d0\u5347\u56fe\u7247\u89c6\u89c9\u6548\u679c");
        } else if (adType == 9 && isPay) {
            binding.askText.setTextNeedPrint("\u662f\u5426\u542f\u7528");
            binding.featureText.setTextNeedPrint("\u201cControl-Net\u201d\u7ec4\u4ef6\u6293\u53d6\u52a8\u4f5c");
            binding.effectText.setTextNeedPrint("\u8ba9\u7167\u7247\u53ef\u4ee5\u8df3\u821e\uff1f");
        } else if (adType == 10 && isPay) {
            binding.askText.setTextNeedPrint("\u662f\u5426\u542f\u7528");
            binding.featureText.setTextNeedPrint("\u201cControlnet_aux\u201d\u6a21\u7ec4");
            binding.effectText.setTextNeedPrint("\u4f7f\u53e3\u64ad\u89c6\u9891\u66f4\u52a0\u6e05\u6670\u6d41\u7545\uff1f");
        } else if (adType == 11 && isPay) {
            binding.askText.setTextNeedPrint("\u662f\u5426\u542f\u7528");
            binding.featureText.setTextNeedPrint("\u201cSD-Upscale\u201d\u653e\u5927\u7b97\u6cd5");
            binding.effectText.setTextNeedPrint("\u4f7f\u7167\u7247\u66f4\u52a0\u6e05\u6670\uff1f");
        } else if (adType == 12 && isPay) {
            binding.askText.setTextNeedPrint("\u662f\u5426\u542f\u7528");
            binding.featureText.setTextNeedPrint("\u201cAfter_Detailer\u201d\u6a21\u7ec4");
            binding.effectText.setTextNeedPrint("\u4f7f\u7167\u7247\u5531\u6b4c\u66f4\u52a0\u81ea\u7136\u52a8\u542c\uff1f");
        } else if (adType == 13 && isPay) {
            binding.askText.setTextNeedPrint("\u662f\u5426\u542f\u7528");
            binding.featureText.setTextNeedPrint("\u201cLatent-Sync\u201d\u6a21\u7ec4");
            binding.effectText.setTextNeedPrint("\u4f7f\u62dc\u5e74\u89c6\u9891\u4e2d\u4eba\u7269\u66f4\u52a0\u81ea\u7136\u6d41\u7545");
        } else {
            binding.askText.setTextNeedPrint("\u662f\u5426\u4f7f\u7528");
            binding.featureText.setTextNeedPrint("\u795e\u7ecf\u7f51\u7edc\u6269\u6563\u5f15\u64ce");
            binding.effectText.setTextNeedPrint("\u63d0\u5347\u8d28\u91cf\uff0c\u5f00\u542f\u4e00\u952e\u6210\u7247\u529f\u80fd\uff1f");
        }

        // Callbacks are installed lazily: the feature text's callback is set only when the ask
        // text finishes, and the effect text's only when the feature text finishes, so the three
        // prints run strictly in order.
        binding.askText.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintFinished() {
                // Scrolling to the bottom after each finished text keeps the newest printed line
                // on screen.
                scrollView.fullScroll(View.FOCUS_DOWN);
                binding.featureText.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintFinished() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        binding.effectText.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                            @Override
                            public void onPrintFinished() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // Last step of the chain: the action layout becomes visible and
                                // fades in over 1500 ms, then stays opaque through fill-after.
                                binding.actionLayout.setVisibility(View.VISIBLE);
                                Animation alphaAnimation = new AlphaAnimation(0f, 1);
                                alphaAnimation.setDuration(1500);
                                alphaAnimation.setFillAfter(true);
                                binding.actionLayout.startAnimation(alphaAnimation);
                            }

                            @Override
                            public void onPrintStart() {

                            }
                        });
                        // The print starts only after its callback is registered, so the finish
                        // handler is already in place.
                        binding.effectText.startPrint();
                    }

                    @Override
                    public void onPrintStart() {

                    }
                });
                binding.featureText.startPrint();
            }

            @Override
            public void onPrintStart() {

            }
        });
        // Posts the UI action with code 14 to run after 1500 ms on the main thread;
        // GuideAnimationListener starts the ask text printing when the loading animation ends.
        handler.postDelayed(new UiActionTask(14, this), 1500);
        // The button and the text share onClick.
        binding.startButton.setOnClickListener(this);
        binding.startText.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden the video is not started here; onHiddenChanged starts it again when the
        // fragment is shown.
        if (isHidden()) return;
        boolean loop = false;
        // Looping is on for types 0, 5, 10, 12 and 13 whatever the paid flag is; every other type
        // passes false.
        if (UserManage.getUserBean().attributionAdType == 0 || UserManage.getUserBean().attributionAdType == 5
                || UserManage.getUserBean().attributionAdType == 10 || UserManage.getUserBean().attributionAdType == 12
                || UserManage.getUserBean().attributionAdType == 13)
            loop = true;
        // getVideoSource has already swapped in a cached path wherever one existed, so a remote
        // URL here means no cached copy was found at that check.
        String videoUrl = getVideoSource();
        if (videoUrl.startsWith("https") || videoUrl.startsWith("http")) {
            String cacheDir = FileUtils.getDirPath(fragmentActivity, "ai_guide_video");
            String fileName = FileUtils.getFileName(videoUrl);
            File file = new File(cacheDir, fileName);
            // A copy that appeared since that check is loaded with the loop flag set to true
            // rather than loop.
            if (file.exists()) {
                binding.videoView.loadVideo(file.getPath(), true);
            } else {
                // Cache the video for later visits while streaming it now
                FileUtils.downloadFile(videoUrl, cacheDir, FileUtils.getFileName(videoUrl), (FileUtils.BitmapSaveCallback) null);
                // The download gets no callback, and playback streams the remote URL while the
                // copy is being saved.
                binding.videoView.loadVideo(videoUrl, loop);
            }
        } else {
            // Local paths and the bundled resource URI load directly; getVideoSource is called
            // again here and recomputes the source.
            binding.videoView.loadVideo(getVideoSource(), loop);
        }
        binding.videoView.autoPlay = true;
        AiBoxControlVideoView.play(binding.videoView);
    }


    /**
     * The argument is true when the fragment becomes hidden, so playback pauses on hide and
     * resumes on show.
     */
    @Override
    public void onHiddenChanged(boolean isVisible) {
        if (isVisible)
            binding.videoView.pausePlayback();
        else
            AiBoxControlVideoView.play(binding.videoView);
    }

    public String getVideoSource() {
        String url = "android.resource://" + fragmentActivity.getPackageName() + "/raw/" + R.raw.ai_v2v;
        // This is the same cache directory onResume downloads into, so a finished download is
        // found here on a later visit.
        String cacheDir = FileUtils.getDirPath(fragmentActivity, "ai_guide_video");
        int adType = UserManage.getUserBean().attributionAdType;
        // Each branch needs paid attribution; unpaid users and types without a branch keep the
        // bundled video.
        boolean isPay = UserManage.isAttributionPaid();
        // A cached copy of the intro video is preferred over the remote one
        if (adType == 5 && isPay) {
            // For paid type 5, the local absolute path is returned if the file is cached;
            // otherwise the remote URL is returned and onResume starts caching it.
            url = "https://cdn.example/inrto_video/music_intro.mp4";
            String fileName = FileUtils.getFileName(url);
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        } else if (adType == 3 && isPay) {
            url = "https://cdn.example/inrto_video/v2v_intro.mp4";
            String fileName = FileUtils.getFileName(url);
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        } else if (adType == 4 && isPay) {
            url = "https://cdn.example/inrto_video/video_intro.mp4";
            String fileName = FileUtils.getFileName(url);
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        } else if (adType == 6 && isPay) {
            url = "https://cdn.example/inrto_video/PPT_intro.mp4";
            String fileName = FileUtils.getFileName(url);
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        } else if (adType == 2 && isPay) {
            url = "https://cdn.example/inrto_video/t2i_intro.mp4";
            String fileName = FileUtils.getFileName(url);
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        } else if (adType == 9 && isPay) {
            url = "https://cdn.example/inrto_video/dance_intro.mp4";
            String fileName = FileUtils.getFileName(url);
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        } else if (adType == 10 && isPay) {
            url = "https://cdn.example/inrto_video/avatar.mp4";
            String fileName = FileUtils.getFileName(url);
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        } else if (adType == 11 && isPay) {
            url = "https://cdn.example/inrto_video/enhance_intro.mp4";
            String fileName = FileUtils.getFileName(url);
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        } else if (adType == 12 && isPay) {
            url = "https://cdn.example/inrto_video/lip_intro.mp4";
            String fileName = FileUtils.getFileName(url);
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        } else if (adType == 13 && isPay) {
            url = "https://cdn.example/inrto_video/nweyear_intro.mp4";
            String fileName = FileUtils.getFileName(url);
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        }
        // Returns a remote URL, a local absolute path or the resource URI; onResume tells them
        // apart by the http prefix.
        return url;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.startButton) {
            // The button and the text both send index 4, and neither does anything when no
            // callback is registered.
            if (UserManage.payCallback != null) UserManage.payCallback.onIndex(4);
        } else if (v == binding.startText) {
            if (UserManage.payCallback != null) UserManage.payCallback.onIndex(4);
        }
    }

    /**
     * Ends the loading stage by cancelling and hiding the loading animation and then printing the
     * ask text, which drives the print chain set up in initListener.
     */
    public static final class GuideAnimationListener extends AnimatorListenerAdapter {
        public final VideoGuideFragment fragment;

        public GuideAnimationListener(VideoGuideFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            fragment.binding.loadingAnimation.cancelAnimation();
            fragment.binding.loadingAnimation.setVisibility(View.GONE);
            fragment.binding.askText.startPrint();
        }
    }
}
