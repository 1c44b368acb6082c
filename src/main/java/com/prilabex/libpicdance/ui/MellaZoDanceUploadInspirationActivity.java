/*
 * Lets the user make a photo dance from an inspiration entry passed in as JSON, showing its title
 * and first image, plus a points panel for VIP users. initData parses the entry, wires three tap
 * targets and subscribes a loading observer and a result observer to SubmitTaskViewModel. A footer
 * tap goes through a fast-click check, a null-entry check, AiFuncGuard and a VIP-entry check
 * before calling submitTask with the entry's style, first image path and same id. onRemindConfirm
 * and onSubmitSuccess both record the photo-dance tab and close the page; only onSubmitSuccess
 * also counts a use.
 */
package com.prilabex.libpicdance.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.libpicdance.R;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;
import com.prilabex.libpicdance.viewmodel.SubmitTaskViewModel;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import app.binding.PointsPageBinding;

import sytevo.HomeTab;

import zaltarel.ui.UploadInspirationLoadingObserver;
import zaltarel.ui.UploadInspirationResultObserver;

import json.JsonParser;

import views.ViewFinder;

import java.lang.ref.WeakReference;

public class MellaZoDanceUploadInspirationActivity extends BaseBindActivity<BasePresenter> implements PopZaltaRelMakingRemind.OnRemindListener {
    public static final int defaultCode = 0;
    public PointsPageBinding binding;
    public PopZaltaRelMakingRemind remindPop;
    public SubmitTaskViewModel viewModel;
    /**
     * Null when the extra is empty (the page then finishes) or when parsing gives nothing. The
     * footer tap and the title code both check for it.
     */
    public AiInspirationDetailEntity.ResultBean inspirationBean;

