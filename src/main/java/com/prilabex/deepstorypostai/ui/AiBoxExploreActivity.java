/*
 * Shows an explore screen: it inflates a layout, checks that the container FrameLayout is present,
 * wraps both in a binding, and places an AiExploreFragment in that container once data setup runs.
 * The view, lifecycle and release hooks stay empty.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.deepstorypostai.ui.fragments.AiExploreFragment;

import app.binding.ActivityAiNovelMainBinding;
import views.ViewFinder;

public class AiBoxExploreActivity extends BaseBindActivity<BasePresenter> {
    public ActivityAiNovelMainBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent, so the returned root is used directly as the content view and
        // cast to ConstraintLayout when the binding is built.
        View view = getLayoutInflater().inflate(2131558431, null, false);
        FrameLayout container = (FrameLayout) ViewFinder.findChildView(2131362614, view);
        // A missing container stops creation with the resource name in the message, since initData
        // needs its id for the fragment.
        if (container == null) {
            String resourceName = view.getResources().getResourceName(2131362614);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new ActivityAiNovelMainBinding((ConstraintLayout) view, container, 0);
        return binding.getRoot();
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        showFragment(getSupportFragmentManager(), AiExploreFragment.class, binding.container.getId());
    }

    @Override
    public final void releaseResources() {

    }
}
