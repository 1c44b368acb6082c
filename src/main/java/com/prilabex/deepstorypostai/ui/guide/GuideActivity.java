package com.prilabex.deepstorypostai.ui.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.ActionRunnable;

import java.util.ArrayList;

import app.binding.GuideBinding;
import app.intro.AttributionInitCallback;
import app.intro.GuideStepAdvanceListener;
import attribution.AttributionRequest;
import sytevo.AppLaunchConfig;
import views.ViewFinder;

/**
 * The onboarding entry a new user reaches from the splash. It registers the device (attribution
 * init, AttributionInitCallback); once registered, ActionRunnable 12 shows the robot and the
 * greeting, UiActionTask 13 fades the robot and PrinterStartListener prints the greeting; each
 * printed step fades in the next of the three rows (animateStep, GuideStepAdvanceListener); after
 * the last one the second line is typed (UiActionRunnable 4, GuideTypingCallback), the hint fades in
 * and SecondGuideActivity opens (DispatchRunnable 0).
 */
public class GuideActivity extends BaseBindActivity<BasePresenter> {
    public GuideBinding binding;
    public Handler handler;
    /** The rows shown one after another; ActionRunnable 12 fills it. */
    public ArrayList<View> layouts = new ArrayList<>();
    /** Index in layouts of the row animated next. */
    public int currentIndex;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_guide, null, false);
        int[] ids = {R.id.guide_intro_view, R.id.guide_start_button, R.id.guide_lottie_view, R.id.guide_printer_text,
                R.id.guide_bottom_layout, R.id.guide_step_1, R.id.guide_step_2, R.id.guide_step_3,
                R.id.guide_typing_text, R.id.guide_hint_text};
        for (int id : ids) {
            if (ViewFinder.findChildViewById(id, view) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
        binding = new GuideBinding((ConstraintLayout) view, ViewFinder.findChildViewById(ids[0], view),
                ViewFinder.findChildViewById(ids[1], view), ViewFinder.findChildViewById(ids[2], view),
                ViewFinder.findChildViewById(ids[3], view), ViewFinder.findChildViewById(ids[4], view),
                ViewFinder.findChildViewById(ids[5], view), ViewFinder.findChildViewById(ids[6], view),
                ViewFinder.findChildViewById(ids[7], view), ViewFinder.findChildViewById(ids[8], view),
                ViewFinder.findChildViewById(ids[9], view));
        return view;
    }

    @Override
    public final void initView() {
        binding.typingView.setTextNeedPrint(getString(R.string.guide_typing_text));
    }

    @Override
    public final void initData() {
        AppSetup.init();
        handler = new Handler(Looper.getMainLooper());
        refresh();
    }

    /** Registers the device; AttributionInitCallback takes the reply. */
    public final void refresh() {
        showLoading();
        AttributionRequest.init(this, AppLaunchConfig.FirstStartApp, new AttributionInitCallback(this, System.currentTimeMillis()));
    }

    /** The registration is stored: the guide's animation starts (on the main thread). */
    public final void onRegisterSuccess() {
        runOnUiThread(new ActionRunnable(12, this));
    }

    /** Fades in the row at currentIndex; GuideStepAdvanceListener moves on when it has shown. */
    public static void animateStep(GuideActivity activity) {
        View row = activity.layouts.get(activity.currentIndex);
        row.setVisibility(View.VISIBLE);
        LottieFadeHelper helper = new LottieFadeHelper();
        helper.setContext(activity);
        helper.target = row;
        helper.fade(400, 0.0f, 1.0f);
        helper.listener = new GuideStepAdvanceListener(activity);
        helper.start(0);
    }

    @Override
    public final void releaseResources() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
