/*
 * Lists the user's made PPTs with paging, polling and bulk delete, all fed through ViewModels
 * shared with the host activity. loadFirstPage asks for history, and showPage either replaces the
 * list or appends a page, depending on whether viewModel.historyKey is empty. When any listed PPT
 * is still in progress and the fragment is resumed, showPage schedules refreshTask, which calls
 * loadFirstPage again. The requesting flag is set by loadFirstPage, cleared by showPage, and
 * checked by IdleStateObserver before it asks for more. Edit-bar events from the host arrive
 * through handleEvent, and a delete's result comes back through onDeleted, which reloads the first
 * page.
 */
package com.prilabex.libaippt.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaippt.R;
import com.prilabex.libaippt.entities.AiPPTTaskEntity;
import com.prilabex.libaippt.ui.PowerPointWebActivity;

import java.util.ArrayList;
import java.util.List;

import adapter.PptHistoryAdapter;
import app.aippt.AiPowerPointViewModel;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import json.JsonObject;
import json.JsonParser;
import sytevo.PageEventCode;

/**
 * The made PPTs, newest first, a page at a time (the next page when the host's list reaches its
 * bottom). While one is being made the first page is asked for again every two seconds. A made
 * PPT opens its preview; the host's edit bar (pptItem events) selects and deletes.
 */
public class AiPPTHistoryFragment extends BaseBindFragment<BasePresenter> implements BaseViewHolder.OnItemViewClickListener<AiPPTTaskEntity> {
    /**
     * Polling interval in milliseconds between first-page reloads while a PPT is still being made.
     */
    public static final long REFRESH_DELAY = 2000L;

