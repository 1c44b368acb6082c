/*
 * Hosts a two-column grid of human task history tied to activity-scoped view models. initListener
 * builds the PersonWorksAdapter and registers observers for loading state, history JSON and the
 * load-more event. initView uses viewModel, which only initListener assigns, so it depends on
 * initListener having run first. The observers coordinate through this fragment's public fields:
 * loading blocks overlapping requests, hasMore stops paging, and the adapter's items supply the
 * next cursor.
 */
package com.tormetra.libaitrailer.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.PersonWorksAdapter;
import app.aitask.AiTrailerWorksSelectViewModel;
import app.aitask.TaskListViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;


import worksbinding.FragmentBinding;

import com.prilabex.baselib.base.BasePresenter;

/**
 * @Desc: 数字人作品列表
 */
public class DallaVoWorksFragment extends BaseBindFragment<BasePresenter> implements PersonWorksAdapter.PersonWorksListener {
    public FragmentBinding binding;
    public PersonWorksAdapter adapter;
    public TaskListViewModel viewModel;
    /**
     * Cleared by DallaVoResultObserver when a page ends paging, after which
     * DallaVoLoadMoreObserver ignores load-more events.
     */
    public boolean hasMore = true;
    /**
     * Set by DallaVoLoadMoreObserver before a request and cleared by DallaVoResultObserver on
     * every response.
     */
    public boolean loading = false;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup root) {
        // Uses the fragment's own inflater with no parent view, not the arguments passed in.
        binding = FragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        viewModel.loadHumanTaskHistory(1, "");
    }

    @Override
    public final void onHiddenChanged(boolean isVisibleChanged) {
        // The grid is redrawn only when the fragment becomes shown again (hidden is false).
        if (!isVisibleChanged) {
            adapter.refreshOnMain();
        }
    }

    @Override
    public final void initListener() {
        Handler handler = new Handler(Looper.getMainLooper());
        adapter = new PersonWorksAdapter(fragmentActivity, this);
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Both view models are scoped to the activity, so fragments in it share the same
        // TaskListViewModel and load-more event. Observers live as long as this fragment's view.
        ViewModelProvider vmProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        viewModel = vmProvider.get(TaskListViewModel.class);
        viewModel.loadingState.observe(getViewLifecycleOwner(), new HistoryLoadingObserver(this));
        viewModel.videoJson.observe(getViewLifecycleOwner(), new DallaVoResultObserver(this));
        AiTrailerWorksSelectViewModel listViewModel = vmProvider.get(AiTrailerWorksSelectViewModel.class);
        listViewModel.loadMoreEvent.observe(getViewLifecycleOwner(), new DallaVoLoadMoreObserver(this));
        ActivityResultContracts.StartActivityForResult options = new ActivityResultContracts.StartActivityForResult();
        // Activity results go to ActivityResultReloadListener; the returned launcher is not kept.
        registerForActivityResult(options, new ActivityResultReloadListener(this));
    }
}
