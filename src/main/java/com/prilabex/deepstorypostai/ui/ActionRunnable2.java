/*
 * Holds an action number and a target object and, when run, casts the target to the type that
 * action expects and performs one short step on it. The steps include hiding or showing views,
 * fading out a guide animation, showing a toast, starting or ending a typewriter print, resetting
 * a player, paging a history list and expiring a stale history entry. Both values are fixed at
 * construction and read only in run(). The arrow cases never fall through, so exactly one branch
 * runs. Any number outside 0–28 goes to the default branch, and a number paired with the wrong
 * target fails with ClassCastException at the cast.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.ui.fragments.InspirationPopup;
import com.prilabex.deepstorypostai.ui.fragments.PrintWaitRunnable;
import com.prilabex.deepstorypostai.ui.fragments.VideoListFragment;
import com.prilabex.deepstorypostai.ui.guide.SecondMusicGuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondZaltaRelGuideActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;
import com.prilabex.libaimusic.widgets.AiMusicEditWidget;
import com.prilabex.libainovel.manage.MixVideoPoller;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;
import com.prilabex.libaipicenhance.viewmodel.SyroLinViewModel;
import com.prilabex.libaipicenhance.viewmodel.SyroLinViewModel$3;
import com.prilabex.libaipicmosaic.entities.MellaZoMosaicHistoryEntity;
import com.prilabex.libaipicmosaic.fragment.ScrollStateObserver;
import com.prilabex.libaipicsing.ui.CalnoVikPlayActivity;
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;
import com.prilabex.libaippt.ui.PowerPointPlayVideoActivity;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoSingleFragment;
import app.activity.AppBootstrap;
import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;
import imgvideo.history.AiImgVideoHistoryFragment;
import app.intro.GuideFragment;
import app.intro.GuideRadioFragmentB;
import app.intro.IntroVideoFragment2;
import app.intro.PrintGuideFragment;
import app.intro.SpecialIntroFragment;
import adapters.AiPicMosaicHistoryAdapter;
import syrolin.SyroLinFragment;
import syrolin.MellaZoHistoryFragment;
import app.mellazo.mosaic.SmearNavigationCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.greendao.AbstractDao;

// Runs one of several small UI actions on the target, selected by actionId.
public final class ActionRunnable2 implements Runnable {
    /**
     * Its runtime type must match the cast in the branch chosen by actionId. For action 4 it is a
     * String and for action 17 a TaskEntity; for every other action it is a screen, widget or
     * callback object.
     */
    public final Object target;
    /**
     * Chooses the switch branch and never changes, so one instance always performs the same
     * action.
     */
    public final int actionId;

    /**
     * The action number comes first and the target second. Neither is checked here, so a wrong
     * pairing only shows up when run() casts.
     */
    public ActionRunnable2(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        switch (actionId) {
            // Hides both the primary and the secondary view of the video play screen; this branch
            // never shows them again.
            case 0 -> {
                AiVideoPlayActivity activity = (AiVideoPlayActivity) target;
                activity.primaryView.setVisibility(View.GONE);
                activity.secondaryView.setVisibility(View.GONE);
            }
            // Shows the clip view, the more button and the hint together and hides the clip
            // loading view, moving the schedule screen from its loading state to its result state.
            case 1 -> {
                AiVideoScheduleActivity activity = (AiVideoScheduleActivity) target;
                activity.clipView.setVisibility(View.VISIBLE);
                activity.moreButton.setVisibility(View.VISIBLE);
                activity.loadClipView.setVisibility(View.GONE);
                activity.hintView.setVisibility(View.VISIBLE);
            }
            // Closes the network reminder held by the drawing fragment.
            case 3 -> {
                ((DrawingFragment) target).networkRemind.dismiss();
            }
            // Shows the loading popup that belongs to the inspiration popup.
            case 5 ->
                    ((InspirationPopup) target).loadingPopup.showPopupWindow();
            // Ends the typewriter print in the popup's input box early and leaves the text in
            // place, with the cursor at the end and focus on the field.
            case 6 -> {
                PrintWaitRunnable runnable = (PrintWaitRunnable) target;
                runnable.popup.inputEditText.stopPrint();
                InspirationPopup popup = runnable.popup;
                // The cursor goes to the end of the text as it stands at the moment printing
                // stops.
                popup.inputEditText.setSelection(popup.inputEditText.getText().toString().length());
                runnable.popup.inputEditText.requestFocus();
                // Records one use of the tool function for the user.
                UserManage.recordFuncUse(UserManage.funcIdTool);
                InspirationPopup popup2 = runnable.popup;
                // The current text is copied into placeholderText and written back with
                // setTextNow, so the box holds exactly that text without a print effect. The
                // cursor is then set after it again because the text was replaced.
                popup2.placeholderText = popup2.inputEditText.getText().toString();

                runnable.popup.inputEditText.setTextNow(runnable.popup.placeholderText);
                InspirationPopup popup3 = runnable.popup;
                popup3.inputEditText.setSelection(popup3.placeholderText.length());
            }

            // Fades the intro video fragment's header Lottie view from opacity 1.0 to 0.0 with a
            // duration argument of 200, then hands over to the fragment's end listener.
            case 8 -> {
                IntroVideoFragment2 fragment2 = (IntroVideoFragment2) target;
                int initialValue = IntroVideoFragment2.DEFAULT_VALUE;
                fragment2.getClass();
                // A new helper is made on each run. Context and target are set before fade(), and
                // the listener is attached before start(0), so it is already in place when the
                // fade begins.
                LottieFadeHelper fadeHelper = new LottieFadeHelper();
                fadeHelper.setContext(fragment2.fragmentActivity);
                fadeHelper.target = (LottieAnimationView) fragment2.binding.headerImage;
                // *** End Value: 0.0f ***
                fadeHelper.fade(200, 1.0f, 0.0f);
                fadeHelper.listener = new IntroVideoFragment2.IntroEndListener(fragment2);
                fadeHelper.start(0);
            }
            // The same fade-out as action 8, applied to the special intro fragment's animation
            // view with that fragment's own end listener.
            case 9 -> {
                SpecialIntroFragment fragment3 = (SpecialIntroFragment) target;
                int initialValue = SpecialIntroFragment.ZERO;
                fragment3.getClass();
                LottieFadeHelper fadeHelper = new LottieFadeHelper();
                fadeHelper.setContext(fragment3.fragmentActivity);
                fadeHelper.target = fragment3.binding.animation;
                // *** End Value: 0.0f ***
                fadeHelper.fade(200, 1.0f, 0.0f);
                fadeHelper.listener = new SpecialIntroFragment.SpecialIntroAnimationListener(fragment3);
                fadeHelper.start(0);
            }
            // Starts playback of the guide fragment's videos that are currently visible.
            case 10 -> {
                GuideFragment guideFragment = (GuideFragment) target;
                int defaultValue = GuideFragment.DEFAULT_ZERO;
                guideFragment.playVisibleVideos();
            }
            // The same fade from 1.0 to 0.0 with a duration argument of 200 as action 8, on the
            // print guide's content view.
            case 11 -> {
                PrintGuideFragment fragment3 = (PrintGuideFragment) target;
                int initialValue = PrintGuideFragment.DEFAULT_VALUE;
                fragment3.getClass();
                LottieFadeHelper fadeHelper = new LottieFadeHelper();
                fadeHelper.setContext(fragment3.fragmentActivity);
                fadeHelper.target = (LottieAnimationView) fragment3.binding.contentView;
                // *** End Value: 0.0f
                fadeHelper.fade(200, 1.0f, 0.0f);
                fadeHelper.listener = new PrintGuideFragment.PrintGuideEndListener(fragment3);
                fadeHelper.start(0);
            }
            // Shows the "press back again to exit" toast for the music guide screen, using the
            // back-press handler's owning activity as context.
            case 12 ->
                Toast.makeText(((SecondMusicGuideActivity.BackPressHandler) target).owner, "再按一次退出", Toast.LENGTH_SHORT).show();
            // The same back-press toast for the other second-step guide screen.
            case 13 ->
                Toast.makeText(((SecondZaltaRelGuideActivity.BackPressHandler) target).owner, "再按一次退出", Toast.LENGTH_SHORT).show();
            // Fades the gift animation view in from transparent to opaque over 1200 ms. The view
            // is made VISIBLE first so the fade can be seen, and setFillAfter keeps it fully
            // opaque after the animation ends.
            case 15 -> {
                AiBoxSubGiftAnimWidget widget1 = (AiBoxSubGiftAnimWidget) target;
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(1200L);
                animation.setFillAfter(true);
                widget1.binding.animView.setVisibility(View.VISIBLE);
                widget1.binding.animView.startAnimation(animation);
            }
            // Loads the preset content into the music edit box for typewriter printing, registers
            // the fragment as the print callback and starts the print. The action button stays
            // disabled after this branch.
            case 16 -> {
                AiMusicFragment musicFragment = (AiMusicFragment) target;
                AiMusicEditWidget aiMusicEditWidget = musicFragment.editWidget;
                String mBookMsg = musicFragment.presetContent;
                aiMusicEditWidget.editText.setTextNeedPrint(mBookMsg);
                musicFragment.editWidget.editText.setOnPrintCallback(musicFragment);
                musicFragment.editWidget.editText.startPrint();
                musicFragment.actionButton.setEnabled(false);
            }
            // Here the target is a TaskEntity rather than a screen, and the mix video schedule is
            // queried for that task.
            case 17 -> {
                TaskEntity taskEntity = (TaskEntity) target;
                MixVideoPoller.querySchedule(taskEntity);
            }

            // Opens the fragment's analysis popup.
            case 19 -> {
                SyroLinFragment fragment4 = (SyroLinFragment) target;
                int zeroFlag = SyroLinFragment.ZERO_FLAG;
                fragment4.showAnalysisPopup();
            }
            // Takes the pending entry the adapter reports. If its age in whole hours is over 1, it
            // is marked Failed in the database and in the list and a report is sent; otherwise its
            // status is queried again by token. When there is no pending entry, nothing happens.
            case 20 -> {
                MellaZoHistoryFragment historyFragment = (MellaZoHistoryFragment) target;
                SyroLinDbEntity entity = historyFragment.adapter.findPendingEntity();
                if (entity != null) {
                    String addTime = entity.addTime;
                    // addTime must match "yyyy-MM-dd HH:mm:ss". If parsing fails, the exception is
                    // printed and startTime stays 0, so the age becomes the full epoch time and
                    // the entry is treated as expired.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long startTime = 0;
                    try {
                        Date date = inputFormat.parse(addTime);

                        long startTime2 = date.getTime();
                        startTime = startTime2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    long interval = System.currentTimeMillis();
                    // The age is reduced to whole seconds, then minutes, then hours, each by
                    // integer division. For example, 119 minutes gives 1 hour, which is not over
                    // 1, so the entry is queried again; 120 minutes gives 2 and marks it Failed.
                    long result = (interval - startTime) / 1000;
                    long result2 = result / 60L;
                    if (result2 / 60L > 1L) {
                        // The DAO session is created on first need and kept in the static field
                        // for later calls.
                        if (DbMigrationHelper.daoSession == null) {
                            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                        }
                        AbstractDao abstractDao = DbMigrationHelper.daoSession.syroLinDbEntityDao;
                        // The status is set before update(), so the database row and the adapter
                        // item both show Failed.
                        entity.status = "Failed";
                        abstractDao.update(entity);
                        historyFragment.adapter.updateItem(entity);
                        Activity activity = AppBootstrap.getCurrentActivity();
                        // Sends a report tagged bornExpireTime, with the file URL appended after
                        // "&url=", using the current activity.
                        ToastHelper.reportWithUrl(new StringBuilder("&url="), entity.fileUrl, activity, "bornExpireTime");
                    } else {
                        SyroLinViewModel viewModel = historyFragment.viewModel;
                        String token = entity.token;
                        viewModel.getClass();
                        // Otherwise the entry's token is posted as a form field, and the response
                        // goes to the view model's callback.
                        DataService.getEnqueue("https://api.example/q",
                                new FormBody.Builder().add("token", token).build(),
                                new SyroLinViewModel$3(viewModel, token));
                    }
                }
            }

            // Dismisses the popup reached through the navigation callback's handler and its
            // activity.
            case 21 ->
                    ((SmearNavigationCallback) target).handler.activity.popup.dismiss();

            // Endless scrolling for the mosaic history list: once the last visible position is
            // within 5 of the item count, the next page is requested.
            case 22 -> {
                ScrollStateObserver observer = (ScrollStateObserver) target;
                int totalItemCount = observer.fragment.layoutManager.getItemCount();
                int lastVisibleItem = observer.fragment.layoutManager.findLastVisibleItemPosition();
                // For example, 40 items with position 35 last visible gives 5 and triggers a load;
                // with position 34 the gap is 6 and nothing happens.
                if (totalItemCount - lastVisibleItem <= 5) {
                    AiPicMosaicHistoryAdapter adapter = observer.fragment.adapter;
                    if (!adapter.loadComplete && !observer.fragment.isRequesting) {
                        // The flag is set before the call, so later scroll events skip loading
                        // while it stays true.
                        observer.fragment.isRequesting = true;
                        // Logic to find the last item's ID
                        List<MellaZoMosaicHistoryEntity> list = adapter.items;
                        // An empty list sends 0 as the paging cursor; otherwise the id of the
                        // element taken from the end of the list is used.
                        int lastId = 0;
                        if (list.size() > 0) {
                            MellaZoMosaicHistoryEntity entity2 = (MellaZoMosaicHistoryEntity) LogHelpers.getFromEnd(list, 1);
                            lastId = entity2.id;
                        }
                        // The second argument is always 0 from this branch.
                        observer.fragment.viewModel.loadRedrawList(lastId, 0);
                    }
                }
                break;
            }

            // Resets the sing play screen after playback ends. The play icon is shown, pending
            // progress and hide-controls callbacks are removed, the position and seek bar go back
            // to 0, and the controls are shown if they are hidden.
            case 23 -> {
                CalnoVikPlayActivity singPlayActivity = (CalnoVikPlayActivity) target;
                int defaultCode = CalnoVikPlayActivity.defaultCode;
                // 重置UI状态
                singPlayActivity.playPauseButton.setImageResource(R.mipmap.fullscreen_video_play);

                // 停止更新进度条
                singPlayActivity.handler.removeCallbacks(singPlayActivity.progressRunnable);
                // Removing the pending hide-controls runnable stops the controls from being hidden
                // right after they are shown below.
                singPlayActivity.handler.removeCallbacks(singPlayActivity.hideControlsRunnable);

                // 重置播放状态
                singPlayActivity.isPlaying = false;
                singPlayActivity.videoView.seekTo(0);
                singPlayActivity.seekBar.setProgressTime(0L);

                // 显示控制栏
                if (!singPlayActivity.controlsShown) {
                    singPlayActivity.showControls(true);
                }
                break;
            }
            // Swaps the upload group for the mode play widget.
            case 24 -> {
                CalnoVikModeUploadWidget modeUploadWidget = (CalnoVikModeUploadWidget) target;
                modeUploadWidget.modePlayWidget.setVisibility(View.VISIBLE);
                modeUploadWidget.uploadGroup.setVisibility(View.GONE);
            }

            // Hides both the share layout and the save layout of the image video play screen.
            case 28 -> {
                AiImgVideoPlayActivity imgVideoPlayActivity = (AiImgVideoPlayActivity) target;
                imgVideoPlayActivity.shareLayout.setVisibility(View.GONE);
                imgVideoPlayActivity.saveLayout.setVisibility(View.GONE);
            }
            // The target is a String, passed as the second argument to saveBornFrame with null as
            // the first.
            case 4 -> {
                String i2 = (String) target;
                int value = VideoListFragment.listFlag;
                StoryboardPictureManageV2.saveBornFrame(null, i2);
            }
            // The same fade-out as action 8, on the radio guide's tab layout view; the integer end
            // value 0 widens to 0.0f.
            case 7 -> {
                GuideRadioFragmentB guideRadioFragmentB = (GuideRadioFragmentB) target;
                int guideValue = GuideRadioFragmentB.DEFAULT_VALUE;
                guideRadioFragmentB.getClass();
                LottieFadeHelper fadeHelper = new LottieFadeHelper();
                fadeHelper.setContext(guideRadioFragmentB.fragmentActivity);
                fadeHelper.target = (LottieAnimationView) guideRadioFragmentB.binding.tabLayoutView;
                // *** End Value: 0.0f ***
                fadeHelper.fade(200, 1.0f, 0);
                fadeHelper.listener = new GuideRadioFragmentB.GuideRadioFragmentBEndListener(guideRadioFragmentB);
                fadeHelper.start(0);
            }
            // Toast saying the record was deleted, shown with the delete-confirmation callback's
            // activity.
            case 2 -> {
                Toast toast = Toast.makeText(((DeleteVideoConfirmCallback) target).activity, "记录已删除", Toast.LENGTH_SHORT);
                toast.show();
            }
            // Toast saying the files and data were deleted, using the personal center container's
            // context.
            case 14 -> {
                Toast toast = Toast.makeText(((AiBoxPersonalCenterFuncContainer) target).context, "文件及数据已删除", Toast.LENGTH_SHORT);
                toast.show();
            }

            // Stores the record start time from elapsedRealtime, a monotonic clock that wall-clock
            // changes do not affect.
            case 18 ->
                    ((RecordMeiyanVideoActivity.RecordStartCallback) target).owner.recordStartTime = SystemClock.elapsedRealtime();
            // Tells the user the PPT content is not compliant and must be edited, then hides the
            // content warning view.
            case 25 -> {
                AiPowerPointAnswerActivity powerPointAnswerActivity = (AiPowerPointAnswerActivity) target;
                int defaultValue12 = AiPowerPointAnswerActivity.DEFAULT_VALUE12;
                powerPointAnswerActivity.getClass();

                Toast.makeText(powerPointAnswerActivity, "要生成的PPT内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                powerPointAnswerActivity.answerBinding.contentWarning.setVisibility(View.GONE);
                break;
            }

            // Refreshes the playback progress of the PPT video screen.
            case 26 -> {
                PowerPointPlayVideoActivity playVideoActivity = (PowerPointPlayVideoActivity) target;
                int defaultPosition = PowerPointPlayVideoActivity.DEFAULT_POSITION;
                playVideoActivity.updateProgress();
                break;
            }

            // Toast saying task creation failed and to try again later.
            case 27 -> {
                AiImgVideoHistoryFragment historyFragment = (AiImgVideoHistoryFragment) target;
                int defaultValue = AiImgVideoHistoryFragment.NONE;

                Toast.makeText(historyFragment.fragmentActivity, "任务创建失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            }
            // Catches every action number not listed above. The target must then be an
            // AiImgVideoSingleFragment, and a toast says the task lookup failed.
            default -> {
                AiImgVideoSingleFragment singleFragment = (AiImgVideoSingleFragment) target;
                int defaultValue = AiImgVideoSingleFragment.INITIAL_STATE;
                Toast.makeText(singleFragment.fragmentActivity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
