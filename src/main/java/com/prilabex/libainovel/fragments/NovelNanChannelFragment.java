/*
 * Shows a two-column grid of books for the channel requested with load(1, 1, 2) and opens a tapped
 * book in the detail screen. createView checks five child views and keeps them in a
 * ButtonBarBinding, whose generic fields groupA and groupB are cast back to the list and to the
 * clickable reload view. initListener wires the click, the adapter, the ViewModel and the loading
 * and data observers. initView and onClick both call load, so initListener must have assigned
 * viewModel first.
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
import app.binding.ButtonBarBinding;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.libainovel.R;
import com.prilabex.libainovel.ui.NovelDetailActivity;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import viewmodel.ChannelViewModel;
import views.ViewFinder;

public class NovelNanChannelFragment extends BaseBindFragment<BasePresenter> implements BookListAdapter.OnBookClickListener {

    public static final int defaultChannel = 0;

    /**
     * NovelNanChannelDataObserver replaces this adapter's items when a response carries a
     * non-empty list.
     */
    public BookListAdapter adapter;
    public ChannelViewModel viewModel;
    public ButtonBarBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        // Needs viewModel from initListener; it uses the same arguments as the reload in onClick.
        viewModel.load(1, 1, 2);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        ((TextView) binding.groupB).setOnClickListener(this);

        adapter = new BookListAdapter(fragmentActivity, this);
        // Two spans per row lay the books out as a grid.
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2);
        ((RecyclerView) binding.groupA).setLayoutManager(layoutManager);
        ((RecyclerView) binding.groupA).setAdapter(adapter);

        // For the same owner, the provider returns the existing instance rather than building a
        // new one through the reflective factory.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(ChannelViewModel.class);
        // Both observers follow this fragment's lifecycle and get values only while it is active.
        viewModel.loadingState.observe(this, new NovelNanChannelLoadingObserver(this));
        viewModel.channelData .observe(this, new NovelNanChannelDataObserver(this));
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // A null root with attach set to false returns the view unattached.
        View view = inflater.inflate(R.layout.fragment_novel_nan_channel, null, false);
        // Every required child view must be present, otherwise the id of the missing one is reported
        int id = R.id.c_network_view;
        ConstraintLayout networkView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (networkView != null) {
            id = R.id.img_intel_error;
            ImageView errorImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (errorImage != null) {
                id = R.id.rv_data_list;
                RecyclerView dataList = (RecyclerView) ViewFinder.findChildViewById(id, view);
                if (dataList != null) {
                    id = R.id.tv_net_hint;
                    TextView netHint = (TextView) ViewFinder.findChildViewById(id, view);
                    if (netHint != null) {
                        id = R.id.tv_refresh;
                        TextView refreshView = (TextView) ViewFinder.findChildViewById(id, view);
                        if (refreshView != null) {
                            // binding is set here, so the later callbacks that read groupA and
                            // groupB depend on createView having run; the constructor receives all
                            // five checked views and the root.
                            return (binding = new ButtonBarBinding((ConstraintLayout) view, networkView, errorImage, dataList, netHint, refreshView, 3))
                                    .rootView;
                        }
                    }
                }
            }
        }
        // Reports the first missing id; for example, if only tv_net_hint is absent, id still holds
        // R.id.tv_net_hint when the lookup fails.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        // Reference comparison against the view registered in initListener.
        if (v == (TextView) binding.groupB) {
            viewModel.load(1, 1, 2);
        }
    }

    @Override
    public final void onBookClick(BookEntity bookEntity) {
        // Only the book id is passed on.
        NovelDetailActivity.launch(bookEntity.id);
    }
}
