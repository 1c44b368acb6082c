/*
 * Shows one inspiration demo and turns a picture the user picks into a drawing request.
 * createContentView builds the binding. initData then reads demoBean from the intent, wires the
 * clicks, the view model and the permission launcher. initView uses demoBean and viewModel, so it
 * needs initData to have run first. choicePic is the shared state: picking sets it, delete clears
 * it, and updatePictureState shows it in the upload and picture areas. The make button runs
 * network, picture, limit, login and permission checks before startMakeTask hands an entity to the
 * application and closes the screen.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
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

import androidx.constraintlayout.widget.ConstraintLayout;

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

import sytevo.HomeTab;
import app.activity.AppBootstrap;
import app.camera.CameraCallbackDispatcher;
import app.camera.ConfigSetter;
import app.binding.VideoPlayerBinding;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.LogHelpers;
import app.anim.base.PictureResultCallback;
import views.ViewFinder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Implements PictureResultCallback so the picker opened from the upload area can hand its choice
 * to onPictureResult. The activity is also the click listener that initData sets on the five
 * buttons.
 */
public class AiInspirationPicToPicActivity extends BaseBindActivity<BasePresenter> implements PictureResultCallback {

    /**
     * Set only in createContentView, and every other method reads its views through it, so no
     * method here may run before the content view exists.
     */
    public VideoPlayerBinding binding;
    /**
     * Registered in initData and passed to UserManage.requestPermissionsOrExit while the storage
     * or media permission is still denied.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Path or URL of the chosen picture. Null or empty means no picture is chosen, which keeps the
     * upload area visible and stops the make button. A value starting with "http" is treated as a
     * remote picture.
     */
    public String choicePic;
    public com.prilabex.baselib.utils.AppSetup appSetup;
    /**
     * Starts true. The sound button flips it and sets the icon and the mute state to match.
     */
    public boolean isSoundOn = true;
    /**
     * Read from the intent extra "message" in initData. Its funName, gameplayName, gameplayId and
     * compressGameplayVideoUrl drive what the screen shows and sends.
     */
    public InspirationDemoBean demoBean;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created in initData, which also observes its loading and result streams. initView asks it
     * for the detail by gameplayId.
     */
    public GameplayDetailViewModel viewModel;
    /**
     * Gameplay detail used by startMakeTask, by the points view in onResume and by the picker's
     * sample list. While it is null, no samples are offered and making outside the special channel
     * does nothing.
     */
    public AiGamePlayDetailEntity detailEntity;

    // 设置所选图片并刷新界面
    public static void setChoicePicture(AiInspirationPicToPicActivity activity, String path) {
        // Stored before the refresh so that updatePictureState sees the new choice.
        activity.choicePic = path;
        // The two size arguments are 213 dp and the screen width minus 32 dp, the same values
        // onPictureResult uses for remote pictures.
        ImageLoader.loadImage(activity, activity.binding.pictureImage, path, ViewSizeUtils.dpToPx(213),
                CommonUtils.getScreenWidth(AppBootstrap.app) - ViewSizeUtils.dpToPx(32));
        activity.updatePictureState();
    }

