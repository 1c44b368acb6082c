/*
 * An activity that places MellaZoDanceFragment in a frame container below a top bar.
 * createContentView inflates the layout, finds the required child views and wraps them in
 * CropPageBinding. initData depends on that binding: it passes the "KEY_BUNDLE_DATA" extra to the
 * fragment, attaches click listeners, opens the upload-inspiration page when an "inspirationParam"
 * extra is present, and changes a label when a channel-and-switch check passes. onClick records an
 * action or finishes the activity.
 */
package com.prilabex.libpicdance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.libpicdance.ui.MellaZoDanceUploadInspirationActivity;
import com.prilabex.libpicdance.ui.fragment.MellaZoDanceFragment;

import app.binding.CropPageBinding;

import sytevo.HomeTab;

import views.ViewFinder;

public class MellaZoDanceActivity extends BaseBindActivity<BasePresenter> {

    public static final int DEFAULT_CODE = 0;

    public CropPageBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The view is inflated with no parent and not attached, because the base class sets
        // whatever createContentView returns as the content.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        // 依次查找必需的子View, 缺失时抛出异常
        int id = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
        if (frameContainer != null) {
            id = R.id.img_page_close;
            ImageView closeView = (ImageView) ViewFinder.findChildViewById(id, view);
            if (closeView != null) {
                id = R.id.pic_dance_history;
                ImageView historyView = (ImageView) ViewFinder.findChildViewById(id, view);
                if (historyView != null) {
                    id = R.id.tv_page_title;
                    TextView titleView = (TextView) ViewFinder.findChildViewById(id, view);
                    if (titleView != null) {
                        id = R.id.view_top_bar;
                        View topBar = ViewFinder.findChildViewById(id, view);
                        if (topBar != null) {
                            binding = new CropPageBinding(root, root, frameContainer, closeView, historyView, titleView, topBar);
                            return binding.rootView;
                        }
                    }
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
        // 从Intent中获取data字段
        String jsonData = getIntent().getStringExtra("KEY_BUNDLE_DATA");

        // 将数据传递给Fragment
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_DATA", jsonData);

        // The frame container's id becomes the fragment's container.
        showFragmentWithArgs(getSupportFragmentManager(), MellaZoDanceFragment.class, ((FrameLayout) binding.frame).getId(), bundle);

        ((ImageView) binding.body).setOnClickListener(this);
        ((ImageView) binding.header).setOnClickListener(this);

        //参数 inspirationParam
        // 获取传递过来的参数,
        String inspirationParam = getIntent().getStringExtra("inspirationParam");
        // TextUtils.isEmpty treats both null and "" as absent, so the upload page opens only for a
        // non-empty parameter.
        if(!TextUtils.isEmpty(inspirationParam)){
            // The upload page is started after the fragment is shown, so it opens on top of this
            // activity, and going back returns here.
            Intent intent = new Intent(MellaZoDanceActivity.this, MellaZoDanceUploadInspirationActivity.class);
            // 将传递过来的参数再传递给需要调用的页面
            intent.putExtra("inspirationParam",inspirationParam);
            startActivity(intent);
        }

        // The label changes only when both checks pass; otherwise the text from the layout stays.
        if (UserManage.isMytiaoshiChannel() && UserManage.getUserBean().animVideoTestOnOrOff){
            ((TextView) binding.footer).setText("动画视频");
        }
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // This is a reference comparison with the bound views. The condition is the same one
        // initData uses, so the recorded id matches the label that was shown.
        if (view == (ImageView) binding.body){
            if (UserManage.isMytiaoshiChannel() && UserManage.getUserBean().animVideoTestOnOrOff){
                ActionRecorder.getInstance().record(HomeTab.FUNC_TEST_ANIM.id);
            }else {
                ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
            }
        }else if (view == (ImageView) binding.header){
            finish();
        }
    }
}
