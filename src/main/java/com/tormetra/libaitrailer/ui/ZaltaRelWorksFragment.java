/*
 * Hosts a two-column grid of dance task history tied to activity-scoped view models. initListener
 * creates the ZaltaRelWorksAdapter and registers observers for loading state, historyResultJson
 * and the load-more event. initView calls viewModel, which only initListener assigns, so it
 * depends on initListener running first. The observers share this fragment's public fields:
 * loading stops overlapping requests, hasMore ends paging, and the adapter items give the next
 * cursor.
 */
package com.tormetra.libaitrailer.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.ZaltaRelWorksAdapter;
import app.aitask.AiTrailerWorksSelectViewModel;
import app.aitask.TaskListViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;


import com.prilabex.baselib.base.BasePresenter;

import worksbinding.FragmentBinding;

public class ZaltaRelWorksFragment extends BaseBindFragment<BasePresenter> implements ZaltaRelWorksAdapter.ZaltaRelWorksListener {
    public FragmentBinding binding;
    public ZaltaRelWorksAdapter adapter;
    public TaskListViewModel viewModel;
    /**
     * ZaltaRelResultObserver clears this when a page ends paging, after which load-more events are
     * ignored.
     */
    public boolean hasMore = true;
    /**
     * Set by ZaltaRelLoadMoreObserver before a request and cleared by ZaltaRelResultObserver on
     * each response.
     */
    public boolean loading = false;

    @Override
    public final void initData() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates with the fragment's own inflater and no parent view; the method's arguments are
        // unused.
        FragmentBinding inflate = FragmentBinding.inflate(getLayoutInflater());
        binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public final void initView() {
        viewModel.loadDanceTaskHistory(1, "");
    }

    @Override
    public final void onHiddenChanged(boolean isVisibleChanged) {
        // The adapter is redrawn only when the fragment becomes shown again (hidden is false).
        if (!isVisibleChanged) {
            adapter.refreshOnMain();
        }
    }

    @Override
    public final void initListener() {
        adapter = new ZaltaRelWorksAdapter(fragmentActivity, this);
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Both view models are scoped to the activity, so fragments in it share one
        // TaskListViewModel and one load-more event. Observers are bound to this fragment's
        // lifecycle.
        ViewModelProvider vmProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        viewModel = vmProvider.get(TaskListViewModel.class);
        viewModel.loadingState.observe(this, new ZaltaRelLoadingObserver(this));
        viewModel.historyResultJson.observe(this, new ZaltaRelResultObserver(this));
        AiTrailerWorksSelectViewModel listViewModel = vmProvider.get(AiTrailerWorksSelectViewModel.class);
        listViewModel.loadMoreEvent.observe(this, new ZaltaRelLoadMoreObserver(this));
        ActivityResultContracts.StartActivityForResult options = new ActivityResultContracts.StartActivityForResult();
        // Activity results go to DallaVoActivityResultCallback, which on RESULT_OK reloads through
        // this fragment's viewModel; the returned launcher is not kept.
        registerForActivityResult(options, new DallaVoActivityResultCallback(this));
    }
}
