/*
 * Animates six loading-progress lines on GuideSoulLoadEngineActivity. Each run increments tick and
 * computes one percentage per line through calcProgress, passing a per-line constant and that
 * line's progress field. It writes each value through one shared format string resource. It
 * reposts itself every 8 ms on the activity's handler until the sixth value reaches 100. It then
 * sets MainActivity.suppressResult, opens MainActivity and finishes the guide activity.
 */
package app.intro;

import android.content.Intent;

import app.callbacks.FragmentHelper;

import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.guide.GuideSoulLoadEngineActivity;

public final class SoulLoadProgressRunnable implements Runnable {
    /**
     * Number of runs so far, shared by all six calculations; it only grows.
     */
    public int tick;
    public final GuideSoulLoadEngineActivity activity;

    public SoulLoadProgressRunnable(GuideSoulLoadEngineActivity activity) {
        this.activity = activity;
        this.tick = 0;
    }

    @Override
    public final void run() {
        // Pre-increment, so the first run passes 1 rather than 0.
        int count = ++tick;
        GuideSoulLoadEngineActivity activity = this.activity;
        // calcProgress receives the tick count, a per-line constant (10, 8, 9, 12, 15, 17 in
        // order) and that line's progress field from the activity.
        int j = GuideSoulLoadEngineActivity.calcProgress(activity, count, 10, activity.languageModelProgress);
        GuideSoulLoadEngineActivity activity2 = this.activity;
        int j2 = GuideSoulLoadEngineActivity.calcProgress(activity2, count, 8, activity2.controlNetProgress);
        GuideSoulLoadEngineActivity activity3 = this.activity;
        int j3 = GuideSoulLoadEngineActivity.calcProgress(activity3, count, 9, activity3.videoDiffProgress);
        GuideSoulLoadEngineActivity activity4 = this.activity;
        int j4 = GuideSoulLoadEngineActivity.calcProgress(activity4, count, 12, activity4.loraProgress);
        GuideSoulLoadEngineActivity activity5 = this.activity;
        int j5 = GuideSoulLoadEngineActivity.calcProgress(activity5, count, 15, activity5.rnnProgress);
        GuideSoulLoadEngineActivity activity6 = this.activity;
        int j6 = GuideSoulLoadEngineActivity.calcProgress(activity6, count, 17, activity6.adapterProgress);

        GuideSoulLoadEngineActivity activity7 = this.activity;
        // All six lines use format resource 2131951796 with a label and a percent text built from
        // the value and "%" by FragmentHelper.concatIntPrefix.
        activity7.binding.modelText1.setText(activity7.getString(2131951796, "千亿参数神经网络语言模型", FragmentHelper.concatIntPrefix(j, "%")));

        GuideSoulLoadEngineActivity activity8 = this.activity;
        activity8.binding.modelText2.setText(activity8.getString(2131951796, "ControlNet精细化控制", FragmentHelper.concatIntPrefix(j2, "%")));

        GuideSoulLoadEngineActivity activity9 = this.activity;
        activity9.binding.modelText3.setText(activity9.getString(2131951796, "VideoDiff动图视频扩散算法", FragmentHelper.concatIntPrefix(j3, "%")));

        GuideSoulLoadEngineActivity activity10 = this.activity;
        activity10.binding.modelText4.setText(activity10.getString(2131951796, "Lora低秩自适应模型", FragmentHelper.concatIntPrefix(j4, "%")));

        GuideSoulLoadEngineActivity activity11 = this.activity;
        activity11.binding.modelText5.setText(activity11.getString(2131951796, "RNN循环神经网络", FragmentHelper.concatIntPrefix(j5, "%")));

        GuideSoulLoadEngineActivity activity12 = this.activity;
        activity12.binding.modelText6.setText(activity12.getString(2131951796, "思维链Adapter多模态", FragmentHelper.concatIntPrefix(j6, "%")));

        // Only j6 decides completion: if j6 is 97 the runnable reposts in 8 ms even when other
        // lines show 100, and at 100 or more it stops.
        if (j6 < 100) {
            this.activity.handler.postDelayed(this, 8L);
            return;
        }

        GuideSoulLoadEngineActivity activity13 = this.activity;
        // The result is unused; the call only makes a null activity throw NullPointerException
        // before the launch.
        activity13.getClass();
        MainActivity.suppressResult = true;
        Intent intent = new Intent(activity13, MainActivity.class);
        activity13.startActivity(intent);
        // finish() removes the guide activity from the back stack, so pressing back in
        // MainActivity does not return to it.
        activity13.finish();
    }
}
