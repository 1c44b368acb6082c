/*
 * Runs one of many small UI actions on a stored target, chosen by the kind given at construction.
 * run casts target to the class that kind expects, so a mismatched pair throws ClassCastException.
 * Kinds 0 to 28 each have their own case, and any other value falls to the default, which sets up
 * the MeiyanRecordPresenter. Most cases show a toast, toggle views or start a Lottie fade, and no
 * case falls through into another.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.deepstorypostai.R;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.ui.fragments.WarnCheckCallback;
import com.prilabex.deepstorypostai.ui.guide.GuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondAiBlessGuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondPersonGuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondPlayGuideActivity;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerBornActivity;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerVideoPlayActivity;
import com.prilabex.deepstorypostai.viewmodel.ImageAuditCallback;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;
import app.handlers.GiftAnimEndListener;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;
import com.prilabex.libaimusic.widgets.AiMusicControlWidget;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;

import app.intro.ChecklistFragment2;
import app.intro.GuideGenderFragment;
import app.intro.GuideOneFragment;
import app.intro.IntroPrintFragment;
import app.intro.PrinterStartListener;
import app.intro.VideoGuideFragment;
import app.meiyan.MeiyanRecordPresenter;
import app.meiyan.PresenterRestartTask;

public final class UiActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 shows a toast on the banner video activity reporting that task lookup failed.
            case 0: {
                AiInspirationBannerVideoActivity activity = (AiInspirationBannerVideoActivity) target;
                Toast.makeText(activity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                // Kind 1 leaves editing mode: manage shows again and cancel turns INVISIBLE, which
                // keeps its layout space so the row does not shift.
                AiPersonalCenterActivity activity = (AiPersonalCenterActivity) target;
                activity.manageButton.setVisibility(View.VISIBLE);
                activity.cancelButton.setVisibility(View.INVISIBLE);
                return;
            }
            case 2: {
                AiVideoAnswerActivity activity = (AiVideoAnswerActivity) target;
                // Kind 2 only schedules the activity's DelayedRunnable 300 ms later on its
                // uiHandler.
                activity.uiHandler.postDelayed(new AiVideoAnswerActivity.DelayedRunnable(activity), 300);
                return;
            }
            case 3: {
                // Kind 3 fills the answer screen from its taskDetail. It reveals the script area,
                // flags generation, applies the detail, loads the script into the editor and
                // counts its words. AI-written scripts then ask for a script count, and other
                // scripts ask for a points calculation.
                VideoAnswerScheduleListener listener = (VideoAnswerScheduleListener) target;
                listener.answerActivity.binding.scriptLayout.setVisibility(View.VISIBLE);
                listener.answerActivity.setGenerating(true);
                AiVideoAnswerActivity activity = listener.answerActivity;
                activity.applyTaskDetail(activity.taskDetail);
                AiVideoAnswerActivity activity2 = listener.answerActivity;
                // The script is read once, so the editor and the word count use the same string.
                String script = activity2.taskDetail.script;
                activity2.binding.scriptEdit.setText(script);
                // resetPrinter runs after setText, so it acts on the newly loaded script.
                listener.answerActivity.binding.scriptEdit.resetPrinter();
                listener.answerActivity.updateWordCount(script);
                if (listener.answerActivity.taskDetail.getIsAiScript()) {
                    listener.answerActivity.requestScriptCount();
                } else {
                    listener.answerActivity.requestPointsCalc();
                }
                return;
            }
            case 4: {
                // Kind 4 returns the player to a stopped state at the start. Both queued tasks are
                // removed, the controls are shown if hidden, and the video and seek bar go back to
                // zero.
                AiVideoPlayActivity activity = (AiVideoPlayActivity) target;
                activity.playButton.setImageResource(R.drawable.c_Common_YW_Icon_Black_Play);
                activity.handler.removeCallbacks(activity.progressUpdater);
                activity.handler.removeCallbacks(activity.playResumeTask);
                activity.isPlaying = false;
                if (!activity.controlsVisible) {
                    activity.showControls();
                }
                activity.videoView.seekTo(0);
                activity.seekBar.setProgressTime(0L);
                return;
            }
            case 5: {
                AiVideoScheduleActivity activity = (AiVideoScheduleActivity) target;
                // Kind 5 enables the playback controls, hides the tip and generating views, and
                // shows the stored videoDuration formatted as minutes.
                TaskEntity taskEntity = UserManage.findTaskById(activity.taskId);
                activity.playButton.setEnabled(true);
                activity.fullscreenButton.setEnabled(true);
                activity.timeText.setEnabled(true);
                activity.tipView.setVisibility(View.GONE);
                activity.generatingView.setVisibility(View.GONE);
                String format = CommonUtils.formatSecondsToMinutes(taskEntity.videoDuration);
                activity.durationText.setText(format);
                return;
            }
            // Kinds 6 and 7 take their Context from the callback's outer activity, since the
            // target itself is not one.
            case 6:
                Toast.makeText(((DeleteVideoConfirmCallback) target).activity, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 7:
                Toast.makeText(((CustomerServiceActivity.JsBridge) target).outer, "正在尝试打开微信，请稍候...", Toast.LENGTH_SHORT).show();
                return;
            case 8: {
                VipPayActivity activity = (VipPayActivity) target;
                // Kind 8 flies the gift toward the price area. The target height is content y plus
                // price y, truncated to int. For example, 400 + 200 = 600 with the gift at 250
                // gives translationY 0 to 100. This runs alongside a 300 px move left and a shrink
                // to zero.
                float y = activity.binding.contentLayout.getY() + activity.binding.priceLayout.getY();
                int x = (int) (y);
                int y2 = (int) activity.binding.giftView.getY();
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(activity.binding.giftView, "translationX", 0.0f, -300.0f);
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(activity.binding.giftView, "translationY", 0.0f, (x - y2) / 3.5f);
                ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(activity.binding.giftView, "scaleX", 1.0f, 0.0f);
                ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(activity.binding.giftView, "scaleY", 1.0f, 0.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimatorX);
                animatorSet.playTogether(objectAnimatorY);
                animatorSet.playTogether(objectAnimatorScaleX);
                animatorSet.playTogether(objectAnimatorScaleY);
                // All four animators share the 800 ms set duration, and PriceAnimatorListener
                // receives the set's lifecycle events.
                animatorSet.setDuration(800);
                animatorSet.addListener(new PriceAnimatorListener(activity));
                animatorSet.start();
                return;
            }
            case 9: {
                AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) target;
                // Kind 9 jumps the list to the adapter's selected item without animation.
                activity.recyclerView.scrollToPosition(activity.adapter.selectedIndex);
                return;
            }
            case 10: {
                DrawingFragment fragment = (DrawingFragment) target;
                // Kind 10 reloads the drawing fragment's data.
                fragment.refreshData();
                return;
            }
            case 11: {
                String url = (String) target;
                // Kind 11's target is a URL string, not a screen; it is passed to saveBornFrame
                // with a null first argument.
                StoryboardPictureManageV2.saveBornFrame(null, url);
                return;
            }
            // Kind 12 gets its Context from the fragment held by the audit callback.
            case 12:
                Toast.makeText(((WarnCheckCallback) target).fragment.getContext(), "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            // Kinds 13 to 17 share one pattern. Each builds a LottieFadeHelper for the screen's
            // animation view, calls fade(200, 1, 0), attaches the screen's own end listener, then
            // calls start(0). The listener is set before start, so it is present for the whole
            // fade.
            case 13: {
                GuideActivity activity = (GuideActivity) target;
                LottieFadeHelper fadeHelper = new LottieFadeHelper();
                fadeHelper.setContext(activity);
                fadeHelper.target = activity.binding.lottieView;
                fadeHelper.fade(200, 1.0f, 0.0f);
                fadeHelper.listener = new PrinterStartListener(activity);
                fadeHelper.start(0);
                return;
            }
            case 14: {
                VideoGuideFragment fragment = (VideoGuideFragment) target;
                LottieFadeHelper fadeHelper = new LottieFadeHelper();
                fadeHelper.setContext(fragment.activity);
                fadeHelper.target = fragment.binding.lottieView;
                fadeHelper.fade(200, 1.0f, 0.0f);
                fadeHelper.listener = new VideoGuideFragment.GuideAnimationListener(fragment);
                fadeHelper.start(0);
                return;
            }
            case 15: {
                GuideOneFragment fragment = (GuideOneFragment) target;
                LottieFadeHelper fadeHelper = new LottieFadeHelper();
                fadeHelper.setContext(fragment.activity);
                // The binding field is cast, so tabLayoutView must be a LottieAnimationView at
                // runtime.
                fadeHelper.target = (LottieAnimationView) fragment.binding.tabLayoutView;
                fadeHelper.fade(200, 1.0f, 0.0f);
                fadeHelper.listener = new GuideOneFragment.GuideOneAnimationEndListener(fragment);
                fadeHelper.start(0);
                return;
            }
            case 16: {
                IntroPrintFragment fragment = (IntroPrintFragment) target;
                LottieFadeHelper fadeHelper = new LottieFadeHelper();
                fadeHelper.setContext(fragment.activity);
                fadeHelper.target = fragment.binding.animation;
                fadeHelper.fade(200, 1.0f, 0.0f);
                fadeHelper.listener = new IntroPrintFragment.IntroAnimationEndListener(fragment);
                fadeHelper.start(0);
                return;
            }
            case 17: {
                ChecklistFragment2 fragment = (ChecklistFragment2) target;
                LottieFadeHelper fadeHelper = new LottieFadeHelper();
                fadeHelper.setContext(fragment.activity);
                fadeHelper.target = fragment.binding.lottieView;
                fadeHelper.fade(200, 1.0f, 0.0f);
                fadeHelper.listener = new ChecklistFragment2.ChecklistHideListener(fragment);
                fadeHelper.start(0);
                return;
            }
            // Kind 18 simulates a tap on the gender page's next button, running whatever click
            // listener it has.
            case 18:
                ((GuideGenderFragment) target).binding.nextButton.performClick();
                return;
            // Kinds 19 to 21 show the same press-again-to-exit toast for three guide screens, each
            // through its ExitCallback's outer activity.
            case 19:
                Toast.makeText(((SecondAiBlessGuideActivity.ExitCallback) target).outer, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 20:
                Toast.makeText(((SecondPersonGuideActivity.ExitCallback) target).outer, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 21:
                Toast.makeText(((SecondPlayGuideActivity.ExitCallback) target).outer, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 22: {
                // Kind 22 shows a toast on the trailer generation screen saying that data
                // validation failed.
                AiTrailerBornActivity activity = (AiTrailerBornActivity) target;
                Toast.makeText(activity, "数据校验出现问题，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // Kind 23 hides the trailer player's download-failed view.
            case 23:
                ((AiTrailerVideoPlayActivity) target).downloadFailedView.setVisibility(View.GONE);
                return;
            // Kind 24 resets the view model's auditState to null.
            case 24:
                ((ImageAuditCallback) target).viewModel.auditState.setValue(null);
                return;
            case 25: {
                // Kind 25 shows the description of the currently selected voice as the voice name.
                AiBoxBgmVoiceSelectWidget widget = (AiBoxBgmVoiceSelectWidget) target;
                widget.voiceNameText.setText(widget.selectedVoice.description);
                return;
            }
            case 26: {
                AiBoxSubGiftAnimWidget widget = (AiBoxSubGiftAnimWidget) target;
                // The price roll repeats only while the gift is shown.
                if (widget.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Kind 26 uses fade(0, 1, 0) and start(500), unlike the guide kinds, and hands the
                // end of the fade to GiftAnimEndListener on the widget.
                LottieFadeHelper fadeHelper = new LottieFadeHelper();
                fadeHelper.setContext(widget.context);
                fadeHelper.target = widget.binding.giftAnimView;
                fadeHelper.fade(0, 1.0f, 0.0f);
                fadeHelper.listener = new GiftAnimEndListener(widget);
                fadeHelper.start(500);
                return;
            }
            // Kind 27 clears the music input text.
            case 27:
                ((AiMusicFragment) target).inputText.setTextNow("");
                return;
            // Kind 28 sets the music control's playing state to TRUE through its play view model.
            case 28:
                ((AiMusicControlWidget) target).playViewModel().playingState.setValue(Boolean.TRUE);
                return;
            default: {
                // The default treats every other kind as the Meiyan recording screen. A missing
                // presenter is built from the surface view and record config, with the activity as
                // its callback. An existing presenter is rebound to the current surface view and
                // restarted by a task posted to its render view.
                RecordMeiyanVideoActivity activity = (RecordMeiyanVideoActivity) target;
                MeiyanRecordPresenter aiMeiyanRecordPresenter = activity.presenter;
                if (aiMeiyanRecordPresenter == null) {
                    activity.presenter = new MeiyanRecordPresenter(activity.surfaceView, activity.recordConfig);
                    aiMeiyanRecordPresenter = activity.presenter;
                    aiMeiyanRecordPresenter.callback = activity;
                } else {
                    aiMeiyanRecordPresenter.surfaceView = activity.surfaceView;
                    aiMeiyanRecordPresenter.renderView.post(new PresenterRestartTask(aiMeiyanRecordPresenter));
                }
                // Both paths then size the presenter to the full screen, set mode 7 and start it.
                activity.presenter.setSize(CommonUtils.getScreenWidth(activity), CommonUtils.getScreenHeight(activity));
                activity.presenter.setMode(7);
                activity.presenter.start();
            }
        }
    }
}
