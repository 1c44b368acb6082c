/*
 * Runs one of four deferred UI updates, chosen by mode, on the activity it holds. Mode 0 enables
 * the function-test player controls and shows the duration. Modes 1 and 2 move a guide screen to
 * its current fragment. Other modes scroll the maker's list. Each branch casts the activity
 * unchecked, so a mode paired with the wrong activity type throws ClassCastException. The guide
 * branches read, and may clamp, the activity's own index fields.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.utils.CommonUtils;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.guide.SecondMusicGuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondZaltaRelGuideActivity;
import com.prilabex.libaiperson.DallaVoMakeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * The meaning of position depends on mode: a duration in mode 0, a step in modes 1 and 2, and a
 * scroll position otherwise. Modes other than 0–2 cast to DallaVoMakeActivity.
 */
public final class StepNavigateTaskC implements Runnable {
    public final int mode;
    public final BaseBindActivity activity;
    public final int position;

    /**
     * The constructor takes activity, position, then mode, which differs from the field order.
     */
    public StepNavigateTaskC(BaseBindActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Mode 0 unlocks the play, fullscreen and time controls and removes both lock
            // overlays. It then shows the duration as formatted by
            // CommonUtils.formatSecondsToMinutes.
            case 0:
                AiFuncTestVideoScheduleActivity funcTestActivity = (AiFuncTestVideoScheduleActivity) this.activity;
                int duration = this.position;
                funcTestActivity.playButton.setEnabled(true);
                funcTestActivity.fullscreenButton.setEnabled(true);
                funcTestActivity.timeText.setEnabled(true);
                funcTestActivity.lockOverlayA.setVisibility(View.GONE);
                funcTestActivity.lockOverlayB.setVisibility(View.GONE);
                funcTestActivity.durationText.setText(CommonUtils.formatSecondsToMinutes(duration));
                return;
            case 1:
                SecondMusicGuideActivity musicGuideActivity = (SecondMusicGuideActivity) this.activity;
                int musicStep = this.position;
                // The back button appears for any step past 0 but is never hidden here, so a later
                // run with step 0 leaves it as it was.
                if (musicStep > 0) {
                    musicGuideActivity.binding.backButton.setVisibility(View.VISIBLE);
                }
                // Step 3 is treated as the final music step and is the only one that shows the
                // finish button.
                if (musicStep == 3) {
                    musicGuideActivity.binding.finishButton.setVisibility(View.VISIBLE);
                } else {
                    musicGuideActivity.binding.finishButton.setVisibility(View.GONE);
                }
                // The fragment shown comes from the activity's stepIndex, not from position, which
                // only drives the buttons. stepIndex is clamped to the last entry, so with 4
                // classes an index of 6 becomes 3; stepClasses must not be empty.
                int stepIndex = musicGuideActivity.stepIndex;
                if (stepIndex >= musicGuideActivity.stepClasses.size()) {
                    musicGuideActivity.stepIndex = musicGuideActivity.stepClasses.size() - 1;
                }
                // The counter is 1-based: stepIndex 0 with 4 classes fills step_count_format with
                // "1" and "4".
                musicGuideActivity.binding.stepCountText.setText(musicGuideActivity.getString(R.string.step_count_format, String.valueOf(musicGuideActivity.stepIndex + 1), String.valueOf(musicGuideActivity.stepClasses.size())));
                FragmentManager supportFragmentManager = musicGuideActivity.getSupportFragmentManager();
                Class cls = (Class) musicGuideActivity.stepClasses.get(musicGuideActivity.stepIndex);
                musicGuideActivity.showFragment(supportFragmentManager, cls, musicGuideActivity.binding.contentContainer.getId());
                return;
            case 2:
                SecondZaltaRelGuideActivity danceGuideActivity = (SecondZaltaRelGuideActivity) this.activity;
                int danceStep = this.position;
                // The dance guide follows the same pattern as mode 1, but it finishes at step 1
                // and uses pageIndex and guideClasses.
                if (danceStep > 0) {
                    danceGuideActivity.binding.backButton.setVisibility(View.VISIBLE);
                }
                if (danceStep == 1) {
                    danceGuideActivity.binding.finishButton.setVisibility(View.VISIBLE);
                } else {
                    danceGuideActivity.binding.finishButton.setVisibility(View.GONE);
                }
                // With 2 guide classes, a pageIndex of 5 is clamped to 1, and the counter shows
                // "2" of "2".
                int pageIndex = danceGuideActivity.pageIndex;
                if (pageIndex >= danceGuideActivity.guideClasses.size()) {
                    danceGuideActivity.pageIndex = danceGuideActivity.guideClasses.size() - 1;
                }
                danceGuideActivity.binding.stepCountText.setText(danceGuideActivity.getString(R.string.step_count_format, String.valueOf(danceGuideActivity.pageIndex + 1), String.valueOf(danceGuideActivity.guideClasses.size())));
                FragmentManager supportFragmentManager2 = danceGuideActivity.getSupportFragmentManager();
                Class cls2 = (Class) danceGuideActivity.guideClasses.get(danceGuideActivity.pageIndex);
                danceGuideActivity.showFragment(supportFragmentManager2, cls2, danceGuideActivity.binding.contentContainer.getId());
                return;
            default:
                DallaVoMakeActivity makeActivity = (DallaVoMakeActivity) this.activity;
                int scrollPosition = this.position;
                int flag = DallaVoMakeActivity.DEFAULT_FLAG;
                // This throws NullPointerException for a null activity, before layoutManager is
                // read.
                Intrinsics.checkNotNullParameter(makeActivity, "this$0");
                LinearLayoutManager linearLayoutManager = makeActivity.layoutManager;
                // The scroll is skipped until a layout manager exists. Otherwise the item at
                // scrollPosition is aligned to the list's start edge with offset 0.
                if (linearLayoutManager != null) {
                    linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
                    return;
                }
                return;
        }
    }
}
