/*
 * Shows the user's sing-task history as a two-column grid with an edit mode for multi-select
 * deletion. initListener builds the adapter, grid and activity-scoped view models, then wires
 * their LiveData to small observer classes that parse server replies and call back into this
 * fragment's fields and handleAction. handleAction is the single entry point for page events: edit
 * mode, selection, refresh, deletion, and relaying delete-bar states through setDeleteItem. A
 * successful return from the play screen reloads page 1.
 */
package com.prilabex.libaipicsing.ui.fragment;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.activity.AppBootstrap;
import app.aitask.DetailCallback;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.base.BaseRecyclerAdapter;
import app.callbacks.FragmentHelper;
import sytevo.PageEventCode;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.prilabex.libaipicsing.ui.CalnoVikPlayActivity;
import adapters.HistoryAdapter;
import databinding.FragmentBinding;
import json.JsonParser;

import java.util.List;

public class CalnoVikHistoryFragment extends BaseBindFragment<BasePresenter> implements HistoryAdapter.ItemClickListener {
    public static final int PAGE_FROM_NONE = 0;
    public FragmentBinding binding;
    public GridLayoutManager gridLayoutManager;
    public HistoryAdapter adapter;
    public TaskListViewModel viewModel;
    public androidx.activity.result.ActivityResultLauncher playLauncher;
    public Handler handler;

