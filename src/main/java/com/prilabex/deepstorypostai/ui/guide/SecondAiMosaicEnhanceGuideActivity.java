/*
 * Runs a four-page version of the step-by-step guide, showing one fragment at a time in the
 * overlay container with a counter of current page over total. The layout is inflated through
 * ScanResultBinding.inflate. currentIndex tracks the visible page. onIndex clamps an incoming
 * index and posts a UiActionRunnable after 500 ms. Back steps to the previous page; at page 0 a
 * first press runs ViewActionRunnable case 6, and a second press within two seconds finishes the
 * activity. initData registers this activity as the static UserManage.payCallback, and
 * releaseResources clears it only if it is still registered.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;

import java.util.ArrayList;

import app.binding.ScanResultBinding;

import app.base.BaseBindFragment;

import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.VideoGuideFragment;
import app.intro.VideoIntroFragment2;

import app.anim.base.IndexCallback;

import com.tormetra.libaitrailer.ui.UiActionRunnable;

public class SecondAiMosaicEnhanceGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {
    public ScanResultBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(SecondAiMosaicEnhanceGuideActivity.this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        //执行返回
        if (view==binding.iconView){
            // Goes through the same path as the system back gesture, so the page-stepping handler
            // in initData runs.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final View createContentView() {
        // The binding inflates the layout itself and exposes its root as the content view.
        binding = ScanResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        // Taps only arrive once the icon is visible, and initData starts it INVISIBLE.
        binding.iconView.setOnClickListener(this);
    }

    /**
     * Four pages; currentIndex indexes into this list and its size is the total shown in the
     * counter.
     */
    public ArrayList<Class<? extends BaseBindFragment<?>>> pageClasses;

    public Handler handler;

    @Override
    public final void initData() {
        AppSetup.init();
        handler = new Handler(Looper.getMainLooper());
        pageClasses = new ArrayList<>();
        binding.animationView.setVisibility(View.GONE);
        // Order matters: back navigation walks this list in reverse, and page 0 is where the exit
        // check applies.
        pageClasses.add(GuideGenderFragment.class);
        pageClasses.add(VideoIntroFragment2.class);
        pageClasses.add(VideoGuideFragment.class);
        pageClasses.add(GuideFragment.class);
        binding.iconView.setVisibility(View.INVISIBLE);
        // The counter starts at 1 of 4.
        binding.messageText.setText(getString(R.string.welcome_page_angle_number_and_angle_number, String.valueOf(1), String.valueOf(pageClasses.size())));

        // Replaces whichever screen held the static callback; releaseResources undoes this only if
        // no newer screen has taken it since.
        UserManage.payCallback = this;

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher(); // 获取 OnBackPressedDispatcher
        // 将自定义的 OnBackPressedCallback 添加到分发器中
        dispatcher.addCallback(new BackPressedCallback(this) { // true 表示启用返回回调
            // Starts at 0, so the first press at page 0 always runs the reminder instead of
            // finishing.
            public long lastBackPressTime;

            @Override
            public final void handleOnBackPressed() {
                // 处理返回逻辑
                if (currentIndex>0) {
                    // Example with four pages: from currentIndex 2 the guide shows the second
                    // page, and the counter reads 2 of 4.
                    currentIndex--;
                    if (currentIndex>=pageClasses.size()){
                        currentIndex = pageClasses.size()-1;
                    }
                    showPage(pageClasses.get(currentIndex));

                    binding.messageText.setText(getString(R.string.welcome_page_angle_number_and_angle_number, String.valueOf(currentIndex+1), String.valueOf(pageClasses.size())));
                    // The back icon and the animation are hidden only on the first page.
                    if (currentIndex==0){
                        binding.iconView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    }else {
                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                } else if (currentIndex==0) {
                    long currentTime = System.currentTimeMillis();
                    // Presses 2000 ms or less apart finish the activity; a longer gap restarts the
                    // window.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime; // 更新最后按下时间
                        runOnUiThread(new ViewActionRunnable(6, this));
                    } else {
                        finish(); // 关闭当前Activity
                    }
                }
            }
        });
        // Starts at page 0, which matches the default value of currentIndex.
        showPage(pageClasses.get(0));
    }

    public final void showPage(Class<? extends BaseBindFragment<?>> fragmentClass){

        Bundle args = new Bundle();
        //传入容器ID
        args.putInt("AI_GUIDE_CONTAINER_ID", binding.overlayLayout.getId());
        // The overlay's ID serves both as the fragment container and as the AI_GUIDE_CONTAINER_ID
        // argument.
        showFragmentWithArgs(getSupportFragmentManager(), fragmentClass, binding.overlayLayout.getId(),args);
    }
    @Override
    public final void releaseResources() {
        // The identity check lets a newer screen's registration survive this release.
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }

    }

    public int currentIndex;
    @Override
    public final void onIndex(int index) {
        currentIndex = index;
        // Only the upper end is clamped: onIndex(6) with four pages stores 3, while the posted
        // UiActionRunnable still receives 6.
        if (currentIndex>=pageClasses.size()){
            currentIndex = pageClasses.size()-1;
        }
        // Runs on the main looper after 500 ms, with this activity and case 5.
        handler.postDelayed(new UiActionRunnable(index,this, 5), 500);
    }

    /**
     * The guide's back-press callback, enabled from the start; outer is the guide, on which
     * ViewActionRunnable case 6 shows the "press again to leave" toast.
     */
    public abstract static class BackPressedCallback extends OnBackPressedCallback {
        public final SecondAiMosaicEnhanceGuideActivity outer;

        public BackPressedCallback(SecondAiMosaicEnhanceGuideActivity outer) {
            super(true);
            this.outer = outer;
        }
    }
}
