/*
 * Runnable that performs one of several deferred UI updates, chosen by type: refreshing one
 * adapter row, re-enabling the player controls of AiVideoScheduleActivity, toasting a failure
 * message in AiChangeBoardListActivityV2, showing a guide step in SecondImgToVideoGuideActivity,
 * or updating the points of CalnoVikMakeActivity. The item must be the class its type expects, or
 * the cast in run throws ClassCastException.
 */
package app.base;

import com.prilabex.baselib.utils.CommonUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;
import com.prilabex.deepstorypostai.ui.guide.SecondImgToVideoGuideActivity;
import com.prilabex.libaipicsing.CalnoVikMakeActivity;

public final class DelayedActionTask implements Runnable {
    public final int type;
    public final Object item;
    public final int value;

    /**
     * The argument order differs from the field order: the first int becomes value and the third
     * becomes type, so new DelayedActionTask(5, adapter, 0) refreshes row 5.
     */
    public DelayedActionTask(int value, Object object1, int value2) {
        this.type = value2;
        this.item = object1;
        this.value = value;
    }

    @Override
    public final void run() {
        // Types 0, 1, 2 and 4 have their own cases; every other type, 3 included, runs the default
        // branch.
        switch ( this.type ){
            case 0:
                RecyclerView.Adapter adapter = (BaseRecyclerAdapter) this.item;
                int position = this.value;
                adapter.notifyItemRangeChanged(position, 1);
                return;
            case 1:
                AiVideoScheduleActivity aiVideoScheduleActivity = (AiVideoScheduleActivity) this.item;
                int duration = this.value;
                aiVideoScheduleActivity.playButton.setEnabled(true);
                aiVideoScheduleActivity.fullscreenButton.setEnabled(true);
                aiVideoScheduleActivity.timeText.setEnabled(true);
                aiVideoScheduleActivity.tipView.setVisibility(View.GONE);
                aiVideoScheduleActivity.generatingView.setVisibility(View.GONE);
                // value is shown as a count of seconds through CommonUtils.formatSecondsToMinutes,
                // after the controls are enabled and the progress views are hidden.
                String formatted = CommonUtils.formatSecondsToMinutes(duration);
                aiVideoScheduleActivity.durationText.setText(formatted);
                return;
            case 2:
                AiChangeBoardListActivityV2 aiChangeBoardListActivityV2 = (AiChangeBoardListActivityV2) this.item;
                int failedType = this.value;
                // value picks the message: 1 and 2 each have their own text, and any other value
                // uses the third.
                if (failedType == 1) {
                    Toast.makeText(aiChangeBoardListActivityV2, "新的画面应用失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                } else if (failedType == 2) {
                    Toast.makeText(aiChangeBoardListActivityV2, "动态画面应用失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(aiChangeBoardListActivityV2, "上传的画面应用失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4:
                SecondImgToVideoGuideActivity secondImgToVideoGuideActivity = (SecondImgToVideoGuideActivity) this.item;
                int step = this.value;
                // The icon is only ever made visible here, so a step of 0 or less leaves it
                // unchanged; the animation shows for steps 1 to 3 and is hidden otherwise.
                if (step > 0) {
                    secondImgToVideoGuideActivity.binding.iconView.setVisibility(View.VISIBLE);
                }
                if (step == 1 || step == 2 || step == 3) {
                    secondImgToVideoGuideActivity.binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    secondImgToVideoGuideActivity.binding.animationView.setVisibility(View.GONE);
                }
                // Clamps stepIndex to the last step: with 3 step classes and stepIndex 5 it
                // becomes 2, and the message is built from "3" and "3". This needs a non-empty
                // stepClasses.
                if (secondImgToVideoGuideActivity.stepIndex >= secondImgToVideoGuideActivity.stepClasses.size()) {
                    secondImgToVideoGuideActivity.stepIndex = secondImgToVideoGuideActivity.stepClasses.size() - 1;
                }
                secondImgToVideoGuideActivity.binding.messageText.setText(secondImgToVideoGuideActivity.getString(2131951822, String.valueOf(secondImgToVideoGuideActivity.stepIndex + 1), String.valueOf(secondImgToVideoGuideActivity.stepClasses.size())));
                secondImgToVideoGuideActivity.showFragment(secondImgToVideoGuideActivity.getSupportFragmentManager(), (Class) secondImgToVideoGuideActivity.stepClasses.get(secondImgToVideoGuideActivity.stepIndex), secondImgToVideoGuideActivity.binding.overlayLayout.getId());
                return;
            default:
                CalnoVikMakeActivity calnoVikMakeActivity = (CalnoVikMakeActivity) this.item;
                int points = this.value;
                calnoVikMakeActivity.pointsView.setPointsCount(points);
                // The create control is toggled only once a picture path exists, enabled when
                // points is positive; otherwise only the count changes.
                if (!TextUtils.isEmpty(calnoVikMakeActivity.picPath)) {
                    calnoVikMakeActivity.setCreateEnabled(points > 0);
                    return;
                }
                return;
        }
    }
}
