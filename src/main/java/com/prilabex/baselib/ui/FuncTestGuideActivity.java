/*
 * Shows a guide page with a close icon and two text entries that each open a test screen.
 * createContentView inflates the layout and builds a TabBinding only when all three children
 * exist. initData then copies the binding's frame, tabLayoutView and titleText fields into the
 * three view fields and routes their clicks to onClick. onClick matches the clicked view by
 * identity against those fields.
 */
package com.prilabex.baselib.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;
import app.layoutbinding.TabBinding;
import views.ViewFinder;

public class FuncTestGuideActivity extends BaseBindActivity<BasePresenter> {
    public TabBinding binding;
    public ImageView closeImage;
    public TextView aiVideoText;
    public TextView funcTestText;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Closing finishes this page. aiVideoText opens FunImgVideoTestActivity and funcTestText
        // opens AiVideoFuncTestActivity, each launched from the current foreground activity.
        if (v == closeImage) {
            finish();
        } else if (v == aiVideoText) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), FunImgVideoTestActivity.class);
        } else if (v == funcTestText) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), AiVideoFuncTestActivity.class);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // id tracks the lookup in progress, so a missing child raises a NullPointerException
        // naming that child's resource.
        View view = getLayoutInflater().inflate(R.layout.activity_func_test_guide, null, false);
        int id = R.id.img_page_close;
        ImageView closeButton = (ImageView) ViewFinder.findChildViewById(id, view);
        if (closeButton != null) {
            id = R.id.tv_ai_video;
            TextView aiVideoLabel = (TextView) ViewFinder.findChildViewById(id, view);
            if (aiVideoLabel != null) {
                id = R.id.tv_func_test;
                TextView funcTestLabel = (TextView) ViewFinder.findChildViewById(id, view);
                if (funcTestLabel != null) {
                    binding = new TabBinding((ConstraintLayout) view, closeButton, aiVideoLabel, funcTestLabel, 0);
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

    @Override
    public final void initData() {
        // These reads need the binding built in createContentView, so initData must run after it.
        // Otherwise binding is null and this throws.
        closeImage = (ImageView) binding.frame;
        aiVideoText = (TextView) binding.tabLayoutView;
        funcTestText = binding.titleText;
        closeImage.setOnClickListener(this);
        aiVideoText.setOnClickListener(this);
        funcTestText.setOnClickListener(this);
    }

    @Override
    public final void releaseResources() {

    }
}
