/*
 * Runs one of several small UI actions chosen by an int type, casting target to the class that
 * case expects; a mismatched type and target pair fails with ClassCastException. Types 0 and 8 are
 * load-more checks for two history grids and type 5 is a similar next-page request. The other
 * types hide views, show a popup or toast, scroll, or reset a view model. The cases touch views
 * directly, so this must run on the main thread; IdleScrollObserver posts it with
 * RecyclerView.post.
 */
package com.prilabex.libaiperson.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.base.BaseBindFragment;
import app.callbacks.LogHelpers;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;
import com.prilabex.baselib.widgets.AiBoxBornClickView;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;
import com.prilabex.libaiperson.ui.DallaVoPlayActivity;
import com.prilabex.libaipicmosaic.ui.MellaZoSmearActivity;
import com.prilabex.libaipicsing.pop.PopVideoTooLong;
import com.prilabex.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;
import com.prilabex.libimgvideo.ui.fragment.AiWordVideoFragment;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;
import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;
import com.prilabex.libpicdance.ui.fragment.DanceHistoryFragment;
import com.prilabex.libpicdance.ui.fragment.ListIdleObserver;
import com.prilabex.libpicdance.viewmodel.DanceConfigCallback;
import app.mellazo.dance.DanceHistoryAdapter;
import tasks.ViewUiTask;
import imgvideo.adapters.AiImgVideoHistoryAdapter;
import imgvideo.history.AiImgVideoHistoryFragment;
import imgvideo.history.HistoryReadyObserver;
import callbacks.SmearBackPressedCallback;
import picsing.ConvertCallback;
import voice.VoiceHistoryAdapter;

import java.util.List;

public final class UiActionRunnable implements Runnable {
    /**
     * Selects the case in run; a value outside 0 to 9 does nothing.
     */
    public final int type;
    public final Object target;

    public UiActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                IdleScrollObserver observer = (IdleScrollObserver) target;
                // Rows remaining past the last visible one. With 40 items and last visible
                // position 36, this gives 4, and since 4 is at most 5 a page is requested.
                int lastVisibleItem = observer.fragment.gridLayoutManager.getItemCount() - observer.fragment.gridLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem <= 5) {
                    DallaVoHistoryFragment fragment = observer.fragment;
                    VoiceHistoryAdapter adapter = fragment.historyAdapter;
                    // The flag is set before the request and cleared by HistoryListObserver, so
                    // repeated idle signals do not send duplicate page requests.
                    if (!adapter.editMode && !fragment.isLoadingMore) {
                        fragment.isLoadingMore = true;
                        List<DallaVoHistoryItemEntity> items = adapter.items;
                        // The cursor is the taskId of the item that getFromEnd returns for offset
                        // 1, or an empty string when the list has no rows.
                        String lastTaskId = items.size() > 0 ?
                                ((DallaVoHistoryItemEntity) LogHelpers.getFromEnd(items, 1)).taskId : "";
                        // A first argument of 0 makes HistoryListObserver append the returned page
                        // instead of replacing the list.
                        fragment.viewModel.loadHumanTaskHistory(0, lastTaskId);
                    }
                }
                break;
            }
            case 1: {
                View container = ((DallaVoPlayActivity) target).fastProgressContainer;
                // The container may be null, so the hide is skipped in that case.
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                MellaZoSmearActivity activity = (MellaZoSmearActivity) target;
                AiBoxBornClickView view = activity.bornClickView;
                // The click view update is queued on its context's main executor; then the
                // back-press callback is enabled and registered with the activity's dispatcher.
                ContextCompat.getMainExecutor(view.context).execute(new ViewUiTask(3, view, true));
                // The SmearBackPressedCallback is created once and reused on later runs.
                if (activity.redrawDialog == null) {
                    activity.redrawDialog = new SmearBackPressedCallback(activity);
                }
                activity.redrawDialog.setEnabled(true);
                activity.getOnBackPressedDispatcher().addCallback(activity.redrawDialog);
                break;
            }
            case 3: {
                CalnoVikModePlayWidget widget = ((ConvertCallback) target).widget;
                // The popup is created lazily on first use and reused on later runs.
                if (widget.videoTooLongPop == null) {
                    widget.videoTooLongPop = new PopVideoTooLong(widget.context);
                }
                widget.videoTooLongPop.showPopupWindow();
                break;
            }
            case 4: {
                AiPowerPointAnswerActivity activity = (AiPowerPointAnswerActivity) target;
                // Scrolls the answer view to its bottom.
                activity.answerBinding.scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            }
            case 5: {
                HistoryReadyObserver observer = (HistoryReadyObserver) target;
                AiImgVideoHistoryFragment fragment = observer.fragment;
                // A page is requested only when more pages exist, select mode is off and the list
                // has a row; the last row's id is the cursor, sent with 0.
                if (fragment.hasNext) {
                    AiImgVideoHistoryAdapter adapter = fragment.adapter;
                    if (!adapter.selectMode) {
                        List<AiImgVideoHistoryEntity.ListDTO> list = adapter.items;
                        if (list.size() > 0) {
                            AiImgVideoHistoryEntity.ListDTO item = list.get(list.size() - 1);
                            BaseBindFragment<?> baseBindFragment = observer.fragment;
                            ((ImgVideoHistoryPresenter) baseBindFragment.getPresenter())
                                    .loadImgVideoHistory(item.id, 0);
                        }
                    }
                }
                break;
            }
            case 6: {
                AiWordVideoFragment fragment = (AiWordVideoFragment) target;
                // Shows a fixed message using the fragment's activity as context.
                Toast.makeText(
                        fragment.fragmentActivity,
                        "\u4efb\u52a1\u68c0\u7d22\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",
                        Toast.LENGTH_SHORT
                ).show();
                break;
            }
            case 7: {
                MellaZoDancePlayActivity activity = (MellaZoDancePlayActivity) target;
                // Hides both the save and the share layouts together.
                activity.saveLayout.setVisibility(View.GONE);
                activity.shareLayout.setVisibility(View.GONE);
                break;
            }
            case 8: {
                ListIdleObserver observer = (ListIdleObserver) target;
                // Same threshold as type 0, here on the dance history grid, with flag acting as
                // the in-flight guard.
                int lastVisibleItem = observer.host.layoutManager.getItemCount() - observer.host.layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem <= 5) {
                    DanceHistoryFragment fragment = observer.host;
                    DanceHistoryAdapter adapter = fragment.adapter;
                    if (!adapter.editMode && !fragment.flag) {
                        fragment.flag = true;
                        List<ZaltaRelHistoryEntity> items = adapter.items;
                        String lastTaskId = items.size() > 0 ?
                                ((ZaltaRelHistoryEntity) LogHelpers.getFromEnd(items, 1)).taskId : "";
                        fragment.viewModel.loadDanceTaskHistory(0, lastTaskId);
                    }
                }
                break;
            }
            case 9: {
                DanceConfigCallback anon = (DanceConfigCallback) target;
                // Loading is cleared before danceConfig is set to null, so observers of
                // danceConfig must accept a null value.
                anon.viewModel.loading.setValue(Boolean.FALSE);
                anon.viewModel.danceConfig.setValue(null);
                break;
            }
        }
    }
}