    @Override
    public final BasePresenter createPresenter() {
        // The plain base presenter, bound to this activity.
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent. The root must be a ConstraintLayout, because it is cast to
        // one below.
        View view = getLayoutInflater().inflate(2131558449, null, false);
        // Holds the ID of the last lookup, so the error message can name the view that was
        // missing.
        int id;
        // 逐个查找子控件，缺少任意一个即抛出异常
        missingId:
        {
            id = 2131361916;
            AiBoxPointsView pointsView = (AiBoxPointsView) ViewFinder.findChildViewById(id, view);
            if (pointsView == null) {
                break missingId;
            }
            id = 2131362050;
            View backgroundView = ViewFinder.findChildViewById(id, view);
            if (backgroundView == null) {
                break missingId;
            }
            id = 2131362244;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (firstLayout == null) {
                break missingId;
            }
            id = 2131362252;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (secondLayout == null) {
                break missingId;
            }
            id = 2131362767;
            ImageView firstImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (firstImage == null) {
                break missingId;
            }
            id = 2131362772;
            ImageView secondImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (secondImage == null) {
                break missingId;
            }
            id = 2131362936;
            ImageView thirdImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (thirdImage == null) {
                break missingId;
            }
            id = 2131362958;
            ImageView fourthImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (fourthImage == null) {
                break missingId;
            }
            id = 2131362959;
            ImageView fifthImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (fifthImage == null) {
                break missingId;
            }
            id = 2131362964;
            ImageView sixthImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (sixthImage == null) {
                break missingId;
            }
            id = 2131363417;
            VideoView videoView = (VideoView) ViewFinder.findChildViewById(id, view);
            if (videoView == null) {
                break missingId;
            }
            id = 2131363698;
            TextView firstText = (TextView) ViewFinder.findChildViewById(id, view);
            if (firstText == null) {
                break missingId;
            }
            id = 2131363709;
            ConstraintLayout thirdLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (thirdLayout == null) {
                break missingId;
            }
            id = 2131363736;
            ConstraintLayout fourthLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (fourthLayout == null) {
                break missingId;
            }
            id = 2131363738;
            TextView secondText = (TextView) ViewFinder.findChildViewById(id, view);
            if (secondText == null) {
                break missingId;
            }
            id = 2131363757;
            Space statusSpace = (Space) ViewFinder.findChildViewById(id, view);
            if (statusSpace == null) {
                break missingId;
            }
            id = 2131364259;
            TextView thirdText = (TextView) ViewFinder.findChildViewById(id, view);
            if (thirdText == null) {
                break missingId;
            }
            id = 2131364554;
            TextView fourthText = (TextView) ViewFinder.findChildViewById(id, view);
            if (fourthText == null) {
                break missingId;
            }
            // Reached only when all eighteen child lookups succeed. The views go to the binding
            // constructor in the order it takes them.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            binding = new VideoPlayerBinding(rootLayout, pointsView, backgroundView, firstLayout, secondLayout,
                    firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage, videoView, firstText,
                    thirdLayout, fourthLayout, secondText, statusSpace, thirdText, fourthText);
            return rootLayout;
        }
        // Reached only through a break. getResourceName turns the numeric ID into its resource
        // name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        // With no bean from the intent, nothing is shown and nothing is requested.
        if (demoBean != null) {
            // In this channel the demo plays straight from the bean, the detail is never
            // requested, and the points view is hidden.
            if (UserManage.isMytiaoshiChannel()) {
                bindGameplayVideo();
                ((AiBoxPointsView) binding.pointsView).setVisibility(View.GONE);
            } else {
                // The answer comes back later through the result observer registered in initData.
                viewModel.loadDetail(demoBean.gameplayId);
            }
        }
    }

    @Override
    public final void releaseResources() {
        // The player is paused first only if it is playing, but it is released in every case.
        if (((VideoView) binding.videoView).isPlaying()) {
            ((VideoView) binding.videoView).pause();
        }
        ((VideoView) binding.videoView).release();
    }

    @Override
    public final void initData() {
        // Makes the status bar transparent. The spacer below is given the status bar height, so
        // the content starts under the bar.
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        appSetup = com.prilabex.baselib.utils.AppSetup.getInstance();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        binding.statusBarSpace.getLayoutParams().height = statusBarHeight;

        // Null when the extra is missing, and then initView shows nothing.
        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        // All five buttons share this listener, and onClick tells them apart by comparing the
        // view.
        binding.backButton.setOnClickListener(this);
        binding.makeButton.setOnClickListener(this);
        binding.uploadLayout.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);
        binding.soundButton.setOnClickListener(this);

        // ReflectiveViewModelFactory creates the view model. ViewModelProvider returns the same
        // instance for this activity's scope on later calls.
        viewModel = new androidx.lifecycle.ViewModelProvider(this, new ReflectiveViewModelFactory()).get(GameplayDetailViewModel.class);
        viewModel.loading.observe(this, new InspirationLoadingObserver(this));
        viewModel.result.observe(this, new PicToPicResultObserver(this));
        // registerForActivityResult may only be called before the activity is started, so the
        // launcher is registered in this setup step.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CameraCallbackDispatcher(7, this));
    }

    /**
     * Shows the demo either as a looping video or as a still image, chosen by the suffix of the
     * URL.
     */
    public final void bindGameplayVideo() {
        if (demoBean != null) {
            binding.titleText.setText(demoBean.gameplayName);

            boolean isImage = true;
            // Only a URL ending in ".mp4" counts as video. For example, "demo.mp4" plays, while
            // "demo.jpg" or "demo.MP4" is loaded as an image, because endsWith is case sensitive.
            if (demoBean != null && demoBean.compressGameplayVideoUrl.endsWith(".mp4")) {
                isImage = false;
            }
            if (!isImage) {
                ((VideoView) binding.videoView).setVisibility(View.VISIBLE);
                // The cover image is hidden and the sound toggle shown only in the video case.
                binding.coverImage.setVisibility(View.GONE);
                binding.soundButton.setVisibility(View.VISIBLE);

                ((VideoView) binding.videoView).setUrl(demoBean.compressGameplayVideoUrl);
                ((VideoView) binding.videoView).setScreenScaleType(5);
                ((VideoView) binding.videoView).setLooping(true);
                ((VideoView) binding.videoView).start();
            } else {
                ((VideoView) binding.videoView).setVisibility(View.INVISIBLE);
                // The video view is made INVISIBLE rather than GONE, so it keeps its layout space
                // while the cover is shown.
                binding.coverImage.setVisibility(View.VISIBLE);
                binding.soundButton.setVisibility(View.GONE);

                ImageLoader.loadImage(this, binding.coverImage, demoBean.compressGameplayVideoUrl, true);
            }
        }
    }

    /**
     * In this channel a fresh entity is opened and no make count is stored or reported. Otherwise
     * nothing is made until detailEntity is loaded, because it is filled in and passed on.
     */
    public final void startMakeTask() {
        if (UserManage.isMytiaoshiChannel()) {
            AiGamePlayDetailEntity entity = new AiGamePlayDetailEntity();
            entity.funName = demoBean.funName;
            entity.choicePic = choicePic;
            entity.isTiaoShi = true;
            ((IApplication) ActionRecorder.getInstance().handler).openDrawing(entity);
            // Finishes right after the hand-off, so pressing back does not return to this screen.
            finish();
            return;
        }
        if (detailEntity == null) {
            return;
        }
        // The stored count plus one is the number of this make. It is written back below, before
        // the hand-off.
        int giveNumber = AppPrefs.getMakeCount() + 1;
        // Makes 1 to 5 report usage steps 4 to 8, and make 1 also reports inspiration step 4.
        // Makes 6 to 9 report nothing. Every make from 10 on reports usage step 9 again.
        if (giveNumber == 1) {
            appSetup.report(4, com.prilabex.baselib.utils.AppSetup.FUNNEL_USAGE);
            appSetup.report(4, com.prilabex.baselib.utils.AppSetup.FUNNEL_INSPIRATION);
        }
        if (giveNumber == 2) {
            appSetup.report(5, com.prilabex.baselib.utils.AppSetup.FUNNEL_USAGE);
        }
        if (giveNumber == 3) {
            appSetup.report(6, com.prilabex.baselib.utils.AppSetup.FUNNEL_USAGE);
        }
        if (giveNumber == 4) {
            appSetup.report(7, com.prilabex.baselib.utils.AppSetup.FUNNEL_USAGE);
        }
        if (giveNumber == 5) {
            appSetup.report(8, com.prilabex.baselib.utils.AppSetup.FUNNEL_USAGE);
        }
        if (giveNumber >= 10) {
            appSetup.report(9, com.prilabex.baselib.utils.AppSetup.FUNNEL_USAGE);
        }
        // Saved before the hand-off, so the next make reads the new count.
        AppPrefs.setMakeCount(giveNumber);
        // detailEntity itself is changed, not a copy. entity2 is the same object that is passed
        // below.
        AiGamePlayDetailEntity entity2 = detailEntity;
        entity2.funName = demoBean.funName;
        entity2.gameplayName = demoBean.gameplayName;
        entity2.choicePic = choicePic;

        ((IApplication) ActionRecorder.getInstance().handler).openDrawing(detailEntity);
        finish();
    }

    /**
     * Hides the tip view on every call, whether or not a picture is chosen.
     */
    public final void updatePictureState() {
        binding.tipView.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so a deleted picture ("") and one never
        // chosen both show the upload area.
        if (TextUtils.isEmpty(choicePic)) {
            binding.uploadLayout.setVisibility(View.VISIBLE);
            binding.pictureLayout.setVisibility(View.GONE);
            binding.makeButton.setBackgroundResource(R.drawable.shape_button_state_drawable_use_now_bg);
        } else {
            binding.uploadLayout.setVisibility(View.GONE);
            binding.pictureLayout.setVisibility(View.VISIBLE);
            binding.makeButton.setBackgroundResource(R.drawable.shape_button_state_drawable_change_bg);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles every tap first.
        super.onClick(v);
        if (v == binding.backButton) {
            finish();
        } else if (v == binding.makeButton) {
            // The make button uses the 500 form of isFastClick. When it returns true, the tap is
            // dropped before any check or report.
            if (ViewFinder.isFastClick(500, v)) {
                return;
            }
            // The network and picture checks come before any funnel report, so a tap that fails
            // them reports nothing.
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(choicePic)) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // These three reports mark a make attempt that passed the network and picture checks.
            appSetup.report(3, com.prilabex.baselib.utils.AppSetup.FUNNEL_INSPIRATION);
            appSetup.report(6, com.prilabex.baselib.utils.AppSetup.FUNNEL_INSPIRATION);
            appSetup.report(3, com.prilabex.baselib.utils.AppSetup.FUNNEL_USAGE);
            UserManage.getUserSameNum();
            // The limit check runs when getUserSameNum is positive or the picture is local. A
            // remote picture with a count of zero or less skips it.
            if (UserManage.getUserSameNum() > 0 || !choicePic.startsWith("http")) {
                Context context = new WeakReference<Context>(this).get();

                boolean hasAiFuncAuth;
                // The function ID checked depends on the stored drawing type: 1, 2 and 3 use
                // funcIdDrawingA, B and C, and any other value uses the AI drawing tab ID.
                if (AppPrefs.getDrawingFuncType() == 1) {
                    hasAiFuncAuth = AiFuncGuard.isLimited(UserManage.funcIdDrawingA);
                } else if (AppPrefs.getDrawingFuncType() == 2) {
                    hasAiFuncAuth = AiFuncGuard.isLimited(UserManage.funcIdDrawingB);
                } else if (AppPrefs.getDrawingFuncType() == 3) {
                    hasAiFuncAuth = AiFuncGuard.isLimited(UserManage.funcIdDrawingC);
                } else {
                    hasAiFuncAuth = AiFuncGuard.isLimited(HomeTab.AI_DRAWING.id);
                }
                // A true result reports inspiration step 7 and stops the make.
                if (hasAiFuncAuth) {
                    appSetup.report(7, com.prilabex.baselib.utils.AppSetup.FUNNEL_INSPIRATION);
                    return;
                }
            }
            // When shouldShowVipEntry returns true, the application's openLogin is called with an
            // empty intent instead of making.
            if (UserManage.shouldShowVipEntry()) {
                ActionRecorder.FeatureGateHandler vipAction = ActionRecorder.getInstance().handler;
                ((IApplication) vipAction).openLogin(this, new Intent());
                return;
            }

            // A true result from showFuncUsePerm stops the tap here.
            if (AiFuncGuard.showFuncUsePerm(new ConfigSetter(10, this))) {
                return;
            }
            // Reached only after every gate above has let the tap through.
            startMakeTask();

        } else if (v == binding.uploadLayout) {

            boolean needPermission;
            // The upload area uses the one-argument form of isFastClick.
            if (ViewFinder.isFastClick(v)) {
                return;
            }
            // The reports come before the permission check, so a tap that ends in a permission
            // request is still counted.
            appSetup.report(2, com.prilabex.baselib.utils.AppSetup.FUNNEL_INSPIRATION);
            appSetup.report(5, com.prilabex.baselib.utils.AppSetup.FUNNEL_INSPIRATION);
            appSetup.report(2, com.prilabex.baselib.utils.AppSetup.FUNNEL_USAGE);

            // API 33 and above check READ_MEDIA_IMAGES. Older versions check
            // WRITE_EXTERNAL_STORAGE but request both storage permissions.
            if (Build.VERSION.SDK_INT >= 33) {
                // 检查文件访问权限
                if (AppBootstrap.app.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                    // Until the user is marked as having refused, the request goes through the
                    // launcher. After that, only a dialog pointing to the settings is shown, with
                    // request code 1002.
                    if (!AppPrefs.isStoragePermissionRefused()) {
                        UserManage.requestPermissionsOrExit(AppBootstrap.app, permissionLauncher, getString(R.string.permission_explain), false, Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                    needPermission = true;
                } else {
                    needPermission = false;
                }
            } else {
                // 检查文件访问权限
                if (AppBootstrap.app.checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    if (!AppPrefs.isStoragePermissionRefused()) {
                        UserManage.requestPermissionsOrExit(AppBootstrap.app, permissionLauncher, getString(R.string.permission_explain), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                    needPermission = true;
                } else {
                    needPermission = false;
                }
            }

            // Any denied permission ends the tap here, and the picker is not opened during it.
            if (needPermission) {
                return;
            }

            UserManage.getUserSameNum();

            // Sample pictures from every group of detailEntity are offered to the picker, but only
            // when the detail is loaded and the network is up. Otherwise the list is empty. For
            // example, two groups of three URLs give six entries.
            ArrayList<LocalPictureVideoResult> picVideoUrlList = new ArrayList<>();
            if (detailEntity != null && CommonUtils.isNetworkAvailable(this)) {
                for (PreImgGroupEntity groupEntity : detailEntity.preImgGroupList) {
                    for (String picUrl : groupEntity.preImgList) {
                        LocalPictureVideoResult pictureVideoResult = new LocalPictureVideoResult();
                        pictureVideoResult.filePath = picUrl;
                        picVideoUrlList.add(pictureVideoResult);
                    }
                }
            }

            // This activity is passed as the PictureResultCallback, and its onPictureResult
            // handles the pick.
            SelectPictureActivity.startPickerWithPhotos(this, demoBean.funName, HomeTab.AI_INSPIRATION.id, picVideoUrlList, this);
        } else if (v == binding.deleteButton) {
            // Clearing to "" makes updatePictureState show the upload area again.
            // setImageResource(0) removes the old picture.
            choicePic = "";
            binding.pictureImage.setImageResource(0);
            updatePictureState();
        } else if (v == binding.soundButton) {
            // Sound taps while the video is not playing, including the image case, are ignored and
            // leave isSoundOn unchanged.
            if (!((VideoView) binding.videoView).isPlaying()) {
                return;
            }
            isSoundOn = !isSoundOn;
            // The icon and mute state follow the flipped flag: true shows the open icon and
            // unmutes.
            binding.soundButton.setImageResource(isSoundOn ? R.mipmap.play_video_open_icon : R.mipmap.play_video_close_icon);
            if (isSoundOn) {
                ((VideoView) binding.videoView).setMute(false);
            } else {
                ((VideoView) binding.videoView).setMute(true);
            }
        }
    }

    @Override
    public final void onPictureResult(final LocalPictureVideoResult result, String source) {
        // A null result, or one with neither a uri nor a path, is dropped without a message.
        if (result == null) {
            return;
        }
        if (result.uri == null && TextUtils.isEmpty(result.filePath)) {
            return;
        }
        // A uri without a file path cannot be used, so the user is told and no picture is chosen.
        if (TextUtils.isEmpty(result.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // For a local file, choicePic takes the original path right away, before any scaling.
        if (!result.filePath.startsWith("http")) {
            choicePic = result.filePath;
            // 原始路径
            String srcPicUrl = result.filePath;
            // The millisecond count, joined with "." and "jpg", names the scaled copy in the
            // "ai_drawing" directory.
            long picNameTemp = System.currentTimeMillis();
            String dirPath = FileUtils.getDirPath(this, "ai_drawing");
            // 需要压缩
            boolean needCompress = false;

            // 将图片缩放到1024以内
            // 获取图片原始宽度和高度
            Bitmap decodeFile = BitmapFactory.decodeFile(srcPicUrl);
            // A file that cannot be decoded is not scaled. It goes on unchanged through the branch
            // without compression.
            if (decodeFile != null) {
                int width = decodeFile.getWidth();
                int height = decodeFile.getHeight();
                // 横向比较大
                int compressPicSize = 1024;
                // The longer side is capped at 1024 and the other side is scaled by the same
                // ratio, truncated. A 4000 x 3000 image becomes 1024 x 768, and a 1500 x 2000
                // image becomes 768 x 1024. Square images go through the height branch.
                if (width > height) {
                    if (width > compressPicSize) {
                        width = compressPicSize;
                        // 计算缩放比例
                        float scale = (float) compressPicSize / decodeFile.getWidth();
                        height = (int) (decodeFile.getHeight() * scale);
                        decodeFile = Bitmap.createScaledBitmap(decodeFile, width, height, true);
                        needCompress = true;
                    }
                } else {
                    if (height > compressPicSize) {
                        height = compressPicSize;
                        float scale = (float) compressPicSize / decodeFile.getHeight();
                        width = (int) (decodeFile.getWidth() * scale);
                        decodeFile = Bitmap.createScaledBitmap(decodeFile, width, height, true);
                        needCompress = true;
                    }
                }
            }
            // Only a scaled bitmap is saved, and its callback is given the original path as well.
            // Other pictures go to the page through the runnable with the original path.
            if (needCompress) {
                FileUtils.saveBitmap(decodeFile, new TextResultCallback(this, srcPicUrl), new File(dirPath, LogHelpers.concatLong(picNameTemp, ".", "jpg")).getPath());
            } else {
                // 不需要压缩
                runOnUiThread(new InspirationPicRunnable(this, srcPicUrl));
            }
        } else {
            // A remote picture is shown directly, without scaling or saving.
            choicePic = result.filePath;
            ImageLoader.loadImage(this, binding.pictureImage, choicePic, ViewSizeUtils.dpToPx(213),
                    (CommonUtils.getScreenWidth(AppBootstrap.app)
                            - ViewSizeUtils.dpToPx(32)));
            updatePictureState();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Playback resumes only when the player is not playing and reports play state 4.
        if (!((VideoView) binding.videoView).isPlaying() && ((VideoView) binding.videoView).getCurrentPlayState() == 4) {
            ((VideoView) binding.videoView).resume();
        }
        // The points count shows only for VIP users once detailEntity is loaded. It is checked on
        // every resume, so it follows the current VIP state.
        boolean hasPoints = false;
        if (UserManage.isVip() && detailEntity != null) {
            hasPoints = true;
        }
        if (hasPoints) {
            ((AiBoxPointsView) binding.pointsView).setPointsCount(detailEntity.consumerPoints);
            ((AiBoxPointsView) binding.pointsView).setVisibility(View.VISIBLE);
        } else {
            ((AiBoxPointsView) binding.pointsView).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paused here, and onResume resumes it under its play-state check.
        if (((VideoView) binding.videoView).isPlaying()) {
            ((VideoView) binding.videoView).pause();
        }
    }

    /** The picked picture (or its scaled copy) goes on the page: setChoicePicture under the names its callbacks call. */
    public static void handleUrl(AiInspirationPicToPicActivity activity, String path) {
        setChoicePicture(activity, path);
    }

    /**
     * Same as handleUrl: sets choicePic and refreshes the picture area.
     */
    public static void showResult(AiInspirationPicToPicActivity activity, String path) {
        setChoicePicture(activity, path);
    }

    /** The gameplay detail loaded: its demo video plays (bindGameplayVideo). */
    public final void startGenerate() {
        bindGameplayVideo();
    }
}
