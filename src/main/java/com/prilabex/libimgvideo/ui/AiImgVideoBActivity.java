/*
 * Hosts the image-to-video page: it builds its view binding by hand, creates AiImgVideoBViewModel,
 * places AiImgVideoBFragment in the page container and handles the close and history buttons.
 * Launch extras are copied into the view model's LiveData: fromType 0 sets funName and fromType 1
 * sets commonParam, both at first start and in onNewIntent. start() launches it with fromType 0
 * and the VideoCreationType name. initView and onNewIntent write to viewModel, which initData
 * creates, so they rely on initData having run first.
 */
package com.prilabex.libimgvideo.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.activity.AppBootstrap;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import sytevo.HomeTab;
import sytevo.VideoCreationType;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoBFragment;
import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;

import views.ViewFinder;

import bindings.ActivityAiImgVideoBBinding;
import com.prilabex.libimgvideo.R;

public class AiImgVideoBActivity extends BaseBindActivity<BasePresenter> {
    public ActivityAiImgVideoBBinding binding;
    public AiImgVideoBViewModel viewModel;
    public ImageView closeButton;
    public ImageView historyButton;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent; the returned root becomes the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_img_video_bactivity, null, false);
        // id always holds the view being looked up, so the exception names the first one missing;
        // for example, a missing history icon gives a message ending in the img_history resource
        // name.
        int id = R.id.frame_page_container;
        FrameLayout pageContainer = (FrameLayout) ViewFinder.find(id, view);
        if (pageContainer != null) {
            id = R.id.img_history;
            ImageView historyImage = (ImageView) ViewFinder.find(id, view);
            if (historyImage != null) {
                id = R.id.img_page_close;
                ImageView closeImage = (ImageView) ViewFinder.find(id, view);
                if (closeImage != null) {
                    id = R.id.view_top_bg;
                    View topBg = ViewFinder.find(id, view);
                    if (topBg != null) {
                        // The layout's root must be a ConstraintLayout or this cast throws.
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new ActivityAiImgVideoBBinding(root, pageContainer, historyImage, closeImage, topBg, 1);
                        return root;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // A missing extra counts as 0, so the funName path is taken; values other than 0 and 1
        // change nothing.
        int fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 0) {
            String funName = getIntent().getStringExtra("funName");
            viewModel.funName.setValue(funName);
        }
        if (fromType == 1) {
            String commonParam = getIntent().getStringExtra("common_param_key");
            viewModel.commonParam.setValue(commonParam);
        }
    }

    @Override
    public final void initData() {
        closeButton = binding.closeButton;
        historyButton = binding.historyButton;

        // Scoped to this activity and built through ReflectiveViewModelFactory.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiImgVideoBViewModel.class);
        // 初始化Fragment
        showFragment(getSupportFragmentManager(), AiImgVideoBFragment.class, binding.pageContainer.getId());
        closeButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this activity checks its own buttons.
        super.onClick(v);
        if (v == closeButton) {
            finish();
        } else if (v == historyButton) {
            // The history button only records the AI image-to-video tab id; the page stays open.
            ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
        }
    }

    /**
     * Starts from whatever activity is current and passes the enum's name, which initView stores
     * in funName.
     */
    public static void start(VideoCreationType funName) {
        Activity activity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(activity, AiImgVideoBActivity.class);
        intent.putExtra("fromType", 0);
        intent.putExtra("funName", funName.name);
        activity.startActivity(intent);
    }


    /**
     * Reads the new intent directly, because getIntent() still returns the original one unless
     * setIntent is called.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int fromType = intent.getIntExtra("fromType", 0);
        if (fromType == 0) {
            String funName = intent.getStringExtra("funName");
            viewModel.funName.setValue(funName);
        }
        if (fromType == 1) {
            String commonParam = intent.getStringExtra("common_param_key");
            viewModel.commonParam.setValue(commonParam);
        }
    }

}
