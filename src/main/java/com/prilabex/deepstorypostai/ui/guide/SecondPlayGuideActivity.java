/*
 * Runs a paged onboarding guide that swaps fragment pages into one overlay container under a page
 * counter. initData builds the ordered page list, adding the video page only when the saved guide
 * data has a non-empty video URL, then shows page 0. Pages move forward through onIndex, which
 * clamps currentIndex and posts a delayed UiUpdateTask. Back presses and the top icon step
 * backwards through one shared callback. currentIndex, guideList and binding are shared by these
 * paths, and the activity registers itself as UserManage.payCallback until releaseResources clears
 * it.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseBindFragment;
import app.binding.PlayerOverlayBinding2;
import app.anim.base.IndexCallback;
import app.ui.dispatch.UiUpdateTask;
import app.intro.ChecklistFragment2;
import app.intro.GuideFragment;
import app.intro.GuideGenderFragment;
import app.intro.GuideVideoFragment;
import app.intro.SpecialIntroFragment;
import views.ViewFinder;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.PlayGuideDataEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.ui.UiActionTask;

import java.util.ArrayList;

public class SecondPlayGuideActivity extends BaseBindActivity<BasePresenter> implements IndexCallback {
    public PlayerOverlayBinding2 binding;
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
        View view = getLayoutInflater().inflate(2131558546, null, false);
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
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new PlayerOverlayBinding2(root, iconView, animationView, overlayLayout, messageText, 1);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the ID of the first
        // absent child, turned into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initView() {
        // The activity handles this click in onClick, which forwards it to the back dispatcher.
        binding.iconView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        AppSetup.init();
        // Main-looper handler that onIndex uses for its 500 ms delayed page change; it must exist
        // before any page can call onIndex.
        handler = new Handler(Looper.getMainLooper());
        guideList = new ArrayList<>();
        PlayGuideDataEntity guideDataEntity = UserManage.getPlayGuideData();
        binding.animationView.setVisibility(View.GONE);
        // Page order fixes the counter. With a video URL the pages are gender, checklist, special
        // intro, video, guide (5); without one there are 4, so the counter starts at 1 of 4.
        guideList.add(GuideGenderFragment.class);
        guideList.add(ChecklistFragment2.class);
        guideList.add(SpecialIntroFragment.class);
        if (guideDataEntity != null) {
            if (!TextUtils.isEmpty(guideDataEntity.guideVideoUrl)) {
                guideList.add(GuideVideoFragment.class);
            }
        }
        guideList.add(GuideFragment.class);
        // Hidden on the first page, where a back press can only arm or trigger closing the guide.
        binding.iconView.setVisibility(View.INVISIBLE);
        binding.messageText.setText(getString(2131951822, String.valueOf(1), String.valueOf(guideList.size())));
        // Makes this activity reachable through the static UserManage field; releaseResources
        // undoes it.
        UserManage.payCallback = this;
        getOnBackPressedDispatcher().addCallback(new ExitCallback(this) {
            public long lastBackPressTime;

            @Override
            public void handleOnBackPressed() {
                // Stepping back from index 2 with 4 pages sets currentIndex to 1, shows page 1,
                // sets the counter to 2 of 4 and makes the animation visible; only index 1 shows
                // it. For a negative index neither branch runs.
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
                    }else if(currentIndex == 1){
                        binding.animationView.setVisibility(View.VISIBLE);
                    }else{
                        binding.animationView.setVisibility(View.GONE);
                    }
                }else if(currentIndex == 0) {
                    // On the first page a second back press within 2 s closes the guide
                    long currentTime = System.currentTimeMillis();
                    // lastBackPressTime starts at 0, so the first press always arms the exit. A
                    // second press 1500 ms later (difference ≤ 2000) finishes; one 2500 ms later
                    // arms it again instead.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        UiActionTask actionTask = new UiActionTask(21, this);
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
        // Routing the icon through the dispatcher makes it act exactly like a system back press,
        // including the double-press exit on page 0.
        if(v == binding.iconView){
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseResources() {
        // Cleared only if it still points here, so a later guide that has already replaced the
        // static callback keeps it.
        if (UserManage.payCallback == this) {
            UserManage.payCallback = null;
        }
    }

    @Override
    public final void onIndex(int index) {
        // Clamped so currentIndex never passes the last page: with 4 pages, an index of 7 stores
        // 3.
        currentIndex = index;
        if(index >= guideList.size()){
            currentIndex = guideList.size() - 1;
        }
        UiUpdateTask uiUpdateTask = new UiUpdateTask(index, this, 9);
        // The UI change runs 500 ms later on the main looper through a UiUpdateTask built from the
        // index, this activity and 9.
        handler.postDelayed(uiUpdateTask, 500);
    }

    public final void showGuidePage(Class<? extends BaseBindFragment<?>> c){
        // The container ID is passed as the fragment argument under AI_GUIDE_CONTAINER_ID and is
        // also used as the target container, so each page receives the ID of the view it is placed
        // in.
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.overlayLayout.getId());
        showFragmentWithArgs(getSupportFragmentManager(), c, binding.overlayLayout.getId(), bundle);
    }

    /**
     * The guide's back-press callback, enabled from the start; outer is the guide, on which
     * UiActionTask case 21 shows the "press again to leave" toast.
     */
    public abstract static class ExitCallback extends OnBackPressedCallback {
        public final SecondPlayGuideActivity outer;

        public ExitCallback(SecondPlayGuideActivity outer) {
            super(true);
            this.outer = outer;
        }
    }
}
