/*
 * Shows a two-column grid of a book's mix-video history. initView wires the adapter, a load-more
 * scroll listener and three observers: loading state, history results, and the activity-scoped
 * selected book that triggers the first page load. Clicking a video publishes it through the
 * shared BookViewModel, and the refresh text reloads page 1 for the current book. selectedBook,
 * loadingMore and historyEmpty are state that the observer and listener classes read and write.
 */
package com.prilabex.baselib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseBindFragment;

import app.activity.AppBootstrap;

import app.gallery.VideoAdapter;

import app.layoutbinding.GroupBinding;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;

import app.aitask.BookViewModel;
import app.aitask.MontageTaskViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import views.ViewFinder;

public class MixVideoHistoryFragment extends BaseBindFragment<BasePresenter> implements VideoAdapter.OnVideoClickListener {

    public GroupBinding binding;
    /**
     * Set by BookSelectObserver. It is read on refresh and load-more, so those paths assume a book
     * has already been delivered.
     */
    public BookEntity selectedBook;
    /**
     * Obtained from the activity's ViewModelProvider, so the selected book and clicked video are
     * shared with anything else getting BookViewModel from that activity.
     */
    public BookViewModel mixVideoViewModel;
    public MontageTaskViewModel historyViewModel;
    public VideoAdapter adapter;

    /**
     * True while a page request is pending. RecyclerLoadMoreListener sets it and
     * HistoryListObserver clears it.
     */
    public boolean loadingMore = false;
    /**
     * True once a page comes back empty, which stops load-more until a non-empty page arrives.
     */
    public boolean historyEmpty;

    @Override
    public final void onVideoClick(VideoDetailEntity videoDetailEntity) {
        BookViewModel mixVideoViewModel =
                this.mixVideoViewModel;

        // Setting the value notifies every observer of the shared selectedVideo LiveData.
        mixVideoViewModel.selectedVideo.setValue(videoDetailEntity);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent. Each required child is then looked up in turn, and id always
        // holds the view currently being checked.
        View inflate = inflater.inflate(
                R.layout.fragment_novel_mix_video_success, (ViewGroup) null, false);
        int id = R.id.img_intel_error;
        ImageView imageView = (ImageView) ViewFinder.findChildView(id, inflate);
        if (imageView != null) {
            id = R.id.no_history_manage;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildView(id, inflate);
            if (constraintLayout != null) {
                id = R.id.rv_data_list;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(id, inflate);
                if (recyclerView != null) {
                    id = R.id.tv_net_hint;
                    TextView textView = (TextView) ViewFinder.findChildView(id, inflate);
                    if (textView != null) {
                        id = R.id.tv_refresh;
                        TextView textView2 = (TextView) ViewFinder.findChildView(id, inflate);
                        if (textView2 != null) {
                            this.binding = new GroupBinding((ConstraintLayout) inflate, imageView, constraintLayout, recyclerView, textView, textView2);
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. The message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        ((TextView) this.binding.linearView).setOnClickListener(this);
        this.adapter = new VideoAdapter(AppBootstrap.getCurrentActivity());
        this.adapter.listener = this;
        ((RecyclerView) this.binding.secondImage).setAdapter(this.adapter);
        AppBootstrap.getCurrentActivity();
        // Two columns. The same manager is handed to the scroll listener so it can read the
        // visible positions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2);
        ((RecyclerView) this.binding.secondImage).setLayoutManager(gridLayoutManager);
        ((RecyclerView) this.binding.secondImage).addOnScrollListener(new RecyclerLoadMoreListener(this, gridLayoutManager));
        // Scoped to this fragment, so the history state belongs to it alone.
        historyViewModel = new androidx.lifecycle.ViewModelProvider(this, new ReflectiveViewModelFactory()).get(MontageTaskViewModel.class);
        historyViewModel.loading.observe(this, new LoadingStateObserver(this));
        historyViewModel.result.observe(this, new HistoryListObserver(this));
        mixVideoViewModel = new androidx.lifecycle.ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory()).get(BookViewModel.class);
        // This observer follows the fragment lifecycle. The first history load starts when a book
        // is delivered, not from initData.
        mixVideoViewModel.bookEntity.observe(this, new BookSelectObserver(this));
    }

    @Override
    public void onClick(View view) {
        // Only the refresh text reacts here. It reloads the list from page 1 for the selected
        // book.
        if (view == ((TextView) binding.linearView)) {
            MontageTaskViewModel montageTaskViewModel = historyViewModel;
            BookEntity book = selectedBook;
            montageTaskViewModel.loadHistory(1, book.id,
                    book.tweetType, "");
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
    }
}
