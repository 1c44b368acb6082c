/*
 * Bundles many unrelated one-step UI actions into a single Runnable, so callers can post them with
 * runOnUiThread or a handler. The constructor stores a type code and a target object. run switches
 * on the code, casts the target to the class for that code and acts on its views, handlers or view
 * model. The actions include closing loading popups, showing toasts, animating a panel open,
 * resetting two video players to their start, posting follow-up tasks and publishing values to
 * view models.
 */
package app.mellazo.mosaic;

import android.widget.Toast;

import app.pic.dance.LoadingDialogHolder;

import com.prilabex.libaiperson.fragment.UiActionRunnable;
import com.prilabex.libaipicmosaic.MellaZoMosaicActivity;
import com.prilabex.libaipicmosaic.ui.MellaZoSmearActivity;
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoThreeFragment;
import com.prilabex.libimgvideo.viewmodel.HistoryDeleteCallback;
import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;

import com.prilabex.libaippt.ui.fragment.PptTemplateFragment;

import app.base.BaseBindFragment;

import imgvideo.history.AiImgVideoHistoryFragment;

import razerdp.basepopup.BasePopupWindow;

import android.transition.TransitionManager;
import com.prilabex.baselib.R;

/**
 * Runs one UI action chosen by taskType. target must be an instance of the class listed for that
 * type, or the cast throws ClassCastException. Any value outside 0 to 9 falls to the default
 * branch, which expects an MellaZoDancePlayActivity.
 */
public final class UiTaskRunnable implements Runnable {
    /**
     * Held as Object; its real class is fixed only by taskType.
     */
    public final Object target;
    // 0: class DismissTask
    // 1: class MellaZoSmearActivity
    // 2: class CalnoVikModeUploadWidget
    // 3: class AiPowerPointAnswerActivity
    // 4: class TemplateTask
    // 5: class AiImgVideoHistoryFragment
    // 6: class AiImgVideoPlayActivity
    // 7: class AiImgVideoThreeFragment
    // 8: class HistoryDeleteCallback
    // 9: class LoadingDialogHolder
    // 10: class MellaZoDancePlayActivity
    public final int taskType;

