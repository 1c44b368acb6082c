/*
 * Shows a book's video history as a two-column paged grid. BookObserver sets the book and asks
 * HistoryListViewModel for the first page, and LoadMoreScrollListener asks for later pages.
 * VideoListObserver fills the adapter and toggles the binding's groupView, while
 * LoadingStateObserver2 drives the loading indicator. A tapped video is published to the
 * activity-scoped BookViewModel.
 */
package com.prilabex.baselib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;

import app.activity.AppBootstrap;
import app.aitask.BookViewModel;
import app.aitask.HistoryListViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.gallery.VideoAdapter;
import app.layoutbinding.RecyclerBinding;
import views.ViewFinder;

public class NovelVideoSuccessFragment extends BaseBindFragment<BasePresenter> implements VideoAdapter.OnVideoClickListener {
    public RecyclerBinding binding;
    public VideoAdapter adapter;
    /**
     * Set by BookObserver. onClick and the scroll listener read its id and tweetType, so both need
     * a book to have arrived first.
     */
    public BookEntity book ;
    public HistoryListViewModel videoViewModel;
    public BookViewModel videoDetailViewModel;
    /**
     * True while a page request is in flight. LoadMoreScrollListener sets it, and
     * VideoListObserver clears it on every response, whether or not the response is an error.
     */
    public boolean loading = false;
    /**
     * Copied from each response's isNext. It starts false, so scrolling loads nothing until a
     * first page has arrived.
     */
    public boolean hasMore;

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_novel_video_success, null, false);
        // id tracks the view being looked up, so when any lookup returns null the nested checks
        // fall through with that id. A missing tv_net_hint, for example, leaves id at
        // R.id.tv_net_hint, and the exception below names it.
        int id = R.id.img_intel_error;
        ImageView imgIntelError = (ImageView) ViewFinder.findChildViewById(id, view);
        if (imgIntelError != null) {
            id = R.id.no_history_manage;
            ConstraintLayout noHistoryManage = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (noHistoryManage != null) {
                id = R.id.rv_data_list;
                RecyclerView rvDataList = (RecyclerView) ViewFinder.findChildViewById(id, view);
                if (rvDataList != null) {
                    id = R.id.tv_net_hint;
                    TextView tvNetHint = (TextView) ViewFinder.findChildViewById(id, view);
                    if (tvNetHint != null) {
                        id = R.id.tv_refresh;
                        TextView tvRefresh = (TextView) ViewFinder.findChildViewById(id, view);
                        if (tvRefresh != null) {
                            binding = new RecyclerBinding((ConstraintLayout) view, imgIntelError, noHistoryManage, rvDataList, tvNetHint, tvRefresh);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        binding.subtitleText.setOnClickListener(this);
        // The adapter is created before the scroll listener and the list observer are attached,
        // since both read or replace its items.
        adapter = new VideoAdapter(AppBootstrap.getCurrentActivity());
        adapter.listener = this;
        ((RecyclerView) binding.divider).setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(AppBootstrap.getCurrentActivity(), 2);
        ((RecyclerView) binding.divider).setLayoutManager(layoutManager);
        ((RecyclerView) binding.divider).addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));

        // Scoped to this fragment, so each fragment instance gets its own history model.
        videoViewModel = new ViewModelProvider(this,new ReflectiveViewModelFactory()).get(HistoryListViewModel.class);
        videoViewModel.loading.observe(this,new LoadingStateObserver2(this));
        videoViewModel.result.observe(this,new VideoListObserver(this));

        // Scoped to the hosting activity, so the book and the selected video are shared with
        // anything else in that activity that uses the same class.
        videoDetailViewModel = new ViewModelProvider(fragmentActivity,new ReflectiveViewModelFactory()).get(BookViewModel.class);
        // Owned by the fragment's lifecycle, so the observer is removed when the fragment is destroyed.
        videoDetailViewModel.bookEntity.observe(this, new BookObserver(this));

    }

    @Override
    public final void onClick(View v) {
        // Reloads from the first page with the current book, which only BookObserver sets.
        if (v == binding.subtitleText) {
            videoViewModel.loadHistory(0,1, book.id, book.tweetType);
        }
    }

    @Override
    public final void onVideoClick(VideoDetailEntity entity) {
        // Publishing through the activity-scoped model lets whatever observes videoDetail there
        // react to the tap.
        videoDetailViewModel.videoDetail.setValue(entity);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


}
