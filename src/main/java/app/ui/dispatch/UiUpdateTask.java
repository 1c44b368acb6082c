/*
 * Carries one deferred UI update as a Runnable: the constructor records a task type, a target
 * object and one integer, and run() switches on the type, casts the target to the matching screen,
 * fragment or callback, and applies the integer to its views. The integer means something
 * different per type: an error code, a duration, a mode or a guide step. Because run() changes
 * Android views, it must execute on the thread that owns them. A type with no case does nothing,
 * and a target of the wrong class for its type fails with ClassCastException.
 */
package app.ui.dispatch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardHistoryActivity;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.ui.guide.GuideAiStartActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondAiBlessGuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondPersonGuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondPlayGuideActivity;
import com.tormetra.libaitrailer.ui.TrailerCompositeCallback;

import sytevo.ResultCode;

public final class UiUpdateTask implements Runnable {
    /**
     * Selects the branch in run(); a value with no matching case makes run() a no-op.
     */
    public final int taskType;
    /**
     * Must be an instance of the class that the chosen branch casts to, for example
     * TrailerCompositeCallback for type 1.
     */
    public final Object target;
    /**
     * Per-type payload, copied into a named local at the top of each branch.
     */
    public final int value;

    /**
     * Parameters come in the order value, target, type, the reverse of the field order, so callers
     * pass the integer first.
     */
    public UiUpdateTask(int value, Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 1:
                TrailerCompositeCallback trailerCompositeCallback = (TrailerCompositeCallback) this.target;
                int errorCode = this.value;
                // Only a network error shows a toast, but every code still reaches the line below
                // that re-enables the generate button.
                if (errorCode == ResultCode.NetworkError.code) {
                    Toast.makeText(trailerCompositeCallback.activity, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
                trailerCompositeCallback.activity.binding.btnGenerate.setEnabled(true);
                return;
            case 3:
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.target;
                int duration = this.value;
                // Re-enables the player controls and hides the cover and overlay before showing
                // the length, which is handed to formatSecondsToMinutes as a count of seconds.
                aiMixVideoScheduleActivity.playPauseButton.setEnabled(true);
                aiMixVideoScheduleActivity.fullscreenButton.setEnabled(true);
                aiMixVideoScheduleActivity.timeText.setEnabled(true);
                aiMixVideoScheduleActivity.coverView.setVisibility(View.GONE);
                aiMixVideoScheduleActivity.overlayView.setVisibility(View.GONE);
                String formattedTime = CommonUtils.formatSecondsToMinutes(duration);
                aiMixVideoScheduleActivity.durationText.setText(formattedTime);
                return;
            case 4:
                AiChangeBoardHistoryActivity aiChangeBoardHistoryActivity = (AiChangeBoardHistoryActivity) this.target;
                int mode = this.value;
                // Switches to the generating view: the empty layout is shown while the content,
                // video and preview are hidden, whatever the mode.
                aiChangeBoardHistoryActivity.binding.emptyLayout.setVisibility(View.VISIBLE);
                aiChangeBoardHistoryActivity.binding.contentLayout.setVisibility(View.GONE);
                aiChangeBoardHistoryActivity.videoView.setVisibility(View.GONE);
                aiChangeBoardHistoryActivity.previewImage.setVisibility(View.GONE);
                // Modes 0 and 1 get the redraw status and the use-image label; every other mode,
                // including negative values, gets the animated-picture texts.
                if (mode == 0 || mode == 1) {
                    aiChangeBoardHistoryActivity.binding.statusText.setText("分镜重绘中");
                    aiChangeBoardHistoryActivity.binding.confirmText.setText("使用图片");
                } else {
                    aiChangeBoardHistoryActivity.binding.statusText.setText("动态画面生成中");
                    aiChangeBoardHistoryActivity.binding.confirmText.setText("使用动图");
                }
                // The confirm button stays disabled while the generating page is shown.
                aiChangeBoardHistoryActivity.binding.confirmText.setEnabled(false);
                return;
            case 5:
                DrawingFragment drawingFragment = (DrawingFragment) this.target;
                int resultCode = this.value;
                drawingFragment.hideLoading();
                // The generic failure toast is used only when a network is available and the code
                // is not NetworkError; a NetworkError code or no network gives the check-network
                // message. Loading is hidden first in both cases.
                if (CommonUtils.isNetworkAvailable(drawingFragment.fragmentActivity) && resultCode != ResultCode.NetworkError.code) {
                    Toast.makeText(drawingFragment.fragmentActivity, "随机灵感获取失败，请稍候重试", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(drawingFragment.fragmentActivity, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 6:
                GuideAiStartActivity.GuideStepListener guideStepListener = (GuideAiStartActivity.GuideStepListener) this.target;
                int stepIndex = this.value;
                GuideAiStartActivity guideActivity = guideStepListener.activity;
                int activityInitMarker = GuideAiStartActivity.classInitMarker;
                // Printing starts one past the given index, so a value of 2 starts step 3.
                guideActivity.startPrinting(stepIndex + 1);
                return;
            case 7:
                SecondAiBlessGuideActivity secondAiBlessGuideActivity = (SecondAiBlessGuideActivity) this.target;
                int blessStep = this.value;
                // A positive step shows the icon, and nothing here hides it again; steps 1 to 3
                // also show the animation, while 0, negative steps and 4 or more hide it.
                if (blessStep > 0) {
                    secondAiBlessGuideActivity.binding.iconView.setVisibility(View.VISIBLE);
                }
                if (blessStep > 0 && blessStep < 4) {
                    secondAiBlessGuideActivity.binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    secondAiBlessGuideActivity.binding.animationView.setVisibility(View.GONE);
                }
                // Clamps the index to the last page so get() below stays in range, so an index of
                // 5 with 4 pages becomes 3. pageClasses must not be empty, or the index becomes
                // -1.
                if (secondAiBlessGuideActivity.currentIndex >= secondAiBlessGuideActivity.pageClasses.size()) {
                    secondAiBlessGuideActivity.currentIndex = secondAiBlessGuideActivity.pageClasses.size() - 1;
                }
                // "current / total" page counter format
                secondAiBlessGuideActivity.binding.messageText.setText(secondAiBlessGuideActivity.getString(2131951822, String.valueOf(secondAiBlessGuideActivity.currentIndex + 1), String.valueOf(secondAiBlessGuideActivity.pageClasses.size())));
                // Shows the page class at the clamped index inside the container whose id comes
                // from the overlay layout.
                secondAiBlessGuideActivity.showFragment(secondAiBlessGuideActivity.getSupportFragmentManager(), secondAiBlessGuideActivity.pageClasses.get(secondAiBlessGuideActivity.currentIndex), secondAiBlessGuideActivity.binding.overlayLayout.getId());
                return;
            case 8:
                SecondPersonGuideActivity secondPersonGuideActivity = (SecondPersonGuideActivity) this.target;
                int personStep = this.value;
                // The binding fields are cast to ImageView and LottieAnimationView, so the layout
                // must hold those view types there.
                if (personStep > 0) {
                    ((ImageView) secondPersonGuideActivity.binding.rightButton1).setVisibility(View.VISIBLE);
                }
                // Unlike the bless guide, only step 1 shows the animation; every other step hides
                // it.
                if (personStep == 1) {
                    ((LottieAnimationView) secondPersonGuideActivity.binding.rightButton2).setVisibility(View.VISIBLE);
                } else {
                    ((LottieAnimationView) secondPersonGuideActivity.binding.rightButton2).setVisibility(View.GONE);
                }
                // Same clamp as the bless guide, applied to pageIndex; guideClasses must not be
                // empty.
                if (secondPersonGuideActivity.pageIndex >= secondPersonGuideActivity.guideClasses.size()) {
                    secondPersonGuideActivity.pageIndex = secondPersonGuideActivity.guideClasses.size() - 1;
                }
                secondPersonGuideActivity.binding.pageTitle.setText(secondPersonGuideActivity.getString(2131951822, String.valueOf(secondPersonGuideActivity.pageIndex + 1), String.valueOf(secondPersonGuideActivity.guideClasses.size())));
                // The fragment goes into the container whose id is taken from the backButton
                // binding, cast to FrameLayout.
                secondPersonGuideActivity.showFragment(secondPersonGuideActivity.getSupportFragmentManager(), secondPersonGuideActivity.guideClasses.get(secondPersonGuideActivity.pageIndex), ((FrameLayout) secondPersonGuideActivity.binding.backButton).getId());
                return;
            case 9:
                SecondPlayGuideActivity secondPlayGuideActivity = (SecondPlayGuideActivity) this.target;
                int playStep = this.value;
                if (playStep > 0) {
                    secondPlayGuideActivity.binding.iconView.setVisibility(View.VISIBLE);
                }
                // As in the person guide, only step 1 shows the animation here.
                if (playStep == 1) {
                    secondPlayGuideActivity.binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    secondPlayGuideActivity.binding.animationView.setVisibility(View.GONE);
                }
                // This is the same clamp as the bless guide, and guideList must not be empty.
                if (secondPlayGuideActivity.currentIndex >= secondPlayGuideActivity.guideList.size()) {
                    secondPlayGuideActivity.currentIndex = secondPlayGuideActivity.guideList.size() - 1;
                }
                // The counter is one-based: index 0 with 3 entries is formatted with the strings
                // "1" and "3".
                int playIndex = secondPlayGuideActivity.currentIndex;
                secondPlayGuideActivity.binding.messageText.setText(secondPlayGuideActivity.getString(2131951822, String.valueOf(playIndex + 1), String.valueOf(secondPlayGuideActivity.guideList.size())));
                // Each guideList entry is cast to Class before it is passed to showFragment, so
                // the list must hold fragment classes.
                secondPlayGuideActivity.showFragment(secondPlayGuideActivity.getSupportFragmentManager(), (Class) secondPlayGuideActivity.guideList.get(secondPlayGuideActivity.currentIndex), secondPlayGuideActivity.binding.overlayLayout.getId());
                return;
        }
    }
}
