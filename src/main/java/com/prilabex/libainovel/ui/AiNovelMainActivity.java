/*
 * Hosts AiNovelMainFragment in a single frame container. createContentView inflates the layout,
 * checks the container is present and builds the binding. initData then makes the status bar
 * transparent and shows the fragment, so it relies on createContentView having run first to set
 * binding.
 */
package com.prilabex.libainovel.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ActivityAiNovelMainBinding;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.libainovel.R;
import com.prilabex.libainovel.fragments.AiNovelMainFragment;

import views.ViewFinder;

public class AiNovelMainActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_TAB_INDEX = 0;
    public ActivityAiNovelMainBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_novel_main, null, false);
        int containerId = R.id.frame_page_container;
        FrameLayout container = (FrameLayout) ViewFinder.findChildViewById(containerId, view);
        if (container == null) {
            String resourceName = view.getResources().getResourceName(containerId);
            // The exception names the missing ID by its resource name, so a layout that lacks
            // frame_page_container fails at once with a readable message.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root must be a ConstraintLayout for this cast; the binding is kept in a field
        // and its root becomes the content view.
        return (binding = new ActivityAiNovelMainBinding((ConstraintLayout) view, container, 1)).getRoot();
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        showFragment(getSupportFragmentManager(), AiNovelMainFragment.class, binding.contentView.getId());
    }

    @Override
    public final void releaseResources() {

    }
}