    /**
     * Called through the making-remind popup's listener. It records and closes like
     * onSubmitSuccess, but does not count a use.
     */
    @Override
    public final void onRemindConfirm() {
        ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so the panel shows the current VIP state and point count
        // each time the page comes to the front.
        if (UserManage.isVip()) {
            ((AiBoxPointsView) binding.pointsPanel).setPointsCount(UserManage.getUserBean().mellaZoDancePoints);
            ((AiBoxPointsView) binding.pointsPanel).setVisibility(View.VISIBLE);
        } else {
            ((AiBoxPointsView) binding.pointsPanel).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // preview, overlay and footer are the three views given this listener in initData. The
        // view that was hit picks the action.
        if (v == binding.preview) {
            finish();
        } else if (v == binding.overlay) {
            ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
        } else if (v == binding.footer) {
            // A true result from isFastClick drops the tap before any other check runs.
            if (ViewFinder.isFastClick(v)) {
                return;
            }
            if (inspirationBean == null) {
                return;
            }
            // Once a same-style dance has been made, AiFuncGuard gets the first chance to handle
            // the tap. A true result ends the click here.
            if (UserManage.getUserSameNum() > 0) {
                WeakReference<Context> weakReference = new WeakReference<>(this);
                Context context = weakReference.get();
                if (AiFuncGuard.consumeOrRoute(HomeTab.AI_PIC_DANCE.id)) {
                    TextUtils.isEmpty("");
                    return;
                }
            }
            // When shouldShowVipEntry is true, the app-level handler is launched with an empty
            // Intent and nothing is submitted. The ActionRecorder handler must be an IApplication,
            // or the cast throws ClassCastException.
            if (UserManage.shouldShowVipEntry()) {
                ActionRecorder.FeatureGateHandler appCallback = ActionRecorder.getInstance().handler;
                Intent intent = new Intent();
                ((IApplication) appCallback).launch(this, intent);
                return;
            }
            // The style string must parse as an int, or parseInt throws NumberFormatException. The
            // image path list needs at least one entry for get(0). For example, style "3" submits
            // style id 3 with the first path.
            viewModel.submitTask(Integer.parseInt(inspirationBean.getStyle()), inspirationBean.getThreeImgPhonePath().get(0), inspirationBean.getSameId().toString());
        }
    }

    /**
     * A submitted task counts as a use; the dance history opens on it.
     */
    public final void onSubmitSuccess() {
        // The use is counted before the history record and finish, so it is saved even though the
        // page closes right after.
        UserManage.recordFuncUse(HomeTab.AI_PIC_DANCE.id);
        ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
        finish();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_upload_inspiration, null, false);
        // Each lookup sets missingId first, so a null result ends the chain with the failing id,
        // and the throw names that view.
        int missingId = R.id.ai_box_points;
        AiBoxPointsView pointsView = (AiBoxPointsView) ViewFinder.findView(missingId, contentView);
        if (pointsView != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) contentView;
            missingId = R.id.frame_container;
            ConstraintLayout frameContainer = (ConstraintLayout) ViewFinder.findView(missingId, contentView);
            if (frameContainer != null) {
                missingId = R.id.img_func_frame;
                ImageView funcFrame = (ImageView) ViewFinder.findView(missingId, contentView);
                if (funcFrame != null) {
                    missingId = R.id.img_page_close;
                    ImageView closeButton = (ImageView) ViewFinder.findView(missingId, contentView);
                    if (closeButton != null) {
                        missingId = R.id.pic_dance_history;
                        ImageView historyButton = (ImageView) ViewFinder.findView(missingId, contentView);
                        if (historyButton != null) {
                            missingId = R.id.tv_title;
                            TextView titleText = (TextView) ViewFinder.findView(missingId, contentView);
                            if (titleText != null) {
                                missingId = R.id.tv_upload_tag;
                                TextView uploadTag = (TextView) ViewFinder.findView(missingId, contentView);
                                if (uploadTag != null) {
                                    missingId = R.id.view_bottom_bg;
                                    View bottomBg = ViewFinder.findView(missingId, contentView);
                                    if (bottomBg != null) {
                                        missingId = R.id.view_click_upload;
                                        View clickUpload = ViewFinder.findView(missingId, contentView);
                                        if (clickUpload != null) {
                                            missingId = R.id.view_top_bar;
                                            View topBar = ViewFinder.findView(missingId, contentView);
                                            if (topBar != null) {
                                                // contentView, cast once to ConstraintLayout, is
                                                // passed in two argument positions, and the page
                                                // uses the binding's rootView as its content.
                                                return (binding = new PointsPageBinding(rootLayout, pointsView,
                                                        rootLayout, frameContainer, funcFrame, closeButton,
                                                        historyButton, titleText, uploadTag, bottomBg, clickUpload,
                                                        topBar)).rootView;
                                            }
                                        }
                                    }
                                }
                            }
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
        String inspirationData = getIntent().getStringExtra("inspirationParam");
        // An empty or missing extra closes the page before any click listener or view model is set
        // up.
        if (TextUtils.isEmpty(inspirationData)) {
            finish();
            return;
        }
        inspirationBean = JsonParser.fromJson(AiInspirationDetailEntity.ResultBean.class, inspirationData);

        binding.preview.setOnClickListener(this);
        binding.overlay.setOnClickListener(this);
        binding.footer.setOnClickListener(this);

        ReflectiveViewModelFactory factory = new ReflectiveViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(SubmitTaskViewModel.class);
        viewModel.loading.observe(this, new UploadInspirationLoadingObserver(this));
        // Two observers are attached: one follows loading, the other follows secondaryResult, both
        // with this activity as lifecycle owner.
        viewModel.secondaryResult.observe(this, new UploadInspirationResultObserver(this));

        binding.title.setText(inspirationBean == null ? "照片跳舞" : inspirationBean.getTitle());
        if (inspirationBean != null) {
            // Shows the first image path, the same one submitTask sends, so the preview matches
            // the image that is submitted. get(0) needs a non-empty list.
            ImageLoader.loadImage(this, binding.icon, inspirationBean.getThreeImgPhonePath().get(0), true);
        }
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void releaseResources() {

    }
}