    public UiTaskRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public void run() {
        // Each case returns right after its work, so exactly one action runs per call.
        switch (this.taskType) {
            case 0: {
                MellaZoMosaicActivity.DismissTask dismissTask = (MellaZoMosaicActivity.DismissTask) this.target;
                // DismissTask exposes the mosaic activity whose loading popup is closed.
                dismissTask.activity.loadingPopView.dismiss();
                return;
            }
            case 1: {
                MellaZoSmearActivity activity = (MellaZoSmearActivity) this.target;

                int i = MellaZoSmearActivity.DEFAULT_VALUE;
                activity.getClass();
                Toast.makeText(activity, "请涂抹需要重绘的图片位置", Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                CalnoVikModeUploadWidget widget = (CalnoVikModeUploadWidget) this.target;
                // The transitions begin before the height change, so TransitionManager records the
                // old layout and animates both containers into the new one.
                TransitionManager.beginDelayedTransition(widget.binding.panelLayout, null);
                TransitionManager.beginDelayedTransition(widget.modePlayWidget, null);
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; requestLayout makes the panel measure
                // to its content, and the pending transitions animate that change.
                widget.binding.panelLayout.getLayoutParams().height = -2;
                widget.binding.panelLayout.requestLayout();
                return;
            }
            case 3: {
                AiPowerPointAnswerActivity activity2 = (AiPowerPointAnswerActivity) this.target;
                // The work is not done here; it is posted to the activity's handler as
                // UiActionRunnable code 4 and runs after 300 ms.
                activity2.uiHandler.postDelayed(new UiActionRunnable(4, activity2), 300L);
                return;
            }
            case 4: {
                PptTemplateFragment templateTask = (PptTemplateFragment) this.target;

                String testJson = "{\"code\":1,\"msg\":null,\"result\":[{\"templateId\":\"37b3db8c5cc74e4eb1df6433c8113678\",\"coverUrl\":\"https://media.example/ppt/20241009/2495abc47d634e848a95d91583acf67f.png\",\"templateName\":\"党政风工作报告模版\",\"taskId\":\"d5870be656c74d1d80ae3cbc00fc181e\"},{\"templateId\":\"ce066e57db8e46fdbbee4a8da64b5a3d\",\"coverUrl\":\"https://media.example/ppt/20241009/9a6ce9b507f44941ace0065a34348921.png\",\"templateName\":\"多彩校园活动策划PPT模版\",\"taskId\":\"1cbc691f89f24489834801e9efa398ab\"},{\"templateId\":\"86099dd2db384ec586a25ce3a3952ca5\",\"coverUrl\":\"https://media.example/ppt/20241009/c393a6a0714e45a0bda340d9bc6ff87a.png\",\"templateName\":\"宠物店项目计划书模版\",\"taskId\":\"7b644c21687348b3aaaea6ad3a90f8b4\"},{\"templateId\":\"7ee42319291c457ca2c942f51df001c7\",\"coverUrl\":\"https://media.example/ppt/20241009/74bfc2c3441943e28dd06c47405b7115.png\",\"templateName\":\"小清新出行旅游策划模版\",\"taskId\":\"5c1fbd2919fe4fd787e3d63d372c5824\"},{\"templateId\":\"f928aa37f1574e989215e8b53d6a44ce\",\"coverUrl\":\"https://media.example/ppt/20241009/2824ab8331be4b2d9ecb3eb05133fa8f.png\",\"templateName\":\"开学季家长会PPT模版\",\"taskId\":\"21f0094dc4d9420f810b357c12c5cfd5\"},{\"templateId\":\"9f7ab446821e451aadd8c6ff4bf5c0d5\",\"coverUrl\":\"https://media.example/ppt/20241010/ecaecabe05814f27b20ac9a20b925be6.png\",\"templateName\":\"彩色黑板风教师节活动策划PPT模板\",\"taskId\":\"1eebc076dda24a678a2411db07bcc009\"},{\"templateId\":\"87ce6eb86f7d4560a24d946115ce7600\",\"coverUrl\":\"https://media.example/ppt/20241009/5008c6c9599b4841a0e32dc92bf36f19.png\",\"templateName\":\"简约风通用PPT模版\",\"taskId\":\"c34ac952bfa54ff18655fdd944ca55b8\"},{\"templateId\":\"a6759b450c2f48019ee20d1c139aa9ec\",\"coverUrl\":\"https://media.example/ppt/20241009/8c7ed0b95f3c4e1d926b112dd7337d7f.png\",\"templateName\":\"粉色医疗主题知识宣传模版\",\"taskId\":\"f4aa084030c248d8a92e66ebd1743005\"},{\"templateId\":\"9d0ecfcd26a24864ab3667a14f5ea7f6\",\"coverUrl\":\"https://media.example/ppt/20241009/377373f2e6e44404b8a6444050d03faf.png\",\"templateName\":\"蓝色科技简约工作计划\",\"taskId\":\"d27e4c80c172431e9c9eae842fa613e8\"},{\"templateId\":\"23a63343b7854670a7a67de62215f171\",\"coverUrl\":\"https://media.example/ppt/20241009/d83f9b404a5645f1934ceffa845a1958.png\",\"templateName\":\"黑板风主题班会模版\",\"taskId\":\"7beb07a8f6014309b9c181caad389388\"}]}";
                // Observers of templateData receive the fixed JSON string above as the new value.
                templateTask.viewModel.templateData.setValue(testJson);
                return;
            }
            case 5: {
                AiImgVideoHistoryFragment imgVideoHistoryFragment = (AiImgVideoHistoryFragment) this.target;
                // Queued on the list view's message queue, so the reset runs after the current
                // message rather than inline.
                imgVideoHistoryFragment.recyclerView.post(new AiImgVideoHistoryFragment.ResetListRunnable(
                        imgVideoHistoryFragment));
                return;
            }
            case 6: {
                AiImgVideoPlayActivity playActivity = (AiImgVideoPlayActivity) this.target;

                int i = AiImgVideoPlayActivity.DEFAULT_FLAG;
                // Puts playback into a stopped state at the start: play icon shown, progress and
                // auto-hide callbacks removed, position and seek bar at 0.
                playActivity.playButton.setImageResource(R.mipmap.fullscreen_video_play);
                playActivity.handler.removeCallbacks(playActivity.progressUpdater);
                playActivity.handler.removeCallbacks(playActivity.hideControlsTask);

                playActivity.playing = false;
                playActivity.videoView.seekTo(0);
                playActivity.seekBar.setProgressTime(0L);

                // If the prompt popup is showing, it is closed and showControls gets false; with
                // no popup, or a hidden one, it gets true. Controls are shown only when they were
                // hidden.
                boolean popupHidden = false;
                BasePopupWindow popupWindow = playActivity.promptPopup;
                // 弹窗是否显示
                if (popupWindow != null && popupWindow.isShowing()) {
                    playActivity.promptPopup.dismiss();
                } else {
                    popupHidden = true;
                }
                if (!playActivity.controlsVisible) {
                    playActivity.showControls(popupHidden);
                }
                return;
            }
            case 7: {
                BaseBindFragment threeFragment = (AiImgVideoThreeFragment) this.target;

                int i = AiImgVideoThreeFragment.INITIAL_STATE;
                // The toast is shown through the fragment's activity, not the fragment.
                Toast.makeText(threeFragment.fragmentActivity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 8: {
                HistoryDeleteCallback deleteCallback = (HistoryDeleteCallback) this.target;
                // Publishes false as the delete result to observers of the view model.
                deleteCallback.viewModel.deleteResult.setValue(Boolean.FALSE);
                return;
            }
            case 9: {
                LoadingDialogHolder dialogHolder = (LoadingDialogHolder) this.target;
                dialogHolder.loadingView.dismiss();
                return;
            }
            // Every code outside 0 to 9, including 10, lands here. It resets the dance player like
            // code 6 does, but it has no prompt popup and always passes true to showToolbar.
            default: {
                MellaZoDancePlayActivity activity = (MellaZoDancePlayActivity) this.target;
                int i = MellaZoDancePlayActivity.INITIAL_VALUE;
                activity.resumeImage.setImageResource(R.mipmap.fullscreen_video_play);
                activity.mainHandler.removeCallbacks(activity.progressRunnable);
                activity.mainHandler.removeCallbacks(activity.hideControlsRunnable);
                activity.isPlaying = false;
                activity.videoView.seekTo(0);
                activity.seekBar.setProgressTime(0L);
                if (!activity.toolsVisible) {
                    activity.showToolbar(true);
                }
                return;
            }
        }
    }
}
