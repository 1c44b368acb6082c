/*
 * Shows sing-task history in a two-column grid backed by a TaskListViewModel taken from the
 * activity. initListener must run before initView: it creates the adapter and the view model,
 * feeds the view model's loading state and result json to two observers, and hooks the shared
 * load-more event. initView then asks the view model for page 1. onResume reports to the view
 * model whether the list has items, choosing between ShowEditBtn and DelAllBack.
 */
package com.tormetra.libaitrailer.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.prilabex.baselib.base.BasePresenter;

import app.adapter.PicSingWorksAdapter;
import sytevo.PageEventCode;
import app.aitask.AiTrailerWorksSelectViewModel;
import app.aitask.TaskListViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import worksbinding.FragmentBinding;

public class CalnoVikWorksFragment extends BaseBindFragment<BasePresenter> implements PicSingWorksAdapter.PicSingWorksListener {
    public static final int INITIAL_VALUE = 0;
    public PicSingWorksAdapter adapter;
    public FragmentBinding binding;
    public boolean isLoading = false;
    public boolean shouldRefresh = true;
    public TaskListViewModel viewModel;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.binding = FragmentBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        this.viewModel.loadSingTaskHistory(1, "");
    }

    @Override
    public void initListener() {
        this.adapter = new PicSingWorksAdapter(this.fragmentActivity, this);
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 2));
        androidx.lifecycle.ViewModelProvider viewModelProvider = new androidx.lifecycle.ViewModelProvider(this.fragmentActivity, new ReflectiveViewModelFactory());
        this.viewModel = viewModelProvider.get(TaskListViewModel.class);
        // These observers are tied to the view lifecycle, so they stop when the fragment's view is
        // destroyed.
        this.viewModel.loadingState.observe(getViewLifecycleOwner(), new CalnoVikLoadingObserver(this));
        this.viewModel.userJson.observe(getViewLifecycleOwner(), new CalnoVikResultObserver(this));
        // AiTrailerWorksSelectViewModel comes from the same activity-scoped provider, so its
        // load-more event is shared with the other fragments of that activity.
        viewModelProvider.get(AiTrailerWorksSelectViewModel.class).loadMoreEvent.observe(getViewLifecycleOwner(), new CalnoVikLoadMoreObserver(this));
        ActivityResultContracts.StartActivityForResult activityResultOptions = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(activityResultOptions, new ZaltaRelActivityResultCallback(this));
    }

    @Override
    public void onHiddenChanged(boolean z) {
        // Redraws the list each time the fragment is shown again.
        if (!z) {
            this.adapter.refreshOnMain();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PicSingWorksAdapter picSingWorksAdapter = this.adapter;
        // adapter is null until initListener has run, so a resume before that changes nothing.
        if (picSingWorksAdapter != null) {
            if (picSingWorksAdapter.items.size() > 0) {
                this.viewModel.setDeleteItem(PageEventCode.ShowEditBtn);
            } else {
                this.viewModel.setDeleteItem(PageEventCode.DelAllBack);
            }
        }
    }
}
