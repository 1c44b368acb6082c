/*
 * Screen where the user fills up to three image slots (left and middle required, right optional)
 * and submits them with a template's prompt as an image-to-video request. It also shows the
 * template's demo as a looping video or an image. Picked images arrive through onPictureResult,
 * which fills the first empty slot. The three path fields are the state that refreshImageViews,
 * the crop launcher and the submit path all read. Submitting runs the checks in onClick, may query
 * history for a job still in progress, then either sends at once when every image is remote or
 * opens a size chooser. Otherwise remote images are downloaded one at a time, then each image is
 * resized or re-saved, and the save callbacks drive checkNextImageSize until all are checked and
 * the request goes out.
 */
package com.prilabex.deepstorypostai.ui;

import android.content.pm.PackageManager;
import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import app.activity.AppBootstrap;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.anim.base.PictureResultCallback;
import app.binding.ImgVideoBinding;
import app.callbacks.FragmentHelper;
import app.callbacks.LogHelpers;
import app.callbacks.CommonHelpers;
import app.callbacks.ToastHelper;
import app.camera.CameraCallbackDispatcher;
import app.camera.ListenerAdapter;
import app.camera2.MultiCallback;
import imgcheck.ImgSizeCheckListener;
import app.listeners.UiActionRunnable;
import views.ViewFinder;
import sytevo.HomeTab;
import sytevo.PicLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.entities.InspirationDemoBean;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.PreImgGroupEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.CropImageManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;
import com.prilabex.baselib.ui.CropImageActivity;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.viewmodel.StringResultCallbackC;
import com.prilabex.deepstorypostai.viewmodel.StringResultViewModelD;
import com.prilabex.libimgvideo.entities.ImageToVideoPatam;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;
import com.prilabex.libimgvideo.pop.PopThreeChooseSize;
import com.prilabex.libimgvideo.pop.PopVideoMakingRemind;
import com.prilabex.libimgvideo.viewmodel.ImageToVideoViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * ViDu 三图生视频页面
 * 功能：
 * 1.选择左、中、右三张图片，提交图生视频
 * 2.模板演示视频播放（非mp4地址时用ImageView显示）
 */
public class AiViDuImgVideoActivity extends BaseBindActivity<BasePresenter> implements PopThreeChooseSize.SizeChooseListener, PopVideoMakingRemind.RemindConfirmListener, Contact.ImgVideoHistoryDataView, PictureResultCallback, ImgSizeCheckListener {

    /**
     * Set only in createContentView; every other method dereferences it, so nothing here may run
     * before the content view has been created.
     */
    public ImgVideoBinding binding;

    /**
     * Loads the image-to-video history when a stored in-progress id exists; its answer comes back
     * through onImgVideoHistoryResult.
     */
    public ImgVideoHistoryPresenter pointsPresenter;
    /**
     * Written only when checkMediaPermission stops a pick; the middle and the right add buttons
     * both store 2, so only the left slot is told apart.
     */
    public int pickSourceType = 1;//申请权限前点击的添加位置（左侧为1，其余为2）
    public AppSetup trackManager;

    /**
     * An empty or null value means an empty slot (checked with TextUtils.isEmpty). A value
     * starting with "http" is a preset remote image from the play detail; anything else is treated
     * as a local file path.
     */
    public String leftImagePath;//左侧图片路径
    public String middleImagePath;//中间图片路径
    public String rightImagePath;//右侧图片路径

    /**
     * Read from the "message" intent extra in initData; may be null, in which case initView loads
     * nothing and showDemoVideo returns at once.
     */
    public InspirationDemoBean demoBean;//具体某个模板视频。
    /**
     * Rebuilt on every submitImageToVideo call. Its imgPathList holds left, middle and optional
     * right in that order and acts as the work queue walked by preparePathForSameImage and
     * checkNextImageSize.
     */
    public ImageToVideoPatam requestParam;//生成图生视频接口的请求参数
    /**
     * Stays null until the detail request fills it; filterUnusedPreImages, openImagePicker and
     * showSizeChooserOrSubmit each check for null before use.
     */
    public AiGamePlayDetailEntity playDetail;//玩法详情，含预置图片与消耗积分

    /**
     * Starts true and is flipped by the sound toggle, which only reacts while the demo video is
     * playing.
     */
    public boolean isSoundOn = true;//视频是否有声音
    /**
     * Created on first need in onImgVideoHistoryResult and reused for later submits.
     */
    public PopVideoMakingRemind makingRemind;//图生视频/创作中提醒

    public ImageToVideoViewModel imgVideoViewModel;
    public StringResultViewModelD detailViewModel;
    /**
     * Registered in initData and handed to UserManage.requestPermissionsOrExit by
     * checkMediaPermission.
     */
    public ActivityResultLauncher permissionLauncher;
    //裁剪页面启动器
    public ActivityResultLauncher<Intent> cropLauncher;