    /**
     * Cleared by HistoryListObserver when a page has fewer than 50 rows; DeleteResultObserver
     * reads it to tell whether emptying the grid means the history is really empty.
     */
    public boolean hasMore = true;
    /**
     * True only when the hosting activity's KEY_PAGE_FROM_TS extra is 1; passed to the play page
     * and used to choose which placeholder row HistoryListObserver shows.
     */
    public boolean fromInspiration = false;
    public boolean requesting = false;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        binding = FragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        // The reply arrives through userJson and is handled by HistoryListObserver, which replaces
        // the rows when its is_refresh is 1.
        this.viewModel.loadSingTaskHistory(1, "");
    }

    @Override
    public final void initListener() {
        this.fromInspiration = this.fragmentActivity.getIntent().getIntExtra("KEY_PAGE_FROM_TS", 0) == 1;

        handler = new Handler();
        adapter = new HistoryAdapter(this.fragmentActivity, this);
        binding.recyclerView.setAdapter(adapter);
        gridLayoutManager = new GridLayoutManager(this.fragmentActivity, 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // The activity is the owner, so this fragment shares its TaskListViewModel and
        // TaskViewModel with anything else scoped to the same activity.
        ViewModelProvider provider = new ViewModelProvider(this.fragmentActivity, new ReflectiveViewModelFactory());
        viewModel = provider.get(TaskListViewModel.class);
        // The activity is the lifecycle owner, so these observers stay registered for the
        // activity's lifetime rather than the fragment view's.
        viewModel.loadingState.observe(this.fragmentActivity, new LoadingObserver(this));
        viewModel.userJson.observe(this.fragmentActivity, new HistoryListObserver(this));
        viewModel.errorJson.observe(this.fragmentActivity, new DeleteResultObserver(this));
        viewModel.statusJson.observe(this.fragmentActivity, new RetryResultObserver(this));
        viewModel.shareItem.observe(this.fragmentActivity, new ActionObserver(this));
        provider.get(TaskViewModel.class).scrollBottom.observe(this.fragmentActivity, new ReadyStateObserver(this));
        ActivityResultContracts.StartActivityForResult options = new ActivityResultContracts.StartActivityForResult();
        playLauncher = registerForActivityResult(options, new ActivityResultHandler(this));
    }

    @Override
    public final void initData() {
    }

    public final void handleAction(PageEventCode event) {
        // Events are dropped while hidden, including the nested CancelEdit below.
        if (!isVisible()) return;
        // A key-down ends edit mode by re-entering with CancelEdit; no later branch matches
        // onKeyDown.
        if (event == PageEventCode.onKeyDown) {
            handleAction(PageEventCode.CancelEdit);
        }
        // Every check and the select-all flag are cleared first so a new edit session starts
        // empty; refreshOnMain runs only when the mode actually changes.
        if (event == PageEventCode.Edit) {
            HistoryAdapter adapter = this.adapter;
            adapter.allChecked = false;
            for (CalnoVikHistoryItemEntity entity : adapter.items) {
                entity.checked = false;
            }
            if (!adapter.editMode) {
                adapter.editMode = true;
                adapter.refreshOnMain();
            }
            binding.editBar.setVisibility(View.VISIBLE);
        }
        // Mirror of Edit: clears all checks, leaves edit mode and hides the edit bar.
        if (event == PageEventCode.CancelEdit) {
            HistoryAdapter adapter2 = this.adapter;
            adapter2.allChecked = false;
            for (CalnoVikHistoryItemEntity entity2 : adapter2.items) {
                entity2.checked = false;
            }
            if (adapter2.editMode) {
                adapter2.editMode = false;
                adapter2.refreshOnMain();
            }
            binding.editBar.setVisibility(View.GONE);
        }
        if (event == PageEventCode.ChooseAll) {
            adapter.setAllChecked(true);
            updateDelButtonState();
        }
        if (event == PageEventCode.CancelChooseAll) {
            adapter.setAllChecked(false);
            updateDelButtonState();
        }
        // Empties the grid at once; rows come back when HistoryListObserver gets the page-1 reply.
        if (event == PageEventCode.Refresh) {
            this.adapter.items.clear();
            this.adapter.notifyDataSetChanged();
            this.viewModel.loadSingTaskHistory(1, "");
        }
        if (event == PageEventCode.ClickDelBtn) {
            HistoryAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                List<CalnoVikHistoryItemEntity> list = adapter2.items;
                StringBuilder sb = new StringBuilder();
                for (CalnoVikHistoryItemEntity entity : list) {
                    // Checked rows with status 50 are left out. Example: checked ids a and b build
                    // "a,b,", and the trailing comma is cut to "a,b". If nothing qualifies, no
                    // request is sent.
                    if (entity.checked && entity.taskStatus != 50) {
                        sb.append(entity.taskId).append(",");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    String newStr = sb.substring(0, sb.length() - 1);
                    TaskListViewModel viewModel = this.viewModel;
                    // Turns on the loading indicator through LoadingObserver before posting.
                    viewModel.loadingState.setValue(Boolean.TRUE);
                    // The form carries the encrypted common info for the current activity, the app
                    // code and the comma-separated taskIds.
                    DataService.postEnqueue("https://app.example/papp/delsingtask",
                            FragmentHelper.newFormBuilder("param", AttributionManager.encryptedCommonInfo(AppBootstrap.getCurrentActivity()), "appCode", "YOUR_APP_CODE")
                            .add("taskIds", newStr).build(),
                            new DetailCallback(viewModel));
                }
            }
        }
        // These three events are relayed unchanged to the view model.
        if (event == PageEventCode.DelItemsBack) {
            viewModel.setDeleteItem(PageEventCode.DelItemsBack);
        }
        if (event == PageEventCode.DelAllBack) {
            viewModel.setDeleteItem(PageEventCode.DelAllBack);
        }
        if (event == PageEventCode.ShowEditBtn) {
            Log.d("devtag", "sing_ShowEidtBtn");
            viewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }

    /**
     * The row travels as JSON; launching through playLauncher is what lets a successful return
     * trigger a reload.
     */
    public final void openPlayPage(CalnoVikHistoryItemEntity item) {
        Intent intent = new Intent(this.fragmentActivity, CalnoVikPlayActivity.class);
        intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(item));
        intent.putExtra("from_inspiration", this.fromInspiration);
        this.playLauncher.launch(intent);
    }

    @Override
    public final void updateDelButtonState() {
        HistoryAdapter adapter = this.adapter;
        if (adapter == null) return;
        for (CalnoVikHistoryItemEntity entity : adapter.items) {
            if (entity.checked) {
                viewModel.setDeleteItem(PageEventCode.DelBtnEnable);
                return;
            }
        }
        this.viewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adapter is null until initListener has run. With rows the edit button is shown; an empty
        // list sends DelAllBack.
        HistoryAdapter adapter = this.adapter;
        if (adapter != null) {
            if (adapter.items.size() > 0) {
                Log.d("devtag", "sing2_ShowEidtBtn");
                viewModel.setDeleteItem(PageEventCode.ShowEditBtn);
            } else {
                this.viewModel.setDeleteItem(PageEventCode.DelAllBack);
            }
        }
    }
}
