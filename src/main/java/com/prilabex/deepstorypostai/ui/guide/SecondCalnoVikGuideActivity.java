/*
 * Runs a three-step onboarding guide inside one activity. Each step's fragment is shown in the
 * overlay container, with a caption of the form step N of total. Forward moves arrive through
 * onIndex, which clamps the index and, after a 500 ms main-thread delay, swaps the fragment and
 * updates the caption, back icon and animation. Backward moves come from a back-press callback
 * that steps down one; on the first step it needs two presses within two seconds to finish. Both
 * paths share stepIndex, and initData must fill stepClasses before either runs.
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
import app.binding.ScanResultBinding;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.VideoGuideFragment;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.R;

import java.util.ArrayList;

public class SecondCalnoVikGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {
    /**
     * Zero-based index into stepClasses of the step on screen; the caption shows this value plus
     * one.
     */
    public int stepIndex;
    public ScanResultBinding binding;
    public ArrayList<Class<?extends BaseBindFragment<?>>> stepClasses;
    public Handler handler;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The on-screen back icon goes through the dispatcher, so it runs the same step-back or
        // double-press-exit logic as the system back key.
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
        binding = ScanResultBinding.inflate(getLayoutInflater());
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
        // The first step shows neither the animation nor the back icon; onIndex and the back
        // callback switch them on for later steps.
        binding.animationView.setVisibility(View.GONE);
        stepClasses.add(GuideGenderFragment.class);
        stepClasses.add(VideoGuideFragment.class);
        stepClasses.add(GuideFragment.class);

        binding.iconView.setVisibility(View.INVISIBLE);
        // With three steps, the caption's format arguments start as "1" and "3".
        binding.messageText.setText(getString(R.string.guide_step,
                String.valueOf(1),
                String.valueOf(stepClasses.size())));

        // Static slot pointing at this guide; releaseResources clears it only while it still
        // points here, so a newer registrant is left alone.
        UserManage.payCallback = this;
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Constructed enabled. It is added after the activity's own callbacks, so the dispatcher
        // offers it the back event first.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            public long mLastBackPressTime;

            @Override
            public final void handleOnBackPressed() {
                if (stepIndex > 0) {
                    stepIndex = stepIndex - 1;
                    // Keeps the index inside the list before it is passed to get().
                    if (stepIndex >= stepClasses.size()) {
                        stepIndex = stepClasses.size() - 1;
                    }
                    showFragment(stepClasses.get(stepIndex));
                    binding.messageText.setText(getString(R.string.guide_step,
                            String.valueOf((stepIndex+1)),
                            String.valueOf(stepClasses.size())));
                    // The back icon is hidden only on reaching the first step; on other steps it
                    // keeps whatever visibility it already had.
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
        dispatcher.addCallback(callback);
        // The first step is shown at once, without the 500 ms delay that onIndex uses.
        showFragment(stepClasses.get(0));
    }


    @Override
    public final void onIndex(int index) {
        // An index at or past the end becomes the last step; with three steps, 5 becomes 2.
        // Negative values are not clamped.
        stepIndex = index;
        if (index >= stepClasses.size()) {
            stepIndex = stepClasses.size() - 1;
        }
        // The delayed task reads stepIndex when it runs, not when it is posted, so a later onIndex
        // or back press within the 500 ms decides which step appears.
        handler.postDelayed(()-> {
            showFragment(stepClasses.get(stepIndex));
            binding.messageText.setText(getString(R.string.guide_step,
                    String.valueOf(stepIndex + 1),
                    String.valueOf(stepClasses.size())));
            binding.iconView.setVisibility(stepIndex == 0 ? View.INVISIBLE : View.VISIBLE);
            binding.animationView.setVisibility(stepIndex == 0 ? View.GONE : View.VISIBLE);
        }, 500);
    }

    @Override
    public final void releaseResources() {
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }

    }

    /**
     * The overlay container's id is both the target container and an argument under
     * "AI_GUIDE_CONTAINER_ID", which makes it readable from the shown fragment's arguments.
     */
    public final void showFragment(Class<? extends BaseBindFragment<?>> fragmentClass) {
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.overlayLayout.getId());
        showFragmentWithArgs(
                getSupportFragmentManager(),
                fragmentClass,
                binding.overlayLayout.getId(),
                bundle);
    }
}
