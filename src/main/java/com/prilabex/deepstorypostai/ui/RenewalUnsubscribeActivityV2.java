/*
 * Hosts RenewalSubscribeFragment in a frame container under a toolbar, with no logic of its own
 * beyond building the view binding by hand and placing the fragment in initView.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layoutbinding.GroupBinding2;
import app.subscribe.RenewalSubscribeFragment;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.widgets.AiBaseToolBar;
import views.ViewFinder;

/**
 * 续订/退订页面
 */
public class RenewalUnsubscribeActivityV2 extends BaseBindActivity<BasePresenter> {
    public GroupBinding2 binding;

    @Override
    public final void initView() {
        // The container id comes from binding.extraData, so createContentView must already have
        // set binding before initView runs.
        showFragment(getSupportFragmentManager(), (Class) RenewalSubscribeFragment.class,
                ((FrameLayout) binding.extraData).getId());
    }

    @Override
    public final void initData() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558535, null, false);
        // id is reassigned before each lookup so the thrown exception names the first missing
        // view; both the frame container and the toolbar must exist.
        int id = 2131362618;
        FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
        if (fragmentContainer != null) {
            id = 2131363060;
            AiBaseToolBar toolBar = (AiBaseToolBar) ViewFinder.findChildViewById(id, view);
            if (toolBar != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                binding = new GroupBinding2(root, fragmentContainer, toolBar, 1);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void releaseResources() {
    }
}
