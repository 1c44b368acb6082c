/*
 * Bundles many small UI actions into one Runnable: the kind chosen at construction picks a switch
 * branch, and target is the object that branch works on. Callers can therefore post a single class
 * to a Handler or to runOnUiThread for unrelated screens. Each branch casts target to its own
 * type, so a kind paired with the wrong target throws ClassCastException when run. Kinds 0 to 23
 * have their own branches, and every other value, negative or above 23, falls to the default
 * branch.
 */
package app.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.activity.AppBootstrap;
import app.base.BaseBindFragment;
import app.callbacks.LogHelpers;

import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerTask;
import com.prilabex.deepstorypostai.ui.guide.SecondGuideActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;
import com.prilabex.libaimusic.AiMusicScriptAnswerActivity;
import chat.ChatRequestTask;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;
import com.prilabex.libaiperson.manager.AiModelManage$2;
import com.prilabex.libaiperson.ui.DallaVoPlayActivity;
import com.prilabex.libaipicmosaic.MellaZoMosaicActivity;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.prilabex.libaipicsing.ui.CalnoVikPlayActivity;
import com.prilabex.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.prilabex.libaipicsing.ui.fragment.ReadyStateObserver;
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoBFragment2;
import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;

import java.util.List;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); it is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; its required type depends on kind, for example
     * kind 0 needs a GuideTypingCallback.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = kind;
        // Fallback task id for kind 17 when the history adapter holds no items.
        String empty = "";
        switch (action) {
            case 0:
                {
                    // GuideTypingCallback posts kind 0 once its typing finishes, so this opens the
                    // second guide screen from the current guide activity.
                    Activity activity = ((GuideTypingCallback) target).activity;
                    // The result is unused; the call only makes a null activity fail here with
                    // NullPointerException instead of inside startActivity.
                    activity.getClass();
                    activity.startActivity(new Intent(activity, SecondGuideActivity.class));
                    return;
                }
            // Simulates a tap on the guide title, so its click listener runs as if the user
            // pressed it.
            case 1:
                {
                    ((TextView) ((GuideRadioFragmentA) target).binding.titleText).performClick();
                    return;
                }
            // Kinds 2, 5 and 6 show the same short toast on whichever activity AppBootstrap
            // reports as current.
            case 2:
                Toast.makeText(AppBootstrap.getCurrentActivity(), "再按一次退出", Toast.LENGTH_SHORT)
                        .show();
                return;
            case 3:
                {
                    GuideFragment fragment = (GuideFragment) target;
                    int defaultZero = GuideFragment.DEFAULT_ZERO;
                    fragment.playVisibleVideos();
                    return;
                }
            // Clicks the next button in code, running the same listener that a user tap would run.
            case 4:
                {
                    ((GuideTwoFragment) target).binding.nextButton.performClick();
                    return;
                }
            case 5:
                Toast.makeText(AppBootstrap.getCurrentActivity(), "再按一次退出", Toast.LENGTH_SHORT)
                        .show();
                return;
            case 6:
                Toast.makeText(AppBootstrap.getCurrentActivity(), "再按一次退出",Toast.LENGTH_SHORT).show();
                return;
            case 7:
                {
                    AiBoxBgmVoiceSelectWidget widget = (AiBoxBgmVoiceSelectWidget) target;
                    // 0 is View.VISIBLE and 8 is View.GONE: the background sound and voice rows
                    // take the place of the loading row.
                    widget.selectorGroup.setVisibility(View.VISIBLE);
                    widget.loadingGroup.setVisibility(View.GONE);
                    AiBoxBgmVoiceSelectWidget.OnUiUpdateCallback callback = widget.uiUpdateCallback;
                    // With no callback registered, only the rows change and the activity is not
                    // told.
                    if (callback != null) {
                        // The callback is expected to be an AiVideoAnswerActivity; any other
                        // implementation throws ClassCastException here.
                        AiVideoAnswerActivity activity = (AiVideoAnswerActivity) callback;
                        // runOnUiThread runs the task at once if already on the UI thread and
                        // otherwise queues it there.
                        activity.runOnUiThread(new AiVideoAnswerTask(activity, 1));
                    }
                    return;
                }
            // 130 is View.FOCUS_DOWN, so the answer scroll view jumps to its bottom.
            case 8:
                {
                    ((AiMusicScriptAnswerActivity) target).binding.scrollView.fullScroll(130);
                    return;
                }
            // Kinds 9 and 13 show the same busy-service toast, each taking its context from the
            // data view of the target's manager.
            case 9:
                Toast.makeText(((ChatRequestTask) target).manager.dataView.getViewContext(),
                        "当前时段使用人数较多，请稍后重试",Toast.LENGTH_SHORT).show();
                return;
            case 10:
                ((AiMusicFragment) target).actionButton.setEnabled(true);
                return;
            case 11:
                ((AiMusicPlayViewModel) target).playingState.setValue(null);
                return;
            // elapsedRealtime is a monotonic clock, so the stored time is not thrown off by
            // wall-clock changes.
            case 12:
                ((RecordMeiyanVideoActivity.RecordCallback) target).outer.lastRecordTime = SystemClock.elapsedRealtime();
                return;
            case 13:
                Toast.makeText(((AiModelManage$2) target).manager.dataView.getViewContext(),
                        "当前时段使用人数较多，请稍后重试",Toast.LENGTH_SHORT).show();
                return;
            case 14:
                {
                    DallaVoPlayActivity activity = (DallaVoPlayActivity) target;
                    activity.shareButton.setVisibility(View.GONE);
                    activity.saveButton.setVisibility(View.GONE);
                    return;
                }
            case 15:
                {
                    MellaZoMosaicActivity activity = (MellaZoMosaicActivity) target;
                    int index = MellaZoMosaicActivity.DEFAULT_INDEX;
                    activity.runPendingTask();
                    return;
                }
            // Kinds 16 and 20 reveal the download-failed view on their respective play activities.
            case 16:
                ((CalnoVikPlayActivity) target).downloadFailedView.setVisibility(View.VISIBLE);
                return;
            case 17:
                {
                    ReadyStateObserver observer = (ReadyStateObserver) target;
                    // Load the next page once the last visible item is within five of the end
                    if (observer.fragment.gridLayoutManager.getItemCount() - observer.fragment.gridLayoutManager.findLastVisibleItemPosition() <= 5) {
                        // Reached, for example, with 40 items and the last visible position at 36,
                        // a gap of 4; at position 30 the gap is 10 and nothing loads.
                        CalnoVikHistoryFragment fragment = observer.fragment;
                        adapters.HistoryAdapter adapter = fragment.adapter;
                        // requesting stays true until the fragment clears it, so repeated scroll
                        // callbacks start at most one request at a time; nothing loads once
                        // the last page has come (hasMore cleared).
                        if (fragment.hasMore && !fragment.requesting) {
                            fragment.requesting = true;
                            List<CalnoVikHistoryItemEntity> items = adapter.items;
                            // The task id of the item LogHelpers.getFromEnd(items, 1) returns is
                            // passed to the history load; with no items the empty fallback is
                            // passed instead.
                            String taskId = items.size() > 0 ? ((CalnoVikHistoryItemEntity) LogHelpers.getFromEnd(items, 1)).taskId : empty;
                            fragment.viewModel.loadSingTaskHistory(0, taskId);
                        }
                    }
                    return;
                }
            case 18:
                ((CalnoVikModeUploadWidget) target).modePlayWidget.stopPlayback();
                return;
            // Publishes a fixed JSON string with code 1 and a result array of entries, each
            // holding a content field, to observers of topicsData.
            case 19:
                ((topics.TopicsCallback) target).viewModel.topicsData
                        .setValue("{\"code\":1,\"msg\":null,\"result\":[{\"content\":\"职业生涯规划\"},{\"content\":\"自我介绍\"},{\"content\":\"中国传统文化艺术的魅力\"},{\"content\":\"生态环境保护倡议\"},{\"content\":\"大学生创新创业计划书\"},{\"content\":\"春节传统习俗的演变\"},{\"content\":\"《黑神话悟空》文化分析\"},{\"content\":\"学生会述职报告\"},{\"content\":\"职业生涯规划\"}]}");
                return;
            case 20:
                ((AiImgVideoPlayActivity) target).downloadFailedView.setVisibility(View.VISIBLE);
                return;
            case 21:
                {
                    // The fragment's own fragmentActivity field supplies the toast context.
                    BaseBindFragment fragment = (AiImgVideoBFragment2) target;
                    int flag = AiImgVideoBFragment2.DEFAULT_FLAG;
                    Toast.makeText(fragment.fragmentActivity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            // setValue delivers at once and must be called on the main thread, unlike the
            // postValue calls in the default branch.
            case 22:
                ((com.prilabex.libimgvideo.viewmodel.HistoryDeleteCallback) target).viewModel.loading.setValue(Boolean.FALSE);
                return;
            case 23:
                {
                    View view = ((MellaZoDancePlayActivity) target).fastProgressContainer;
                    // fastProgressContainer can be null, and then this kind does nothing.
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    return;
                }
            // Any kind outside 0 to 23 lands here, so the target must then be a DanceTaskCallback.
            default:
                {
                    com.prilabex.libpicdance.viewmodel.DanceTaskCallback callback = (com.prilabex.libpicdance.viewmodel.DanceTaskCallback) target;
                    // postValue hands each value to the main thread, so this branch can also run
                    // from a background thread.
                    callback.viewModel.loading.postValue(Boolean.FALSE);
                    callback.viewModel.taskResult.postValue("");
                    return;
                }
        }
    }
}
