/*
 * Shows a history screen whose content is the inflated layout root, with no view binding kept.
 * initData obtains a TaskListViewModel scoped to this activity through ReflectiveViewModelFactory,
 * while initView and releaseResources do nothing.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.aitask.TaskListViewModel;

public class AiMainHistoryActivity extends BaseBindActivity<BasePresenter> {

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558451, null, false);
        // A null inflation result is reported as a NullPointerException naming rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return (ConstraintLayout) view;
    }

    @Override
    public final void initView() {}

    @Override
    public final void releaseResources() {}

    @Override
    public final void initData() {
        TaskListViewModel taskListViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(TaskListViewModel.class);
    }
}
