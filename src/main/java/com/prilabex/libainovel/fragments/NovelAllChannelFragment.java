/*
 * Shows a two-column grid of books for one channel and opens a tapped book in the detail screen.
 * createView inflates the layout, checks its child views and keeps them in a NetworkListBinding.
 * initListener then wires the reload click, the grid adapter, the ChannelViewModel and two
 * lifecycle-bound observers. initView and onClick both request data with the same arguments.
 * Because viewModel is assigned only in initListener, that method has to run before initView or
 * onClick can dereference it.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.history.BookListAdapter;
import app.base.BaseBindFragment;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.libainovel.R;
import com.prilabex.libainovel.ui.NovelDetailActivity;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import listbinding.NetworkListBinding;
import viewmodel.ChannelViewModel;
import views.ViewFinder;

public class NovelAllChannelFragment extends BaseBindFragment<BasePresenter> implements BookListAdapter.OnBookClickListener {

    public static final int defaultChannel = 0;

    /**
     * Created in initListener with this fragment as its click listener, so taps on a book arrive
     * in onBookClick.
     */
    public BookListAdapter adapter;
    public ChannelViewModel viewModel;
    public NetworkListBinding         binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        // Dereferences viewModel, so initListener must already have assigned it; the arguments are
        // the same ones the reload in onClick uses.
        viewModel.load(0, 1, 2);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        // The fragment itself is the listener; onClick compares the clicked view by reference, so
        // only this view triggers a reload.
        binding.refreshView.setOnClickListener(this);

        adapter = new BookListAdapter(fragmentActivity, this);
        // A span count of 2 lays the books out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2);
        binding.dataList.setLayoutManager(layoutManager);
        binding.dataList.setAdapter(adapter);

        // For the same owner, ViewModelProvider returns the existing ChannelViewModel instead of
        // building another one through the reflective factory.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(ChannelViewModel.class);
        // Both observers are tied to this fragment's lifecycle, so they get values only while it
        // is active and are removed when it is destroyed.
        viewModel.loadingState.observe(this, new FragmentLoadingObserver(this));
        viewModel.channelData .observe(this, new ChannelListObserver(this));
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null root and attach set to false, so the view comes back unattached and
        // the root's layout_ attributes are not applied here.
        View view = inflater.inflate(R.layout.fragment_novel_all_channel, null, false);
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
                            // The error image and hint text are only checked for presence; the
                            // binding keeps the root, the container, the list and the reload view.
                            binding = new NetworkListBinding(root, networkView, dataList, refreshView, 0);
                            return root;
                        }
                    }
                }
            }
        }
        // id is reassigned just before each lookup, so it names the first view that was missing;
        // for example, if only rv_data_list is absent, the message names that resource.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onClick(View v) {
        // A reload repeats exactly the request made in initView.
        if (v == binding.refreshView) {
            viewModel.load(0, 1, 2);
        }
    }

    @Override
    public final void onBookClick(BookEntity bookEntity) {
        // Only the book id is handed to the detail screen.
        NovelDetailActivity.launch(bookEntity.id);
    }
}
