/*
 * Runs a five-step onboarding guide in one activity, swapping step fragments in an overlay
 * container under a "step N of total" caption. createContentView builds the binding by hand and
 * throws when a required child view is absent. onIndex clamps the index and, 500 ms later on the
 * main thread, shows the step it captured. A BackPressHandler subclass steps back one step, or on
 * the first step finishes after two presses within two seconds. Unlike the other steps' handling,
 * the animation is visible only on index 3, and the guide holds UserManage.payCallback until
 * releaseResources.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.R;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.binding.ScanHintBinding;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.GuideTwoFragment;
import app.intro.PrintGuideFragment;
import app.intro.VideoGuideFragment;
import views.ViewFinder;

import java.util.ArrayList;

public class SecondMusicGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {
    /**
     * Zero-based position in stepClasses; the caption shows it plus one.
     */
    public int stepIndex;
    public ScanHintBinding binding;
    public ArrayList<Class<?extends BaseBindFragment<?>>> stepClasses;
    public Handler handler;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The icon goes through the dispatcher, so it triggers the same back logic as the system
        // key.
        if (view == binding.iconView) {//返回键
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // missingId is updated before each lookup, so the exception names the first required child
        // that is absent.
        View view = getLayoutInflater().inflate(2131558541, null, false);
        // id reported when a required child view is missing
        int missingId = 2131362890;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(2131362890, view);
        if (iconView != null) {
            missingId = 2131363235;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363235, view);
            if (animationView != null) {
                missingId = 2131363461;
                FrameLayout overlayLayout = (FrameLayout) ViewFinder.findChildViewById(2131363461, view);
                if (overlayLayout != null) {
                    missingId = 2131364374;
                    TextView messageText = (TextView) ViewFinder.findChildViewById(2131364374, view);
                    if (messageText != null) {
                        missingId = 2131364772;
                        // The fifth view must exist but is not passed to the binding.
                        if (ViewFinder.findChildViewById(2131364772, view) != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            binding = new ScanHintBinding((ConstraintLayout) view, iconView, animationView, overlayLayout, messageText, 0);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // The id is turned into its resource name for the message, and the failure is thrown as
        // NullPointerException.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        binding.iconView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        AppSetup.init();
        handler = new Handler(Looper.getMainLooper());
        stepClasses = new ArrayList<>();
        // The first step shows neither the animation nor the back icon.
        binding.animationView.setVisibility(View.GONE);
        stepClasses.add(GuideGenderFragment.class);
        stepClasses.add(GuideTwoFragment.class);
        stepClasses.add(PrintGuideFragment.class);
        stepClasses.add(VideoGuideFragment.class);
        // List order sets the step numbers; index 3 (VideoGuideFragment) is the only step that
        // shows the animation.
        stepClasses.add(GuideFragment.class);
        binding.iconView.setVisibility(View.INVISIBLE);
        // With five steps, the caption's format arguments start as "1" and "5".
        binding.messageText.setText(getString(R.string.guide_step,
                String.valueOf(1),
                String.valueOf(stepClasses.size())));
        // Static slot pointing at this guide; releaseResources clears it only while it still
        // points here.
        UserManage.payCallback = this;
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Anonymous subclass built with this activity. It reads stepIndex, stepClasses and binding
        // directly from the enclosing instance.
        OnBackPressedCallback callback = new BackPressHandler(this) {
            public long mLastBackPressTime;

            @Override
            public final void handleOnBackPressed() {
                if (stepIndex > 0) {
                    stepIndex = stepIndex - 1;
                    // Keeps the decremented index inside the list before get().
                    if (stepIndex >= stepClasses.size()) {
                        stepIndex = stepClasses.size() - 1;
                    }
                    showFragment(stepClasses.get(stepIndex));
                    binding.messageText.setText(getString(R.string.guide_step,
                            String.valueOf((stepIndex+1)),
                            String.valueOf(stepClasses.size())));
                    // The icon is hidden only on reaching index 0; stepping back to other steps
                    // leaves it as it was.
                    if (stepIndex == 0) {
                        binding.iconView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    }
                    // This check runs for every step, including 0. It overrides the animation
                    // setting above, so only index 3 ends with the animation visible.
                    if (stepIndex == 3) {
                        binding.animationView.setVisibility(View.VISIBLE);
                    } else {
                        binding.animationView.setVisibility(View.GONE);
                    }
                    return;
                }
                if (stepIndex == 0) {

                    // Makes sure the animation stays hidden while the guide sits on its first
                    // step.
                    binding.animationView.setVisibility(View.GONE);
                    long currentTime = System.currentTimeMillis();
                    // 如果距离上次按下返回键的时间超过2秒，则再次按下才会退出
                    if (currentTime - mLastBackPressTime > 2 * 1000) {
                        mLastBackPressTime =
                                currentTime;
                        runOnUiThread(() -> {

                        });
                    } else {
                        finish();
                    }
                }
            }
        };
        // Added after the activity's own callbacks, so the dispatcher gives it back events first.
        dispatcher.addCallback(callback);
        // The first step appears at once, without the 500 ms delay.
        showFragment(stepClasses.get(0));
    }


    @Override
    public final void onIndex(int index) {
        // An index at or past the end becomes the last step; with five steps, 8 becomes 4.
        // Negative values pass through.
        stepIndex = index;
        if (index >= stepClasses.size()) {
            stepIndex = stepClasses.size() - 1;
        }
        // The step is captured now, so a later change to stepIndex within the 500 ms does not
        // alter what this task shows.
        final int step = stepIndex;
        handler.postDelayed(() -> {
            showFragment(stepClasses.get(step));
            binding.messageText.setText(getString(R.string.guide_step,
                    String.valueOf(step + 1),
                    String.valueOf(stepClasses.size())));
            // The icon is visible on every step after the first; the animation is visible only on
            // index 3, shown as step 4 of 5.
            binding.iconView.setVisibility(step > 0 ? View.VISIBLE : View.INVISIBLE);
            binding.animationView.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        }, 500);
    }

    @Override
    public final void releaseResources() {
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
    }

    public final void showFragment(Class<? extends BaseBindFragment<?>> fragmentClass) {
        // The container id is passed both as the target and in the arguments under
        // "AI_GUIDE_CONTAINER_ID".
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.overlayLayout.getId());
        showFragmentWithArgs(
                getSupportFragmentManager(),
                fragmentClass,
                binding.overlayLayout.getId(),
                bundle);
    }

    /**
     * The guide's back-press callback, enabled from the start; owner is the guide, on which
     * ActionRunnable2 case 12 shows the "press again to leave" toast.
     */
    public abstract static class BackPressHandler extends OnBackPressedCallback {
        /**
         * The guide handed in at construction, kept for subclasses.
         */
        public final SecondMusicGuideActivity owner;

        public BackPressHandler(SecondMusicGuideActivity owner) {
            super(true);
            this.owner = owner;
        }
    }
}
