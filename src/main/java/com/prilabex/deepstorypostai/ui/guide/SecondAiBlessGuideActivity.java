/*
 * Takes the user through a fixed sequence of five guide fragments, shown one at a time in the
 * overlay container, with a counter reading current page over total. initData builds the page list
 * and registers this activity as the static UserManage.payCallback. It also installs a back
 * handler and shows page 0. onIndex receives a new page index, clamps it into currentIndex and
 * posts a UiUpdateTask after 500 ms. Back steps to the previous page while currentIndex is above
 * 0; at page 0 it takes two presses within two seconds to finish. releaseResources clears the
 * static callback only if it still points to this activity.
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
import com.prilabex.deepstorypostai.ui.UiActionTask;

import java.util.ArrayList;

import app.binding.LottieOverlayBinding;

import app.ui.dispatch.UiUpdateTask;

import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.GuideRadioFragmentA;
import app.intro.OptionsFragment;
import app.intro.VideoGuideFragment;

import app.anim.base.IndexCallback;

import app.base.BaseBindFragment;

import views.ViewFinder;

public class SecondAiBlessGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(SecondAiBlessGuideActivity.this);
    }

    public LottieOverlayBinding binding;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        //执行返回
        if (view==binding.iconView){
            // Sends the icon tap through the dispatcher, so it runs the same handler as the system
            // back gesture.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558536, null, false);
        // 记录当前查找的视图ID，缺失时用于报错
        int id = 2131362890;
        // Lookups run in order and each depends on the one before it succeeding; id holds the ID
        // of the first view that is missing.
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(2131362890, view);
        if (iconView != null) {
            id = 2131363235;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363235, view);
            if (animationView != null) {
                id = 2131363461;
                FrameLayout overlayLayout = (FrameLayout) ViewFinder.findChildViewById(2131363461, view);
                if (overlayLayout != null) {
                    id = 2131364374;
                    TextView messageText = (TextView) ViewFinder.findChildViewById(2131364374, view);
                    if (messageText != null) {
                        id = 2131364772;
                        // Only checked for presence; this view is not passed to the binding.
                        if (ViewFinder.findChildViewById(2131364772, view) != null) {
                            ConstraintLayout layout = (ConstraintLayout) view;
                            binding = new LottieOverlayBinding(layout, iconView, animationView, overlayLayout, messageText, 0);
                            return layout;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        // initData then makes the icon INVISIBLE, so it receives no taps until something makes it
        // visible again.
        binding.iconView.setOnClickListener(this);
    }

    /**
     * Defines the page order; currentIndex indexes into this list and the counter shows its size
     * as the total.
     */
    public ArrayList<Class<? extends BaseBindFragment<?>>> pageClasses;


    public Handler handler;

    @Override
    public final void initData() {

        AppSetup.init();
        handler = new Handler(Looper.getMainLooper());
        pageClasses = new ArrayList<>();
        binding.animationView.setVisibility(View.GONE);
        // Five pages in this order; back navigation walks the same list in reverse.
        pageClasses.add(GuideGenderFragment.class);
        pageClasses.add(GuideRadioFragmentA.class);
        pageClasses.add(OptionsFragment.class);
        pageClasses.add(VideoGuideFragment.class);
        pageClasses.add(GuideFragment.class);

        binding.iconView.setVisibility(View.INVISIBLE);
        // The counter starts at 1 of 5.
        binding.messageText.setText(getString(R.string.welcome_page_angle_number_and_angle_number, String.valueOf(1), String.valueOf(pageClasses.size())));

        // This static slot is shared, and any later registration replaces this one; that is why
        // releaseResources checks identity before clearing it.
        UserManage.payCallback = this;

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher(); // 获取 OnBackPressedDispatcher
        // 将自定义的 OnBackPressedCallback 添加到分发器中
        dispatcher.addCallback(new ExitCallback(this) { // true 表示启用返回回调
            // Starts at 0, so the first press at page 0 always takes the reminder branch.
            public long lastBackPressTime;

            @Override
            public final void handleOnBackPressed() {
                // 处理返回逻辑
                if (currentIndex>0) {
                    // Example with five pages: currentIndex 3 becomes 2, the third page is shown
                    // and the counter reads 3 of 5.
                    currentIndex--;
                    // currentIndex is public, so this keeps the lookup inside the list even if the
                    // index was set past the end elsewhere.
                    if (currentIndex>=pageClasses.size()){
                        currentIndex = pageClasses.size()-1;
                    }
                    showPage(pageClasses.get(currentIndex));

                    binding.messageText.setText(getString(R.string.welcome_page_angle_number_and_angle_number, String.valueOf(currentIndex+1), String.valueOf(pageClasses.size())));
                    if (currentIndex==0){
                        // Only the first page hides the back icon and the animation; on other
                        // pages only the animation is shown again, and the icon keeps its current
                        // visibility.
                        binding.iconView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    }else {
                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                } else if (currentIndex==0) {
                   // Reached only at page 0; a negative index matches neither branch, so the press
                   // does nothing. Presses 2000 ms or less apart finish the activity; a longer gap
                   // restarts the window.
                   long currentTime = System.currentTimeMillis();
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime; // 更新最后按下时间
                        runOnUiThread(new UiActionTask(19, this));
                    } else {
                        finish(); // 关闭当前Activity
                    }
                }
            }
        });


        // Shows page 0 directly; currentIndex still holds its default value of 0 at this point.
        showPage(pageClasses.get(0));
    }

    @Override
    public final void releaseResources() {
        // The identity check keeps a newer screen's registration from being wiped when this
        // activity is released.
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
    }

    public int currentIndex;
    @Override
    public final void onIndex(int index) {
        // Only the upper end is clamped: with five pages onIndex(7) stores 4, but the delayed task
        // still receives the unclamped 7.
        currentIndex = index;
        if (currentIndex>=pageClasses.size()){
            currentIndex = pageClasses.size()-1;
        }
        // Runs on the main looper after 500 ms and holds a reference to this activity until then.
        handler.postDelayed(new UiUpdateTask(index,this, 7), 500);
    }

    public final void showPage(Class<? extends BaseBindFragment<?>> fragmentClass){

        Bundle args = new Bundle();
        //传入容器ID
        args.putInt("AI_GUIDE_CONTAINER_ID", binding.overlayLayout.getId());
        // The fragment gets the overlay's ID both as its container and in its arguments under
        // AI_GUIDE_CONTAINER_ID.
        showFragmentWithArgs(getSupportFragmentManager(), fragmentClass, binding.overlayLayout.getId(),args);
    }


    /**
     * The guide's back-press callback, enabled from the start; outer is the guide, on which
     * UiActionTask case 19 shows the "press again to leave" toast.
     */
    public abstract static class ExitCallback extends OnBackPressedCallback {
        public final SecondAiBlessGuideActivity outer;

        public ExitCallback(SecondAiBlessGuideActivity outer) {
            super(true);
            this.outer = outer;
        }
    }
}
