/*
 * Shows the user's dance task history as a two-column grid and drives its edit, select, delete and
 * refresh actions. initListener builds the adapter and grid, gets the shared TaskListViewModel
 * from the activity-scoped provider, and wires observers and the activity-result callback. Page
 * events arrive through handleEvent, which changes adapter state directly or reports button states
 * back through viewModel.setDeleteItem. The adapter's item list and flags are shared with
 * DelayedLoadTask and the observer classes, which read or replace them.
 */
package com.prilabex.libpicdance.ui.fragment;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.mellazo.dance.DanceHistoryAdapter;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import sytevo.PageEventCode;
import databinding.FragmentBinding;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;

public class DanceHistoryFragment extends BaseBindFragment<BasePresenter> implements DanceHistoryAdapter.SelectionListener {
    public static final int ZERO_VALUE = 0;
    public FragmentBinding binding;
    public DanceHistoryAdapter adapter;
    public TaskListViewModel viewModel;
    public androidx.activity.result.ActivityResultLauncher pickImageLauncher;
    public GridLayoutManager layoutManager;
    /**
     * Starts true; DelayedLoadTask clears it when it swaps in its one placeholder item.
     */
    public boolean isDataStale = true;
    /**
     * True only when the hosting activity's intent carries KEY_PAGE_FROM_TS equal to 1; any other
     * value or a missing extra (default 0) leaves it false.
     */
    public boolean pageFromTs = false;
    public boolean flag = false;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        // Requests the dance task history with the arguments 1 and an empty string. viewModel is
        // assigned in initListener, so that method must have run before this one.
        viewModel.loadDanceTaskHistory(1, "");
    }

    @Override
    public final void initData() {}

    @Override
    public final void initListener() {
        Intent takeIntent = fragmentActivity.getIntent();
        int intValue = takeIntent.getIntExtra("KEY_PAGE_FROM_TS", 0);
        pageFromTs = intValue == 1;
        adapter = new DanceHistoryAdapter(fragmentActivity, this);
        binding.recyclerView.setAdapter(adapter);
        layoutManager = new GridLayoutManager(fragmentActivity, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The provider is keyed on the activity, not the fragment, so the TaskListViewModel and
        // TaskViewModel are the same instances other components of that activity get.
        ViewModelProvider viewModelProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        viewModel = viewModelProvider.get(TaskListViewModel.class);
        // These observers are bound to the fragment's view lifecycle. They stop receiving when
        // the fragment's view is destroyed.
        viewModel.loadingState.observe(getViewLifecycleOwner(), new HistoryLoadingObserver(DanceHistoryFragment.this));
        viewModel.historyResultJson.observe(getViewLifecycleOwner(), new HistoryListObserver(DanceHistoryFragment.this));
        viewModel.musicListJson.observe(getViewLifecycleOwner(), new DeleteRecordsObserver(DanceHistoryFragment.this));
        viewModel.shareListJson.observe(getViewLifecycleOwner(), new DeleteTaskObserver(DanceHistoryFragment.this));
        viewModel.danceItem.observe(getViewLifecycleOwner(), new ViewStateObserver(DanceHistoryFragment.this));
        viewModelProvider.get(TaskViewModel.class).scrollBottom.observe(getViewLifecycleOwner(), new ListIdleObserver(DanceHistoryFragment.this));
        ActivityResultContracts.StartActivityForResult activityResultOptions = new ActivityResultContracts.StartActivityForResult();
        // Registered while the fragment is being set up; the launcher is kept in a field so that
        // other code can start a picker and have the result reach ZaltaRelResultCallback.
        pickImageLauncher = registerForActivityResult(activityResultOptions, new ZaltaRelResultCallback(DanceHistoryFragment.this));
    }

    /**
     * Ignores every event unless the fragment is resumed, so events from a page that is not in
     * front do not change this list. Each check below is a separate if, so one call runs only the
     * branch matching its code.
     */
    public final void handleEvent(PageEventCode pageEventCode) {
        if (isResumed()) {
            // A key press is treated as leaving edit mode; the recursive call still passes the
            // isResumed check and runs the CancelEdit branch.
            if (pageEventCode == PageEventCode.onKeyDown) {
                handleEvent(PageEventCode.CancelEdit);
            }
            if (pageEventCode == PageEventCode.Edit) {
                adapter.allChecked = false;
                // Entering edit mode always starts with nothing checked, even if items were
                // checked earlier.
                for (ZaltaRelHistoryEntity entity : adapter.items) {
                    entity.checked = false;
                }
                // The adapter is refreshed only when the mode actually flips, so a repeated Edit
                // event does not redraw the list.
                if (adapter.editMode == false) {
                    adapter.editMode = true;
                    adapter.refreshOnMain();
                }
                binding.editBar.setVisibility(View.VISIBLE);
            }
            if (pageEventCode == PageEventCode.CancelEdit) {
                adapter.allChecked = false;
                for (ZaltaRelHistoryEntity entity : adapter.items) {
                    entity.checked = false;
                }
                if (adapter.editMode) {
                    adapter.editMode = false;
                    adapter.refreshOnMain();
                }
                binding.editBar.setVisibility(View.GONE);
            }
            if (pageEventCode == PageEventCode.ChooseAll) {
                adapter.selectAll(true);
                updateDelButtonState();
            }
            if (pageEventCode == PageEventCode.CancelChooseAll) {
                adapter.selectAll(false);
                updateDelButtonState();
            }
            if (pageEventCode == PageEventCode.Refresh) {
                // The list is cleared and redrawn before reloading so old entries do not show
                // while the new history is fetched.
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                viewModel.loadDanceTaskHistory(1, "");
            }
            if (pageEventCode == PageEventCode.ClickDelBtn && adapter != null) {
                StringBuilder builder = new StringBuilder();
                List<ZaltaRelHistoryEntity> list = adapter.items;
                for (ZaltaRelHistoryEntity entity : list) {
                    // Items with taskStatus 50 are skipped even when checked, so they are never
                    // sent for deletion.
                    if (entity.checked && entity.taskStatus != 50) {
                        builder.append(entity.taskId).append(",");
                    }
                }
                if (!TextUtils.isEmpty(builder)) {
                    // Drops the trailing comma: checked task ids a and b build "a,b," and the
                    // request gets "a,b". If nothing qualifies the builder is empty and no request
                    // is made.
                    viewModel.deleteDanceTask(0, builder.substring(0, builder.length() - 1));
                }
            }
            if (pageEventCode == PageEventCode.DelItemsBack) {
                viewModel.setDeleteItem(PageEventCode.DelItemsBack);
            }
            if (pageEventCode == PageEventCode.DelAllBack) {
                viewModel.setDeleteItem(PageEventCode.DelAllBack);
            }
            if (pageEventCode == PageEventCode.ShowEditBtn) {
                Log.d("wdc", "dance_ShowEidtBtn");
                viewModel.setDeleteItem(PageEventCode.ShowEditBtn);
            }
        }
    }

    /**
     * Reports DelBtnEnable as soon as one checked item is found, otherwise DelBtnNotEnable; an
     * empty list therefore reports DelBtnNotEnable.
     */
    public final void updateDelButtonState() {
        if (adapter == null) {
            return;
        }
        List<ZaltaRelHistoryEntity> list = adapter.items;
        for (ZaltaRelHistoryEntity entity : list) {
            if (entity.checked) {
                viewModel.setDeleteItem(PageEventCode.DelBtnEnable);
                return;
            }
        }
        viewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adapter is null until initListener runs. A non-empty list asks for the edit button; an
        // empty one sends DelAllBack.
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                Log.d("wdc", "dance2_ShowEidtBtn");
                viewModel.setDeleteItem(PageEventCode.ShowEditBtn);
            } else {
                viewModel.setDeleteItem(PageEventCode.DelAllBack);
            }
        }
    }
}
