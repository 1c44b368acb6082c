/*
 * Drives the picture-enhance page. It builds the view binding and plays a before-and-after demo
 * animation. The upload button is gated on channel, network, in-progress rows, a feature guard and
 * VIP status before the page asks for album access and opens the picker. A picked picture is
 * either stored as a test row on the test channel or handed to a background TaskRunner. Uploads
 * copy the file into the enhance folder and pass it to the upload view model, and results arrive
 * through observers that initListener registers. That method creates the handler, view models and
 * permission launcher used by these paths, so it must run first.
 */
package syrolin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.aitask.ImageAuditViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.anim.base.PictureResultCallback;
import app.base.BaseBindFragment;
import app.binding.FragmentSyroLinBinding;
import app.camera.TaskRunner;
import views.ViewFinder;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.db.greendao.DaoSession;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopVideoAnalysis;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.ui.ResultObserver;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiComparisonImageView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import com.prilabex.libaipicenhance.R;
import com.prilabex.libaipicenhance.viewmodel.SyroLinViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import sytevo.HomeTab;

public class SyroLinFragment extends BaseBindFragment<BasePresenter> implements
        RemindDialogs.ResultCallback, PictureResultCallback {

    /**
     * Main-looper handler created in initListener; the test-channel path uses it to post its
     * follow-up action after 2000 ms.
     */
    public Handler mainHandler;
    /**
     * Created on first use by showAnalysisPopup and then reused; EnhanceResponseCallback dismisses
     * it, so it must have been created before an enhance result arrives.
     */
    public PopVideoAnalysis analysisPopup;
    /**
     * Started from onResult with the permission name; the grant or refusal is delivered to
     * AlbumPermissionCallback.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public View uploadClickView;
    public FragmentSyroLinBinding binding;
    public AiBoxPointsView boxPointsView;
    public AppSetup eventTracker;
    /**
     * Path of the copy being uploaded; it is set just before each upload and copied into the
     * history row by EnhanceResponseCallback.
     */
    public String currentImagePath;
    /**
     * Activity-scoped instance whose enhanceResult is observed by EnhanceResponseCallback.
     */
    public SyroLinViewModel enhanceViewModel;
    /**
     * Activity-scoped instance that receives the uploadImage calls; its resultLiveData is observed
     * by a ResultObserver bound to this fragment.
     */
    public ImageAuditViewModel uploadViewModel;
    /** The host activity, for the dispatch tasks that work on this page. */
    public Context context;
    public static final int ZERO_FLAG = 0;
    /**
     * Entry point for a picked picture. A null item, a null uri or an empty file path ends the
     * call, and the last case shows a toast. On the test channel nothing is uploaded: the method
     * inserts a row with token "test", an empty remote URL and the configured test image path,
     * then posts a follow-up action after 2000 ms. Otherwise the work goes to a TaskRunner on a
     * new cached pool.
     */
    @Override
    public final void onPictureResult(LocalPictureVideoResult localImage, String drawingeUniqueId) {
        if (localImage == null) return;
        Uri uri = localImage.uri;
        if (uri == null) return;
        if (TextUtils.isEmpty(localImage.filePath)) {
            Toast.makeText(fragmentActivity,"无法获取图片路径",Toast.LENGTH_SHORT).show();
            return;
        }
        if (UserManage.isMytiaoshiChannel()) {
            long currentTimeMillis = System.currentTimeMillis();
            String addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
            fragmentActivity.runOnUiThread(new app.listeners.UiActionRunnable(27, this));
            // 保存到数据库
            SyroLinDbEntity entity = new SyroLinDbEntity();
            entity.token = "test";
            entity.addTime = addTime;
            entity.normalFileUrl = "";
            entity.normalFilePath = UserManage.getUserBean().syroLinFuncTestNormalImgPath;
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.syroLinDbEntityDao.insert(entity);
            mainHandler.postDelayed(new ViewActionRunnable(20, this), 2000);
            return;
        }

        Executors.newCachedThreadPool().submit(new TaskRunner(
                this, uri, localImage, 11));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Inflates the enhance layout and looks up seven child views by id. If any is absent, it
     * throws a NullPointerException naming the missing resource. Otherwise it wraps the root and
     * the views in a FragmentSyroLinBinding.
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_ai_pic_enhance, container, false);
        int rid = R.id.ai_auto_comparison;
        AiComparisonImageView mellaZoComparisonView = (AiComparisonImageView) ViewFinder.findChildViewById(rid, root);
        if (mellaZoComparisonView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(rid)));

        rid = R.id.ai_box_points;
        AiBoxPointsView boxPointsView = (AiBoxPointsView) ViewFinder.findChildViewById(rid, root);
        if (boxPointsView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(rid)));

        rid = R.id.tv_remind;
        TextView remindView = (TextView) ViewFinder.findChildViewById(rid, root);
        if (remindView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(rid)));

        rid = R.id.tv_test_enhance;
        TextView testEnhanceView = (TextView) ViewFinder.findChildViewById(rid, root);
        if (testEnhanceView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(rid)));

        rid = R.id.tv_upload_tag;
        TextView uploadTagView = (TextView) ViewFinder.findChildViewById(rid, root);
        if (uploadTagView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(rid)));

        rid = R.id.view_bottom_bg;
        View bottomBgView = ViewFinder.findChildViewById(rid, root);
        if (bottomBgView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(rid)));

        rid = R.id.view_click_upload;
        View uploadClickView = ViewFinder.findChildViewById(rid, root);
        if (uploadClickView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(rid)));

        // The binding must be assigned here because initView, initData and initListener all read
        // it.
        binding = new FragmentSyroLinBinding((ConstraintLayout)root, mellaZoComparisonView, boxPointsView, testEnhanceView, uploadTagView, uploadClickView);
        return root;
    }

    /**
     * Loads the effect and normal demo images into the comparison view and schedules its
     * comparison to start 150 ms later on the view's own handler.
     */
    @Override
    public final void initView() {
        int normalResId = R.mipmap.img_pic_enhance_normal;
        int effectImageResId = R.mipmap.img_pic_enhance_effect;
        binding.aiAutoComparison.setImageResources(effectImageResId, normalResId);
        AiComparisonImageView comparisonView = binding.aiAutoComparison;
        // The runnable is created only once, so later calls reuse the same instance and the
        // removeCallbacks call in initData can match it.
        if (comparisonView.animRunnable == null) {
            comparisonView.animRunnable = comparisonView::startComparison;
        }
        Handler animHandler = comparisonView.animHandler;
        Runnable animRunnable = comparisonView.animRunnable;
        animHandler.postDelayed(animRunnable, 150L);
    }

    /**
     * Removes the comparison start from animHandler if that post is still queued; removeCallbacks
     * only drops pending posts, not a run already in progress.
     */
    @Override
    public final void initData() {
        AiComparisonImageView comparisonView = binding.aiAutoComparison;
        Handler animHandler = comparisonView.animHandler;
        Runnable animRunnable = comparisonView.animRunnable;
        animHandler.removeCallbacks(animRunnable);
    }

    /**
     * Sets up shared state in a fixed order: the handler, context, tracker and view references
     * come first, then the click listener, the view models with their observers, and both
     * activity-result launchers.
     */
    @Override
    public final void initListener() {
        mainHandler = new Handler(Looper.getMainLooper());
        context = fragmentActivity;
        eventTracker = AppSetup.getInstance();
        uploadClickView = binding.viewClickUpload;
        boxPointsView = binding.aiBoxPoints;
        binding.tvTestEnhance.setVisibility(View.GONE);
        // The fragment handles the click itself, and onClick reacts only when the clicked view is
        // this one.
        uploadClickView.setOnClickListener(this);

        // Both view models come from an activity-scoped provider, and their observers are bound to
        // the fragment's view lifecycle.
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        enhanceViewModel = provider.get(SyroLinViewModel.class);
        enhanceViewModel.enhanceResult.observe(getViewLifecycleOwner(), new EnhanceResponseCallback(this));
        // 上传
        uploadViewModel = provider.get(ImageAuditViewModel.class);
        uploadViewModel.resultLiveData.observe(getViewLifecycleOwner(), new ResultObserver(4, this));

        ActivityResultContracts.RequestPermission permissionContract = new ActivityResultContracts.RequestPermission();
        // AndroidX requires registerForActivityResult to be called before the fragment is started,
        // which is why both launchers are registered during setup and not on click.
        permissionLauncher = registerForActivityResult(permissionContract, new AlbumPermissionCallback(this));
        ActivityResultContracts.StartActivityForResult pickContract = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(pickContract, new PickResultCallback(this));
    }

    /**
     * Opens the picker only when album access is granted: READ_MEDIA_IMAGES is checked on API 33
     * and above, WRITE_EXTERNAL_STORAGE below that. If access is missing and no refusal was
     * recorded, a rationale popup is shown and its answer comes back through onResult. After a
     * recorded refusal, a settings dialog with request code 1002 is shown instead.
     */
    public final void checkPermissionAndPick() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (fragmentActivity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    RemindDialogs.showAuthorizePopup(fragmentActivity, fragmentActivity.getString(com.prilabex.baselib.R.string.string_request_album_read_permission), this);
                } else {
                    PermissionConstants.showPermissionSettingDialog(fragmentActivity,
                            "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u4e3a\u60a8\u63d0\u4f9b\u4e0a\u4f20\u56fe\u7247\u529f\u80fd",
                            1002, null);
                }
                return;
            }
        } else {
            if (fragmentActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    RemindDialogs.showAuthorizePopup(fragmentActivity, fragmentActivity.getString(com.prilabex.baselib.R.string.string_request_album_read_permission), this);
                } else {
                    PermissionConstants.showPermissionSettingDialog(fragmentActivity,
                            "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u4e3a\u60a8\u63d0\u4f9b\u4e0a\u4f20\u56fe\u7247\u529f\u80fd",
                            1002, null);
                }
                return;
            }
        }
        SelectPictureActivity.startPicker(fragmentActivity, "", HomeTab.AI_PIC_ENHANCE.id, this);
    }

    /**
     * Called by the rationale popup. Only a true isGoSetting launches the system request, and it
     * asks for the same permission that checkPermissionAndPick tested for this API level; false
     * does nothing.
     */
    @Override
    public final void onResult(boolean isGoSetting) {
        if (isGoSetting) {
            if (Build.VERSION.SDK_INT >= 33) {
                permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
            } else {
                permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }

    /**
     * Copies the file at localFilePath into the ai_pic_enhance folder under its own name, then
     * uploads the copy. One UI action is posted before the copy and another after the copy
     * succeeds. An empty saved path means no upload starts and currentImagePath keeps its previous
     * value.
     */
    public final void uploadImage(String localFilePath) {
        String saveDir = FileUtils.getDirPath(fragmentActivity, "ai_pic_enhance");
        String fileName = new File(localFilePath).getName();
        fragmentActivity.runOnUiThread(new ActionRunnable2(19, this));
        FileUtils.copyFile(localFilePath, saveDir, fileName, new FileUtils.BitmapSaveCallback() {
            @Override
            public final void onSaved(String filePath) {
                if (!TextUtils.isEmpty(filePath)){
                    File file = new File(filePath);
                    long fileSize = file.length();
                    fragmentActivity.runOnUiThread(new UiActionRunnable(24, SyroLinFragment.this));
                    // This is set before the upload call, so EnhanceResponseCallback finds the new
                    // path when the result comes back.
                    currentImagePath = filePath;
                    uploadViewModel.uploadImage(filePath);
                }
            }
        });
    }

    /**
     * The popup is built once and reused; each call resets its message text and shows it again.
     */
    public final void showAnalysisPopup(){
        if (analysisPopup == null) analysisPopup = new PopVideoAnalysis(fragmentActivity);
        analysisPopup.loadMsgText.setText("图片解析中…");
        analysisPopup.showPopupWindow();
    }

    /**
     * The click is reported before the fast-click check, so rapid repeat taps are still counted.
     * On the test channel, the picker opens only when a test result image path is configured.
     * Elsewhere the tap needs a network connection, no stored row whose getIsBorn is true, and a
     * feature guard that returns false; users for whom the VIP entry applies are sent to the VIP
     * page instead of the picker.
     */
    @Override
    public final void onClick(View v) {
        if (v == uploadClickView) {
            eventTracker.report(2, AppSetup.uploadClickEvent);
            if (!ViewFinder.isFastClick(v)) {
                if (UserManage.isMytiaoshiChannel()) {
                    if (!TextUtils.isEmpty(UserManage.getUserBean().syroLinFuncTestResultImgPath)) {
                        checkPermissionAndPick();
                        return;
                    }
                    Toast.makeText(fragmentActivity,"请初始化图像增强结果图片",Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.isNetworkAvailable(fragmentActivity)) {
                    DaoSession ds = DbMigrationHelper.daoSession;
                    if (ds == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    // Every history row is loaded, and the loop stops at the first one still being
                    // generated.
                    List<SyroLinDbEntity> entities = DbMigrationHelper.daoSession.syroLinDbEntityDao.loadAll();
                    SyroLinDbEntity targetEntity = null;
                    for (int i = 0; i < entities.size(); i++) {
                        SyroLinDbEntity entity = entities.get(i);
                        if (entity.getIsBorn()) {
                            targetEntity = entity;
                            break;
                        }
                    }
                    if (targetEntity != null) {
                        Toast.makeText(fragmentActivity, "有正在生成中的图片，请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Context context = Objects.requireNonNull(fragmentActivity);
                    if (AiFuncGuard.consumeOrRoute(HomeTab.AI_PIC_ENHANCE.id)) {
                        return;
                    } else if (UserManage.shouldShowVipEntry()) {
                        ActionRecorder.FeatureGateHandler appCallback = ActionRecorder.getInstance().handler;
                        FragmentActivity activity = fragmentActivity;
                        Intent intent = new Intent();
                        ((IApplication) appCallback).openVipPage(activity, intent);
                    } else {
                        checkPermissionAndPick();
                    }
                } else {
                    Toast.makeText(fragmentActivity,"无法连接到网络，请检查网络连接",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only VIP users get the points badge, filled with imgEnhanceConsumerPoints; for other
        // users the view keeps whatever visibility it already had.
        if (UserManage.isVip()) {
            boxPointsView.setPointsCount(UserManage.getUserBean().imgEnhanceConsumerPoints);
            boxPointsView.setVisibility(View.VISIBLE);
        }
    }
}