    /**
     * 计算图片项目宽度（自适应屏幕宽度）
     */
    public final int calcImageItemWidth() {
        // Example: with a 1080 px wide screen and a density of 3, 56 dp is 168 px, so each of the
        // three slots gets (1080 - 168) / 3 = 304 px.
        int screenWidth = CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity());
        return (screenWidth - ViewSizeUtils.dpToPx(56)) / 3;
    }

    /**
     * 过滤出与已选图片同组、尚未使用的预置图片
     *
     * @param preList 已选的预置图片
     * @return 同组中未使用的预置图片
     */
    public final ArrayList<String> filterUnusedPreImages(ArrayList<String> preList) {
        // Returns an empty list when no detail is loaded or when no group contains any of the
        // given paths.
        ArrayList<String> unusedPreList = new ArrayList<>();
        if (playDetail == null) {
            return unusedPreList;
        }
        List<String> samePreList = new ArrayList<>();
        // The inner break only leaves the inner loop, so the outer loop keeps scanning and the
        // last group that contains a selected path wins.
        for (PreImgGroupEntity preImgGroupBean : playDetail.preImgGroupList) {
            for (String imgPath : preImgGroupBean.preImgList) {
                //找到包含已选图片的同组预置图
                if (preList.contains(imgPath)) {
                    samePreList = preImgGroupBean.preImgList;
                    break;
                }
            }
        }
        // Example: groups [a, b, c] and [d, e] with preList [a] give samePreList [a, b, c] and a
        // result of [b, c].
        for (String imgPath : samePreList) {
            if (!preList.contains(imgPath)) {
                unusedPreList.add(imgPath);
            }
        }
        return unusedPreList;
    }

    /**
     * 逐张检查更新图片尺寸，全部检查完后提交
     */
    @Override
    public final void checkNextImageSize() {
        // Picks the first entry not yet marked checked, so images are processed in imgPathList
        // order: left, middle, then right.
        ImgCheckEntity nextEntity = null;
        for (ImgCheckEntity entity : requestParam.imgPathList) {
            if (!entity.isCheckImgSlideSize) {
                nextEntity = entity;
                break;
            }
        }
        // Each save callback marks its entry checked and calls back here, so the method loops
        // until no entry is left, then sends the request exactly once.
        if (nextEntity != null) {
            compressImageForUpload(nextEntity, this);
        } else {
            imgVideoViewModel.requestImageToVideo(requestParam);
        }
    }

    /**
     * 刷新图片显示区域的UI状态
     * 根据是否有图片路径显示对应的图片或添加按钮
     */
    public final void refreshImageViews() {
        // The hint texts are hidden on every refresh, whatever the slot state.
        binding.leftHintGroup.setVisibility(View.GONE);
        binding.middleHintGroup.setVisibility(View.GONE);
        binding.rightHintGroup.setVisibility(View.GONE);
        // 左侧区域：没有左侧图片时显示添加按钮；否则显示图片
        if (TextUtils.isEmpty(leftImagePath)) {
            binding.leftAddButton.setVisibility(View.VISIBLE);
            binding.leftImageGroup.setVisibility(View.GONE);
            binding.submitButton.setBackgroundResource(R.mipmap.ai_img2vedio_sumbit_icon);
        } else {
            binding.leftAddButton.setVisibility(View.GONE);
            binding.leftImageGroup.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.middleImagePath)) {
                binding.submitButton.setBackgroundResource(R.mipmap.ai_img2vedio_sumbit_icon2);
            }
        }
        // 中间区域统一处理
        if (TextUtils.isEmpty(middleImagePath)) {
            binding.middleAddButton.setVisibility(View.VISIBLE);
            binding.middleImageGroup.setVisibility(View.GONE);
            binding.submitButton.setBackgroundResource(R.mipmap.ai_img2vedio_sumbit_icon);
        } else {
            binding.middleAddButton.setVisibility(View.GONE);
            binding.middleImageGroup.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.leftImagePath)) {
                binding.submitButton.setBackgroundResource(R.mipmap.ai_img2vedio_sumbit_icon2);
            }
        }
        // 右侧区域统一处理
        if (TextUtils.isEmpty(rightImagePath)) {
            binding.rightAddButton.setVisibility(View.VISIBLE);
            binding.rightImageGroup.setVisibility(View.GONE);
        } else {
            binding.rightAddButton.setVisibility(View.GONE);
            binding.rightImageGroup.setVisibility(View.VISIBLE);
        }
    }

    public final void showDemoVideo() {
        if (demoBean == null) {
            return;
        }

        binding.gameplayNameText.setText(demoBean.gameplayName);
        // Any URL not ending in ".mp4" is shown as a still or animated image; the video view stays
        // INVISIBLE (it keeps its layout space) and the sound toggle is hidden.
        boolean isGif = (null != demoBean) && !demoBean.compressGameplayVideoUrl.endsWith(".mp4");
        if (isGif) {
            binding.demoVideo.setVisibility(View.INVISIBLE);
            binding.demoImage.setVisibility(View.VISIBLE);
            binding.soundToggle.setVisibility(View.GONE);
            ImageLoader.loadImage(this, binding.demoImage, demoBean.compressGameplayVideoUrl, true);
        } else {
            binding.demoVideo.setVisibility(View.VISIBLE);
            binding.demoImage.setVisibility(View.GONE);
            binding.soundToggle.setVisibility(View.VISIBLE);
            // An mp4 URL is played looping with center-crop scaling, and the sound toggle becomes
            // visible.
            binding.demoVideo.setUrl(demoBean.compressGameplayVideoUrl);
            binding.demoVideo.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            binding.demoVideo.setLooping(true);
            binding.demoVideo.start();
        }
    }

    /**
     * Returns true when the needed storage permission is missing, in which case it has already
     * started a request or shown the settings dialog and the caller must stop. Returns false only
     * when the permission is granted.
     */
    public final boolean checkMediaPermission() {
        // 根据Android版本选择合适的存储权限检查方式
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13+ 使用新的媒体权限
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                // When the stored preference says the user already denied storage, no system
                // prompt is shown; the settings dialog is opened instead.
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, getString(R.string.photo_permission_tip), false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
        } else {
            // Android 13以下使用传统存储权限
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, getString(R.string.photo_permission_tip), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The inflated root must be a ConstraintLayout, because it is cast to one before being
        // bound.
        View root = getLayoutInflater().inflate(2131558491, null, false);
        // 逐个查找必需的子View，缺失时抛出异常
        int id;
        missingId:
        {
            id = 2131361916;
            AiBoxPointsView pointsView = (AiBoxPointsView) ViewFinder.findChildViewById(id, root);
            if (pointsView == null) break missingId;
            id = 2131362050;
            View submitButton = ViewFinder.findChildViewById(id, root);
            if (submitButton == null) break missingId;
            id = 2131362247;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131362252;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131362387;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131362388;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131362389;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131362633;
            Group leftLocalTag = (Group) ViewFinder.findChildViewById(id, root);
            if (leftLocalTag == null) break missingId;
            id = 2131362635;
            Group middleLocalTag = (Group) ViewFinder.findChildViewById(id, root);
            if (middleLocalTag == null) break missingId;
            id = 2131362637;
            Group rightLocalTag = (Group) ViewFinder.findChildViewById(id, root);
            if (rightLocalTag == null) break missingId;
            id = 2131362767;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131362772;
            ImageView demoImage = (ImageView) ViewFinder.findChildViewById(id, root);
            if (demoImage == null) break missingId;
            id = 2131362936;
            ImageView backButton = (ImageView) ViewFinder.findChildViewById(id, root);
            if (backButton == null) break missingId;
            id = 2131362964;
            ImageView soundToggle = (ImageView) ViewFinder.findChildViewById(id, root);
            if (soundToggle == null) break missingId;
            id = 2131362997;
            ImageView leftDeleteButton = (ImageView) ViewFinder.findChildViewById(id, root);
            if (leftDeleteButton == null) break missingId;
            id = 2131362998;
            ImageView middleDeleteButton = (ImageView) ViewFinder.findChildViewById(id, root);
            if (middleDeleteButton == null) break missingId;
            id = 2131362999;
            ImageView rightDeleteButton = (ImageView) ViewFinder.findChildViewById(id, root);
            if (rightDeleteButton == null) break missingId;
            id = 2131363000;
            ImageView leftImage = (ImageView) ViewFinder.findChildViewById(id, root);
            if (leftImage == null) break missingId;
            id = 2131363001;
            ImageView middleImage = (ImageView) ViewFinder.findChildViewById(id, root);
            if (middleImage == null) break missingId;
            id = 2131363002;
            ImageView rightImage = (ImageView) ViewFinder.findChildViewById(id, root);
            if (rightImage == null) break missingId;
            id = 2131363417;
            VideoView demoVideo = (VideoView) ViewFinder.findChildViewById(id, root);
            if (demoVideo == null) break missingId;
            id = 2131363710;
            ConstraintLayout leftAddButton = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (leftAddButton == null) break missingId;
            id = 2131363711;
            ConstraintLayout middleAddButton = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (middleAddButton == null) break missingId;
            id = 2131363712;
            ConstraintLayout rightAddButton = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (rightAddButton == null) break missingId;
            id = 2131363713;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131363714;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131363715;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131363757;
            Space statusBarSpace = (Space) ViewFinder.findChildViewById(id, root);
            if (statusBarSpace == null) break missingId;
            id = 2131363888;
            ConstraintLayout leftImageGroup = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (leftImageGroup == null) break missingId;
            id = 2131363889;
            ConstraintLayout middleImageGroup = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (middleImageGroup == null) break missingId;
            id = 2131363890;
            ConstraintLayout rightImageGroup = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (rightImageGroup == null) break missingId;
            id = 2131363895;
            TextView leftHintGroup = (TextView) ViewFinder.findChildViewById(id, root);
            if (leftHintGroup == null) break missingId;
            id = 2131363896;
            TextView middleHintGroup = (TextView) ViewFinder.findChildViewById(id, root);
            if (middleHintGroup == null) break missingId;
            id = 2131363897;
            TextView rightHintGroup = (TextView) ViewFinder.findChildViewById(id, root);
            if (rightHintGroup == null) break missingId;
            id = 2131363898;
            View leftCropButton = ViewFinder.findChildViewById(id, root);
            if (leftCropButton == null) break missingId;
            id = 2131363899;
            View middleCropButton = ViewFinder.findChildViewById(id, root);
            if (middleCropButton == null) break missingId;
            id = 2131363900;
            View rightCropButton = ViewFinder.findChildViewById(id, root);
            if (rightCropButton == null) break missingId;
            id = 2131363949;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131363950;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131364259;
            TextView gameplayNameText = (TextView) ViewFinder.findChildViewById(id, root);
            if (gameplayNameText == null) break missingId;
            id = 2131364554;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131364563;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131364564;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = 2131364566;
            if (ViewFinder.findChildViewById(id, root) == null) break missingId;
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            // 绑定视图到ViewBinding
            this.binding = new ImgVideoBinding(rootLayout, pointsView, submitButton, leftLocalTag,
                    middleLocalTag, rightLocalTag, demoImage, backButton, soundToggle,
                    leftDeleteButton, middleDeleteButton, rightDeleteButton, leftImage, middleImage,
                    rightImage, demoVideo, leftAddButton, middleAddButton,
                    rightAddButton, statusBarSpace, leftImageGroup, middleImageGroup,
                    rightImageGroup, leftHintGroup, middleHintGroup, rightHintGroup, leftCropButton,
                    middleCropButton, rightCropButton, gameplayNameText);
            return rootLayout;
        }
        // getResourceName turns the missing id into its resource name for the message; the layout
        // cannot be used without every listed view.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void releaseResources() {
        // The player is paused first if it is playing, then released.
        if (binding.demoVideo.isPlaying()) {
            binding.demoVideo.pause();
        }
        binding.demoVideo.release();
    }

    @Override
    public final void initData() {
        // Passes false as the light-mode flag together with a transparent status bar color.
        boolean isLightMode = false;
        StatusBarUtils.setTransparentStatusBar(this, Color.TRANSPARENT, isLightMode);
        trackManager = AppSetup.getInstance();// 初始化埋点管理器

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The spacer is given the status bar height so content starts below the transparent status
        // bar.
        binding.statusBarSpace.getLayoutParams().height = statusBarHeight;// 设置状态栏占位区域高度

        pointsPresenter = new ImgVideoHistoryPresenter(this);// 初始化图生视频历史记录相关

        // 获取传入的演示数据对象（包含gameplayId等信息）
        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        // The activity is the single click listener for all twelve controls; onClick tells them
        // apart by identity against the binding fields.
        binding.backButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.leftAddButton.setOnClickListener(this);
        binding.middleAddButton.setOnClickListener(this);
        binding.rightAddButton.setOnClickListener(this);
        binding.leftDeleteButton.setOnClickListener(this);
        binding.middleDeleteButton.setOnClickListener(this);
        binding.rightDeleteButton.setOnClickListener(this);
        binding.soundToggle.setOnClickListener(this);
        binding.leftCropButton.setOnClickListener(this);
        binding.middleCropButton.setOnClickListener(this);
        binding.rightCropButton.setOnClickListener(this);

        // Both view models come from the same provider tied to this activity, so they survive
        // configuration changes.
        ViewModelProvider viewModelStore = new ViewModelProvider(this, new ReflectiveViewModelFactory());// 创建ViewModel提供者
        imgVideoViewModel = viewModelStore.get(ImageToVideoViewModel.class);// 获取图生视频ViewModel
        detailViewModel = viewModelStore.get(StringResultViewModelD.class);// 获取详情ViewModel

        // Loading and result updates from the request go to these observers. The detail observer
        // receives what the request sent in initView returns.
        imgVideoViewModel.loadingState.observe(this, new AiViDuImgVideoLoadingObserver(this));// 观察加载状态变化
        imgVideoViewModel.resultState.observe(this, new ImgVideoResultObserver(this));// 观察生成结果变化
        detailViewModel.detailState.observe(this, new ViDuImgDetailObserver(this));// 观察详情状态变化

        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why both launchers are registered here during setup and not on click.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ListenerAdapter(14, this));// 注册权限请求启动器

        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CropImageResultCallback(this));// 注册裁剪结果回调
    }

    @Override
    public final void initView() {
        // 获取详情数据
        if (demoBean != null) {
            // In this channel the demo is shown straight away and points are hidden, without
            // requesting the play detail here.
            if (UserManage.isMytiaoshiChannel()) {
                showDemoVideo();// 显示演示视频
                binding.pointsView.setVisibility(View.GONE);// 隐藏算力
            } else {
                // Otherwise the detail is requested by gameplayId; StringResultCallbackC forwards
                // the response into detailViewModel.
                int gameplayId = demoBean.gameplayId;
                DataService.getEnqueue(CommonHelpers.concatStrings("https://app.example/papp/ai_gameplay/detail",
                        "?gameplayId=" + gameplayId), new StringResultCallbackC(detailViewModel));// 加载详情数据
            }
        }
    }

    // ==================== 事件处理 ====================
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.backButton) {// 返回按钮
            finish();
            return;
        }
        if (v == binding.submitButton) {
            // Ignores a second tap on submit within 500 ms so one press cannot send two requests.
            if (ViewFinder.isFastClick(500, v)) {
                return;
            }
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // Left and middle images are both required; the right image is optional.
            if (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(middleImagePath)) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            trackManager.report(3, AppSetup.TRACK_CODE_A);
            trackManager.report(6, AppSetup.TRACK_CODE_A);
            trackManager.report(3, AppSetup.TRACK_CODE_B);
            // This first call discards its result; the condition below calls it again.
            UserManage.getUserSameNum();
            // By Java operator precedence this is true when the same count is positive, or when
            // any of the three filled slots holds a local path (not starting with "http"). Only
            // then is AiFuncGuard consulted, and a true answer from it ends the submit.
            if (UserManage.getUserSameNum() > 0
                    || ((!TextUtils.isEmpty(leftImagePath) && !leftImagePath.startsWith("http") || (!TextUtils.isEmpty(middleImagePath)) && !middleImagePath.startsWith("http")) || (!TextUtils.isEmpty(rightImagePath) && !rightImagePath.startsWith("http")))) {
                Context context = new WeakReference<Context>(this).get();
                if (AiFuncGuard.consumeOrRoute(HomeTab.AI_IMG_VIDEO.id)) {
                    trackManager.report(7, AppSetup.TRACK_CODE_A);
                    return;
                }
            }
            // Each later guard can end the submit. First a login screen is opened when the VIP
            // entry applies, then showFuncUsePerm may stop it.
            if (UserManage.shouldShowVipEntry()) {
                ((IApplication) ActionRecorder.getInstance().handler).openLogin(this, new Intent());
                return;
            }
            if (AiFuncGuard.showFuncUsePerm(new CameraCallbackDispatcher(9, this))) {
                return;
            }
            // A stored id above 0 means an earlier job may still be in progress. The history is
            // loaded and onImgVideoHistoryResult decides whether to warn or to carry on to
            // showSizeChooserOrSubmit.
            int imgVideoBornInlineId = UserManage.getImgVideoBornInlineId();
            if (imgVideoBornInlineId > 0) {
                pointsPresenter.loadImgVideoHistory(0, imgVideoBornInlineId);
            } else {
                showSizeChooserOrSubmit();
            }
        } else if (v == binding.leftAddButton) {
            if (ViewFinder.isFastClick(v)) {
                return;
            }
            trackManager.report(2, AppSetup.TRACK_CODE_A);
            trackManager.report(5, AppSetup.TRACK_CODE_A);
            trackManager.report(2, AppSetup.TRACK_CODE_B);
            // A missing permission stops the pick; pickSourceType records which button was
            // pressed.
            if (checkMediaPermission()) {
                pickSourceType = 1;
                return;
            }
            UserManage.getUserSameNum();// 获取用户相同数量数据
            // The two paths passed are the other slots, which openImagePicker uses to decide which
            // preset images to offer.
            openImagePicker(PicLayout.ThirdLeft.id, rightImagePath, middleImagePath);
        } else if (v == binding.middleAddButton) {
            if (ViewFinder.isFastClick(v)) {
                return;
            }
            trackManager.report(2, AppSetup.TRACK_CODE_A);
            trackManager.report(5, AppSetup.TRACK_CODE_A);
            trackManager.report(2, AppSetup.TRACK_CODE_B);
            if (checkMediaPermission()) {
                pickSourceType = 2;
                return;
            }
            UserManage.getUserSameNum();// 获取用户相同数量数据
            openImagePicker(PicLayout.ThirdLeft.id, leftImagePath, rightImagePath);
        } else if (v == binding.rightAddButton) {
            if (ViewFinder.isFastClick(v)) {
                return;
            }
            trackManager.report(2, AppSetup.TRACK_CODE_A);
            trackManager.report(5, AppSetup.TRACK_CODE_A);
            trackManager.report(2, AppSetup.TRACK_CODE_B);
            if (checkMediaPermission()) {
                pickSourceType = 2;
                return;
            }
            UserManage.getUserSameNum();// 获取用户相同数量数据
            openImagePicker(PicLayout.ThirdLeft.id, leftImagePath, middleImagePath);
        } else if (v == binding.leftDeleteButton) {
            // A deleted slot is set to "" rather than null; both count as empty everywhere
            // TextUtils.isEmpty is used.
            this.leftImagePath = "";
            binding.leftImage.setImageResource(0);
            refreshImageViews();
        } else if (v == binding.middleDeleteButton) {
            this.middleImagePath = "";
            binding.middleImage.setImageResource(0);
            refreshImageViews();
        } else if (v == binding.rightDeleteButton) {
            this.rightImagePath = "";
            binding.rightImage.setImageResource(0);
            refreshImageViews();
        } else if (v == binding.soundToggle) {
            // Taps are ignored while the demo is not playing, so isSoundOn only changes during
            // playback.
            if (!binding.demoVideo.isPlaying()) {
                return;
            }
            isSoundOn = !isSoundOn;
            // The icon shows ic_video_mute while sound is on and ic_video_speaker while muted.
            binding.soundToggle.setImageResource(isSoundOn ? R.mipmap.ic_video_mute : R.mipmap.ic_video_speaker);
            if (isSoundOn) {
                binding.demoVideo.setMute(false);
            } else {
                binding.demoVideo.setMute(true);
            }
        } else if (v == binding.leftCropButton) {
            // Cropping needs a selected image in that slot; the toast is shown with 0 as its
            // second argument.
            if (TextUtils.isEmpty(leftImagePath)) {
                ToastHelper.showToast("请先选择图片", 0);
                return;
            }
            openCropImage(PicLayout.ThirdLeft.id);
        } else if (v == binding.middleCropButton) {
            if (TextUtils.isEmpty(middleImagePath)) {
                ToastHelper.showToast("请先选择图片", 0);
                return;
            }
            openCropImage(PicLayout.ThirdMiddle.id);
        } else if (v == binding.rightCropButton) {
            if (TextUtils.isEmpty(rightImagePath)) {
                ToastHelper.showToast("请先选择图片", 0);
                return;
            }
            openCropImage(PicLayout.ThirdRight.id);
        }
    }

    /**
     * 图片全部为网络预置图时直接提交，否则弹出尺寸选择弹窗
     */
    public final void showSizeChooserOrSubmit() {
        // Starts as true and is cleared by any slot that is empty or local. An empty right slot is
        // skipped, so two remote images with no third still count as all remote.
        boolean hasHttpImg = true;
        if (TextUtils.isEmpty(leftImagePath) || !leftImagePath.startsWith("http")) {
            hasHttpImg = false;
        }
        if (TextUtils.isEmpty(middleImagePath) || !middleImagePath.startsWith("http")) {
            hasHttpImg = false;
        }
        if (!TextUtils.isEmpty(rightImagePath)) {
            //有图，这张图也是网址
            if (!rightImagePath.startsWith("http")) {
                hasHttpImg = false;
            }
        }
        if (hasHttpImg) {
            // All-remote selections skip the size chooser and go out as 9:16 without HD.
            submitImageToVideo("9:16", false);// 提交图生视频请求
        } else {
            // The chooser needs the point costs from the detail, so it cannot open before the
            // detail has loaded.
            if (playDetail == null) {
                Toast.makeText(this, "数据加载中，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            PopThreeChooseSize chooseSizePop = new PopThreeChooseSize(this, this);
            // The popup gets the two-image cost as its default and the three-image cost as its
            // checked value, and starts out showing the default.
            int defaultPointsCount = playDetail.consumerPoints;
            int threeImgPointsCount = playDetail.thirdImgConsumerPoints;
            chooseSizePop.defaultPointsCount = defaultPointsCount;
            chooseSizePop.checkedPointsCount = threeImgPointsCount;
            chooseSizePop.pointsView.setPointsCount(defaultPointsCount);
            // 显示弹窗
            chooseSizePop.showPopupWindow();
        }
    }

    public final void submitImageToVideo(String ratio, boolean isHD) {
        // A fresh parameter object is made on every call, so entries and checked flags from an
        // earlier attempt are never reused.
        requestParam = new ImageToVideoPatam();// 设置请求参数
        requestParam.videoType = 3;// 视频类型
        requestParam.isHD = isHD ? 1 : 0;// 是否高清
        requestParam.aspectRatio = ratio;// 输出视频宽高比：按照选中的尺寸参数
        requestParam.isGuru = 0;
        // 100 / 100 rounded HALF_UP to one decimal place gives the string "1.0".
        requestParam.cfg = CommonUtils.toBigDecimal(100).divide(CommonUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP).toString();// 最多保留1位小数
        requestParam.prompt = playDetail.prompts;// 生成提示词
        requestParam.videoMode = 1;
        requestParam.sameType = 0;// 同款类型，下面按模板图再判断
        requestParam.recommendId = 0;
        requestParam.newImgFlag = "";
        // When left or middle is empty only a toast is shown, imgPathList stays empty and the
        // block below sends nothing.
        if (!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(middleImagePath)) {
            ImgCheckEntity imgCheckBean = new ImgCheckEntity();
            imgCheckBean.imgPath = leftImagePath;
            ImgCheckEntity imgCheckBean2 = new ImgCheckEntity();
            imgCheckBean2.imgPath = middleImagePath;
            requestParam.imgPathList.add(imgCheckBean);
            requestParam.imgPathList.add(imgCheckBean2);
            if (!TextUtils.isEmpty(rightImagePath)) {
                ImgCheckEntity imgCheckBean3 = new ImgCheckEntity();
                imgCheckBean3.imgPath = rightImagePath;
                requestParam.imgPathList.add(imgCheckBean3);
            }
        } else {
            Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
        }
        if (!requestParam.imgPathList.isEmpty()) {
            boolean allHttp = true;
            for (ImgCheckEntity imgCheckBean4 : requestParam.imgPathList) {
                if (!imgCheckBean4.imgPath.startsWith("http")) {
                    allHttp = false;
                    break;
                }
            }
            // All-remote lists are sent as they are. The first two URLs become the template
            // images, and sameId3 is taken from the preset group containing the first URL.
            if (allHttp) {
                requestParam.sameFirstTemplateImg = requestParam.imgPathList.get(0).imgPath;
                requestParam.sameSecondTemplateImg = requestParam.imgPathList.get(1).imgPath;
                ImageToVideoPatam imageToVideoPatam = requestParam;
                String str = requestParam.imgPathList.get(0).imgPath;
                int sameId3 = 0;
                AiGamePlayDetailEntity aiGamePlayDetailBean = playDetail;
                if (aiGamePlayDetailBean != null) {
                    Iterator<PreImgGroupEntity> it = aiGamePlayDetailBean.preImgGroupList.iterator();
                    search:
                    while (it.hasNext()) {
                        PreImgGroupEntity preImgGroupBean = it.next();
                        Iterator<String> it2 = preImgGroupBean.preImgList.iterator();
                        while (it2.hasNext()) {
                            if (it2.next().equals(str)) {
                                // The labeled break stops both loops at the first group that
                                // contains the first image; with no match sameId3 stays 0.
                                sameId3 = preImgGroupBean.sameId3;
                                break search;
                            }
                        }
                    }
                }
                imageToVideoPatam.sameId3 = sameId3;
                ImageToVideoPatam imageToVideoPatam2 = requestParam;
                // sameType becomes 3 when a positive sameId3 was found, otherwise 0.
                imageToVideoPatam2.sameType = imageToVideoPatam2.sameId3 <= 0 ? 0 : 3;
                imgVideoViewModel.requestImageToVideo(requestParam);
            } else {
                // Lists that mix remote and local images go through download and resizing before
                // the request is sent.
                preparePathForSameImage();
            }
        }
    }

    /**
     * 长边超过1024时缩放图片，保存后更新图片路径并继续检查下一张。
     *
     * @param imgBean  图片检查实体对象
     * @param listener 大小检查监听器
     */
    public final void compressImageForUpload(ImgCheckEntity imgBean, ImgSizeCheckListener listener) {
        // The time is read once, so the saved file's name comes from the moment the method
        // started.
        long currentTimeMillis = System.currentTimeMillis();
        String cacheDirectory = FileUtils.getDirPath(this, "ai_img_video");
        // decodeFile returns null for a file that cannot be decoded.
        Bitmap originBitmap = BitmapFactory.decodeFile(imgBean.imgPath);
        boolean imageScaled = false;
        int MAX_IMAGE_LENGTH = 1024;
        if (originBitmap != null) {
            int w = originBitmap.getWidth();
            int h = originBitmap.getHeight();
            // Only the longer side is capped at 1024 and the aspect ratio is kept. Example: 3000 x
            // 2000 becomes 1024 x (1024 / 3000 * 2000) = 1024 x 682 after the int cast. A portrait
            // 1500 x 4000 becomes 384 x 1024.
            if (w > h) {
                if (w > MAX_IMAGE_LENGTH) {
                    int newWidth = MAX_IMAGE_LENGTH;
                    int newHeight = (int) (((float) MAX_IMAGE_LENGTH / w) * h);
                    originBitmap = Bitmap.createScaledBitmap(originBitmap, newWidth, newHeight, true);
                    imageScaled = true;
                }
            } else {
                if (h > MAX_IMAGE_LENGTH) {
                    int newWidth = (int) (((float) MAX_IMAGE_LENGTH / h) * w);
                    int newHeight = MAX_IMAGE_LENGTH;
                    originBitmap = Bitmap.createScaledBitmap(originBitmap, newWidth, newHeight, true);
                    imageScaled = true;
                }
            }
        }
        if (imageScaled) {
            String savePath = new File(cacheDirectory, LogHelpers.concatLong(currentTimeMillis, ".", "jpg")).getPath();
            FileUtils.saveBitmap(originBitmap, new ScaledImageCallback(imgBean, listener), savePath);
        } else {
            // An image within the limit is still re-saved into the cache folder, this time through
            // OriginalImageCallback.
            if (originBitmap != null) {
                String savePath = new File(cacheDirectory, LogHelpers.concatLong(currentTimeMillis, ".", "jpg")).getPath();
                FileUtils.saveBitmap(originBitmap, new OriginalImageCallback(imgBean, listener), savePath);
            } else {
                // An undecodable image keeps its old path and is marked checked, so the loop moves
                // on instead of stalling on it.
                imgBean.isCheckImgSlideSize = true;
                listener.checkNextImageSize();
            }
        }
    }

    /**
     * 为相同图像准备路径并检查图像大小
     * 该方法负责处理图像选择后的预处理工作，包括下载远程图像和准备本地图像
     */
    public final void preparePathForSameImage() {
        // Remote entries are handled before any local one: the first entry whose path still starts
        // with "http" is downloaded.
        ImgCheckEntity httpImage = null;
        for (ImgCheckEntity imgCheckBean : requestParam.imgPathList) {
            if (imgCheckBean.imgPath.startsWith("http")) {
                httpImage = imgCheckBean;
                break;
            }
        }
        // With no remote entry left, the first unchecked entry starts the resize chain through
        // compressImageForUpload.
        if (httpImage == null) {
            ImgCheckEntity localImage = null;
            for (ImgCheckEntity imgCheckBean2 : requestParam.imgPathList) {
                if (!imgCheckBean2.isCheckImgSlideSize) {
                    localImage = imgCheckBean2;
                    break;
                }
            }
            // 继续处理本地图像
            compressImageForUpload(localImage, this);
        } else {
            try {
                // 创建下载目标路径
                String downloadPath = FileUtils.getDirPath(this, "ai_same_image_to_movie").concat("/prepare" + System.currentTimeMillis() + ".png");
                // 异步下载远程图像
                FileUtils.downloadFile(httpImage.imgPath, downloadPath, new MultiCallback(this, 3, httpImage));
            } catch (Exception e) {
                // 如果下载图像失败则处理异常情况
                final ImgCheckEntity failedImage = httpImage;
                // Only an exception thrown while starting the download reaches here. The toast and
                // the slot clearing are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(AiViDuImgVideoActivity.this, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
                        // 更新相应的图像路径变量和ImageView视图
                        if (failedImage.imgPath.equals(AiViDuImgVideoActivity.this.leftImagePath)) {
                            AiViDuImgVideoActivity.this.leftImagePath = "";
                            binding.leftImage.setImageResource(0);
                            refreshImageViews();
                        }
                        if (failedImage.imgPath.equals(AiViDuImgVideoActivity.this.middleImagePath)) {
                            AiViDuImgVideoActivity.this.middleImagePath = "";
                            binding.middleImage.setImageResource(0);
                            refreshImageViews();
                        }
                        if (failedImage.imgPath.equals(AiViDuImgVideoActivity.this.rightImagePath)) {
                            AiViDuImgVideoActivity.this.rightImagePath = "";
                            binding.rightImage.setImageResource(0);
                            refreshImageViews();
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 恢复播放视频和更新算力显示
        if (!binding.demoVideo.isPlaying() && binding.demoVideo.getCurrentPlayState() == VideoView.STATE_PAUSED) {
            binding.demoVideo.resume();
        }
        // Points are shown only to VIP users and only once the detail is loaded; in every other
        // case they are hidden on each resume.
        if (UserManage.isVip() && playDetail != null) {
            binding.pointsView.setPointsCount(playDetail.consumerPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (binding.demoVideo.isPlaying()) {
            binding.demoVideo.pause();
        }
    }

    /**
     * 打开图片选择器
     * 根据另外两个位置的图片路径情况，决定传递给选择器的预置图片
     * <p>
     * 该方法处理不同场景下的图片选择逻辑：
     * 1. 当两个图片路径都为空时，尝试从玩法详情中加载网络图片路径
     * 2. 当至少一个图片路径非空时，根据图片路径是否为网络路径来决定如何传递给选择器
     *
     * @param preLayoutType 图片位置类型
     * @param leftImgPath   另一位置的图片路径（可能为空）
     * @param rightImgPath  另一位置的图片路径（可能为空）
     */
    public final void openImagePicker(int preLayoutType, String leftImgPath, String rightImgPath) {
        // With both other slots empty, every preset image from the detail is offered, but only
        // when the detail is loaded and the network is up; otherwise the list is empty.
        if (TextUtils.isEmpty(leftImgPath) && TextUtils.isEmpty(rightImgPath)) {
            //包含网络预置图片的场景
            ArrayList<LocalPictureVideoResult> resultBeans = new ArrayList<>();
            if (playDetail != null && CommonUtils.isNetworkAvailable(this)) {//有网络，有详情
                for (PreImgGroupEntity preImgGroupBean : playDetail.preImgGroupList) {
                    for (String preImgPath : preImgGroupBean.preImgList) {
                        LocalPictureVideoResult resultBean = new LocalPictureVideoResult();
                        resultBean.filePath = preImgPath;
                        resultBeans.add(resultBean);
                    }
                }
            }
            SelectPictureActivity.startPickerWithPhotos(this, FragmentHelper.getFunKey(preLayoutType, ""), HomeTab.AI_INSPIRATION.id, resultBeans, this);
        } else if (!TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(rightImgPath)) {
            //仅网络图片才提供同组预置图
            ArrayList<LocalPictureVideoResult> resultBeans = new ArrayList<>();
            // With both other slots filled, the remaining images of their preset group are offered
            // only when both are remote. Any local image means an empty preset list.
            if (leftImgPath.startsWith("http") && rightImgPath.startsWith("http")) {//组成当前参数列表
                ArrayList<String> currentPreImgList = new ArrayList<>();
                currentPreImgList.add(leftImgPath);
                currentPreImgList.add(rightImgPath);
                ArrayList<String> unusedPreImages = filterUnusedPreImages(currentPreImgList);
                for (String preImgPath : unusedPreImages) {
                    LocalPictureVideoResult resultBean = new LocalPictureVideoResult();
                    resultBean.filePath = preImgPath;
                    resultBeans.add(resultBean);
                }
                SelectPictureActivity.startPickerWithPhotos(this, FragmentHelper.getFunKey(preLayoutType, ""), HomeTab.AI_INSPIRATION.id, resultBeans, this);
            } else {//有本地图片，不提供预置图
                SelectPictureActivity.startPickerWithPhotos(this, FragmentHelper.getFunKey(preLayoutType, ""), HomeTab.AI_INSPIRATION.id, resultBeans, this);
            }
        } else {
            //只有一张已选图片时，仅网络图片提供同组预置图
            ArrayList<LocalPictureVideoResult> resultBeans = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImgPath)) {
                if (leftImgPath.startsWith("http")) {//组成当前参数列表
                    ArrayList<String> currentPreImgList = new ArrayList<>();
                    currentPreImgList.add(leftImgPath);
                    ArrayList<String> unusedPreImages = filterUnusedPreImages(currentPreImgList);
                    for (String preImgPath : unusedPreImages) {
                        LocalPictureVideoResult resultBean = new LocalPictureVideoResult();
                        resultBean.filePath = preImgPath;
                        resultBeans.add(resultBean);
                    }
                    SelectPictureActivity.startPickerWithPhotos(this, FragmentHelper.getFunKey(preLayoutType, ""), HomeTab.AI_INSPIRATION.id, resultBeans, this);
                } else {//有本地图片，不提供预置图
                    SelectPictureActivity.startPickerWithPhotos(this, FragmentHelper.getFunKey(preLayoutType, ""), HomeTab.AI_INSPIRATION.id, resultBeans, this);
                }
            }
            if (!TextUtils.isEmpty(rightImgPath)) {
                if (rightImgPath.startsWith("http")) {
                    ArrayList<String> currentPreImgList = new ArrayList<>();
                    currentPreImgList.add(rightImgPath);
                    ArrayList<String> unusedPreImages = filterUnusedPreImages(currentPreImgList);
                    for (String preImgPath : unusedPreImages) {
                        LocalPictureVideoResult resultBean = new LocalPictureVideoResult();
                        resultBean.filePath = preImgPath;
                        resultBeans.add(resultBean);
                    }
                    SelectPictureActivity.startPickerWithPhotos(this, FragmentHelper.getFunKey(preLayoutType, ""), HomeTab.AI_INSPIRATION.id, resultBeans, this);
                } else {
                    SelectPictureActivity.startPickerWithPhotos(this, FragmentHelper.getFunKey(preLayoutType, ""), HomeTab.AI_INSPIRATION.id, resultBeans, this);
                }
            }
        }
    }

    // ==================== 回调接口实现 ====================
    @Override
    public final void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity aiImgVideoHistoryEntity, int duration, String message) {
        // Code 0 skips the history scan and posts UiActionRunnable with kind 7 to the UI thread.
        if (code == 0) {
            runOnUiThread(new UiActionRunnable(7, this));
            return;
        }
        // The stored id is reset first and then set to the first entry that is inline or born. If
        // none is found it stays 0 and the next submit will not query history again.
        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO histEntity : aiImgVideoHistoryEntity.list) {
            if (histEntity.getIsInline() || histEntity.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(histEntity.id);
                break;
            }
        }
        // A job still in progress shows the reminder popup instead of submitting; otherwise the
        // flow goes on to the size chooser or a direct submit.
        if (UserManage.getImgVideoBornInlineId() > 0) {
            if (makingRemind == null) {
                makingRemind = new PopVideoMakingRemind(this);
            }
            makingRemind.listener = this;
            makingRemind.showPopupWindow();
        } else {
            showSizeChooserOrSubmit();
        }
    }

    @Override
    public final void onSizeChosen(String ratio, boolean isHD) {
        // The chooser's ratio and HD choice are passed straight to submitImageToVideo.
        submitImageToVideo(ratio, isHD);
    }

    @Override
    public final void onConfirm() {
        // Confirming the reminder only records the image-to-video tab id with ActionRecorder.
        ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
    }

    @Override
    public final void onDeleteResult(int code, String message) {
    }

    @Override
    public final void onRetryResult(int code, int failCount, String message) {
    }

    @Override
    public final void onPictureResult(LocalPictureVideoResult resultBean, String layoutType) {
        // A null result, or one with neither a uri nor a path, is ignored without a message; a uri
        // with no file path gets a toast.
        if (resultBean == null) {
            return;
        }
        if (resultBean.uri == null && TextUtils.isEmpty(resultBean.filePath)) {
            return;
        }
        if (TextUtils.isEmpty(resultBean.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        //依次填入第一个空的图片位置
        if (TextUtils.isEmpty(leftImagePath)) {
            leftImagePath = resultBean.filePath;
            if (leftImagePath.startsWith("http")) {
                binding.leftLocalTag.setVisibility(View.GONE);
            } else {
                // Local images are registered with CropImageManager under the slot's PicLayout id
                // and marked with the local tag; remote images are not.
                CropImageManager.getInstance().putImagePath(PicLayout.ThirdLeft.id, leftImagePath);
                binding.leftLocalTag.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(this, binding.leftImage, resultBean.filePath, ViewSizeUtils.dpToPx(213), calcImageItemWidth());
        } else {
            if (TextUtils.isEmpty(middleImagePath)) {
                middleImagePath = resultBean.filePath;
                if (middleImagePath.startsWith("http")) {
                    binding.middleLocalTag.setVisibility(View.GONE);
                } else {
                    CropImageManager.getInstance().putImagePath(PicLayout.ThirdMiddle.id, middleImagePath);
                    binding.middleLocalTag.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImage(this, binding.middleImage, resultBean.filePath, ViewSizeUtils.dpToPx(213), calcImageItemWidth());
            } else {
                if (TextUtils.isEmpty(rightImagePath)) {
                    rightImagePath = resultBean.filePath;
                    if (rightImagePath.startsWith("http")) {
                        binding.rightLocalTag.setVisibility(View.GONE);
                    } else {
                        CropImageManager.getInstance().putImagePath(PicLayout.ThirdRight.id, rightImagePath);
                        binding.rightLocalTag.setVisibility(View.VISIBLE);
                    }
                    ImageLoader.loadImage(this, binding.rightImage, resultBean.filePath, ViewSizeUtils.dpToPx(213), calcImageItemWidth());
                }
            }
        }
        refreshImageViews();
    }

    /**
     * 启动裁剪图片页面
     *
     * @param type 要裁剪的图片位置（PicLayout 的 id）
     */
    public final void openCropImage(int type) {
        // 创建跳转到裁剪页面的Intent
        Intent cropIntent = new Intent(this, CropImageActivity.class);
        cropIntent.putExtra("aiImgVideoTypeId", type);// 裁剪的图片位置
        // 传入本地图片的路径，网络图片不传
        if (!TextUtils.isEmpty(leftImagePath) && !leftImagePath.startsWith("http")) {
            cropIntent.putExtra("crop_left_img_path", leftImagePath);
        }
        if (!TextUtils.isEmpty(middleImagePath) && !middleImagePath.startsWith("http")) {
            cropIntent.putExtra("crop_middle_img_path", middleImagePath);
        }
        if (!TextUtils.isEmpty(rightImagePath) && !rightImagePath.startsWith("http")) {
            cropIntent.putExtra("crop_right_img_path", rightImagePath);
        }
        cropLauncher.launch(cropIntent);// 启动裁剪页面
    }


    /** Goes on with preparePathForSameImage once a remote image has been downloaded (MultiCallback kind 3). */
    public final void downloadRemoteImage() {
        // Each call handles one more remote entry or, when none are left, starts the resize chain.
        preparePathForSameImage();
    }

    /**
     * A remote image that could not be downloaded: the toast of preparePathForSameImage, and the
     * slot that held the image is cleared.
     */
    public static final class ToastFailRunnable implements Runnable {
        /**
         * Holds the activity strongly until run is called.
         */
        public final AiViDuImgVideoActivity activity;
        public final ImgCheckEntity failedImage;

        public ToastFailRunnable(AiViDuImgVideoActivity activity, ImgCheckEntity failedImage) {
            this.activity = activity;
            this.failedImage = failedImage;
        }

        @Override
        public final void run() {
            // Does the same as the inline runnable in preparePathForSameImage: shows the toast,
            // then clears every slot whose path equals the failed image's path.
            Toast.makeText(activity, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
            if (failedImage.imgPath.equals(activity.leftImagePath)) {
                activity.leftImagePath = "";
                activity.binding.leftImage.setImageResource(0);
                activity.refreshImageViews();
            }
            if (failedImage.imgPath.equals(activity.middleImagePath)) {
                activity.middleImagePath = "";
                activity.binding.middleImage.setImageResource(0);
                activity.refreshImageViews();
            }
            if (failedImage.imgPath.equals(activity.rightImagePath)) {
                activity.rightImagePath = "";
                activity.binding.rightImage.setImageResource(0);
                activity.refreshImageViews();
            }
        }
    }
}
