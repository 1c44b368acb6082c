/*
 * Runs a fixed five-page onboarding guide that swaps fragment pages into one overlay container
 * under a page counter. initData fills the page list, registers the activity as
 * UserManage.payCallback, installs the back handler and shows page 0. onIndex moves forward by
 * clamping currentIndex and posting a delayed ViewActionRunnable-style task. The back handler,
 * which the top icon also triggers, steps backwards and owns the double-press exit. currentIndex,
 * guideList and binding are shared by these paths, and releaseResources drops the static callback
 * only if it still refers to this activity.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseBindFragment;
import app.binding.ScanResultBinding;
import app.anim.base.IndexCallback;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.GuideRadioFragmentC;
import intro.GuideSampleFragment;
import app.intro.OptionsFragment2;
import views.ViewFinder;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;

import java.util.ArrayList;

public class SecondPowerPointGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {
    public ScanResultBinding binding;
    public ArrayList guideList;
    public int currentIndex;
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent; every child below must be present, or the method throws
        // rather than returning a partial binding.
        View view = getLayoutInflater().inflate(2131558547, null, false);
        // Each required child is looked up in turn; the first one missing is reported
        int missingId = 2131362890;
        ImageView iconView = (ImageView) ViewFinder.findChildView(2131362890, view);
        if (iconView != null) {
            missingId = 2131363235;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildView(2131363235, view);
            if (animationView != null) {
                missingId = 2131363461;
                FrameLayout overlayLayout = (FrameLayout) ViewFinder.findChildView(2131363461, view);
                if (overlayLayout != null) {
                    missingId = 2131364374;
                    TextView messageText = (TextView) ViewFinder.findChildView(2131364374, view);
                    if (messageText != null) {
                        missingId = 2131364772;
                        // The fifth child is only checked for presence and is not passed to the
                        // binding.
                        if (ViewFinder.findChildView(2131364772, view) != null) {
                            binding = new ScanResultBinding((ConstraintLayout) view, iconView, animationView, overlayLayout, messageText, 1);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then names the first absent child,
        // in the order the lookups run.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // Clicks go to onClick, which forwards the icon to the back dispatcher.
        binding.iconView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        AppSetup.init();
        // Main-looper handler that onIndex posts to 500 ms later; it is created before the first
        // page is shown.
        handler = new Handler(Looper.getMainLooper());
        guideList = new ArrayList<>();
        binding.animationView.setVisibility(View.GONE);
        // Five fixed pages, so the counter always has a total of 5 and starts at 1 of 5.
        guideList.add(GuideGenderFragment.class);
        guideList.add(GuideRadioFragmentC.class);
        guideList.add(OptionsFragment2.class);
        guideList.add(GuideSampleFragment.class);
        guideList.add(GuideFragment.class);
        // Hidden on the first page, where back can only arm or trigger closing.
        binding.iconView.setVisibility(View.INVISIBLE);
        binding.messageText.setText(getString(2131951822, String.valueOf(1), String.valueOf(guideList.size())));
        // Makes this activity reachable through the static UserManage field until releaseResources
        // clears it.
        UserManage.payCallback = this;
        getOnBackPressedDispatcher().addCallback(new BackPressedCallback(this) {
            public long lastBackPressTime;

            @Override
            public void handleOnBackPressed() {
                // Stepping back from index 3 sets currentIndex to 2, shows page 2 and sets the
                // counter to 3 of 5. The animation stays visible on every page except the first.
                // For a negative index neither branch runs.
                if(currentIndex > 0){
                    currentIndex--;
                    if(currentIndex >= guideList.size()){
                        currentIndex = guideList.size() - 1;
                    }
                    showGuidePage((Class) guideList.get(currentIndex));
                    binding.messageText.setText(getString(2131951822, String.valueOf(currentIndex+1), String.valueOf(guideList.size())));
                    if (currentIndex == 0) {
                        binding.iconView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    }else{
                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                }else if(currentIndex == 0) {
                    // On the first page a second back press within 2 s closes the guide
                    long currentTime = System.currentTimeMillis();
                    // lastBackPressTime starts at 0, so the first press always arms the exit; a
                    // second press within 2000 ms finishes, while a later one arms it again.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        ViewActionRunnable actionTask = new ViewActionRunnable(8, this);
                        runOnUiThread(actionTask);
                    } else {
                        finish();
                    }
                }
            }
        });
        showGuidePage((Class) guideList.get(0));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == binding.iconView){
            // The same path as a system back press, so the icon also gets the page-0 double-press
            // exit.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseResources() {
        // Leaves the field alone if another activity has since registered itself there.
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
    }

    @Override
    public final void onIndex(int index) {
        // Clamped to the last page: with 5 pages, an index of 9 stores 4.
        currentIndex = index;
        if(index >= guideList.size()){
            currentIndex = guideList.size() - 1;
        }
        com.tormetra.libaitrailer.ui.UiActionRunnable uiUpdateTask = new com.tormetra.libaitrailer.ui.UiActionRunnable(index, this, 7);
        // The update runs 500 ms later on the main looper through a UiActionRunnable built from
        // the index, this activity and 7.
        handler.postDelayed(uiUpdateTask, 500);
    }

    public final void showGuidePage(Class<? extends BaseBindFragment<?>> c){
        Bundle bundle = new Bundle();
        // The container ID goes both into the fragment's arguments and into the fragment
        // transaction, so the page gets the ID of its own container.
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.overlayLayout.getId());
        showFragmentWithArgs(getSupportFragmentManager(), c, binding.overlayLayout.getId(), bundle);
    }

    /**
     * The guide's back-press callback, enabled from the start; outer is the guide, on which
     * ViewActionRunnable case 8 shows the "press again to leave" toast.
     */
    public abstract static class BackPressedCallback extends OnBackPressedCallback {
        public final SecondPowerPointGuideActivity outer;

        public BackPressedCallback(SecondPowerPointGuideActivity outer) {
            super(true);
            this.outer = outer;
        }
    }
}
