/*
 * Shows the loader layout as a second loader screen of the guide. createContentView binds fourteen
 * views by raw id. initData gives the six loading icons their own fields, and initView starts
 * SoulLoadProgressRunnable on a main-looper Handler. calcProgress only delegates to
 * GuideLoadEngineActivity.updateProgress, so both loaders share one progress formula.
 * releaseResources clears the handler's queue, so no tick runs after teardown.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.deepstorypostai.R;

import app.binding.GuideLoadEngineBinding;
import app.intro.SoulLoadProgressRunnable;
import views.ViewFinder;

/**
 * The other engine loader of the guide (the same six rows as GuideLoadEngineActivity):
 * SoulLoadProgressRunnable advances the rows and opens the home screen when the last one is full.
 */
public class GuideSoulLoadEngineActivity extends BaseBindActivity<BasePresenter> {
    public GuideLoadEngineBinding binding;
    public Handler handler;
    public ImageView languageModelProgress, controlNetProgress, videoDiffProgress, loraProgress, rnnProgress, adapterProgress;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_guide_load_engine, null, false);
        // Views are looked up by raw id and passed in the order the binding constructor takes
        // them.
        binding = new GuideLoadEngineBinding((ConstraintLayout) view, ViewFinder.findChildViewById(2131362858, view),
                ViewFinder.findChildViewById(2131362859, view), ViewFinder.findChildViewById(2131362860, view),
                ViewFinder.findChildViewById(2131362861, view), ViewFinder.findChildViewById(2131362862, view),
                ViewFinder.findChildViewById(2131362863, view), ViewFinder.findChildViewById(2131362890, view),
                ViewFinder.findChildViewById(2131363235, view), ViewFinder.findChildViewById(2131364277, view),
                ViewFinder.findChildViewById(2131364278, view), ViewFinder.findChildViewById(2131364279, view),
                ViewFinder.findChildViewById(2131364280, view), ViewFinder.findChildViewById(2131364281, view),
                ViewFinder.findChildViewById(2131364282, view));
        return view;
    }

    @Override
    public final void initData() {
        // initData must run before initView, because initView posts on this handler.
        handler = new Handler(Looper.getMainLooper());
        // These fields alias the binding's loading icons 1 to 6 in row order. They refer to the
        // same view objects, so a change through a field shows on screen.
        languageModelProgress = binding.loadingIcon1;
        controlNetProgress = binding.loadingIcon2;
        videoDiffProgress = binding.loadingIcon3;
        loraProgress = binding.loadingIcon4;
        rnnProgress = binding.loadingIcon5;
        adapterProgress = binding.loadingIcon6;
    }

    @Override
    public final void initView() {
        // The runnable is posted rather than called directly, so the first tick runs only after
        // initView has returned.
        handler.post(new SoulLoadProgressRunnable(this));
    }

    /** The same rate as the other loader: tick * 8 / zoom, at most 100; at 100 the row's icon is done. */
    public static int calcProgress(GuideSoulLoadEngineActivity activity, int tick, int zoom, ImageView view) {
        // All of the work happens in updateProgress; this wrapper returns its result unchanged.
        return GuideLoadEngineActivity.updateProgress(null, tick, zoom, view);
    }

    @Override
    public final void releaseResources() {
        // Drops every queued tick, so the loader neither advances nor moves on once this screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
