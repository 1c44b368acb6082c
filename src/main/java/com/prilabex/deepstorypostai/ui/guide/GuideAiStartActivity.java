/*
 * Builds the guide screen from a layout whose five required views are checked before binding, then
 * runs a chain of delayed steps on one main-looper Handler. initView queues the first step half a
 * second out, each finished line queues the next step 300 ms later, and startPrinting either
 * prints the line at an index or, once the index runs past the list, reveals the start button. The
 * lines list fixes the print order and is read by index from initView and startPrinting.
 * releaseResources drops every pending step, so none fires after the screen is torn down.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.ui.MainActivity;

import java.util.ArrayList;

import app.binding.GuideAiStartBinding;
import app.ui.dispatch.UiUpdateTask;
import views.ViewFinder;

/**
 * The guide's last screen, after the engine loader: the robot fades (DispatchRunnable 13), then
 * the lines are printed one after another (GuideStepListener, UiUpdateTask 6); after the last one
 * the start button shows and opens the home screen.
 */
public class GuideAiStartActivity extends BaseBindActivity<BasePresenter> {
    public static final int START_INDEX = 0;
    public static int classInitMarker;

    public GuideAiStartBinding binding;
    public Handler handler;
    /**
     * Print order, filled by initData with line1, line2 and line3: index 0 is the first line, and
     * a size of 3 marks the point where startPrinting shows the button instead.
     */
    public final ArrayList<AiBoxPrinterEditText> lines = new ArrayList<>();

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent, so the root view is the ConstraintLayout that is handed to
        // the binding as its root.
        View view = getLayoutInflater().inflate(R.layout.activity_guide_ai_start, null, false);
        // The ids are in the order the binding constructor takes them: ids[0] is the animation
        // view and ids[4] is the start button.
        int[] ids = {R.id.guide_lottie_view, R.id.guide_print_line_1, R.id.guide_print_line_2, R.id.guide_print_line_3,
                R.id.guide_start_button};
        for (int id : ids) {
            // A missing view fails fast with its resource name, before any null reaches the
            // binding.
            if (ViewFinder.findChildViewById(id, view) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
        binding = new GuideAiStartBinding((ConstraintLayout) view, ViewFinder.findChildViewById(ids[0], view),
                ViewFinder.findChildViewById(ids[1], view), ViewFinder.findChildViewById(ids[2], view),
                ViewFinder.findChildViewById(ids[3], view), ViewFinder.findChildViewById(ids[4], view));
        return view;
    }

    @Override
    public final void initView() {
        binding.line1.setTextNeedPrint(getString(R.string.guide_ai_start_line_1));
        binding.line2.setTextNeedPrint(getString(R.string.guide_ai_start_line_2));
        binding.line3.setTextNeedPrint(getString(R.string.guide_ai_start_line_3));
        binding.startButton.setOnClickListener(this);
        binding.lottieView.playAnimation();
        // This reads handler and lines, so initData must already have run; otherwise handler is
        // null and lines.get(0) throws.
        handler.postDelayed(new DispatchRunnable(this, 13, lines.get(START_INDEX)), 500L);
    }

    @Override
    public final void initData() {
        handler = new Handler(Looper.getMainLooper());
        lines.add(binding.line1);
        lines.add(binding.line2);
        lines.add(binding.line3);
    }

    /** Prints the line at index; past the last line the start button shows. */
    public final void startPrinting(int index) {
        // Indexes 0 to 2 print line1 to line3, while an index of 3 or more ends the sequence by
        // showing the start button.
        if (index >= lines.size()) {
            binding.startButton.setVisibility(View.VISIBLE);
            return;
        }
        AiBoxPrinterEditText line = lines.get(index);
        // The line is shown before printing starts, and its callback carries the index so that the
        // finish knows which step just ended.
        line.setVisibility(View.VISIBLE);
        line.setOnPrintCallback(new GuideStepListener(this, index));
        line.startPrint();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap that ViewFinder.isFastClick flags is ignored, so a double tap cannot start the
        // home screen twice; finish removes the guide from the back stack.
        if (v == binding.startButton && !ViewFinder.isFastClick(v)) {
            // Straight out of the onboarding, as SoulLoadProgressRunnable opens it.
            MainActivity.suppressResult = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public final void releaseResources() {
        // The null token removes every pending runnable and message on this handler, including the
        // 500 ms and 300 ms steps.
        handler.removeCallbacksAndMessages(null);
    }

    /** When a line is printed, the next one starts 300 ms later (UiUpdateTask 6). */
    public static final class GuideStepListener implements AiBoxPrinterEditText.PrintCallback {
        public final GuideAiStartActivity activity;
        public final int stepIndex;

        public GuideStepListener(GuideAiStartActivity activity, int stepIndex) {
            this.activity = activity;
            this.stepIndex = stepIndex;
        }

        @Override
        public void onPrintFinished() {
            // The step goes on the activity's handler, so releaseResources can cancel it, and it
            // carries stepIndex so the follow-up knows which line finished.
            activity.handler.postDelayed(new UiUpdateTask(stepIndex, this, 6), 300L);
        }
    }

    /** When the robot has faded, it goes and the first line is printed. */
    public static final class PrintEndAnimationListener extends AnimatorListenerAdapter {
        public final GuideAiStartActivity activity;
        public final AiBoxPrinterEditText editText;

        public PrintEndAnimationListener(GuideAiStartActivity activity, AiBoxPrinterEditText editText) {
            this.activity = activity;
            this.editText = editText;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The animation is stopped and set to GONE, which frees its layout space before the
            // first line prints.
            activity.binding.lottieView.cancelAnimation();
            activity.binding.lottieView.setVisibility(View.GONE);
            // The first line gets a listener built with START_INDEX, so its finish continues the
            // chain just as the lines started by startPrinting do.
            editText.setOnPrintCallback(new GuideStepListener(activity, START_INDEX));
            editText.startPrint();
        }
    }
}
