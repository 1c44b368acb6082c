/*
 * Runs a six-step onboarding guide in one activity, swapping step fragments in an overlay
 * container under a "step N of total" caption. createContentView builds the binding by hand and
 * fails fast when a required child view is absent. onIndex moves forward after a 500 ms
 * main-thread delay, and BackPressCallback moves back one step or, on the first step, finishes
 * after two presses within two seconds. Index 4, like the first step, hides the back icon and the
 * animation. Both paths share stepIndex, and the guide holds UserManage.payCallback until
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
import app.binding.PlayerOverlayBinding2;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.GuideOneFragment;
import app.intro.IntroPrintFragment;
import app.intro.IntroTextFragment;
import app.intro.VideoGuideFragment;
import app.listeners.UiActionRunnable;
import views.ViewFinder;

import java.util.ArrayList;

public class SecondGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {
    /**
     * Zero-based position in stepClasses; the caption shows it plus one.
     */
    public int stepIndex;
    public PlayerOverlayBinding2 binding;
    public ArrayList<Class<?extends BaseBindFragment<?>>> stepClasses;
    public Handler handler;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The icon goes through the dispatcher, so it triggers BackPressCallback just as the
        // system back key does.
        if (view == binding.iconView) {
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
        View view = getLayoutInflater().inflate(2131558538, null, false);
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
                        // The fifth view is required to exist but is not handed to the binding.
                        if (ViewFinder.findChildViewById(2131364772, view) != null) {
                            // The inflated root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new PlayerOverlayBinding2(root, iconView, animationView, overlayLayout, messageText, 0);
                            return root;
                        }
                    }
                }
            }
        }
        // The id is turned into its resource name for the message, and the failure is raised as
        // NullPointerException.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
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
        // Neither the animation nor the back icon shows on the first step.
        binding.animationView.setVisibility(View.GONE);
        stepClasses.add(GuideGenderFragment.class);
        stepClasses.add(GuideOneFragment.class);
        stepClasses.add(IntroPrintFragment.class);
        stepClasses.add(VideoGuideFragment.class);
        stepClasses.add(IntroTextFragment.class);
        // List order defines the step numbers; index 4 (IntroTextFragment) gets the special
        // visibility handling below.
        stepClasses.add(GuideFragment.class);

        binding.iconView.setVisibility(View.INVISIBLE);
        // With six steps, the caption's format arguments start as "1" and "6".
        binding.messageText.setText(getString(R.string.guide_step,
                String.valueOf(1),
                String.valueOf(stepClasses.size())));
        // Static slot pointing at this guide; it is cleared in releaseResources only if it still
        // points here.
        UserManage.payCallback = this;
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        OnBackPressedCallback callback = new BackPressCallback();
        // Added after the activity's own callbacks, so the dispatcher gives it back events first.
        dispatcher.addCallback(callback);
        // The first step appears at once, without onIndex's 500 ms delay.
        showFragment(stepClasses.get(0));
    }


    @Override
    public final void onIndex(int index) {
        // An index at or past the end becomes the last step; with six steps, 9 becomes 5. Negative
        // values are not clamped.
        stepIndex = index;
        if (index >= stepClasses.size()) {
            stepIndex = stepClasses.size() - 1;
        }
        // The lambda reads stepIndex when it runs, so a later onIndex or back press inside the 500
        // ms decides the step shown.
        handler.postDelayed(()-> {
            showFragment(stepClasses.get(stepIndex));
            binding.messageText.setText(getString(R.string.guide_step,
                    String.valueOf(stepIndex + 1),
                    String.valueOf(stepClasses.size())));
            // On indices 0 and 4 the icon is hidden and the animation removed; on those steps only
            // the system back key steps back.
            binding.iconView.setVisibility(stepIndex == 0 || stepIndex == 4 ? View.INVISIBLE : View.VISIBLE);
            binding.animationView.setVisibility(stepIndex == 0 || stepIndex == 4 ? View.GONE : View.VISIBLE);
        }, 500);
    }

    @Override
    public final void releaseResources() {
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
    }

    public final void showFragment(Class<? extends BaseBindFragment<?>> fragmentClass) {
        Bundle bundle = new Bundle();
        // The container id is passed both as the target and in the fragment's arguments under
        // "AI_GUIDE_CONTAINER_ID".
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.overlayLayout.getId());
        showFragmentWithArgs(
                getSupportFragmentManager(),
                fragmentClass,
                binding.overlayLayout.getId(),
                bundle);
    }

    /** Back steps to the previous guide step; on the first step two presses close the guide. */
    public final class BackPressCallback extends OnBackPressedCallback {
        /**
         * The enclosing activity; the handler below reaches its members directly.
         */
        public final SecondGuideActivity outer = SecondGuideActivity.this;

        public BackPressCallback() {
            // Enabled from construction, so it handles back as soon as initData adds it.
            super(true);
        }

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
                // Stepping back from 5 to 4 hides the icon and animation just as onIndex does. On
                // other steps the icon's visibility is left unchanged.
                if (stepIndex == 0 || stepIndex == 4) {
                    binding.iconView.setVisibility(View.INVISIBLE);
                    binding.animationView.setVisibility(View.GONE);
                } else {
                    binding.animationView.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (stepIndex == 0) {
                long currentTime = System.currentTimeMillis();
                // 如果距离上次按下返回键的时间超过2秒，则再次按下才会退出
                if (currentTime - mLastBackPressTime > 2 * 1000) {
                    mLastBackPressTime =
                            currentTime;
                    // The first press only warns ("再按一次退出", UiActionRunnable 19).
                    runOnUiThread(new UiActionRunnable(19, this));
                } else {
                    finish();
                }
            }
        }
    }
}
