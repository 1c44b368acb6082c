/*
 * A fragment with a tab strip of four custom tabs above a frame container. It builds its own view
 * binding by looking up the required views by id and failing on the first one that is missing.
 * initListener reports the works page, adds the tabs, attaches TabSelectionListener, and selects
 * the first tab both directly and again after layout. It also obtains the activity-scoped
 * TaskListViewModel. initData and initView do nothing, so all the setup happens in initListener,
 * which needs createView to have already set binding.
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
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.aitask.TaskListViewModel;
import app.base.BaseBindFragment;
import app.layoutbinding.TabFrameBinding;

import java.util.ArrayList;

public class WorksTabFragment extends BaseBindFragment<BasePresenter> {
    public TabSelectionListener tabListener;
    public ArrayList fragmentClasses;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
    public TabFrameBinding binding;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // i always holds the id of the view being looked up, so the exception below names the
        // first required view that is missing.
        View inflate = inflater.inflate(2131558663, (ViewGroup)null, false);
        int i = 2131362607;
        FrameLayout container = (FrameLayout)views.ViewFinder.v(i, inflate);
        if (container != null) {
            i = 2131363378;
            TabLayout tabLayout = (TabLayout)views.ViewFinder.v(i, inflate);
            if (tabLayout != null) {
                i = 2131364456;
                TextView vipText = (TextView)views.ViewFinder.v(i, inflate);
                if (vipText != null) {
                    this.binding = new TabFrameBinding((ConstraintLayout)inflate, container, tabLayout, vipText);
                    return this.binding.getRoot();
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initListener() {
        AppSetup.getInstance().report(1, AppSetup.WORKS);
        ArrayList strings = new ArrayList();
        strings.add("全部作品");
        strings.add("口令推文");
        strings.add("直链推文");
        strings.add("原创推文");
        // The four titles and the four fragment classes are built in the same order, so they line
        // up by index.
        ArrayList classes = new ArrayList();
        classes.add(HistoryZLVideoFragment.class);
        classes.add(VideoListFragment3.class);
        classes.add(VideoManageFragment.class);
        classes.add(VideoListFragment2.class);
        fragmentClasses = classes;
        LayoutInflater from = LayoutInflater.from(this.fragmentActivity);
        int i = 0;
        while (i < strings.size()) {
            Object obj = strings.get(i);
            int layoutId = 2131558925;
            View inflate = from.inflate(layoutId, (ViewGroup) ((TabLayout) this.binding.tabLayoutView), false);
            TextView textView = inflate.findViewById(2131364549);
            textView.setText((String) obj);
            // Only the first tab's label gets the first colour. The rest share the second colour.
            if (i == 0) {
                textView.setTextColor(this.fragmentActivity.getColor(2131100108));
            } else {
                textView.setTextColor(this.fragmentActivity.getColor(2131100162));
            }
            TabLayout tabLayout = (TabLayout) this.binding.tabLayoutView;
            View fragment = inflate;
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(fragment);
            tab.setCustomView(tab.getCustomView());
            tabLayout.addTab(tab);
            i++;
        }
        // The listener is kept in a field so the posted block below can call it directly.
        TabSelectionListener listener = new TabSelectionListener(this);
        this.tabListener = listener;
        ((TabLayout) this.binding.tabLayoutView).addOnTabSelectedListener(listener);
        TabLayout tabLayout = (TabLayout) this.binding.tabLayoutView;
        // TabLayout already selects the first tab when it is added. Selecting tab 0 again is
        // therefore reported as a reselection, which is why the posted block calls onTabSelected
        // itself.
        tabLayout.selectTab(tabLayout.getTabAt(0), true);
        ((TabLayout) this.binding.tabLayoutView).post(() -> {
            // Once laid out, the strip scrolls back to the first tab and its page is shown.
            TabLayout strip = (TabLayout) this.binding.tabLayoutView;
            strip.setScrollPosition(0, 0f, false);
            this.tabListener.onTabSelected(strip.getTabAt(0));
        });

        ReflectiveViewModelFactory viewModelFactoryV = new ReflectiveViewModelFactory();
        // get() on the activity's ViewModelProvider creates TaskListViewModel if it does not exist
        // yet. The instance is shared with other users of the same activity scope.
        TaskListViewModel taskViewModel = new ViewModelProvider(fragmentActivity, viewModelFactoryV).get(TaskListViewModel.class);
    }

    @Override
    public final void onClick(View v) {
    }
}
