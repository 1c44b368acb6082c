/*
 * Runs a three-page onboarding guide that swaps fragment pages into one overlay container under a
 * page counter. initData builds the list, registers the activity as UserManage.payCallback,
 * installs the back handler and shows page 0. onIndex clamps currentIndex and, 500 ms later, shows
 * the page itself. Back presses and the top icon share one callback that steps backwards or, on
 * page 0, closes the guide on a second press within 2 s. releaseResources clears the static
 * callback only while it still points here.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.base.BaseBindFragment;
import app.binding.ScanHintBinding;
import app.anim.base.IndexCallback;
import app.intro.DispatchRunnable;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import intro.GuideSampleFragment;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;

import java.util.ArrayList;

public class SecondVideoRenditionGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {
    public ScanHintBinding binding;
    public ArrayList guideList;
    public int currentIndex;
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Unlike its sibling guides, this one builds its binding through the generated inflate
        // method with no manual view checks.
        binding = ScanHintBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        // onClick forwards this icon to the back dispatcher.
        binding.iconView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        AppSetup.init();
        // Used by onIndex to delay each page change by 500 ms on the main thread.
        handler = new Handler(Looper.getMainLooper());
        guideList = new ArrayList<>();
        binding.animationView.setVisibility(View.GONE);
        // Three pages, so the counter starts at 1 of 3.
        guideList.add(GuideGenderFragment.class);
        guideList.add(GuideSampleFragment.class);
        guideList.add(GuideFragment.class);
        // Hidden on page 0; only onIndex makes it visible again, and only the back handler hides
        // it.
        binding.iconView.setVisibility(View.INVISIBLE);
        binding.messageText.setText(getString(2131951822, String.valueOf(1), String.valueOf(guideList.size())));
        UserManage.payCallback = this;
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            public long lastBackPressTime;

            @Override
            public void handleOnBackPressed() {
                // Stepping back from index 2 sets currentIndex to 1, shows page 1 and sets the
                // counter to 2 of 3. For a negative index neither branch runs.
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
                    // The field starts at 0, so the first press always arms the exit; a second
                    // within 2000 ms finishes.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        DispatchRunnable actionTask = new DispatchRunnable(6, this);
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
        // The same path as a system back press, including the page-0 exit.
        if(v == binding.iconView){
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseResources() {
        // Another activity that has since registered itself here keeps its registration.
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
    }

    @Override
    public final void onIndex(int index) {
        // Clamped to the last page: with 3 pages, an index of 5 stores 2.
        currentIndex = index;
        if(index >= guideList.size()){
            currentIndex = guideList.size() - 1;
        }
        // 500 ms later on the main looper: the back icon shows past the first page, the counter
        // follows and the page is shown.
        handler.postDelayed(() -> {
            if (index > 0) {
                binding.iconView.setVisibility(View.VISIBLE);
            }
            // Reads currentIndex when the task runs, not when it was posted, so a back press
            // within those 500 ms changes the page shown.
            binding.messageText.setText(getString(2131951822, String.valueOf(currentIndex + 1), String.valueOf(guideList.size())));
            showGuidePage((Class) guideList.get(currentIndex));
        }, 500);
    }

    public final void showGuidePage(Class<? extends BaseBindFragment<?>> c){
        Bundle bundle = new Bundle();
        // The container ID is both the fragment argument and the transaction's target, so the page
        // receives the ID of its own container.
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.overlayLayout.getId());
        showFragmentWithArgs(getSupportFragmentManager(), c, binding.overlayLayout.getId(), bundle);
    }
}
