/*
 * Drives a three-step onboarding flow, showing GuideGenderFragment, VideoGuideFragment and
 * GuideFragment one at a time in overlayLayout, with the page number and total in messageText.
 * createContentView assigns the binding that initView and initData then read. onIndex records a
 * forward move and posts a UiActionRunnable after 500 ms. The back-press callback registered in
 * initData handles backward moves and a double-press exit, and iconView clicks are routed into
 * that same callback. The activity occupies UserManage.payCallback from initData until
 * releaseResources clears it.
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
import com.tormetra.libaitrailer.ui.UiActionRunnable;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.binding.ProgressOverlayBinding;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.VideoGuideFragment;

import views.ViewFinder;

import java.util.ArrayList;

public class SecondPhotoSingGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {

    public ProgressOverlayBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    public ArrayList<Class<? extends BaseBindFragment<?>>> guideClasses;
    public int pageIndex;
    public Handler handler;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558545, null, false);
        // id tracks the view currently being looked up, so the exception below names the first one
        // that is missing.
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
                        // The fifth view is only checked for presence; the binding is built from
                        // the root and the other four.
                        if (ViewFinder.findView(2131364772, view) != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new ProgressOverlayBinding(root, imageView, animationView, container, titleView, 1);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the tracked id goes into
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // 初始化视图
        binding.iconView.setOnClickListener(this);
    }

    @Override
    public final void releaseResources() {
        // The slot is cleared only if it still points here, so an activity that registered later
        // keeps its registration.
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public final void initData() {
        // 初始化数据
        AppSetup.init();
        handler = new Handler(Looper.getMainLooper());
        guideClasses = new ArrayList<>();
        // Page 0 state: animationView takes no space, and iconView, which acts as the back button,
        // is invisible but keeps its place.
        binding.animationView.setVisibility(View.GONE);
        guideClasses.add(GuideGenderFragment.class);
        guideClasses.add(VideoGuideFragment.class);
        guideClasses.add(GuideFragment.class);
        binding.iconView.setVisibility(View.INVISIBLE);
        // With three guides the header starts with the arguments "1" and "3".
        binding.messageText.setText(getString(R.string.app_guide_title, String.valueOf(1),String.valueOf(guideClasses.size())));

        UserManage.payCallback = this;


        // Registered as enabled, so back presses reach handleOnBackPressed instead of the default
        // finish.
        getOnBackPressedDispatcher().addCallback(new BackPressedCallback(this) {
            // 记录上次返回键位
            public long lastBackPressTime = 0;
            @Override
            public void handleOnBackPressed() {
                // Example with three guides: from pageIndex 2, one press shows VideoGuideFragment
                // with header arguments "2" and "3" and makes animationView visible. The next
                // press returns to page 0 and hides both views. There is no clamp on this path, so
                // pageIndex must be at most the list size; a larger value makes get throw
                // IndexOutOfBoundsException.
                if (pageIndex > 0) {
                    pageIndex--;
                    showGuide(guideClasses.get(pageIndex));
                    binding.messageText.setText(getString(R.string.app_guide_title, String.valueOf(1+pageIndex),String.valueOf(guideClasses.size())));
                    if (pageIndex == 0){
                        binding.iconView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    }else if (pageIndex == 1){
                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                }else if (pageIndex == 0){
                    // 如果在第一页，处理退出逻辑
                    long currentTime = System.currentTimeMillis();
                    // Double-press exit: a press more than 2000 ms after the recorded time only
                    // records the new time and shows the reminder, while a press within the window
                    // finishes. Since lastBackPressTime starts at 0, the first press always takes
                    // the first branch.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        // Here this is the BackPressedCallback, not the activity; the activity is
                        // reachable through its outer field.
                        runOnUiThread(new ViewActionRunnable(7,this));
                    } else {
                        finish();
                    }
                }
            }
        });
        // The first guide is shown directly; later pages come through onIndex or the back handler.
        showGuide(guideClasses.get(0));
    }

    public final void showGuide(Class<? extends BaseBindFragment<?>> fragment_class) {
        final Bundle bundle = new Bundle();
        // The fragment gets the id of its own container, overlayLayout, under
        // AI_GUIDE_CONTAINER_ID.
        bundle.putInt("AI_GUIDE_CONTAINER_ID",binding.overlayLayout.getId());
        showFragmentWithArgs(getSupportFragmentManager(), fragment_class, binding.overlayLayout.getId(), bundle);
    }


    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        // iconView goes through the dispatcher, so it behaves exactly like the system back key.
        if (v == binding.iconView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onIndex(int index) {
        // pageIndex takes index unclamped, and the runnable receives the same index along with
        // this activity; it runs on the main thread after 500 ms.
        pageIndex = index;
        handler.postDelayed(new UiActionRunnable(index,this,6), 500);
    }




    /**
     * The guide's back-press callback, enabled from the start; outer is the guide, on which
     * ViewActionRunnable case 7 shows the "press again to leave" toast.
     */
    public abstract static class BackPressedCallback extends OnBackPressedCallback {
        public final SecondPhotoSingGuideActivity outer;

        public BackPressedCallback(SecondPhotoSingGuideActivity outer) {
            super(true);
            this.outer = outer;
        }
    }
}
