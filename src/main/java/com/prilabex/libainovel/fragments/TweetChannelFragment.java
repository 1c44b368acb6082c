/*
 * Shows a vertical list of novels for one tweetType, taken from the fragment arguments and loaded
 * through ChannelViewModel, with a network error view whose refresh control reloads. createView
 * binds the layout. initListener reads tweetType and sets up the adapter, list, view model and
 * observers. initView starts the load with that type. Tapping an item opens NovelDetailActivity
 * for the book id.
 */
package com.prilabex.libainovel.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.history.TweetNovelAdapter;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.binding.MusicEditBinding;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.libainovel.ui.NovelDetailActivity;
import views.ViewFinder;
import viewmodel.ChannelViewModel;
import com.prilabex.libainovel.R;

public class TweetChannelFragment extends BaseBindFragment<BasePresenter> implements TweetNovelAdapter.ItemClickCallback {

    public MusicEditBinding binding;
    public ChannelViewModel viewModel;
    public TweetNovelAdapter adapter;
    public static final int DEFAULT_TYPE = 0;
    public int tweetType;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_tweet_nv_channel, null, false);
        // viewId is updated before each lookup, so when a view is missing the exception below
        // reports exactly that resource's name instead of a generic failure.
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
                            return (binding = new MusicEditBinding((ConstraintLayout) view, networkLayout, errorImage,
                                    dataList, netHint, refreshButton, 3)).rootView;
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
        // This needs both viewModel and tweetType, and both are set in initListener, so that
        // method must run before this one.
        viewModel.load(2, tweetType, 3);
    }

    @Override
    public final void initListener() {
        ((TextView) binding.bottomRight).setOnClickListener(this);
        // getArguments() must not be null here. Bundle.getInt returns 0 when no tweetType key is
        // present, so the load then runs with type 0.
        tweetType = getArguments().getInt("tweetType");
        adapter = new TweetNovelAdapter(fragmentActivity, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity);
        ((RecyclerView) binding.bottomLeft).setLayoutManager(layoutManager);
        ((RecyclerView) binding.bottomLeft).setAdapter(adapter);
        // The view model lives in this fragment's ViewModelStore and is built by the reflective
        // factory.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(ChannelViewModel.class);

        // Both observers follow the fragment's lifecycle and stop receiving loading and data
        // updates once it is destroyed.
        viewModel.loadingState.observe(this, new TweetNvChannelLoadingObserver(this));
        viewModel.channelData.observe(this, new TweetNvChannelDataObserver(this));
    }

    @Override
    public final void onClick(View v) {
        // A click on the view in bottomRight repeats the initial load with the same tweetType and
        // arguments.
        if (v == binding.bottomRight) {
            viewModel.load(2, tweetType, 3);
        }
    }

    @Override
    public final void onItemClick(BookEntity bookEntity) {
        NovelDetailActivity.launch(bookEntity.id);
    }
}
