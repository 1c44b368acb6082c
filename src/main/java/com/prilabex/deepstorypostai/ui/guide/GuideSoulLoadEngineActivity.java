package com.prilabex.deepstorypostai.ui.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.deepstorypostai.R;

import app.intro.SoulLoadProgressRunnable;

/**
 * Guide step that shows the six model engines loading, each bar at its own speed
 * (SoulLoadProgressRunnable); when the last is full the home screen opens.
 */
public class GuideSoulLoadEngineActivity extends BaseBindActivity<BasePresenter> {
    public Binding binding;
    public Handler handler;
    public ProgressBar languageModelProgress;
    public ProgressBar controlNetProgress;
    public ProgressBar videoDiffProgress;
    public ProgressBar loraProgress;
    public ProgressBar rnnProgress;
    public ProgressBar adapterProgress;

    /** Views of activity_guide_soul_load_engine. */
    public static final class Binding {
        public final View root;
        public final TextView languageModelText;
        public final TextView controlNetText;
        public final TextView videoDiffText;
        public final TextView loraText;
        public final TextView rnnText;
        public final TextView adapterText;

        Binding(View root) {
            this.root = root;
            languageModelText = root.findViewById(R.id.soul_language_text);
            controlNetText = root.findViewById(R.id.soul_control_net_text);
            videoDiffText = root.findViewById(R.id.soul_video_diff_text);
            loraText = root.findViewById(R.id.soul_lora_text);
            rnnText = root.findViewById(R.id.soul_rnn_text);
            adapterText = root.findViewById(R.id.soul_adapter_text);
        }
    }

    /**
     * Percent of one bar after tick steps: tick * 8 / speed, at most 100, so a larger speed value
     * fills more slowly (tick 25 with speed 2 is full). The bar shows the value.
     */
    public static int calcProgress(GuideSoulLoadEngineActivity activity, int tick, int speed, ProgressBar bar) {
        int progress = Math.min(100, tick * 8 / speed);
        bar.setProgress(progress);
        return progress;
    }

    @Override
    public final View createContentView() {
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_guide_soul_load_engine, null, false));
        return binding.root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        handler = new Handler(Looper.getMainLooper());
        languageModelProgress = binding.root.findViewById(R.id.soul_language_progress);
        controlNetProgress = binding.root.findViewById(R.id.soul_control_net_progress);
        videoDiffProgress = binding.root.findViewById(R.id.soul_video_diff_progress);
        loraProgress = binding.root.findViewById(R.id.soul_lora_progress);
        rnnProgress = binding.root.findViewById(R.id.soul_rnn_progress);
        adapterProgress = binding.root.findViewById(R.id.soul_adapter_progress);
    }

    @Override
    public final void initView() {
        handler.post(new SoulLoadProgressRunnable(this));
    }

    @Override
    public final void releaseResources() {
        handler.removeCallbacksAndMessages(null);
    }
}
