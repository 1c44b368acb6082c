/*
 * Runs a three-step onboarding flow, showing GuideGenderFragment, VideoGuideFragment and
 * GuideFragment in overlayLayout with the page number and total in messageText. Forward moves
 * arrive through onIndex, which clamps the page and, half a second later on the main thread,
 * updates the header and buttons and swaps in the fragment itself. Backward moves and a
 * double-press exit live in the back-press callback registered in initData, which iconView also
 * triggers. createContentView must assign the binding before initView or initData run. The
 * activity holds UserManage.payCallback until releaseResources clears it.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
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

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.binding.LottieOverlayBinding;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.VideoGuideFragment;

import views.ViewFinder;

import java.util.ArrayList;

public class SecondZaltaRelGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {

    public LottieOverlayBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    public ArrayList<Class<? extends BaseBindFragment<?>>> guideClasses;
    public int pageIndex;
    public Handler handler;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558544, null, false);
        // id follows the view being looked up, so the exception below names the first one that is
        // missing.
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
                            binding = new LottieOverlayBinding(root, imageView, animationView, container, titleView, 1);
                            return root;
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
        // Page 0 state: animationView takes no space, and iconView, the back button, is invisible
        // but keeps its place; onIndex shows both once a later page is reached.
        binding.animationView.setVisibility(View.GONE);
        guideClasses.add(GuideGenderFragment.class);
        guideClasses.add(VideoGuideFragment.class);
        guideClasses.add(GuideFragment.class);
        binding.iconView.setVisibility(View.INVISIBLE);
        binding.messageText.setText(getString(R.string.app_guide_title, String.valueOf(1),String.valueOf(guideClasses.size())));

        UserManage.payCallback = this;


        // Registered as enabled, so back presses reach handleOnBackPressed instead of the default
        // finish.
        getOnBackPressedDispatcher().addCallback(new BackPressHandler(this) {
            // 记录上次返回键位
            public long lastBackPressTime = 0;
            @Override
            public void handleOnBackPressed() {
                // Example with three guides: from pageIndex 2, one press shows VideoGuideFragment
                // with header arguments "2" and "3"; the next press returns to page 0 and hides
                // both views. A negative pageIndex matches neither branch, so the press does
                // nothing.
                if (pageIndex > 0) {
                    pageIndex--;
                    // Keeps get in range if pageIndex was above the last index; for example 5
                    // drops to 4 and is then clamped to 2.
                    if (pageIndex >= guideClasses.size()){
                        pageIndex = guideClasses.size() -1;
                    }
                    showGuide(guideClasses.get(pageIndex));
                    binding.messageText.setText(getString(R.string.app_guide_title, String.valueOf(1+pageIndex),String.valueOf(guideClasses.size())));
                    if (pageIndex == 0){
                        binding.iconView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    }else {
                        // Any page from 1 up shows animationView; iconView is not touched here, so
                        // it keeps whatever state onIndex gave it.
                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                }else if (pageIndex == 0){
                    // 如果在第一页，处理退出逻辑
                    long currentTime = System.currentTimeMillis();
                    // Double-press exit: the first press, and any press more than 2000 ms after
                    // the recorded one, only records the time and shows the toast, while a press
                    // within 2000 ms finishes. For example, presses at 10000 and 11500 ms finish
                    // on the second one.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        // The toast needs SecondZaltaRelGuideActivity.this as its context, because
                        // plain this here would be the callback.
                        runOnUiThread(() -> Toast.makeText(SecondZaltaRelGuideActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show());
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
        // The fragment gets the id of its own container, overlayLayout, under
        // AI_GUIDE_CONTAINER_ID.
        bundle.putInt("AI_GUIDE_CONTAINER_ID",binding.overlayLayout.getId());
        showFragmentWithArgs(getSupportFragmentManager(), fragment_class, binding.overlayLayout.getId(), bundle);
    }


    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        // iconView goes through the dispatcher, so it takes the same path as the system back key.
        if (v == binding.iconView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onIndex(int index) {
        // Clamp to the last guide: index 7 with three guides gives pageIndex 2, so GuideFragment
        // is shown with header arguments "3" and "3".
        pageIndex = index;
        if (index >= guideClasses.size()){
            pageIndex = guideClasses.size() -1;
        }
        // The lambda reads pageIndex when it runs, not when it is posted, so a back press within
        // the 500 ms delay changes which guide appears. The visibility check uses the index that
        // was passed in.
        handler.postDelayed(() -> {
            // Index 0 does not hide the views. For example, index 1 shows both views, sets header
            // arguments "2" and "3", and shows VideoGuideFragment.
            if (index > 0) {
                binding.iconView.setVisibility(View.VISIBLE);
                binding.animationView.setVisibility(View.VISIBLE);
            }
            binding.messageText.setText(getString(R.string.app_guide_title, String.valueOf(1 + pageIndex), String.valueOf(guideClasses.size())));
            showGuide(guideClasses.get(pageIndex));
        }, 500);
    }




    /**
     * The guide's back-press callback, enabled from the start; owner is the guide, on which
     * ActionRunnable2 case 13 shows the "press again to leave" toast.
     */
    public abstract static class BackPressHandler extends OnBackPressedCallback {
        public final SecondZaltaRelGuideActivity owner;

        public BackPressHandler(SecondZaltaRelGuideActivity owner) {
            super(true);
            this.owner = owner;
        }
    }
}
