/*
 * Runs a three-step onboarding flow that shows GuideGenderFragment, VideoGuideFragment and
 * GuideFragment one at a time in a single container and keeps a header with the page number and
 * total in step. createContentView assigns the binding, so it must run before initView and
 * initData, which both read it. Forward moves arrive through onIndex, which records the page and
 * posts a UiUpdateTask half a second later. Backward moves and the double-press exit live in the
 * back-press callback registered in initData, which both the system back key and rightButton1
 * reach. From initData until onDestroy the activity occupies the shared UserManage.payCallback
 * slot.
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
import com.prilabex.deepstorypostai.ui.UiActionTask;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.ui.dispatch.UiUpdateTask;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.VideoGuideFragment;
import app.layoutbinding.PageHeaderBinding;

import views.ViewFinder;

import java.util.ArrayList;

public class SecondPersonGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {

    public PageHeaderBinding binding;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Guide fragment classes in display order; pageIndex is a zero-based position in this list,
     * and the header shows pageIndex + 1 over its size.
     */
    public ArrayList<Class<? extends BaseBindFragment<?>>> guideClasses;
    public int pageIndex;
    /**
     * Handler on the main looper, so tasks posted from onIndex run on the UI thread.
     */
    public Handler handler;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558542, null, false);
        // Each required child is looked up in turn, and id always holds the one being checked, so
        // the exception below names the first view that is missing.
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
                            binding = new PageHeaderBinding((ConstraintLayout) view, imageView, animationView, container, titleView, extraView);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the tracked id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // 初始化视图
        binding.rightButton1.setOnClickListener(this);
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    protected void onDestroy() {
        // The shared slot is cleared only if it still points here, so an activity that registered
        // after this one keeps its registration.
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
        super.onDestroy();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public final void initData() {
        // 初始化数据
        AppSetup.init();
        handler = new Handler(Looper.getMainLooper());
        guideClasses = new ArrayList<>();
        // Start state for page 0: rightButton2 takes no space and rightButton1 stays invisible but
        // keeps its place, the same state the back handler restores on returning to page 0.
        binding.rightButton2.setVisibility(View.GONE);
        guideClasses.add(GuideGenderFragment.class);
        guideClasses.add(VideoGuideFragment.class);
        guideClasses.add(GuideFragment.class);

        binding.rightButton1.setVisibility(View.INVISIBLE);
        // With three guides the header starts with the arguments "1" and "3".
        binding.pageTitle.setText(getString(R.string.app_guide_title, String.valueOf(1),String.valueOf(guideClasses.size())));

        UserManage.payCallback = this;


        // The callback is registered as enabled, so back presses reach its handleOnBackPressed
        // instead of the default finish.
        getOnBackPressedDispatcher().addCallback(new ExitCallback(this) {
            // 记录上次返回键位
            public long lastBackPressTime = 0;
            @Override
            public void handleOnBackPressed() {
                // Example with three guides: from pageIndex 2, one press shows VideoGuideFragment
                // with header arguments "2" and "3"; the next press returns to page 0 and hides
                // the buttons. A negative pageIndex matches neither branch, so the press does
                // nothing.
                if (pageIndex > 0) {
                    pageIndex--;
                    // Keeps get in range if pageIndex was above the last index; for example 5
                    // drops to 4 and is then clamped to 2.
                    if (pageIndex >= guideClasses.size()){
                        pageIndex = guideClasses.size() -1;
                    }
                    showGuide(guideClasses.get(pageIndex));
                    binding.pageTitle.setText(getString(R.string.app_guide_title, String.valueOf(1+pageIndex),String.valueOf(guideClasses.size())));
                    if (pageIndex == 0){
                        binding.rightButton1.setVisibility(View.INVISIBLE);
                        binding.rightButton2.setVisibility(View.GONE);
                    }else if (pageIndex == 1){
                        // Page 1 shows rightButton2 again; page 2 leaves both buttons as they are.
                        binding.rightButton2.setVisibility(View.VISIBLE);
                    }
                }else if (pageIndex == 0){
                    // 如果在第一页，处理退出逻辑
                    long currentTime = System.currentTimeMillis();
                    // Double-press exit: a press more than 2000 ms after the recorded time only
                    // records the new time, while a press within that window finishes. Because
                    // lastBackPressTime starts at 0, the first press always takes the first
                    // branch. For example, presses at 10000 and 11500 ms are 1500 ms apart, so the
                    // second one finishes.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        // Inside the callback, this is the ExitCallback, not the activity; the
                        // activity is reachable through its outer field.
                        runOnUiThread(new UiActionTask(20,this));
                    } else {
                        finish();
                    }
                }
            }
        });
        // Page 0 is shown directly here; later pages come through onIndex or the back handler.
        showGuide(guideClasses.get(0));
    }

    public final void showGuide(Class<? extends BaseBindFragment<?>> fragment_class) {
        final Bundle bundle = new Bundle();
        // The fragment gets the id of the container it is placed in under AI_GUIDE_CONTAINER_ID;
        // backButton's id serves as that container.
        bundle.putInt("AI_GUIDE_CONTAINER_ID",binding.backButton.getId());
        showFragmentWithArgs(getSupportFragmentManager(), fragment_class, binding.backButton.getId(), bundle);
    }


    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        // rightButton1 goes through the dispatcher, so it takes the same path as the system back
        // key, including the double-press exit on page 0.
        if (v == binding.rightButton1) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onIndex(int index) {
        // pageIndex is clamped to the last guide (index 5 with three guides gives 2), while the
        // posted task receives index as passed; here this is the activity.
        pageIndex = index;
        if (index >= guideClasses.size()){
            pageIndex = guideClasses.size() -1;
        }
        // Runs 500 ms later on the main thread.
        handler.postDelayed(new UiUpdateTask(index,this,8), 500);
    }




    /**
     * The guide's back-press callback, enabled from the start; outer is the guide, on which
     * UiActionTask case 20 shows the "press again to leave" toast.
     */
    public abstract static class ExitCallback extends OnBackPressedCallback {
        public final SecondPersonGuideActivity outer;

        public ExitCallback(SecondPersonGuideActivity outer) {
            super(true);
            this.outer = outer;
        }
    }
}
