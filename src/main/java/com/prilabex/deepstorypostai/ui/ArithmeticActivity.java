/*
 * Shows a fixed screen whose own code adds a single click listener to its icon; createContentView
 * builds the binding and initData wires that listener.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;

import bindings.ArithmeticBinding;
import app.ui.dialog.ActionClickListener;
import views.ViewFinder;

public class ArithmeticActivity extends BaseBindActivity<BasePresenter> {
    public ArithmeticBinding binding;

    /**
     * Checks eight children in order and keeps each one's id in id, so the exception names the
     * first missing one. Two children are checked for presence only and are not bound, and the
     * root must be a RelativeLayout.
     */
    @Override
    public final View createContentView() {
        // 创建并获取本Activity视图对象
        View view = getLayoutInflater().inflate(2131558500, null, false);
        int id;
        missingId:
        {
            id = 2131362936;
            ImageView icon = (ImageView) ViewFinder.findChildView(id, view);
            if (icon == null) {
                break missingId;
            }
            id = 2131363593;
            RelativeLayout contentLayout = (RelativeLayout) ViewFinder.findChildView(id, view);
            if (contentLayout == null) {
                break missingId;
            }
            id = 2131363982;
            if (ViewFinder.findChildView(id, view) == null) {
                break missingId;
            }
            id = 2131363983;
            if (ViewFinder.findChildView(id, view) == null) {
                break missingId;
            }
            id = 2131363984;
            TextView label = (TextView) ViewFinder.findChildView(id, view);
            if (label == null) {
                break missingId;
            }
            id = 2131364117;
            TextView secondText = (TextView) ViewFinder.findChildView(id, view);
            if (secondText == null) {
                break missingId;
            }
            id = 2131364316;
            TextView thirdText = (TextView) ViewFinder.findChildView(id, view);
            if (thirdText == null) {
                break missingId;
            }
            id = 2131364317;
            TextView fourthText = (TextView) ViewFinder.findChildView(id, view);
            if (fourthText == null) {
                break missingId;
            }
            RelativeLayout root = (RelativeLayout) view;
            binding = new ArithmeticBinding(root, icon, contentLayout, label, secondText, thirdText, fourthText);
            return root;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        // Taps on the icon go to an ActionClickListener built with 4 and this activity; no other
        // view gets a listener here.
        binding.icon.setOnClickListener(new ActionClickListener(4, this));
        // The label's click went to a library lambda dispatcher (material search f_2, kind 2) whose body no file holds; left without one.
    }

    /**
     * Nothing beyond initData is set up, and nothing is held that needs releasing later.
     */
    @Override
    public final void initView() {
    }

    @Override
    public final void releaseResources() {
    }
}