    public RecyclerView recyclerView;
    public View emptyView;
    public LinearLayoutManager layoutManager;
    public PptHistoryAdapter adapter;
    public AiPowerPointViewModel viewModel;
    public TaskListViewModel taskListViewModel;
    /** A page was asked for and has not come back. */
    public boolean requesting;
    /**
     * Main-looper handler, so refreshTask runs on the UI thread. Because refreshTask is one shared
     * Runnable instance, removeCallbacks(refreshTask) can cancel whatever poll is pending.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshTask = () -> loadFirstPage();
    /**
     * Registered while fields are initialised, because the Activity Result API needs registration
     * before the fragment is started. A preview that returns RESULT_OK reloads the first page.
     */
    public final ActivityResultLauncher<Intent> previewLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                    loadFirstPage();
                }
            });

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ai_ppt_history, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_layout);
        return view;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initListener() {
        adapter = new PptHistoryAdapter(fragmentActivity);
        adapter.itemViewClickListener = this;
        layoutManager = new LinearLayoutManager(fragmentActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // These ViewModels are scoped to the activity, so this fragment shares them with the host.
        // That is how pptItem edit-bar events and scrollBottom reach it.
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        viewModel = provider.get(AiPowerPointViewModel.class);
        taskListViewModel = provider.get(TaskListViewModel.class);
        // All observers use the view's lifecycle, so they detach when the view is destroyed.
        viewModel.historyData.observe(getViewLifecycleOwner(), this::showPage);
        viewModel.deleteData.observe(getViewLifecycleOwner(), this::onDeleted);
        taskListViewModel.pptItem.observe(getViewLifecycleOwner(), this::handleEvent);
        provider.get(TaskViewModel.class).scrollBottom.observe(getViewLifecycleOwner(), new IdleStateObserver(this));
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {
    }

    /**
     * Every return to the foreground reloads from the first page, which also restarts polling if
     * something is still being made.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFirstPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while not resumed; showPage also declines to reschedule unless
        // isResumed().
        handler.removeCallbacks(refreshTask);
    }

    public final void loadFirstPage() {
        // Cancels any pending poll first, so that a manual reload plus a poll never leaves two
        // refreshes queued.
        handler.removeCallbacks(refreshTask);
        requesting = true;
        viewModel.loadHistory("");
    }

    /** A page of ppt_list: the first replaces the list, later ones are added below. */
    public final void showPage(String result) {
        // Cleared even when the response fails, so the next-page trigger is never blocked for
        // good.
        requesting = false;
        JsonObject response = TextUtils.isEmpty(result) ? null : JsonParser.parse(result);
        // An empty, unparsable or non-1 response leaves the list as it was and schedules no poll.
        if (response == null || response.getInt("code") != 1) {
            return;
        }
        List<AiPPTTaskEntity> page = response.getArray("result").toJavaList(AiPPTTaskEntity.class);
        if (viewModel.historyKey.isEmpty()) {
            adapter.replaceItems(page);
        } else {
            adapter.addItems(page.size(), page, false);
        }
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        // Only the visible page drives the host's edit bar, telling it either to leave edit mode
        // (empty list) or to show the edit button.
        if (isVisible()) {
            taskListViewModel.setDeleteItem(adapter.items.isEmpty() ? PageEventCode.DelAllBack : PageEventCode.ShowEditBtn);
        }
        // making becomes true if any item is neither successful nor failed. For example, [success,
        // in progress] gives true, and the first page is asked for again after REFRESH_DELAY.
        boolean making = false;
        String makingId = UserManage.getUserBean().making_ppt_taskId;
        for (AiPPTTaskEntity entity : adapter.items) {
            making |= !entity.isSuccess() && !entity.isFailed();
            // Once the task stored as making_ppt_taskId has finished either way, that marker is
            // cleared and the user bean is saved.
            if (entity.taskId.equals(makingId) && (entity.isSuccess() || entity.isFailed())) {
                UserManage.getUserBean().making_ppt_taskId = null;
                UserManage.saveUserBean();
            }
        }
        if (making && isResumed()) {
            handler.postDelayed(refreshTask, REFRESH_DELAY);
        }
    }

    public final void onDeleted(String result) {
        // Pairs with the showLoading in the ClickDelBtn branch.
        hideLoading();
        JsonObject response = TextUtils.isEmpty(result) ? null : JsonParser.parse(result);
        if (response == null || response.getInt("code") != 1) {
            Toast.makeText(fragmentActivity, "删除失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // On success, edit mode is left and checks are cleared, the host is told, and the list is
        // reloaded from the first page.
        handleEvent(PageEventCode.CancelEdit);
        taskListViewModel.setDeleteItem(PageEventCode.DelItemsBack);
        loadFirstPage();
    }

    /** The host's edit bar: edit mode, select all / none, delete the checked PPTs. */
    public final void handleEvent(PageEventCode code) {
        // Events that arrive while the fragment is not resumed are dropped, not queued.
        if (!isResumed() || code == null) {
            return;
        }
        // Entering or leaving edit mode clears every check, so a new edit session starts with
        // nothing selected.
        if (code == PageEventCode.Edit || code == PageEventCode.CancelEdit) {
            for (AiPPTTaskEntity entity : adapter.items) {
                entity.checked = false;
            }
            adapter.editMode = code == PageEventCode.Edit;
            adapter.refreshOnMain();
        } else if (code == PageEventCode.ChooseAll || code == PageEventCode.CancelChooseAll) {
            for (AiPPTTaskEntity entity : adapter.items) {
                entity.checked = code == PageEventCode.ChooseAll;
            }
            adapter.refreshOnMain();
            updateDelButtonState();
        } else if (code == PageEventCode.Refresh) {
            loadFirstPage();
        } else if (code == PageEventCode.ClickDelBtn) {
            // Builds a comma-joined list of the checked task ids. For example, checked ids a and c
            // give "a,c". With nothing checked, no request is sent and no loading is shown.
            StringBuilder ids = new StringBuilder();
            for (AiPPTTaskEntity entity : adapter.items) {
                if (entity.checked) {
                    ids.append(ids.length() == 0 ? "" : ",").append(entity.taskId);
                }
            }
            if (ids.length() > 0) {
                showLoading();
                viewModel.deleteTasks(ids.toString());
            }
        }
    }

    /**
     * Enables the host's delete button as soon as one item is checked; otherwise it disables it.
     */
    public final void updateDelButtonState() {
        for (AiPPTTaskEntity entity : adapter.items) {
            if (entity.checked) {
                taskListViewModel.setDeleteItem(PageEventCode.DelBtnEnable);
                return;
            }
        }
        taskListViewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
    }

    @Override
    public final void onItemViewClick(BaseViewHolder holder, View view, AiPPTTaskEntity data, int pos) {
        // In edit mode a tap only toggles the item's check. Outside edit mode, only a finished PPT
        // opens a preview, and it opens through previewLauncher so that a RESULT_OK can refresh
        // the list.
        if (adapter.editMode) {
            data.checked = !data.checked;
            adapter.notifyItemChangedOnMain(pos);
            updateDelButtonState();
        } else if (data.isFailed()) {
            Toast.makeText(fragmentActivity, "PPT生成失败，请重新生成", Toast.LENGTH_SHORT).show();
        } else if (!data.isSuccess()) {
            Toast.makeText(fragmentActivity, "PPT正在生成中，请稍后", Toast.LENGTH_SHORT).show();
        } else {
            previewLauncher.launch(PowerPointWebActivity.intentFor(fragmentActivity, data));
        }
    }
}
