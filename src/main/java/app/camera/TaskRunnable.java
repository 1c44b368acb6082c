/*
 * Packs many small UI follow-up steps into one Runnable. The constructor stores an action id and a
 * target, and run switches on the id, casts the target to the type that case expects and does one
 * step, such as dismissing a popup, toggling visibility, scrolling, toasting or posting an event.
 * Id and target must match, because each case casts without checking and a mismatch throws
 * ClassCastException.
 */
package app.camera;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.entities.MessageTemplateApplyEvent;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppCommentHelper;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiBoxControlVideoView;
import com.prilabex.baselib.widgets.AiBoxPicChatVoiceButton;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;
import com.prilabex.deepstorypostai.pop.PopScriptEdit;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.MellaZoExampleDetailActivity;
import com.prilabex.deepstorypostai.ui.AiVideoPlayActivity;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.HistoryTabListener;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.MixVideoSeekTask;
import com.prilabex.deepstorypostai.ui.PersonalCenterLoadingObserver;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;
import com.prilabex.deepstorypostai.ui.fragments.ConvertClickListener;
import com.prilabex.deepstorypostai.ui.fragments.VideoHistoryFragment3;
import com.prilabex.deepstorypostai.widgets.GuideView;

import app.activity.AppBootstrap;
import org.greenrobot.eventbus.EventBus;
import app.listeners.DeepAiInputCallback;
import app.listeners.PicDeepAiInputCallback;

import razerdp.basepopup.BasePopupWindow;

// Runs one of several posted actions on the target object, chosen by the action id.
public final class TaskRunnable implements Runnable {
    /**
     * Ids 12 through 27 have their own cases, and every other value falls to the default guide
     * branch.
     */
    public final int actionId;
    /**
     * Its runtime type must be the one the chosen case casts to.
     */
    public final Object target;

