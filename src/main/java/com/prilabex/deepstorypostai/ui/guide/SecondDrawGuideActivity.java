/*
 * Runs a five-step onboarding guide in one activity, swapping step fragments in an overlay
 * container under a "step N of total" caption. createContentView builds the view binding by hand
 * from an inflated layout and throws if any required child is absent. Forward moves come through
 * onIndex, which clamps the index and applies the step after 500 ms on the main thread. Backward
 * moves come from an ExitHintListener subclass that steps down one and, on the first step,
 * finishes only on a second press within two seconds. Both paths share stepIndex, and the activity
 * holds UserManage.payCallback until releaseResources.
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
import app.binding.ProgressOverlayBinding;
import app.intro.ChecklistFragment;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.GuideRadioFragmentB;
import app.intro.VideoGuideFragment;
import views.ViewFinder;

import java.util.ArrayList;

public class SecondDrawGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {
    /**
     * Zero-based position in stepClasses; the caption shows it plus one.
     */
    public int stepIndex;
    public ProgressOverlayBinding binding;
    public ArrayList<Class<?extends BaseBindFragment<?>>> stepClasses;
    public Handler handler;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Routing the icon through the dispatcher gives it the same behaviour as the system back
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
        // Each required child is looked up in turn. missingId is set before each lookup, so when a
        // lookup returns null the exception names the first view that was absent.
        View view = getLayoutInflater().inflate(2131558537, null, false);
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
                        // This fifth view is only checked for presence; it is not passed to the
                        // binding.
                        if (ViewFinder.findChildViewById(2131364772, view) != null) {
                            // The layout's root must be a ConstraintLayout, otherwise this cast
                            // throws ClassCastException.
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new ProgressOverlayBinding(root, iconView, animationView, overlayLayout, messageText, 0);
                            return root;
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its resource name for the message, and the failure
        // surfaces as a NullPointerException.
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
        // The first step shows neither the animation nor the back icon; later steps switch them
        // on.
        binding.animationView.setVisibility(View.GONE);
        stepClasses.add(GuideGenderFragment.class);
        stepClasses.add(GuideRadioFragmentB.class);
        stepClasses.add(ChecklistFragment.class);
        stepClasses.add(VideoGuideFragment.class);
        stepClasses.add(GuideFragment.class);
        binding.iconView.setVisibility(View.INVISIBLE);
        // With five steps, the caption's format arguments start as "1" and "5".
        binding.messageText.setText(getString(R.string.guide_step,
                String.valueOf(1),
                String.valueOf(stepClasses.size())));
        // Static slot pointing at this guide; releaseResources clears it only if it still points
        // here.
        UserManage.payCallback = this;

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Because it subclasses ExitHintListener, it is enabled on creation. It reads stepIndex,
        // stepClasses and binding straight from the enclosing activity.
        OnBackPressedCallback callback = new ExitHintListener(this) {
            public long mLastBackPressTime;

            @Override
            public final void handleOnBackPressed() {
                if (stepIndex > 0) {
                    stepIndex = stepIndex - 1;
                    // Keeps the index inside the list before get() is called.
                    if (stepIndex >= stepClasses.size()) {
                        stepIndex = stepClasses.size() - 1;
                    }
                    showFragment(stepClasses.get(stepIndex));
                    binding.messageText.setText(getString(R.string.guide_step,
                            String.valueOf((stepIndex+1)),
                            String.valueOf(stepClasses.size())));
                    // Only the first step hides the icon; stepping back to any other step leaves
                    // the icon as it was.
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

        // The first step appears at once, without onIndex's delay.
        showFragment(stepClasses.get(0));
    }


    @Override
    public final void onIndex(int index) {
        // An index at or past the end becomes the last step; with five steps, 7 becomes 4.
        // Negative values pass through unchanged.
        stepIndex = index;
        if (index >= stepClasses.size()) {
            stepIndex = stepClasses.size() - 1;
        }
        // The lambda reads stepIndex when it runs, so another onIndex or back press within 500 ms
        // changes which step is shown.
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
     * The container id goes both to showFragmentWithArgs and into the fragment's arguments under
     * "AI_GUIDE_CONTAINER_ID".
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

    /**
     * The guide's back-press callback, enabled from the start; activity is the guide, on which
     * ActionRunnable case 16 shows the "press again to leave" toast.
     */
    public abstract static class ExitHintListener extends OnBackPressedCallback {
        /**
         * Activity handed in at construction, kept for subclasses.
         */
        public final SecondDrawGuideActivity activity;

        public ExitHintListener(SecondDrawGuideActivity activity) {
            super(true);
            this.activity = activity;
        }
    }
}
