/*
 * Shows a demo for one gameplay entry passed in the intent, lets the user choose a picture, and
 * starts a generation task for it. initData reads the intent, wires the click listeners, builds
 * both view models, registers their observers and registers the permission launcher; initView
 * reads demoBean and viewModel, so it needs initData to have run first. A chosen picture comes
 * back through onPictureResult: local files go through saveCompressFile, remote URLs are shown at
 * once, and both paths end by setting imagePath and calling refreshImageState. goMakePicSing runs
 * the network, image, quota, login and permission checks in turn before startGenerate sends
 * playDetail and imagePath to AiPicSingViewModel.createTask. The embedded VideoView pauses and
 * resumes with the lifecycle and is released in releaseResources.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.activity.AppBootstrap;
import app.anim.base.PictureResultCallback;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.binding.PlayerOverlayBinding;
import app.camera.ListenerAdapter;
import listener.ResultCallback;
import sytevo.HomeTab;
import views.ViewFinder;
import com.prilabex.libaipicsing.viewModel.AiPicSingViewModel;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.entities.InspirationDemoBean;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.PreImgGroupEntity;
import com.prilabex.baselib.mgr.UserManage;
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
import com.prilabex.deepstorypostai.viewmodel.GameplayDetailViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import xyz.doikki.videoplayer.player.VideoView;

public class AiInspirationPicSingActivity extends BaseBindActivity<BasePresenter> implements PictureResultCallback {
    /**
     * Entry read from the intent extra "message" in initData. It is null when that extra is
     * absent, and then initView does nothing.
     */
    public InspirationDemoBean demoBean;
    /**
     * Built in createContentView. Every other method reaches its views through it, so
     * createContentView must have run before any of them.
     */
    public PlayerOverlayBinding binding;
    public GameplayDetailViewModel viewModel;
    public AiPicSingViewModel generateViewModel;
    /**
     * Set in initData. The goMakePicSing and goSingResourceAction methods call report on it before
     * they do any other work.
     */
    public AppSetup trackHelper;
    /**
     * Gameplay detail that feeds the task. startGenerate creates no task while this is null,
     * goSingResourceAction offers preset images only when it is set, and onResume shows the points
     * view only when it is set.
     */
    public AiGamePlayDetailEntity playDetail;
    /**
     * Current picture: either an "http" URL taken from the preset list or a local restore path. An
     * empty string means no picture; tapping icon4 resets it to empty. refreshImageState and
     * startGenerate branch on this value.
     */
    public String imagePath;
    /**
     * Registered in initData with RequestMultiplePermissions. Results go to a ResultCallback built
     * with code 11. registerForActivityResult has to be called before the activity reaches
     * STARTED, so it cannot move to a click handler.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Last picker result that passed the checks in onPictureResult.
     */
    public LocalPictureVideoResult pickedResult;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View rootView = getLayoutInflater().inflate(2131558448, null, false);
        // id is updated before each lookup, so after a break it still holds the ID that failed,
        // and the exception message below can name it.
        int id;
        // 逐个查找布局中的子 View，缺失时抛出异常
        missingId:
        {
            id = 2131361916;
            AiBoxPointsView pointsView = (AiBoxPointsView) ViewFinder.findChildViewById(id, rootView);
            if (pointsView == null) {
                break missingId;
            }
            id = 2131362050;
            View lineView = ViewFinder.findChildViewById(id, rootView);
            if (lineView == null) {
                break missingId;
            }
            id = 2131362244;
            ConstraintLayout headLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (headLayout == null) {
                break missingId;
            }
            id = 2131362252;
            ConstraintLayout bodyLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (bodyLayout == null) {
                break missingId;
            }
            id = 2131362767;
            ImageView backImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (backImage == null) {
                break missingId;
            }
            id = 2131362772;
            ImageView coverImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (coverImage == null) {
                break missingId;
            }
            id = 2131362936;
            ImageView deleteImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (deleteImage == null) {
                break missingId;
            }
            id = 2131362958;
            ImageView pictureImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (pictureImage == null) {
                break missingId;
            }
            id = 2131362959;
            ImageView previewImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (previewImage == null) {
                break missingId;
            }
            id = 2131362964;
            ImageView volumeImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (volumeImage == null) {
                break missingId;
            }
            id = 2131363417;
            VideoView videoView = (VideoView) ViewFinder.findChildViewById(id, rootView);
            if (videoView == null) {
                break missingId;
            }
            id = 2131363698;
            TextView nameText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (nameText == null) {
                break missingId;
            }
            id = 2131363709;
            ConstraintLayout uploadLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (uploadLayout == null) {
                break missingId;
            }
            id = 2131363736;
            ConstraintLayout pictureLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (pictureLayout == null) {
                break missingId;
            }
            id = 2131363738;
            TextView tipText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tipText == null) {
                break missingId;
            }
            id = 2131363757;
            Space statusSpace = (Space) ViewFinder.findChildViewById(id, rootView);
            if (statusSpace == null) {
                break missingId;
            }
            id = 2131364259;
            TextView hintText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (hintText == null) {
                break missingId;
            }
            id = 2131364554;
            TextView titleText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (titleText == null) {
                break missingId;
            }
            // Assumes the inflated layout root is a ConstraintLayout; a different root type would
            // throw ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) rootView;
            // The arguments are positional, so their order must match the PlayerOverlayBinding
            // constructor exactly.
            binding = new PlayerOverlayBinding(root, pointsView, lineView, headLayout, bodyLayout, backImage,
                    coverImage, deleteImage, pictureImage, previewImage, volumeImage, videoView, nameText,
                    uploadLayout, pictureLayout, tipText, statusSpace, hintText, titleText);
            return root;
        }
        // Reached only through a break. getResourceName turns the failing numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        if (demoBean!=null){
            // In this channel the demo is shown straight from the bean and the points view is
            // hidden. Otherwise the detail is requested by gameplayId.
            if (UserManage.isMytiaoshiChannel()) {
                showDemoPreview();
                binding.pointsView.setVisibility(View.GONE);
            } else {
                viewModel.loadDetail(demoBean.gameplayId);
            }
        }
    }

    @Override
    public final void releaseResources() {
        //释放 VideoView 的所有缓存和资源，直接调用它的 release() 方法。
        if (binding.stack.isPlaying()) {
            binding.stack.pause();
        }
        binding.stack.release();
    }

    @Override
    public final void initData() {
        // The status bar is made transparent, then the spacer is given its height so that the
        // content starts below the bar.
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        trackHelper = AppSetup.getInstance();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        binding.spacer.getLayoutParams().height = statusBarHeight;
        // demoBean is read here, before initView reads it.
        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        binding.icon3.setOnClickListener(this);
        binding.labelView.setOnClickListener(this);
        binding.panel.setOnClickListener(this);
        binding.icon4.setOnClickListener(this);
        binding.iconF.setOnClickListener(this);
        // Both view models come from the same activity-scoped provider and use
        // ReflectiveViewModelFactory.
        ViewModelProvider vp = new ViewModelProvider(this,new ReflectiveViewModelFactory());
        viewModel = vp.get(GameplayDetailViewModel.class);
        generateViewModel = vp.get(AiPicSingViewModel.class);
        // Each observer receives this activity. They are tied to its lifecycle, so they stop
        // receiving updates once it is destroyed.
        viewModel.loading.observe(this, new InspirationPicSingLoadingObserver(this));
        viewModel.result.observe(this, new InspirationPicSingObserver(this));
        generateViewModel.makeResult.observe(this, new InspirationPicObserver(this));
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        permissionLauncher = (ActivityResultLauncher)registerForActivityResult(contract, new ResultCallback(11, this));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the branches below then compare v against
        // individual binding views.
        super.onClick(v);
        if (v == binding.icon3) {
            this.finish();
            return;
        }
        if (v == binding.labelView) {
            this.goMakePicSing();

        } else if (v == binding.panel) {
            this.goSingResourceAction(v);

        } else if (v == binding.icon4) {
            // Clears the shown picture and the path. refreshImageState then brings the upload
            // panel back and hides sideBar.
            binding.iconE.setImageResource(0);
            imagePath = "";
            this.refreshImageState();
        } else if (v == binding.iconF) {
            // Taps on the sound toggle are ignored unless video is playing. Otherwise soundOn
            // flips and the mute state follows it. For example, with soundOn true a tap sets it to
            // false, shows the without-volume icon and calls setMute(true).
            if (!binding.stack.isPlaying()) {
                return;
            }
            soundOn = !soundOn;
            binding.iconF.setImageResource(soundOn ? R.mipmap.png_video_with_volume :
                    R.mipmap.png_video_without_volume);
            if (soundOn) {
                binding.stack.setMute(false);
            } else {
                binding.stack.setMute(true);
            }
        }
    }

    private void goMakePicSing() {
        // Taps on labelView that come within 500 ms of the previous one are dropped.
        if (ViewFinder.isFastClick(500, this.binding.labelView)) {
            return;
        }
        if (!CommonUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Three report calls are made before any quota check runs, so they are recorded even when
        // a later gate stops the flow.
        this.trackHelper.report(3, AppSetup.TYPE_FUNC);
        this.trackHelper.report(6, AppSetup.TYPE_FUNC);
        this.trackHelper.report(3, AppSetup.TYPE_CLICK);
        UserManage.getUserSameNum();
        int sameUserNum = UserManage.getUserSameNum();
        // The quota gate runs when sameUserNum is positive or the picture is local. For example,
        // with sameUserNum 0 and an "http" preset image the gate is skipped, while with
        // sameUserNum 0 and a local path it runs. When consumeOrRoute returns true, the flow stops
        // after one more report.
        if (sameUserNum>0 || !imagePath.startsWith("http")){
            WeakReference<Context> contextReference = new WeakReference<>(this);
            final Context context = contextReference.get();
            if (AiFuncGuard.consumeOrRoute(HomeTab.AI_PIC_SING.id)) {
                this.trackHelper.report(7, AppSetup.TYPE_FUNC);
                return;
            }
        }
        // When the VIP entry should be shown, the ActionRecorder handler is cast to IApplication
        // to open login, and generation does not start.
        if (UserManage.shouldShowVipEntry()) {
            ActionRecorder.FeatureGateHandler callback = ActionRecorder.getInstance().handler;
            Intent intent = new Intent();
            ((IApplication) callback).openLogin(this, intent);
            return;
        }
        // A true result ends the flow here. The ListenerAdapter built with code 13 is handed to
        // showFuncUsePerm.
        boolean needPerm = AiFuncGuard.showFuncUsePerm(new ListenerAdapter(13, this));
        if (needPerm) {
            return;
        }
        // Reached only after the network, image, quota, login and permission gates have all
        // passed.
        startGenerate();
    }

    private void goSingResourceAction(View v) {
        if (ViewFinder.isFastClick(v)) {
            return;
        }
        // Becomes true when the storage permission is missing. The method then either requests the
        // permission or shows the settings dialog, and returns without opening the picker.
        boolean permissionCheckResult = false;
        this.trackHelper.report(2, AppSetup.TYPE_FUNC);
        this.trackHelper.report(5, AppSetup.TYPE_FUNC);
        this.trackHelper.report(2, AppSetup.TYPE_CLICK);
        // On API 33 and later, READ_MEDIA_IMAGES is checked and requested. On older versions,
        // WRITE_EXTERNAL_STORAGE is checked but both READ and WRITE are requested. The check runs
        // against AppBootstrap's current activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int hasPermission = AppBootstrap.getCurrentActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES);
            boolean readPermission = (hasPermission == PackageManager.PERMISSION_DENIED);
            if (readPermission) {
                permissionCheckResult = true;
                // When the user has not refused before, the permission is requested through
                // permissionLauncher. Otherwise the settings dialog opens with request code 1002.
                if (!AppPrefs.isPermissionRefused()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, this.getString(R.string.permission_file_reason),
                            false, android.Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
            }
        } else {
            int hasPermission = AppBootstrap.getCurrentActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean readPermission = (hasPermission == PackageManager.PERMISSION_DENIED);
            if (readPermission){
                permissionCheckResult = true;
                if (!AppPrefs.isPermissionRefused()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, this.getString(R.string.permission_file_reason),
                            false, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
            }
        }
        if (permissionCheckResult) {
            return;
        }
        int sameUserNum = UserManage.getUserSameNum();
        ArrayList<LocalPictureVideoResult> list = new ArrayList<>();
        // Preset images are offered only when playDetail is loaded and the network is up. Every
        // preImgList entry of every group becomes one result holding only filePath, in list order.
        // For example, two groups with 3 and 2 images give 5 entries.
        if (playDetail != null && CommonUtils.isNetworkConnected(this)) {
            for (PreImgGroupEntity entity : playDetail.preImgGroupList) {
                for (String folder : entity.preImgList) {
                    LocalPictureVideoResult result = new LocalPictureVideoResult();
                    result.filePath = folder;
                    list.add(result);
                }
            }
        }
        // This activity is passed as the PictureResultCallback, so the user's choice comes back
        // through onPictureResult.
        SelectPictureActivity.startPickerWithPhotos(this, demoBean.funName, HomeTab.AI_INSPIRATION.id, list, this);
    }
    public final void showDemoPreview() {
        if (demoBean != null) {
            binding.hintA.setText(demoBean.gameplayName);
            // Only a URL ending in ".mp4" is played as video. Any other URL is loaded as an image
            // into icon2, and the sound toggle is hidden. For example, "x.jpg" becomes an image
            // and "x.mp4" is played.
            boolean notVideo = demoBean.compressGameplayVideoUrl.endsWith(".mp4") ? false : true;
            if (notVideo) {
                binding.stack.setVisibility(View.INVISIBLE);
                binding.icon2.setVisibility(View.VISIBLE);
                binding.iconF.setVisibility(View.GONE);
                ImageLoader.loadImage(this, binding.icon2, demoBean.compressGameplayVideoUrl, true);
            } else {
                binding.stack.setVisibility(View.VISIBLE);
                binding.icon2.setVisibility(View.GONE);
                binding.iconF.setVisibility(View.VISIBLE);
                // The video loops, uses center-crop scaling and starts at once.
                binding.stack.setUrl(demoBean.compressGameplayVideoUrl);
                binding.stack.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                binding.stack.setLooping(true);
                binding.stack.start();
            }
        }
    }



    private void refreshImageState() {
        // titleB is hidden on every refresh, whichever branch follows.
        binding.titleB.setVisibility(View.GONE);
        boolean noImage = TextUtils.isEmpty(imagePath);
        // With no picture, the upload panel is shown, sideBar is hidden and the button keeps its
        // default background. With a picture set, all three are swapped.
        if (noImage) {
            binding.panel.setVisibility(View.VISIBLE);
            binding.sideBar.setVisibility(View.GONE);
            binding.labelView.setBackgroundResource(R.drawable.png_ai_picsing_btn);
        } else {
            binding.panel.setVisibility(View.GONE);
            binding.sideBar.setVisibility(View.VISIBLE);
            binding.labelView.setBackgroundResource(R.drawable.png_purchase_vip_button_backgroun_3);
        }
    }
    /**
     * Starts true. Each tap on iconF flips it and sets the mute state to match.
     */
    public boolean soundOn = true;

    public void startGenerate() {
        // In this channel the tap is only recorded and no task is created.
        if (UserManage.isMytiaoshiChannel()) {
            ActionRecorder.getInstance().record(HomeTab.AI_PIC_SING.id);
            return;
        }
        try {
            // Loading is shown only once a task has been requested; no task is created while playDetail is null.
            if (this.playDetail != null) {
                // For a preset URL, the image path sent is empty, and gender is the sameId3 of the
                // first group whose preImgList contains the URL, or 0 if none does. For example,
                // if the URL is in the second group and that group has sameId3 1, gender is 1. A
                // local path is sent as-is with gender 0.
                if (this.imagePath.startsWith("http")) {
                    String path = this.imagePath;
                    AiGamePlayDetailEntity gameplayDetailEntity = this.playDetail;
                    int gender = 0;
                    if (gameplayDetailEntity != null) {
                        for (PreImgGroupEntity imgGroup : gameplayDetailEntity.preImgGroupList) {
                            boolean mathOk = imgGroup.preImgList.contains(path);
                            if (mathOk) {
                                gender = imgGroup.sameId3;
                                break;
                            }
                        }
                    }
                    this.generateViewModel.createTask(gameplayDetailEntity.styleId, "", "", this.playDetail.newType, gender);
                } else {
                    this.generateViewModel.createTask(this.playDetail.styleId, this.imagePath, "", this.playDetail.newType, 0);
                }
                // Loading is shown after createTask has been called, not before.
                this.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
            UserManage.reportRequestError("goMakePicSing", "&msg=" + e.getMessage());
        }

    }

    public static final int ZERO = 0;

    /**
     * Static so that callbacks holding only the activity can reach it. It stores the path, loads
     * the image into iconE with two size values (213 dp, and screen width minus 32 dp), then
     * refreshes the upload state.
     */
    public static void showSelectedImage(AiInspirationPicSingActivity activity, String imagePath) {
        activity.imagePath = imagePath;
        ImageLoader.loadImage(activity, activity.binding.iconE, imagePath,
                ViewSizeUtils.dpToPx(213),
                CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity()) - ViewSizeUtils.dpToPx(32));

        activity.refreshImageState();
    }

    /**
     * 图片压缩：宽或高超过 1024 时按比例缩小后另存
     *
     * @param selectPath
     */
    private void saveCompressFile(String selectPath) {
        // The timestamp becomes the output file name, so each compressed picture gets its own
        // file.
        long timeStamp = System.currentTimeMillis();
        String folderPath = FileUtils.getDirPath(this, "ai_pic_sing");
        String outPath = "";
        // 获取原图的宽高
        int maxSizeLimit = 1024;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the image size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectPath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The sample size doubles while the halved long side still exceeds 1024. For example, a
        // 4000 px side gives 2000 > 1024, so the size becomes 2; 1000 does not exceed 1024, so it
        // stays at 2. If the bounds decode fails, longSide is -1 and the loop never runs.
        while (longSide / (sampleSize * 2) > maxSizeLimit) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(selectPath, options);
        int width = bitmap != null ? bitmap.getWidth() : 0;
        int height = bitmap != null ? bitmap.getHeight() : 0;
        boolean isCompress = false;
        if (bitmap != null) {
            // The longer side is scaled to 1024 and the shorter side is kept in proportion. For
            // example, 2000x1500 becomes 1024x768. A square image takes the else branch.
            if (width > height) {
                if (width > maxSizeLimit) {
                    height = (int) ((float) maxSizeLimit / (float) width * height);
                    width = maxSizeLimit;
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    isCompress = true;
                }
            } else {
                if (height > maxSizeLimit) {
                    width = (int) ((float) maxSizeLimit / (float) height * width);
                    height = maxSizeLimit;
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    isCompress = true;
                }
            }
        }

        // Only a scaled bitmap is written, as "<timestamp>.jpg" in the ai_pic_sing folder. An
        // unscaled or undecodable image goes to the runnable on the UI thread instead. Both paths
        // receive the original selectPath.
        if (isCompress) {
            outPath = new File(folderPath, (timeStamp + "." + "jpg")).getPath();
            FileUtils.saveBitmap(bitmap, new PicSingTextCallback(this, selectPath), outPath);

        } else {
            runOnUiThread(new PicSingTextRunnable(this, selectPath));
        }

    }

    @Override
    public final void onPictureResult(LocalPictureVideoResult result, String imagePath) {
        // A null result, or one with neither a uri nor a filePath, is ignored silently. A result
        // that has a uri but no filePath gets the toast below.
        if (result == null) {
            return;
        }
        if (result.uri == null) {
            if (TextUtils.isEmpty(result.filePath)) {
                return;
            }
        }
        boolean emptyPath = TextUtils.isEmpty(result.filePath);
        if (emptyPath) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        pickedResult = result;
        //本地图片先压缩
        if (!result.filePath.startsWith("http")) {
            String restoreFilePath = result.getRestoreFilePath();
            this.imagePath = restoreFilePath;
            if (!TextUtils.isEmpty(restoreFilePath)) {
                saveCompressFile(restoreFilePath);
            }
        } else {
            this.imagePath = result.filePath;
            ImageLoader.loadImage(this, binding.iconE, this.imagePath,
                    ViewSizeUtils.dpToPx(213),
                    CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity()) - ViewSizeUtils.dpToPx(32));
            refreshImageState();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Playback resumes only when it is not already running.
        if (!binding.stack.isPlaying()) {
            binding.stack.resume();
        }
        // The points count comes from consumerPoints, and the points view is shown only for VIP
        // users once playDetail is loaded.
        if (UserManage.isVip() && playDetail != null) {
            ((AiBoxPointsView) binding.pointsView).setPointsCount(playDetail.consumerPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground, and onResume resumes it.
        if (binding.stack.isPlaying()) {
            binding.stack.pause();
        }
    }

    /** showSelectedImage under the name the picture callbacks call. */
    public static void displayImage(AiInspirationPicSingActivity activity, String imagePath) {
        showSelectedImage(activity, imagePath);
    }
}
