/*
 * Lets the user pick the default assistant model with two radio buttons and saves the choice.
 * createContentView inflates the layout, binds the page header and stores everything in a
 * ListItemBinding whose tag field holds that header binding. initData sets up the header, checks
 * the button that matches the saved targetModelType and then attaches the listeners that write the
 * user bean.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import app.binding.ListItemBinding;
import app.layoutbinding.PageHeaderBinding;
import views.ViewFinder;

public class AiModelChoiceActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_FLAG;
    public ListItemBinding binding;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    // Binds the layout's views; reports the first one that is missing.
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558453, null, false);
        // The id is set before each lookup, so the exception below names the first missing view.
        int id = 2131362175;
        RadioButton firstButton = (RadioButton) ViewFinder.findChildViewById(2131362175, view);
        if (firstButton != null) {
            id = 2131362197;
            RadioButton secondButton = (RadioButton) ViewFinder.findChildViewById(2131362197, view);
            if (secondButton != null) {
                id = 2131363916;
                View headerView = ViewFinder.findChildViewById(2131363916, view);
                if (headerView != null) {
                    // The header is a nested layout bound through PageHeaderBinding and later
                    // reached through binding.tag.
                    PageHeaderBinding header = PageHeaderBinding.bind(headerView);
                    id = 2131364692;
                    View trailingView = ViewFinder.findChildViewById(2131364692, view);
                    if (trailingView != null) {
                        ConstraintLayout layout = (ConstraintLayout) view;
                        binding = new ListItemBinding(layout, firstButton, secondButton, header, trailingView, 0);
                        return layout;
                    }
                }
            }
        }
        // Thrown with the resource name of the lookup that failed.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {}

    @Override
    public final void releaseResources() {}

    @Override
    public final void initData() {
        ((ImageView) ((PageHeaderBinding) binding.tag).backButton).setOnClickListener(this);
        ((ImageView) ((PageHeaderBinding) binding.tag).rightButton1).setVisibility(View.GONE);
        ((ImageView) ((PageHeaderBinding) binding.tag).rightButton2).setVisibility(View.GONE);
        ((PageHeaderBinding) binding.tag).pageTitle.setText("选择智能助理默认模型");
        // targetModelType 0 checks titleText and any other value checks dividerView; the check
        // happens before the listeners are attached, so setting up the screen does not rewrite the
        // user bean.
        if (UserManage.getUserBean().targetModelType == 0) {
            ((RadioButton) binding.titleText).setChecked(true);
        } else {
            ((RadioButton) binding.dividerView).setChecked(true);
        }
        ((RadioButton) binding.dividerView).setOnCheckedChangeListener(new TargetModelOneListener());
        ((RadioButton) binding.titleText).setOnCheckedChangeListener(new TargetModelZeroListener());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the header back button is handled, and it closes the screen.
        if (v == (ImageView) ((PageHeaderBinding) binding.tag).backButton) {
            finish();
        }
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {super.onPointerCaptureChanged(hasCapture);}


}
