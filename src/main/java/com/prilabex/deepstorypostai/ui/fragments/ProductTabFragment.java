/*
 * Works page with four tabs above a frame. initListener builds one custom tab view per title and a
 * parallel tabClasses list, so the title at index i belongs to the fragment class at index i.
 * TabSelectListener later uses the selected tab's position to pick the class, add it into the
 * frame and recolour the labels. binding has to be set by createView before initListener runs,
 * since the tab layout and frame are read from it.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import app.aitask.TaskListViewModel;
import app.base.BaseBindFragment;
import app.layoutbinding.TabBinding;

import java.util.ArrayList;

/**
 * 作品
 */
public class ProductTabFragment extends BaseBindFragment<BasePresenter> {

    /**
     * Raw list of fragment Class objects; its order must match the titles, because
     * TabSelectListener indexes it by tab position.
     */
    public ArrayList tabClasses;
    public TabSelectListener tabListener;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // With no parent given, the root view's own layout_ attributes are not turned into layout
        // parameters here.
        View view = inflater.inflate(2131558683, null, false);
        // 记录当前查找的控件，用于缺失时报错
        int id = 2131362607;
        // id tracks the view being looked up, so the exception names the first one missing,
        // checked in the order frame, tab layout, text view.
        FrameLayout frame = (FrameLayout) views.ViewFinder.v(2131362607, view);
        if (frame != null) {
            id = 2131363378;
            TabLayout tabLayout = (TabLayout) views.ViewFinder.v(2131363378, view);
            if (tabLayout != null) {
                id = 2131364456;
                TextView textView = (TextView) views.ViewFinder.v(2131364456, view);
                if (textView != null) {
                    binding = new TabBinding((ConstraintLayout) view, frame, tabLayout, textView);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
    }

    //TabLayout布局
    public TabBinding binding;

    @Override
    public final void initListener() {
        AppSetup.getInstance().report(1, AppSetup.WORKS);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("全部作品");
        titles.add("口令推文");
        titles.add("直链推文");
        titles.add("原创推文");

        tabClasses = new ArrayList<>();
        // Index 0 opens VideoHistoryFragment2, 1 VideoHistoryFragment, 2 VideoListFragment and 3
        // VideoHistoryFragment3. Reordering either list changes which fragment a tab shows.
        tabClasses.add(VideoHistoryFragment2.class);
        tabClasses.add(VideoHistoryFragment.class);
        tabClasses.add(VideoListFragment.class);
        tabClasses.add(VideoHistoryFragment3.class);

        LayoutInflater layoutInflater = LayoutInflater.from(fragmentActivity);
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            // The TabLayout is passed only for layout parameters; the view is not attached here,
            // and the tab takes it through setCustomView.
            View view = layoutInflater.inflate(R.layout.tab_layout, (TabLayout) binding.tabLayoutView, false);
            TextView tabLabel = view.findViewById(R.id.tab_text);
            tabLabel.setText(title);
            // The first label starts in the selected colour and the rest in the unselected one,
            // the same two colours TabSelectListener sets.
            if (i == 0) {
                tabLabel.setTextColor(fragmentActivity.getColor(R.color.color_111817));
            } else {
                tabLabel.setTextColor(fragmentActivity.getColor(R.color.color_8A94A3));
            }
            TabLayout layout = (TabLayout) binding.tabLayoutView;
            final TabLayout.Tab tab = layout.newTab();
            tab.setCustomView(view);
            layout.addTab(tab);
        }
        // Registered only after all tabs exist, so adding the tabs never reaches the listener.
        tabListener = new TabSelectListener(this);
        ((TabLayout) binding.tabLayoutView).addOnTabSelectedListener(tabListener);
        TabLayout tabs = (TabLayout) binding.tabLayoutView;
        // Selects the first tab, whose label already has the selected colour. The
        // ViewActionRunnable posted next runs from the tab layout's queue, after initListener
        // returns.
        tabs.selectTab(tabs.getTabAt(0), true);
        ((TabLayout) binding.tabLayoutView).post(new ViewActionRunnable(3, this));

        ReflectiveViewModelFactory factory = new ReflectiveViewModelFactory();
        TaskListViewModel taskListViewModel = new ViewModelProvider(fragmentActivity, factory).get(TaskListViewModel.class);
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void initData() {

    }
}
