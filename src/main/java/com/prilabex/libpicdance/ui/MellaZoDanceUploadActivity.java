/*
 * Hosts the upload step of the photo-dance feature. A fragment is shown in the frame container,
 * and a SubmitTaskViewModel scoped to this activity holds the chosen style as JSON. initData
 * parses the style from the JSON extra "param", shows the fragment, creates the view model and
 * sets the page title. onResume then publishes the style to the view model's result on every
 * resume. The close button finishes the page, and the history button records the photo-dance tab
 * with ActionRecorder.
 */
package com.prilabex.libpicdance.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.libpicdance.R;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.ui.fragment.MellaZoDanceUploadFragment;
import com.prilabex.libpicdance.viewmodel.SubmitTaskViewModel;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import sytevo.HomeTab;

import zaltarel.ui.UploadLoadingObserver;


import views.ViewFinder;

import json.JsonParser;

import uploadbinding.AiPicDanceUploadBinding;

public class MellaZoDanceUploadActivity extends BaseBindActivity<BasePresenter> {
    public static final int defaultCode = 0;
    /**
     * Obtained through ViewModelProvider with this activity as owner, so any fragment that asks
     * for SubmitTaskViewModel with the activity as owner gets this same instance.
     */
    public SubmitTaskViewModel viewModel;
    public AiPicDanceUploadBinding binding;
    public DanceStyleConfigEntity styleConfig;

    @Override
    public final void onResume() {
        super.onResume();
        // Republishes on every resume, so the value is set again after the page returns to the
        // front. A null style is sent as an empty string rather than null. The view model from
        // initData must exist before this runs.
        viewModel.result.setValue(styleConfig == null ? "" : JsonParser.toJson(styleConfig));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.closeButton) {
            finish();
        } else if (v == binding.historyButton) {
            ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_upload, null, false);
        // The root is cast once and returned directly after the binding is built.
        ConstraintLayout rootLayout = (ConstraintLayout) contentView;
        // missingId follows each lookup, so a null result reaches the throw with the id of the
        // view that was not found.
        int missingId = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findView(missingId, contentView);
        if (frameContainer != null) {
            missingId = R.id.img_page_close;
            ImageView closeButton = (ImageView) ViewFinder.findView(missingId, contentView);
            if (closeButton != null) {
                missingId = R.id.pic_dance_history;
                ImageView historyButton = (ImageView) ViewFinder.findView(missingId, contentView);
                if (historyButton != null) {
                    missingId = R.id.tv_title;
                    TextView titleText = (TextView) ViewFinder.findView(missingId, contentView);
                    if (titleText != null) {
                        missingId = R.id.view_top_bar;
                        // view_top_bar is only checked for presence and is not part of the
                        // binding.
                        if (ViewFinder.findView(missingId, contentView) != null) {
                            binding = new AiPicDanceUploadBinding(rootLayout, frameContainer, closeButton,
                                    historyButton, titleText);
                            return rootLayout;
                        }
                    }
                }
            }
        }
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // styleConfig can be null here. The title branches below and onResume each fall back when
        // it is.
        styleConfig = JsonParser.fromJson(DanceStyleConfigEntity.class, getIntent().getStringExtra("param"));

        binding.closeButton.setOnClickListener(this);
        binding.historyButton.setOnClickListener(this);

        showFragment(getSupportFragmentManager(), MellaZoDanceUploadFragment.class, binding.frameContainer.getId());

        ReflectiveViewModelFactory factory = new ReflectiveViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(SubmitTaskViewModel.class);
        // Observed with this activity as the lifecycle owner, so the observer only gets updates
        // while the activity's lifecycle is active.
        viewModel.loading.observe(this, new UploadLoadingObserver(this));

        // When isMytiaoshiChannel is true and the anim-video test switch is on, the title is
        // fixed. In every other case it is the style's dance name, or a default when no style was
        // parsed.
        if (UserManage.isMytiaoshiChannel()) {
            if (UserManage.getUserBean().animVideoTestOnOrOff) {
                binding.titleText.setText("动画视频");
            } else {
                binding.titleText.setText(styleConfig == null ? "照片跳舞" : styleConfig.danceName);
            }
        } else {
            binding.titleText.setText(styleConfig == null ? "照片跳舞" : styleConfig.danceName);
        }
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void releaseResources() {

    }
}
