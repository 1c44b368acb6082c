/*
 * Drives a six-line loading display. Each run advances a tick counter and asks
 * GuideLoadEngineActivity.updateProgress for six values, each from the tick, a constant and one
 * spinner image. Each value goes through FragmentHelper.concatIntPrefix with "%" into its own text
 * line. The runnable reposts itself every 8 ms on the activity's handler, so it must be posted
 * once to start, and it keeps its tick across runs. When the sixth value reaches 100, it opens
 * GuideAiStartActivity and finishes the activity, which ends the loop.
 */
package app.intro;

import android.content.Intent;
import android.widget.TextView;

import app.callbacks.FragmentHelper;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.guide.GuideAiStartActivity;
import com.prilabex.deepstorypostai.ui.guide.GuideLoadEngineActivity;

public final class LoadProgressTicker implements Runnable {
    public final GuideLoadEngineActivity guideActivity;
    /**
     * Counts runs since construction; it starts at 0 and becomes 1 on the first run, so every
     * updateProgress call sees at least 1.
     */
    public int tick;

    public LoadProgressTicker(GuideLoadEngineActivity activity) {
        this.guideActivity = activity;
        this.tick = 0;
    }

    @Override
    public void run() {
        tick++;

        int t1 = GuideLoadEngineActivity.updateProgress(guideActivity, tick, 21, guideActivity.spinnerImage1);
        int t2 = GuideLoadEngineActivity.updateProgress(guideActivity, tick, 8, guideActivity.spinnerImage2);
        int t3 = GuideLoadEngineActivity.updateProgress(guideActivity, tick, 15, guideActivity.spinnerImage3);
        int t4 = GuideLoadEngineActivity.updateProgress(guideActivity, tick, 30, guideActivity.spinnerImage4);
        int t5 = GuideLoadEngineActivity.updateProgress(guideActivity, tick, 35, guideActivity.spinnerImage5);
        int t6 = GuideLoadEngineActivity.updateProgress(guideActivity, tick, 44, guideActivity.spinnerImage6);

        guideActivity.binding.modelText1.setText(guideActivity.getString(R.string.guide_prologue_speed_loading, "千亿参数神经网络语言模型", FragmentHelper.concatIntPrefix(t1, "%")));
        guideActivity.binding.modelText2.setText(guideActivity.getString(R.string.guide_prologue_speed_loading, "ControlNet精细化控制", FragmentHelper.concatIntPrefix(t2, "%")));
        guideActivity.binding.modelText3.setText(guideActivity.getString(R.string.guide_prologue_speed_loading, "VideoDiff动图视频扩散算法", FragmentHelper.concatIntPrefix(t3, "%")));
        guideActivity.binding.modelText4.setText(guideActivity.getString(R.string.guide_prologue_speed_loading, "Lora低秩自适应模型", FragmentHelper.concatIntPrefix(t4, "%")));
        guideActivity.binding.modelText5.setText(guideActivity.getString(R.string.guide_prologue_speed_loading, "RNN循环神经网络", FragmentHelper.concatIntPrefix(t5, "%")));
        guideActivity.binding.modelText6.setText(guideActivity.getString(R.string.guide_prologue_speed_loading, "思维链Adapter多模态", FragmentHelper.concatIntPrefix(t6, "%")));
        // Only the sixth value is checked, so the other five play no part in when the screen is
        // left.
        if (t6 >= 100) {
            guideActivity.startActivity(new Intent(guideActivity, GuideAiStartActivity.class));
            guideActivity.finish();
        } else {
            guideActivity.handler.postDelayed(this, 8);
        }
    }
}