    public TaskRunnable(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 12:
                BaseBindActivity baseBindActivity = (BaseBindActivity) this.target;
                BasePopupWindow basePopupWindow = baseBindActivity.loadingPopView;
                // A null popup means no loading popup exists, so there is nothing to dismiss.
                if (basePopupWindow == null) {
                    return;
                }
                basePopupWindow.dismiss();
                return;
            case 13:
                AiBoxControlVideoView aiBoxControlVideoView = (AiBoxControlVideoView) this.target;
                // For users flagged as having played a video, both the play icon and the first
                // frame are hidden. For others only the first frame is shown, and the play icon
                // keeps its visibility.
                if (UserManage.getUserBean().hadIsVideoPlay) {
                    aiBoxControlVideoView.imgPlay.setVisibility(View.GONE);
                    aiBoxControlVideoView.imgFirstFrame.setVisibility(View.GONE);
                    return;
                }
                aiBoxControlVideoView.imgFirstFrame.setVisibility(View.VISIBLE);
                return;
            // Stops the button's ongoing audio recording through its recorder helper.
            case 14:
                ((AiBoxPicChatVoiceButton) this.target).audioRecordUtils.stopRecordAudio();
                return;
            case 15:
                DeepAiInputCallback deepAiInputCallback = (DeepAiInputCallback) this.target;
                // Shows a fixed short failure toast using the input view's context.
                Toast.makeText(deepAiInputCallback.inputView.context, "识别失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 16:
                PicDeepAiInputCallback picDeepAiInputCallback = (PicDeepAiInputCallback) this.target;
                picDeepAiInputCallback.getClass();
                // Fades the panel from opaque to transparent over 300 ms, and the attached hide
                // listener receives the animation callbacks.
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300L);
                alphaAnimation.setAnimationListener(new PicDeepAiInputCallback.PicInputHideListener(picDeepAiInputCallback));
                picDeepAiInputCallback.inputView.panel.startAnimation(alphaAnimation);
                return;
            case 17:
                MixVideoTaskManager.requestSchedule((TaskEntity) this.target);
                return;
            case 18:
                // Opens the soft keyboard on the script editor's input field.
                CommonUtils.showSoftInput(((PopScriptEdit) this.target).scriptInput);
                return;
            case 19:
                AiBoxHistoryPagerActivity aiBoxHistoryPagerActivity = ((HistoryTabListener) this.target).activity;
                int tabIndex = aiBoxHistoryPagerActivity.currentPosition;
                TabLayout.Tab tab = aiBoxHistoryPagerActivity.tabLayout.getTabAt(tabIndex);
                // getTabAt returns null for an out-of-range index, and then nothing scrolls.
                if (tab != null) {
                    int left = tab.view.getLeft();
                    int right = tab.view.getRight();
                    int measuredWidth = aiBoxHistoryPagerActivity.tabLayout.getMeasuredWidth();
                    // The offset centres the tab and then shifts left by half the dp_8 size. For
                    // example, left 300, right 500, strip width 400 and a 16 px dimension give
                    // (800 - 400) / 2 - 8 = 192, with integer division truncating.
                    int dimension = (int) aiBoxHistoryPagerActivity.getResources().getDimension(R.dimen.dp_8);
                    // scroll so the selected tab sits in the middle of the strip
                    aiBoxHistoryPagerActivity.tabLayout.smoothScrollTo((((left + right) - measuredWidth) / 2) - (dimension / 2), 0);
                    return;
                }
                return;
            case 20:
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.target;
                // Only a visible video view is touched. runOnUiThread runs the seek task at once
                // when already on the UI thread and posts it otherwise.
                if (aiMixVideoScheduleActivity.videoView.getVisibility() == View.VISIBLE) {
                    aiMixVideoScheduleActivity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
                    aiMixVideoScheduleActivity.runOnUiThread(new MixVideoSeekTask(aiMixVideoScheduleActivity, aiMixVideoScheduleActivity.progressValue));
                    return;
                }
                return;
            // Scrolls the activity's scroll view back to its top-left corner.
            case 21:
                ((PersonalCenterLoadingObserver) this.target).activity.scrollView.smoothScrollTo(0, 0);
                return;
            case 22:
                MellaZoExampleDetailActivity mellaZoExampleDetailActivity = (MellaZoExampleDetailActivity) this.target;
                mellaZoExampleDetailActivity.getClass();
                // Posts an apply event with code 1002 and the page's position on the default
                // EventBus.
                EventBus.getDefault().post(new MessageTemplateApplyEvent(1002, mellaZoExampleDetailActivity.positon));
                return;
            case 23:
                AiVideoPlayActivity aiVideoPlayActivity = (AiVideoPlayActivity) this.target;
                aiVideoPlayActivity.downloadFailView.setVisibility(View.VISIBLE);
                // The activity itself becomes the retry handler of the failure view.
                aiVideoPlayActivity.downloadFailView.setOnDownloadRetryClickListener(aiVideoPlayActivity);
                return;
            case 24:
                AiVideoScheduleActivity aiVideoScheduleActivity = (AiVideoScheduleActivity) this.target;
                // Refreshes the time text, rewinds the video to the start and scrolls the task
                // list to its first item.
                aiVideoScheduleActivity.refreshTimeText();
                com.prilabex.baselib.widgets.AiBoxVideoView aiBoxControlVideoView2 = aiVideoScheduleActivity.videoView;
                aiBoxControlVideoView2.seekTo(0);
                aiVideoScheduleActivity.binding.taskList.scrollToPosition(0);
                return;
            case 25:
                MainActivity.ExitHandler exitHandler = (MainActivity.ExitHandler) this.target;
                Toast.makeText(exitHandler.outer, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            // Hides the loading overlay on the pay screen.
            case 26:
                ((VipPayActivity) this.target).binding.loadingView.setVisibility(View.GONE);
                return;
            case 27:
                AiChangeBoardListActivityV2 aiChangeBoardListActivityV2 = (AiChangeBoardListActivityV2) this.target;
                // Switches to the empty state, where only the empty view stays visible.
                aiChangeBoardListActivityV2.binding.emptyView.setVisibility(View.VISIBLE);
                aiChangeBoardListActivityV2.binding.listView.setVisibility(View.GONE);
                aiChangeBoardListActivityV2.binding.loadingView.setVisibility(View.GONE);
                aiChangeBoardListActivityV2.videoView.setVisibility(View.GONE);
                aiChangeBoardListActivityV2.previewImage.setVisibility(View.GONE);
                return;
            default:
                VideoHistoryFragment3 videoHistoryFragment3 = (VideoHistoryFragment3) this.target;
                GuideView guideView = videoHistoryFragment3.guideView;
                // A new guide is built only when none exists or the last one is no longer showing,
                // so repeated runs do not stack guides.
                if (guideView == null || !guideView.showing) {
                    // The list must already have a child, because its first child is the way to
                    // the root view that holds the highlighted container.
                    View childAt = videoHistoryFragment3.binding.list.getChildAt(0);
                    View inflate = View.inflate(videoHistoryFragment3.requireContext(), R.layout.guide_video_save_tip, null);
                    // The builder and corner radius use the current activity from the bootstrap
                    // class, while the tip layout and padding use the fragment's context.
                    Activity currentActivity = AppBootstrap.getCurrentActivity();
                    GuideView.Builder builder = new GuideView.Builder(currentActivity);
                    View findViewById = childAt.getRootView().findViewById(R.id.vp_page_container_fl);
                    GuideView.Builder.Params params = builder.params;
                    params.targetView = findViewById;
                    params.targetShape = null;
                    params.tipsView = inflate;
                    // The tips offset is a raw 40 rather than a resource dimension, unlike the
                    // corner radius and padding.
                    params.tipsOffset = 40;
                    int dimensionPixelSize = currentActivity.getResources().getDimensionPixelSize(R.dimen.dp_6);
                    GuideView.Builder.Params params2 = builder.params;
                    params2.cornerRadius = dimensionPixelSize;
                    params2.shapeStyle = 2;
                    int dimensionPixelSize2 = videoHistoryFragment3.requireContext().getResources().getDimensionPixelSize(R.dimen.dp_1);
                    GuideView.Builder.Params params3 = builder.params;
                    params3.padding = dimensionPixelSize2;
                    params3.clickListener = new ConvertClickListener(videoHistoryFragment3);
                    // Storing the guide on the fragment is what lets the check above see it on the
                    // next run.
                    videoHistoryFragment3.guideView = builder.build();
                    videoHistoryFragment3.guideView.show();
                    return;
                }
                return;
        }
    }
}
