/*
 * Runs a five-step onboarding guide in one activity, swapping step fragments in an overlay
 * container under a "step N of total" caption. onIndex clamps the incoming index and hands the
 * step change to a DelayedActionTask posted 500 ms later on the main thread. A back-press callback
 * steps back one step, or on the first step finishes after two presses within two seconds.
 * stepIndex is shared by both paths. This guide registers itself as UserManage.payCallback and
 * drops that registration in onDestroy rather than in releaseResources.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.base.DelayedActionTask;
import app.binding.ScanHintBinding;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.IntroVideoFragment;
import app.intro.IntroVideoFragment2;
import app.intro.VideoIntroFragment;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.R;

import java.util.ArrayList;

public class SecondImgToVideoGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {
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
        // The icon goes through the dispatcher, so it runs the same logic as the system back key.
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
        binding = ScanHintBinding.inflate(getLayoutInflater());
        return binding.getRoot();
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
        stepClasses.add(IntroVideoFragment.class);
        stepClasses.add(IntroVideoFragment2.class);
        stepClasses.add(VideoIntroFragment.class);
        stepClasses.add(GuideFragment.class);
        binding.iconView.setVisibility(View.INVISIBLE);
        // With five steps, the caption's format arguments start as "1" and "5".
        binding.messageText.setText(getString(R.string.guide_step,
                String.valueOf(1),
                String.valueOf(stepClasses.size())));

        UserManage.payCallback = this;
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Anonymous subclass built with this activity. It works directly on the enclosing
        // stepIndex, stepClasses and binding.
        OnBackPressedCallback callback = new SecondImgToVideoGuideActivity$BackPressHandler(this) {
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
                    int currentStep = stepIndex + 1;
                    binding.messageText.setText(getString(R.string.guide_step,
                            String.valueOf(currentStep),
                            String.valueOf(stepClasses.size())));
                    // Only the first step hides the icon; other steps leave its visibility
                    // unchanged.
                    if (stepIndex == 0) {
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
                        runOnUiThread(() -> {

                        });
                    } else {
                        finish();
                    }
                }
            }
        };
        // Added after the activity's own callbacks, so the dispatcher offers it back events first.
        dispatcher.addCallback(callback);
        showFragment(stepClasses.get(0));
    }


    @Override
    public final void onIndex(int index) {
        // Clamps stepIndex to the last step, so 6 becomes 4 with five steps. Negative values are
        // not clamped.
        stepIndex = index;
        if (index >= stepClasses.size()) {
            stepIndex = stepClasses.size() - 1;
        }
        // Passes the incoming index (not the clamped stepIndex) and this activity; what happens
        // after 500 ms is up to DelayedActionTask.
        handler.postDelayed(new DelayedActionTask(index, this, 4), 500);

    }

    @Override
    public final void releaseResources() {

    }

    @Override
    protected void onDestroy() {
        // The payCallback is cleared only if it still points here, and before super.onDestroy
        // runs.
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
        super.onDestroy();
    }


    public final void showFragment(Class<? extends BaseBindFragment<?>> fragmentClass) {
        Bundle bundle = new Bundle();
        // The container id goes both to showFragmentWithArgs and into the arguments under
        // "AI_GUIDE_CONTAINER_ID".
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.overlayLayout.getId());
        showFragmentWithArgs(
                getSupportFragmentManager(),
                fragmentClass,
                binding.overlayLayout.getId(),
                bundle);
    }
}
