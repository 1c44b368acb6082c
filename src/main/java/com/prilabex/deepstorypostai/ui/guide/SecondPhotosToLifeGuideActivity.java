/*
 * Shows a one-step guide: guideClasses holds only GuideFragment, which is placed in contentView
 * under a header reading page 1 of 1. createContentView builds the binding that initView and
 * initData read. onIndex ignores its argument, and nothing in this class raises pageIndex above 0,
 * so unless pageIndex is set from outside, back presses take the double-press exit branch of the
 * callback registered in initData. imageView clicks are routed into that same callback. The
 * activity holds UserManage.payCallback from initData until onDestroy clears it.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.intro.GuideFragment;
import app.layoutbinding.MultiStateBinding;

import views.ViewFinder;

import java.util.ArrayList;

public class SecondPhotosToLifeGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {

    public MultiStateBinding binding;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    public ArrayList<Class<? extends BaseBindFragment<?>>> guideClasses;
    public int pageIndex;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558543, null, false);
        // id follows the view being looked up, so the exception below names the first missing one.
        int id = 2131362890;
        ImageView imageView = (ImageView) ViewFinder.findView(2131362890, view);
        if (imageView != null) {
            id = 2131363235;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findView(2131363235, view);
            if (animationView != null) {
                id = 2131363461;
                FrameLayout container = (FrameLayout) ViewFinder.findView(2131363461, view);
                if (container != null) {
                    id = 2131364374;
                    TextView titleView = (TextView) ViewFinder.findView(2131364374, view);
                    if (titleView != null) {
                        id = 2131364772;
                        View extraView = ViewFinder.findView(2131364772, view);
                        if (extraView != null) {
                            // All five views were found; the binding keeps them, and its root
                            // becomes the content view.
                            binding = new MultiStateBinding((ConstraintLayout) view, imageView, animationView, container, titleView, extraView);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the tracked id is turned into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // 初始化视图
        binding.imageView.setOnClickListener(this);
    }

    @Override
    public final void releaseResources() {

    }

    @SuppressLint("StringFormatMatches")
    @Override
    public final void initData() {
        // 初始化数据
        AppSetup.init();
        new Handler(Looper.getMainLooper());
        guideClasses = new ArrayList<>();
        binding.animView.setVisibility(View.GONE);
        guideClasses.add(GuideFragment.class);
        // imageView, the back button, is removed from the layout here rather than made invisible,
        // since a single guide has no earlier page.
        binding.imageView.setVisibility(View.GONE);

        // With one guide, both header arguments are "1".
        binding.titleText.setText(getString(R.string.app_guide_title, String.valueOf(1),String.valueOf(guideClasses.size())));

        UserManage.payCallback = this;


        // Registered as enabled, so back presses reach handleOnBackPressed instead of the default
        // finish.
        getOnBackPressedDispatcher().addCallback(new SecondPhotosToLifeGuideActivity$BackPressHandler(this) {
            // 记录上次返回键位
            public long lastBackPressTime = 0;
            @Override
            public void handleOnBackPressed() {
                // This branch runs only if pageIndex was set above 0 from outside; any page from 1
                // up then shows animView, and page 0 hides it again.
                if (pageIndex > 0) {
                    pageIndex--;
                    // Clamp to the last guide: with one guide, a pageIndex of 3 drops to 2 and is
                    // then clamped to 0.
                    if (pageIndex >= guideClasses.size()){
                        pageIndex = guideClasses.size() -1;
                    }
                    showGuide(guideClasses.get(pageIndex));
                    binding.titleText.setText(getString(R.string.app_guide_title, String.valueOf(1+pageIndex),String.valueOf(guideClasses.size())));
                    if (pageIndex == 0){
                        binding.imageView.setVisibility(View.INVISIBLE);
                        binding.animView.setVisibility(View.GONE);
                    }else {
                        binding.animView.setVisibility(View.VISIBLE);
                    }
                }else if (pageIndex == 0){
                    // 如果在第一页，处理退出逻辑
                    long currentTime = System.currentTimeMillis();
                    // Double-press exit: the first press, and any press more than 2000 ms after
                    // the recorded one, only records the time and shows the reminder, while a
                    // press within 2000 ms finishes.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        // Here this is the back-press callback, not the activity.
                        runOnUiThread(new UiActionRunnable(11,this));
                    } else {
                        finish();
                    }
                }
            }
        });
        showGuide(guideClasses.get(0));
    }

    public final void showGuide(Class<? extends BaseBindFragment<?>> fragment_class) {
        final Bundle bundle = new Bundle();
        // The fragment gets the id of its own container, contentView, under AI_GUIDE_CONTAINER_ID.
        bundle.putInt("AI_GUIDE_CONTAINER_ID",binding.contentView.getId());
        showFragmentWithArgs(getSupportFragmentManager(), fragment_class, binding.contentView.getId(), bundle);
    }


    @Override
    protected void onDestroy() {
        // The slot is cleared only if it still points here, so a later registrant is not dropped.
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        // imageView goes through the dispatcher, so it behaves like the system back key.
        if (v == binding.imageView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }


    /**
     * Index reports are ignored, because guideClasses has only one entry and there is no further
     * page.
     */
    @Override
    public final void onIndex(int index) {
    }

}
