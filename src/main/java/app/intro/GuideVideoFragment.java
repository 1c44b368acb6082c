/*
 * Shows a muted looping guide video or a cover image, while three printed texts appear one after
 * another and an action row then fades in. createView builds GuideVideoBinding from the inflated
 * layout, and initListener chains the print callbacks and ties video state changes to the cover
 * image. onResume chooses video or image from UserManage.getPlayGuideData, while onPause,
 * onHiddenChanged and onDestroy pause, start or release the player. nextText and skipText both
 * call UserManage.payCallback with index 4, and the inner CoverHideListener hides lottieView and
 * starts printText1.
 */
package app.intro;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.PlayGuideDataEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.ActionRunnable;

import app.activity.AppBootstrap;
import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.binding.GuideVideoBinding;

import views.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class GuideVideoFragment extends BaseBindFragment<BasePresenter> {

    /**
     * Set only in createView after every child lookup succeeds; every other method reads it.
     */
    public GuideVideoBinding binding;
    public Handler handler;
    /**
     * Alias of binding.scrollView so each print callback can scroll it to the bottom.
     */
    public NestedScrollView scrollView;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent and not attached; the returned root is attached by whoever calls
        // createView.
        View view = inflater.inflate(2131558705, null, false);
        int id;
        // Every required child must exist; the first missing one is reported by its id.
        findViews:
        {
            id = 2131361822;
            AiBoxPrinterEditText printText1 = (AiBoxPrinterEditText) ViewFinder.findView(id, view);
            if (printText1 == null) break findViews;
            id = 2131361823;
            AiBoxPrinterEditText printText2 = (AiBoxPrinterEditText) ViewFinder.findView(id, view);
            if (printText2 == null) break findViews;
            id = 2131361824;
            AiBoxPrinterEditText printText3 = (AiBoxPrinterEditText) ViewFinder.findView(id, view);
            if (printText3 == null) break findViews;
            id = 2131362772;
            ImageView coverImage = (ImageView) ViewFinder.findView(id, view);
            if (coverImage == null) break findViews;
            id = 2131363122;
            LinearLayout actionLayout = (LinearLayout) ViewFinder.findView(id, view);
            if (actionLayout == null) break findViews;
            id = 2131363222;
            LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findView(id, view);
            if (lottieView == null) break findViews;
            id = 2131363336;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findView(id, view);
            if (nestedScrollView == null) break findViews;
            id = 2131364096;
            TextView nextText = (TextView) ViewFinder.findView(id, view);
            if (nextText == null) break findViews;
            id = 2131364355;
            TextView skipText = (TextView) ViewFinder.findView(id, view);
            if (skipText == null) break findViews;
            id = 2131364707;
            VideoView videoView = (VideoView) ViewFinder.findView(id, view);
            if (videoView == null) break findViews;
            // The layout's top view must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new GuideVideoBinding(root, printText1, printText2, printText3, coverImage, actionLayout,
                    lottieView, nestedScrollView, nextText, skipText, videoView);
            return root;
        }
        // Reached only through a break; id holds the lookup that returned null, turned into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        BasePresenter.configure(this.fragmentActivity, false, false);
    }

    @Override
    public void initListener() {
        handler = new Handler(Looper.getMainLooper());
        AppSetup.init();

        scrollView = binding.scrollView;
        // Print order is printText1, then printText3, then printText2; each later callback is set
        // inside the earlier one's finish, just before its startPrint, so it is in place when that
        // print ends.
        binding.printText1.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintFinished() {
                // fullScroll(FOCUS_DOWN) moves to the bottom so the text just printed stays in
                // view.
                scrollView.fullScroll(View.FOCUS_DOWN);
                binding.printText3.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintFinished() {
                        scrollView.fullScroll(View.FOCUS_DOWN);

                        binding.printText2.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                            @Override
                            public void onPrintFinished() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // The action row is made visible, then fades from alpha 0 to 1
                                // over 1500 ms; fillAfter keeps it opaque afterwards.
                                binding.actionLayout.setVisibility(View.VISIBLE);
                                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                                animation.setDuration(1500);
                                animation.setFillAfter(true);
                                binding.actionLayout.startAnimation(animation);
                            }

                            @Override
                            public void onPrintStart() {

                            }
                        });
                        binding.printText2.startPrint();
                    }

                    @Override
                    public void onPrintStart() {

                    }
                });
                binding.printText3.startPrint();
            }

            @Override
            public void onPrintStart() {

            }
        });
        // After 1500 ms the ActionRunnable with 14 runs on the main thread.
        handler.postDelayed(new ActionRunnable(14,GuideVideoFragment.this), 1500);

        // Both clicks arrive in onClick, which treats them alike.
        binding.nextText.setOnClickListener(this);
        binding.skipText.setOnClickListener(this);
        binding.videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int i) {

            }

            @Override
            public void onPlayStateChanged(int playState) {

                // Once playback is under way the cover is hidden so the video shows through.
                if (playState == VideoView.STATE_PLAYING) {
                    binding.coverImage.setVisibility(View.GONE);
                } else {
                    // In any other state the cover is shown only when guideCoverUrl is non-empty
                    // and the state is not 4; missing data gives "" and leaves the cover as it
                    // was.
                    PlayGuideDataEntity item = UserManage.getPlayGuideData();
                    String imgUrl = item != null ? item.guideCoverUrl : "";
                    if (!TextUtils.isEmpty(imgUrl) && playState != 4) {
                        binding.coverImage.setVisibility(View.VISIBLE);
                        // Data is read again before loading, so the URL used is the current one.
                        item = UserManage.getPlayGuideData();
                        imgUrl = item != null ? item.guideCoverUrl : "";
                        ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), binding.coverImage, imgUrl, true);
                    }
                }
            }

        });
    }

    @Override
    public void onResume() {
        // super.onResume() runs before the hidden check, so it runs even on the early return.
        super.onResume();
        // super.onResume has run, but a hidden fragment sets up nothing; onHiddenChanged starts
        // the video when it is shown.
        if (isHidden()) return;
        PlayGuideDataEntity item = UserManage.getPlayGuideData();
        // Missing data or an empty guideVideoUrl leaves both the video and cover untouched.
        String url = item != null ? item.guideVideoUrl : "";
        if (!TextUtils.isEmpty(url)) {
            String urlSuffix = "";
            // Only a URL ending in lowercase ".mp4" is played as video; any other URL is shown as
            // an image.
            if (url.endsWith(".mp4")) {
                binding.videoView.setVisibility(View.VISIBLE);
                item = UserManage.getPlayGuideData();
                urlSuffix = item != null ? item.guideVideoUrl : "";
                if (!TextUtils.isEmpty(urlSuffix)) {
                    binding.coverImage.setVisibility(View.VISIBLE);
                    item = UserManage.getPlayGuideData();
                    urlSuffix = item != null ? item.guideVideoUrl : "";
                    // The cover is loaded through ImageLoader from guideVideoUrl and stays visible
                    // until onPlayStateChanged hides it on playing.
                    ImageLoader.loadImage(fragmentActivity, binding.coverImage, urlSuffix, true);
                } else {
                    binding.coverImage.setVisibility(View.GONE);
                }
                // The URL is set before start; the video plays muted and loops, so the screen
                // never runs out of footage.
                binding.videoView.setUrl(url);
                binding.videoView.setScreenScaleType(5);
                binding.videoView.setMute(true);
                binding.videoView.setLooping(true);
                binding.videoView.start();
            } else {
                // INVISIBLE keeps the video view's space in the layout, unlike GONE, while the
                // image takes its place.
                binding.videoView.setVisibility(View.INVISIBLE);
                binding.coverImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(fragmentActivity, binding.coverImage, url, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the fragment pauses; onResume starts it again.
        binding.videoView.pause();
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy, while the binding is still usable.
        binding.videoView.release();
        super.onDestroy();
    }

    public static final int INITIAL_STATE = 0;

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");

        if (v == binding.nextText) {
            IndexCallback i = UserManage.payCallback;
            // Both nextText and skipText pass index 4 to the callback; null means the click does
            // nothing.
            if (i != null) i.onIndex(4);
        } else if (v == binding.skipText) {
            IndexCallback i = UserManage.payCallback;
            if (i != null) i.onIndex(4);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        if (hidden) {
            // Hiding pauses playback; showing starts it again.
            binding.videoView.pause();
        } else
            binding.videoView.start();

    }

    /**
     * Inner class, so it is tied to the GuideVideoFragment instance that creates it.
     */
    public final class CoverHideListener extends AnimatorListenerAdapter {
        private final GuideVideoFragment fragment = GuideVideoFragment.this;

        /**
         * Stops the Lottie view and hides it, then starts printText1, which begins the print
         * chain.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            fragment.binding.lottieView.cancelAnimation();
            fragment.binding.lottieView.setVisibility(View.GONE);
            fragment.binding.printText1.startPrint();
        }
    }
}
