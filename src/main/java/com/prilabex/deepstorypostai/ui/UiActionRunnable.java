/*
 * One Runnable that carries many small UI actions, chosen by an integer type and applied to a
 * target object whose class depends on that type. Callers must pair each type with the matching
 * target, because run() casts target without checks, and a mismatch throws ClassCastException.
 * Most actions show a toast, change a view's visibility, fade out a guide animation or re-enable
 * controls. A few start work, such as querying a task schedule or loading another page of history.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.ui.fragments.HistoryClickListenerAlt;
import com.prilabex.deepstorypostai.ui.fragments.InspirationPopup;
import com.prilabex.deepstorypostai.ui.fragments.VideoListFragment;
import com.prilabex.deepstorypostai.ui.guide.SecondImgToVideoGuideActivity$BackPressHandler;
import com.prilabex.deepstorypostai.ui.guide.SecondPhotosToLifeGuideActivity$BackPressHandler;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerVideoPlayActivity;
import com.prilabex.deepstorypostai.viewmodel.AsyncCallback;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;
import com.prilabex.deepstorypostai.widgets.GuideView;
import chat.ChatRequestTask;
import com.prilabex.libaimusic.ui.AiMusicInspirationActivity;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;
import com.prilabex.libaimusic.widgets.AiMusicEditWidget;
import com.prilabex.libainovel.manage.MixVideoPoller;
import com.prilabex.libaiperson.manager.AiModelManage$1;
import com.prilabex.libaiperson.ui.DallaVoPlayActivity;
import com.prilabex.libaipicsing.CalnoVikMakeActivity;
import com.prilabex.libaipicsing.entities.CalnoVikMkSameEntity;
import com.prilabex.libaipicsing.ui.CalnoVikPlayActivity;
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.prilabex.libaippt.entities.AiPPTTaskEntity;
import com.prilabex.libaippt.ui.fragment.AiPPTHistoryFragment;
import com.prilabex.libaippt.ui.fragment.IdleStateObserver;

import sytevo.ChatTaskType;

import app.activity.AppBootstrap;


import app.intro.ChecklistFragment;
import app.intro.GuideRadioFragmentA;
import app.intro.GuideTwoFragment;
import app.intro.HideAnimationEndListener;
import app.intro.IntroTextFragment;

import adapter.AiPicSingMakeAdapter;

import adapter.PptHistoryAdapter;

import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;

import java.util.List;

public final class UiActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 each have a case, and every other value takes
     * the default.
     */
    public final int type;
    /**
     * Receiver of the action; its runtime class must match what the case for type casts it to.
     */
    public final Object target;

    public UiActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            // Shows a fixed toast on the example detail activity; nothing else changes.
            case 0: {
                MellaZoExampleDetailActivity a = (MellaZoExampleDetailActivity) target;
                Toast.makeText(a, "\u56fe\u7247\u5185\u5bb9\u8fdd\u89c4\uff0c\u4e0d\u8fdb\u884c\u5c55\u793a", Toast.LENGTH_SHORT).show();
                return;
            }
            // Shows the network reminder again for the video answer activity with a RiskCheck
            // task. It passes the activity's current script text and this same callback object.
            case 1: {
                AiVideoAnswerCallback2 callback = (AiVideoAnswerCallback2) target;
                final AiVideoAnswerActivity answerActivity = callback.activity;
                final ChatTaskType taskType = ChatTaskType.RiskCheck;
                AiVideoAnswerActivity.showNetworkRemind(answerActivity, taskType, answerActivity.getScriptText(), callback);
                return;
            }
            // Shows a toast on the drawing activity; no state changes.
            case 2: {
                final AiDrawingActivity drawingActivity = (AiDrawingActivity) target;
                Toast.makeText(drawingActivity, "\u6682\u65e0\u53ef\u7f16\u8f91\u7684\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                DrawingFragment player = (DrawingFragment) target;
                // If c() returns 0, the argument passed is -1. The history list goes to its last row,
                // the answer that now shows the saved examples (PictureExampleRunnable).
                player.binding.historyList.smoothScrollToPosition((player.historyAdapter.getItemCount() - 1));
                return;
            }
            // The guide is built only when none is showing, so repeated posts do not stack
            // overlays; the new GuideView is stored on the fragment so later posts can see it.
            case 4: {
                VideoListFragment fragment = (VideoListFragment) target;
                GuideView guideView = fragment.guideView;
                if (guideView == null || !guideView.showing) {
                    // Precondition: the list needs at least one attached child, because the target
                    // view is looked up from the root view of its first child and not from the
                    // child itself.
                    View childAt = fragment.binding.list.getChildAt(0);
                    View guideLayout = View.inflate(fragment.fragmentActivity, 2131558944, null);
                    // The builder uses the current foreground activity from AppBootstrap, while
                    // the tips layout is inflated with the fragment's own activity.
                    final Activity currentActivity = AppBootstrap.getCurrentActivity();
                    GuideView.Builder builder = new GuideView.Builder(currentActivity);
                    View targetView = childAt.getRootView().findViewById(2131363586);
                    GuideView.Builder.Params params = builder.params;
                    params.targetView = targetView;
                    params.targetShape = null;
                    params.tipsView = guideLayout;
                    params.tipsOffset = 40;
                    // Corner radius and padding come from dimension resources, so they scale with
                    // screen density.
                    final int offsetX = currentActivity.getResources().getDimensionPixelSize(R.dimen.dp_6);
                    params.cornerRadius = offsetX;
                    params.shapeStyle = 2;
                    final int offsetY = fragment.fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_1);
                    params.padding = offsetY;
                    // Clicks on the guide go to HistoryClickListenerAlt, which holds the fragment.
                    params.clickListener = new HistoryClickListenerAlt(fragment);
                    GuideView view = builder.build();
                    fragment.guideView = view;
                    view.show();
                }
                return;
            }
            // Closes the popup's loading dialog.
            case 5: {
                InspirationPopup popup = (InspirationPopup) target;
                popup.loadingPopup.dismiss();
                return;
            }
            // Cases 6 to 9 follow one pattern on different fragments: a new LottieFadeHelper tied
            // to the fragment's activity runs fade with values 1.0 to 0.0 on one view and reports
            // to a listener bound to that fragment. The listener is set before start(0), so it is
            // in place when the animation begins.
            case 6: {
                GuideRadioFragmentA fragment2 = (GuideRadioFragmentA) target;
                LottieFadeHelper helper = new LottieFadeHelper();
                helper.setContext(fragment2.fragmentActivity);
                // The cast requires checkGroup to be a LottieAnimationView at runtime.
                helper.target = (LottieAnimationView) fragment2.binding.checkGroup;
                helper.fade(0xc8, 1.0f, 0.0f);
                helper.listener = new GuideRadioFragmentA.GuideRadioFragmentAEndListener(fragment2);
                helper.start(0);
                return;
            }
            case 7: {
                ChecklistFragment fragment3 = (ChecklistFragment) target;
                LottieFadeHelper helper2 = new LottieFadeHelper();
                helper2.setContext(fragment3.fragmentActivity);
                // Same requirement here: progressBar must be a LottieAnimationView at runtime.
                helper2.target = (LottieAnimationView) fragment3.binding.progressBar;
                helper2.fade(0xc8, 1.0f, 0.0f);
                helper2.listener = new ChecklistFragment.ChecklistEndListener(fragment3);
                helper2.start(0);
                return;
            }
            case 8: {
                IntroTextFragment fragment4 = (IntroTextFragment) target;
                LottieFadeHelper helper3 = new LottieFadeHelper();
                helper3.setContext(fragment4.fragmentActivity);
                helper3.target = fragment4.binding.lottieView;
                helper3.fade(0xc8, 1.0f, 0.0f);
                helper3.listener = new IntroTextFragment.IntroAnimationListener(fragment4);
                helper3.start(0);
                return;
            }
            case 9: {
                GuideTwoFragment fragment5 = (GuideTwoFragment) target;
                LottieFadeHelper helper4 = new LottieFadeHelper();
                helper4.setContext(fragment5.fragmentActivity);
                helper4.target = fragment5.binding.lottieView;
                helper4.fade(0xc8, 1.0f, 0.0f);
                helper4.listener = new HideAnimationEndListener(fragment5);
                helper4.start(0);
                return;
            }
            // Cases 10 and 11 show the same toast on the owner of a guide screen's back-press
            // handler.
            case 10: {
                Toast.makeText(((SecondImgToVideoGuideActivity$BackPressHandler) target).owner, "\u518d\u6309\u4e00\u6b21\u9000\u51fa", Toast.LENGTH_SHORT).show();
                return;
            }
            case 11: {
                Toast.makeText(((SecondPhotosToLifeGuideActivity$BackPressHandler) target).owner, "\u518d\u6309\u4e00\u6b21\u9000\u51fa", Toast.LENGTH_SHORT).show();
                return;
            }
            // Hides the trailer activity's loading view, but only if it has been set.
            case 12: {
                AiTrailerVideoPlayActivity activity2 = (AiTrailerVideoPlayActivity) target;
                View loading = activity2.progressBar;
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                return;
            }
            // On an image upload failure, shows a toast on the current foreground activity and
            // resets uploadState to null so its observers see the cleared state.
            case 13: {
                AsyncCallback callback3 = (AsyncCallback) target;
                Toast.makeText(AppBootstrap.getCurrentActivity(), "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                callback3.viewModel.uploadState.setValue(null);
                return;
            }
            // INVISIBLE hides the selection mark but keeps its layout space, so nothing around it
            // shifts.
            case 14: {
                AiBoxBgmVoiceSelectWidget bgmWidget = (AiBoxBgmVoiceSelectWidget) target;
                bgmWidget.binding.selectedMark.setVisibility(View.INVISIBLE);
                return;
            }
            // Shows a toast on the container's context; no data is touched here.
            case 15: {
                Toast.makeText(((AiBoxPersonalCenterFuncContainer) target).context, "\u6587\u4ef6\u53ca\u6570\u636e\u5df2\u5220\u9664", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cases 16 and 22 show the same toast, each using the context of its own manager's
            // data view.
            case 16: {
                ChatRequestTask produceCallback = (ChatRequestTask) target;
                Toast.makeText(produceCallback.manager.dataView.getViewContext(), "\u5f53\u524d\u65f6\u6bb5\u4f7f\u7528\u4eba\u6570\u8f83\u591a\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                return;
            }
            // Progress tick for music playback. While the player is playing and the user is not
            // dragging, it copies the current position to the seek bar and time text, then posts
            // progressRunnable again after 500 ms. Once playback stops or dragging starts, nothing
            // is posted again and the loop ends. The position goes straight into setProgress, so
            // the bar's range must use the same milliseconds.
            case 17: {
                AiMusicInspirationActivity musicActivity = (AiMusicInspirationActivity) target;
                MediaPlayer mp = musicActivity.mediaPlayer;
                if (mp != null && mp.isPlaying() && !musicActivity.userSeeking) {
                    int curPos = musicActivity.mediaPlayer.getCurrentPosition();
                    musicActivity.binding.seekBar.setProgress(curPos);
                    musicActivity.binding.currentTimeText.setText(musicActivity.formatTime(curPos));
                    musicActivity.handler.postDelayed(musicActivity.progressRunnable, 500L);
                }
                return;
            }
            // Restores the music fragment's controls. The action button label follows the current
            // words mode, then both mode checkboxes, the button and the input become usable again,
            // and the input is refreshed.
            case 18: {
                AiMusicFragment fragment6 = (AiMusicFragment) target;
                if (fragment6.editWidget.getIsMusicWithWordsMode()) {
                    fragment6.actionButton.setText(com.prilabex.libaimusic.R.string.string_use_inspiration_born_song_words);
                } else {
                    fragment6.actionButton.setText(com.prilabex.libaimusic.R.string.string_use_idea_born_music_without_words);
                }
                fragment6.editWidget.ideaModeCheckBox.setEnabled(true);
                AiMusicEditWidget editWidget = fragment6.editWidget;
                editWidget.wordsModeCheckBox.setEnabled(true);
                fragment6.actionButton.setEnabled(true);
                fragment6.inputText.setWidgetEditable(true);
                fragment6.inputText.refresh();
                return;
            }
            case 19: {
                return;
            }
            // Hides the loading indicator of any BaseBindActivity target.
            case 20: {
                ((BaseBindActivity) target).hideLoading();
                return;
            }
            // Starts a schedule query for the given task through MixVideoPoller.
            case 21: {
                TaskEntity entity7 = (TaskEntity) target;
                MixVideoPoller.querySchedule(entity7);
                return;
            }
            case 22: {
                AiModelManage$1 modelCallback = (AiModelManage$1) target;
                Toast.makeText(modelCallback.manager.dataView.getViewContext(), "\u5f53\u524d\u65f6\u6bb5\u4f7f\u7528\u4eba\u6570\u8f83\u591a\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                return;
            }
            // Shows the download failure view on the play activity; nothing here hides it again.
            case 23: {
                DallaVoPlayActivity playActivity = (DallaVoPlayActivity) target;
                playActivity.downloadFailedView.setVisibility(View.VISIBLE);
                return;
            }
            case 24: {
                // Nothing to do for this action
                return;
            }
            // Moves the selected entry to the top of the list. An entry already at index 0 stays
            // put, and -1 (not found) is skipped by the index > 0 check. For example, with the
            // selection at index 3, items 0 to 2 move down one place, the selection becomes index
            // 0, selectedIndex is set to 0, and notifyItemMoved(3, 0) animates the move.
            case 25: {
                CalnoVikMakeActivity picSingActivity = (CalnoVikMakeActivity) target;
                AiPicSingMakeAdapter adapter = picSingActivity.sameAdapter;
                CalnoVikMkSameEntity selectedEntity = picSingActivity.selectedEntity;
                List<CalnoVikMkSameEntity> sameList = adapter.items;
                if (selectedEntity != null) {
                    int index = sameList.indexOf(selectedEntity);
                    if (index > 0) {
                        sameList.remove(index);
                        sameList.add(0, selectedEntity);
                        adapter.selectedIndex = 0;
                        adapter.notifyItemMoved(index, 0);
                    }
                }
                return;
            }
            // Hides the play activity's content layout when it exists.
            case 26: {
                CalnoVikPlayActivity picSingPlayActivity = (CalnoVikPlayActivity) target;
                View contentLayout = picSingPlayActivity.contentLayout;
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }
                return;
            }
            // Both beginDelayedTransition calls come before the height change, so the layout
            // before the change is captured and the growth is animated with the default transition
            // that null selects. A height of -1 is MATCH_PARENT.
            case 27: {
                CalnoVikModeUploadWidget uploadWidget = (CalnoVikModeUploadWidget) target;
                android.transition.TransitionManager.beginDelayedTransition(uploadWidget.binding.panelLayout, null);
                android.transition.TransitionManager.beginDelayedTransition(uploadWidget.modePlayWidget, null);
                uploadWidget.binding.panelLayout.getLayoutParams().height = -1;
                uploadWidget.binding.panelLayout.requestLayout();
                return;
            }
            // Paging trigger for the PPT history list. It loads more only when the last visible
            // item is within 5 of the end, the adapter is not in edit mode, and no request is
            // running. For example, 40 items with last visible position 36 give remaining 4, so
            // loading goes on; position 34 gives 6, so it returns.
            case 28: {
                IdleStateObserver pptObserver = (IdleStateObserver) target;
                AiPPTHistoryFragment historyFragment = pptObserver.fragment;
                int remaining = historyFragment.layoutManager.getItemCount() - historyFragment.layoutManager.findLastVisibleItemPosition();
                if (remaining > 5) {
                    return;
                }
                AiPPTHistoryFragment pptFragment = pptObserver.fragment;
                PptHistoryAdapter historyAdapter = pptFragment.adapter;
                if (historyAdapter.editMode) {
                    return;
                }
                if (pptFragment.requesting) {
                    return;
                }
                // The flag is set before the load is requested, so any later post returns early
                // until the flag is reset.
                pptFragment.requesting = true;
                List<AiPPTTaskEntity> tasks = historyAdapter.items;
                int size = tasks.size();
                // The last item's lastTime is passed to loadHistory; with no items an empty string
                // is passed instead.
                String lastTime = size > 0 ? tasks.get(size - 1).lastTime : "";
                pptFragment.viewModel.loadHistory(lastTime);
                return;
            }
            // Any other type clears the video view model's resultData by setting it to null.
            default: {
                ((AiImgVideoBViewModel.VideoCallback) target).viewModel.resultData.setValue(null);
                return;
            }
        }
    }
}
