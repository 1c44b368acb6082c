/*
 * Shows a vertical list of tweet novels for the tweetType given in the arguments, fetched with
 * load(1, tweetType, 3), and opens a tapped book in the detail screen. createView checks five
 * views and keeps the root, container, list and reload view in a NetworkListBinding. initListener
 * reads tweetType, sets up the adapter and viewModel, and attaches observers that toggle the
 * loading indicator and fill the list. initView and onClick both depend on initListener having
 * assigned viewModel and tweetType.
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
import app.base.BaseBindFragment;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.libainovel.R;
import com.prilabex.libainovel.ui.NovelDetailActivity;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import listbinding.NetworkListBinding;
import viewmodel.ChannelViewModel;
import views.ViewFinder;

public class TweetNanChannelFragment extends BaseBindFragment<BasePresenter> implements TweetNovelAdapter.ItemClickCallback {

    public static final int defaultTweetType = 0;

    public TweetNovelAdapter adapter;
    public ChannelViewModel   viewModel;
    /**
     * Set from the "tweetType" argument in initListener; it is 0 before that, and also afterwards
     * if the key is missing.
     */
    public int                tweetType;
    public NetworkListBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        // Requires viewModel and tweetType from initListener; the arguments match the reload in
        // onClick.
        viewModel.load(1, tweetType, 3);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        // The fragment is the listener, and onClick filters by reference for this view.
        binding.refreshView.setOnClickListener(this);

        // getArguments() must return a bundle here; a missing key yields 0.
        tweetType = getArguments().getInt("tweetType");

        adapter = new TweetNovelAdapter(fragmentActivity, this);
        // Lays the items out in one vertical column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity);
        binding.dataList.setLayoutManager(layoutManager);
        binding.dataList.setAdapter(adapter);

        // The same owner gets back the same ChannelViewModel, so it is created through the factory
        // only once per fragment scope.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(ChannelViewModel.class);
        // These observers follow the fragment's lifecycle: one shows and hides the loading
        // indicator, the other fills the list.
        viewModel.loadingState.observe(this, new TweetNanChannelLoadingObserver(this));
        viewModel.channelData .observe(this, new TweetNanChannelDataObserver(this));
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null root, so the view is returned unattached.
        View view = inflater.inflate(R.layout.fragment_tweet_nan_channel, null, false);
        // Every required child view must be present, otherwise the id of the missing one is reported
        int id = R.id.c_network_view;
        ConstraintLayout networkView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (networkView != null) {
            id = R.id.img_intel_error;
            if ((ImageView) ViewFinder.findChildViewById(id, view) != null) {
                id = R.id.rv_data_list;
                RecyclerView dataList = (RecyclerView) ViewFinder.findChildViewById(id, view);
                if (dataList != null) {
                    id = R.id.tv_net_hint;
                    if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                        id = R.id.tv_refresh;
                        TextView refreshView = (TextView) ViewFinder.findChildViewById(id, view);
                        if (refreshView != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            // The error image and hint text are only checked for presence and are
                            // not kept in the binding.
                            binding = new NetworkListBinding(root, networkView, dataList, refreshView, 1);
                            return root;
                        }
                    }
                }
            }
        }
        // id holds the first id whose lookup returned null, for example R.id.tv_net_hint if only
        // that view is missing.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.refreshView) {
            // Repeats the request from initView with the current tweetType.
            viewModel.load(1, tweetType, 3);
        }
    }

    @Override
    public final void onItemClick(BookEntity bookEntity) {
        // Only the book id is passed to the detail screen.
        NovelDetailActivity.launch(bookEntity.id);
    }
}
