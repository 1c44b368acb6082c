package com.prilabex.libaipicmosaic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.LoadingPopView;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import java.util.concurrent.Executors;

import app.aitask.ImageAuditViewModel;
import app.anim.base.PictureResultCallback;
import app.mellazo.mosaic.MosaicResponseHandler;
import dispatch.DispatchTask;
import sytevo.HomeTab;

/**
 * 局部重绘 entry: the user picks a picture, which is straightened, saved and checked by the image
 * audit; a picture that passes opens the smear page.
 */
public class MellaZoMosaicActivity extends BaseBindActivity<BasePresenter> implements PictureResultCallback {
    public static final int DEFAULT_INDEX = 0;

    public ImageView closeButton, historyButton;
    public View uploadView;
    public AiBoxPointsView pointsView;
    /**
     * Shown while the picture is prepared and checked; dismissed when the smear page opens.
     */
    public LoadingPopView popup;
    public ImageAuditViewModel auditViewModel;
    public String imgFilePath;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View root = getLayoutInflater().inflate(R.layout.activity_ai_pic_mosaic, null, false);
        closeButton = root.findViewById(R.id.img_page_close);
        historyButton = root.findViewById(R.id.pic_mosaic_history);
        uploadView = root.findViewById(R.id.view_click_upload);
        pointsView = root.findViewById(R.id.ai_box_points);
        return root;
    }

    @Override
    public final void initData() {
        popup = loadingPopView;
        closeButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        uploadView.setOnClickListener(this);
        auditViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(ImageAuditViewModel.class);
        auditViewModel.resultLiveData.observe(this, new MosaicResponseHandler(this));
    }

    @Override
    public final void initView() {
        loadData();
    }

    /**
     * Shows what a redraw costs, for users who pay with points.
     */
    public final void loadData() {
        if (UserManage.isVip()) {
            pointsView.setVisibility(View.VISIBLE);
            pointsView.setPointsCount(UserManage.getUserBean().imgRedrawConsumerPoints);
        } else {
            pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            finish();
        } else if (v == historyButton) {
            ActionRecorder.getInstance().record(HomeTab.AI_PIC_MOSAIC.id);
        } else if (v == uploadView) {
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // The quota check routes to the pay page (or the points popup) when it is used up.
            if (AiFuncGuard.consumeOrRoute(HomeTab.AI_PIC_MOSAIC.id)) {
                return;
            }
            if (UserManage.shouldShowVipEntry()) {
                ActionRecorder.getInstance().handler.openLogin(this, new Intent());
                return;
            }
            runPendingTask();
        }
    }

    /**
     * Opens the picture picker; the picture comes back through onPictureResult.
     */
    public final void runPendingTask() {
        SelectPictureActivity.startPicker(this, "", HomeTab.AI_PIC_MOSAIC.id, this);
    }

    @Override
    public final void onPictureResult(LocalPictureVideoResult media, String param) {
        if (media == null || TextUtils.isEmpty(media.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        imgFilePath = media.filePath;
        popup.showPopupWindow();
        // Straightening and saving run on a pool thread; SaveCallback continues with the audit.
        Executors.newCachedThreadPool().execute(new DispatchTask(this, 28, imgFilePath));
    }

    @Override
    public final void releaseResources() {
    }

    /**
     * Receives the straightened copy and sends it to the image audit; the audit's answer goes to
     * MosaicResponseHandler.
     */
    public static final class SaveCallback implements FileUtils.BitmapSaveCallback {
        public final MellaZoMosaicActivity activity;

        public SaveCallback(MellaZoMosaicActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSaved(String path) {
            if (TextUtils.isEmpty(path)) {
                activity.runOnUiThread(() -> activity.loadingPopView.dismiss());
                return;
            }
            activity.runOnUiThread(() -> {
                activity.imgFilePath = path;
                activity.auditViewModel.uploadImage(path);
            });
        }
    }

    /**
     * Target of UiTaskRunnable type 0: dismisses the page's loading popup.
     */
    public static final class DismissTask {
        public final MellaZoMosaicActivity activity;

        public DismissTask(MellaZoMosaicActivity activity) {
            this.activity = activity;
        }
    }
}
