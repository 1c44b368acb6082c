/*
 * Shows a two-column grid of books loaded through ChannelViewModel, with a network error view
 * whose refresh control repeats the load. createView inflates and binds the layout. initListener
 * builds the adapter, the grid and the view model, and subscribes two observers to its
 * loadingState and channelData. initView then starts the load. Tapping a book opens
 * NovelDetailActivity for its id.
 */
package com.prilabex.libainovel.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.history.BookListAdapter;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.layoutbinding.PageHeaderBinding;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.libainovel.ui.NovelDetailActivity;
import views.ViewFinder;
import viewmodel.ChannelViewModel;
import com.prilabex.libainovel.R;

public class NovelChannelFragment extends BaseBindFragment<BasePresenter> implements BookListAdapter.OnBookClickListener {

    public PageHeaderBinding binding;
    public ChannelViewModel viewModel;
    public BookListAdapter adapter;

    public static final int DEFAULT_TYPE = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null root and attachToRoot false, so the container is not used and the
        // root's layout parameters are not resolved against it.
        View view = inflater.inflate(R.layout.fragment_novel_nv_channel, null, false);
        // viewId always holds the id currently being looked up, so when any lookup returns null
        // the exception below names that view; for example, a missing tv_net_hint puts its
        // resource name in the message.
        int viewId = R.id.c_network_view;
        ConstraintLayout networkLayout = (ConstraintLayout) ViewFinder.findView(viewId, view);
        if (networkLayout != null) {
            viewId = R.id.img_intel_error;
            ImageView errorImage = (ImageView) ViewFinder.findView(viewId, view);
            if (errorImage != null) {
                viewId = R.id.rv_data_list;
                RecyclerView dataList = (RecyclerView) ViewFinder.findView(viewId, view);
                if (dataList != null) {
                    viewId = R.id.tv_net_hint;
                    TextView netHint = (TextView) ViewFinder.findView(viewId, view);
                    if (netHint != null) {
                        viewId = R.id.tv_refresh;
                        TextView refreshButton = (TextView) ViewFinder.findView(viewId, view);
                        if (refreshButton != null) {
                            return (binding = new PageHeaderBinding((ConstraintLayout) view, networkLayout, errorImage,
                                    dataList, netHint, refreshButton, 3)).getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // This uses viewModel, which is assigned only in initListener, so initListener must have
        // run before initView.
        viewModel.load(2, 1, 2);
    }

    @Override
    public final void initListener() {
        ((TextView) binding.rightButton3).setOnClickListener(this);
        adapter = new BookListAdapter(fragmentActivity, this);
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2);
        ((RecyclerView) binding.rightButton2).setLayoutManager(layoutManager);
        ((RecyclerView) binding.rightButton2).setAdapter(adapter);
        // The factory creates ChannelViewModel, and the provider keeps one instance in this
        // fragment's ViewModelStore across configuration changes.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(ChannelViewModel.class);

        // Both observers use the fragment as lifecycle owner, so they receive updates only while
        // it is at least started and are removed when it is destroyed.
        viewModel.loadingState.observe(this, new NovelNvChannelLoadingObserver(this));
        viewModel.channelData.observe(this, new NovelNvChannelDataObserver(this));
    }

    @Override
    public final void onClick(View v) {
        // Only the view in rightButton3 is handled here, and it reloads with the same arguments as
        // initView.
        if (v == binding.rightButton3) {
            viewModel.load(2, 1, 2);
        }
    }

    @Override
    public final void onBookClick(BookEntity bookEntity) {
        // The detail screen is opened with the book id alone.
        NovelDetailActivity.launch(bookEntity.id);
    }
}
