/*
 * Shows a gameplay demo (a looping mp4 or an image), lets the user fill one or two picture slots
 * from the gallery or from template images, and starts a picture-to-video or ZaltaRel task.
 * initData reads the InspirationDemoBean from the intent and wires the view models, click handlers
 * and permission launcher. initView then shows the demo or requests the gameplay detail. A make
 * click passes network, image, limit, login and intercept gates before startGenerate runs. Local
 * images cycle through compressAndSaveImage, the save callbacks and onImagesChecked, one unchecked
 * entry of imageToVideoParam at a time, until all are checked and the task is submitted.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.entities.InspirationDemoBean;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.PreImgGroupEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.entities.AuditWay;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.BitmapCompressUtils;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.viewmodel.BookCallback;
import com.prilabex.deepstorypostai.viewmodel.StringResultViewModel;
import com.prilabex.libimgvideo.entities.ImageToVideoPatam;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;
import com.prilabex.libimgvideo.pop.PopVideoMakingRemind;
import com.prilabex.libimgvideo.viewmodel.ImageToVideoViewModel;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;
import com.prilabex.libpicdance.viewmodel.MellaZoDanceViewModel;
import com.prilabex.libpicdance.viewmodel.SubmitSameIdTaskRunnable;

import sytevo.HomeTab;
import sytevo.PicLayout;
import sytevo.VideoFunctionTab;
import sytevo.VideoVendor;
import app.activity.AppBootstrap;
import databinding.InspirationBannerBinding;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.camera.CaptureEventRouter;
import app.camera.CameraCallbackDispatcher;
import app.callbacks.ImagePickCallback;
import imgcheck.ImgSizeCheckListener;
import app.anim.base.PictureResultCallback;
import app.listeners.UiActionRunnable;
import views.ViewFinder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Acts as its own listener for picker results, history queries, the reminder popup and the
 * per-image check chain, so all of those callbacks read and write this instance's fields.
 */
public class AiInspirationBannerVideoV2Activity extends BaseBindActivity<BasePresenter> implements PictureResultCallback, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.RemindDialogListener, ImgSizeCheckListener {
    public static final int DEFAULT_VALUE6 = 0;
    /**
     * Shared AppSetup instance used for the report event counters; it is set in initData.
     */
    public AppSetup builder;
    /**
     * Demo bean read from the intent extra "message". Its funName selects the mode in every mode
     * helper, so it must be set before any of them runs.
     */
    public InspirationDemoBean inspirationDemo;
    /**
     * Gameplay detail holding the template groups, prompt, engine and points; it stays null until
     * loaded. While it is null, findGroupId returns 0, findAnotherPreImg returns an empty string
     * and submitVideoTask uses an empty prompt.
     */
    public AiGamePlayDetailEntity gamePlayDetail;
    /**
     * Receives the gameplay detail requested in initView.
     */
    public StringResultViewModel detailViewModel;
    public InspirationBannerBinding binding;
    public ImageToVideoViewModel imgVideoViewModel;
    public MellaZoDanceViewModel zaltaRelViewModel;
    /**
     * Created on first need and reused afterwards.
     */
    public PopVideoMakingRemind videoMakingRemindPop;
    public PopZaltaRelMakingRemind zaltaRelMakingRemindPop;
    /**
     * Queries task history to verify a stored making-task id before a new video is submitted; its
     * results come back through onImgVideoHistoryResult.
     */
    public ImgVideoHistoryPresenter pointsPresenter;
    /**
     * Registered in initData while the activity is being created, as androidx requires;
     * checkStoragePermission passes it to the permission request.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Starts true and is toggled only while the demo video is playing.
     */
    public boolean isSoundOn = true;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Selected image for each slot: first for single-picture modes, left and right for the double
     * mode. A value starting with http is a template image from the gameplay detail, anything else
     * is a local file, and an empty or null value means the slot is empty.
     */
    public String firstImagePath, leftImagePath, rightImagePath;
    public LocalPictureVideoResult pickedResult;
    /**
     * Width available to each preview: the screen width minus 32 dp of side margins, and in the
     * double mode that width minus a further 17 dp gap, halved. For a 1080 px screen at density 3
     * this gives 1080 − 96 = 984 px for one picture and (984 − 51) / 2 = 466 px per side.
     */
    public final int getPreviewWidth() {
        int viewWidth = CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity()) - ViewSizeUtils.dpToPx((16 + 16));
        if (isSinglePicMode()) {
            return viewWidth;
        } else if (isDoublePicMode()) {
            return (viewWidth - ViewSizeUtils.dpToPx((11 + 4 + 2))) / 2;
        }
        return viewWidth;
    }
    /**
     * Which slot a blocked pick was for: 1 for the single or left slot, 2 for the right. It is set
     * only when checkStoragePermission stops a pick.
     */
    public int pickTarget = 1;

    /**
     * Builds the view binding by hand: it inflates the layout, looks up every required child and
     * throws if any one is absent.
     */
    @Override
    public final View createContentView() {
        View root = getLayoutInflater().inflate(2131558446, null, false);
        // the first view id that cannot be found is reported in the exception below
        int missingId;
        // Each lookup stores its id in missingId before testing for null, so breaking out of this
        // block leaves the id of the first missing view for the exception. Some views are checked
        // only for presence and are not kept in the binding.
        lookup:
        {
            missingId = 2131361916;
            AiBoxPointsView pointsView = (AiBoxPointsView) ViewFinder.findChildViewById(2131361916, root);
            if (pointsView == null) {
                break lookup;
            }
            missingId = 2131362050;
            View makeButton = ViewFinder.findChildViewById(2131362050, root);
            if (makeButton == null) {
                break lookup;
            }
            missingId = 2131362227;
            ConstraintLayout doublePicLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362227, root);
            if (doublePicLayout == null) {
                break lookup;
            }
            missingId = 2131362244;
            ConstraintLayout singlePicLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362244, root);
            if (singlePicLayout == null) {
                break lookup;
            }
            missingId = 2131362252;
            if (ViewFinder.findChildViewById(2131362252, root) == null) {
                break lookup;
            }
            missingId = 2131362446;
            ConstraintLayout leftPicLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362446, root);
            if (leftPicLayout == null) {
                break lookup;
            }
            missingId = 2131362447;
            ConstraintLayout rightPicLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362447, root);
            if (rightPicLayout == null) {
                break lookup;
            }
            missingId = 2131362452;
            TextView leftTipText = (TextView) ViewFinder.findChildViewById(2131362452, root);
            if (leftTipText == null) {
                break lookup;
            }
            missingId = 2131362453;
            TextView rightTipText = (TextView) ViewFinder.findChildViewById(2131362453, root);
            if (rightTipText == null) {
                break lookup;
            }
            missingId = 2131362767;
            if (ViewFinder.findChildViewById(2131362767, root) == null) {
                break lookup;
            }
            missingId = 2131362772;
            ImageView demoImage = (ImageView) ViewFinder.findChildViewById(2131362772, root);
            if (demoImage == null) {
                break lookup;
            }
            missingId = 2131362783;
            ImageView leftDeleteImage = (ImageView) ViewFinder.findChildViewById(2131362783, root);
            if (leftDeleteImage == null) {
                break lookup;
            }
            missingId = 2131362784;
            ImageView rightDeleteImage = (ImageView) ViewFinder.findChildViewById(2131362784, root);
            if (rightDeleteImage == null) {
                break lookup;
            }
            missingId = 2131362785;
            ImageView leftImage = (ImageView) ViewFinder.findChildViewById(2131362785, root);
            if (leftImage == null) {
                break lookup;
            }
            missingId = 2131362786;
            ImageView rightImage = (ImageView) ViewFinder.findChildViewById(2131362786, root);
            if (rightImage == null) {
                break lookup;
            }
            missingId = 2131362936;
            ImageView backImage = (ImageView) ViewFinder.findChildViewById(2131362936, root);
            if (backImage == null) {
                break lookup;
            }
            missingId = 2131362958;
            ImageView singleDeleteImage = (ImageView) ViewFinder.findChildViewById(2131362958, root);
            if (singleDeleteImage == null) {
                break lookup;
            }
            missingId = 2131362959;
            ImageView singleImage = (ImageView) ViewFinder.findChildViewById(2131362959, root);
            if (singleImage == null) {
                break lookup;
            }
            missingId = 2131362964;
            ImageView volumeImage = (ImageView) ViewFinder.findChildViewById(2131362964, root);
            if (volumeImage == null) {
                break lookup;
            }
            missingId = 2131363417;
            VideoView videoView = (VideoView) ViewFinder.findChildViewById(2131363417, root);
            if (videoView == null) {
                break lookup;
            }
            missingId = 2131363698;
            if (ViewFinder.findChildViewById(2131363698, root) == null) {
                break lookup;
            }
            missingId = 2131363701;
            ConstraintLayout leftAddLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131363701, root);
            if (leftAddLayout == null) {
                break lookup;
            }
            missingId = 2131363702;
            ConstraintLayout rightAddLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131363702, root);
            if (rightAddLayout == null) {
                break lookup;
            }
            missingId = 2131363703;
            if (ViewFinder.findChildViewById(2131363703, root) == null) {
                break lookup;
            }
            missingId = 2131363704;
            if (ViewFinder.findChildViewById(2131363704, root) == null) {
                break lookup;
            }
            missingId = 2131363709;
            ConstraintLayout singleAddLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131363709, root);
            if (singleAddLayout == null) {
                break lookup;
            }
            missingId = 2131363736;
            ConstraintLayout singleSelectedLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131363736, root);
            if (singleSelectedLayout == null) {
                break lookup;
            }
            missingId = 2131363738;
            TextView singleTipText = (TextView) ViewFinder.findChildViewById(2131363738, root);
            if (singleTipText == null) {
                break lookup;
            }
            missingId = 2131363757;
            Space statusBarSpace = (Space) ViewFinder.findChildViewById(2131363757, root);
            if (statusBarSpace == null) {
                break lookup;
            }
            missingId = 2131363949;
            if (ViewFinder.findChildViewById(2131363949, root) == null) {
                break lookup;
            }
            missingId = 2131364259;
            TextView titleText = (TextView) ViewFinder.findChildViewById(2131364259, root);
            if (titleText == null) {
                break lookup;
            }
            missingId = 2131364554;
            if (ViewFinder.findChildViewById(2131364554, root) == null) {
                break lookup;
            }
            // Reached only when every lookup succeeds; the root itself must be a ConstraintLayout
            // or this cast throws.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new InspirationBannerBinding(rootLayout, pointsView, makeButton, doublePicLayout,
                    singlePicLayout, leftPicLayout, rightPicLayout, leftTipText, rightTipText,
                    demoImage, leftDeleteImage, rightDeleteImage, leftImage, rightImage,
                    backImage, singleDeleteImage, singleImage, volumeImage, videoView,
                    leftAddLayout, rightAddLayout, singleAddLayout, singleSelectedLayout,
                    singleTipText, statusBarSpace, titleText);
            return rootLayout;
        }
        // getResourceName turns the stored id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Relies on initData having set inspirationDemo and detailViewModel. With no demo bean in the
     * intent, nothing is shown.
     */
    @Override
    public final void initView() {
        if (inspirationDemo != null) {
            // In the audit case the demo plays at once, without waiting for the detail, and the
            // points badge is hidden. Otherwise the detail request gets a BookCallback built with
            // detailViewModel, which initData has already tied to its observer.
            if (UserManage.shouldAudit(AuditWay.Vip)) {
                showGameplayVideo();
                binding.pointsView.setVisibility(View.GONE);
            } else {
                StringResultViewModel viewModel = detailViewModel;
                int gameplayId = inspirationDemo.gameplayId;
                DataService.getEnqueue("https://api.demo.example/papp/ai_gameplay/detail" + "?gameplayId=" + gameplayId,
                        new BookCallback(viewModel));
            }
        }
    }

    /**
     * Pauses the player if it is playing, then releases it.
     */
    @Override
    public final void releaseResources() {
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
        binding.videoView.release();
    }



    /**
     * Order matters here. The intent extra and the view models must be in place before initView
     * uses them, and the permission launcher must be registered while the activity is being
     * created.
     */
    @Override
    public final void initData() {
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        builder = AppSetup.getInstance();
        // 设置 binding.statusBarSpace 的高度为状态栏的高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = binding.statusBarSpace.getLayoutParams();
        layoutParams.height = statusBarHeight;
        pointsPresenter = new ImgVideoHistoryPresenter(this);
        inspirationDemo = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        binding.backImage.setOnClickListener(this);
        binding.makeButton.setOnClickListener(this);
        binding.singleAddLayout.setOnClickListener(this);
        binding.leftAddLayout.setOnClickListener(this);
        binding.rightAddLayout.setOnClickListener(this);
        binding.singleDeleteImage.setOnClickListener(this);
        binding.leftDeleteImage.setOnClickListener(this);
        binding.rightDeleteImage.setOnClickListener(this);
        binding.volumeImage.setOnClickListener(this);
        // The three view models come from this activity's ViewModelProvider, so they survive
        // configuration changes; the observers registered below are bound to this activity's
        // lifecycle.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        imgVideoViewModel = viewModelProvider.get(ImageToVideoViewModel.class);
        zaltaRelViewModel = viewModelProvider.get(MellaZoDanceViewModel.class);
        detailViewModel = viewModelProvider.get(StringResultViewModel.class);
        imgVideoViewModel.loading.observe(this, new AiInspirationBannerVideoV2LoadingObserver(this));
        imgVideoViewModel.taskResult.observe(this, new InspirationResponseObserver(this));
        zaltaRelViewModel.submitResult.observe(this, new ZaltaRelResponseObserver(this));
        detailViewModel.detailResult.observe(this, new InspirationBannerResultObserver(this));
        ActivityResultContracts.RequestMultiplePermissions permissionContract = new ActivityResultContracts.RequestMultiplePermissions();
        // The dispatcher receives the grant results for the requests that checkStoragePermission
        // starts.
        permissionLauncher = registerForActivityResult(permissionContract, new CameraCallbackDispatcher(6, this));
    }

    /**
     * Returns the other template image from the same group as the given URL, so only the matching
     * partner is offered for the second slot. The outer loop keeps scanning after a match, so if
     * the URL sits in several groups the last one wins. Example: with groups [a, b] and [c, d], a
     * click on c gives d. Returns an empty string when the detail is missing, the URL is in no
     * group, or its group holds nothing else.
     */
    public final String findAnotherPreImg(String currentClickImgUrl) {
        if (gamePlayDetail == null) {
            return "";
        }
        List<String> preImgs = new ArrayList<>();
        for (PreImgGroupEntity preImgGroupEntity : gamePlayDetail.preImgGroupList) {
            for (String preImgEntityTemp : preImgGroupEntity.preImgList) {
                if (preImgEntityTemp.equals(currentClickImgUrl)) {
                    preImgs = preImgGroupEntity.preImgList;
                    break;
                }
            }
        }
        for (String preImg : preImgs) {
            if (!preImg.equals(currentClickImgUrl)) {
                return preImg;
            }
        }

        return "";
    }

    /**
     * Returns the sameId3 of the first group containing the URL, or 0 when the detail is missing
     * or no group matches. Callers treat a positive value as sameType 3.
     */
    public final int findGroupId(String currentClickImgUrl) {
        int groupId = 0;
        if (gamePlayDetail == null) {
            return groupId;
        }
        for (PreImgGroupEntity preImgGroupEntity : gamePlayDetail.preImgGroupList) {
            for (String preImgEntityTemp : preImgGroupEntity.preImgList) {
                if (preImgEntityTemp.equals(currentClickImgUrl)) {
                    return preImgGroupEntity.sameId3;
                }
            }
        }

        return groupId;
    }

    /**
     * Builds a fresh imageToVideoParam from the current slots. It then either submits at once,
     * when only template images are used, or starts the compress-and-check chain.
     */
    public final void submitVideoTask() {
        imageToVideoParam = new ImageToVideoPatam();
        // videoType is 1 for the single-picture video function and 2 otherwise.
        imageToVideoParam.videoType = VideoFunctionTab.SinglePicVideo.matches(inspirationDemo.funName) ? 1 : 2;
        imageToVideoParam.isHD = 0;
        imageToVideoParam.aspectRatio = "";
        // With the switch on, isGuru is 1 only when the detail's engine equals HS's model name.
        // With the switch off, it is 0 only when the engine equals VD's model name. So a missing
        // detail gives 0 and 1 respectively.
        if (UserManage.isHailuoSwitchOn()) {
            imageToVideoParam.isGuru = gamePlayDetail != null && VideoVendor.HS.modelName.equals(gamePlayDetail.useEngine) ? 1 : 0;
        } else {
            imageToVideoParam.isGuru = gamePlayDetail != null && VideoVendor.VD.modelName.equals(gamePlayDetail.useEngine) ? 0 : 1;
        }
        // Divides 100 by 100 at scale 1 with HALF_UP, so cfg is the string 1.0.
        imageToVideoParam.cfg = CommonUtils.toBigDecimal(100).divide(CommonUtils.toBigDecimal(Integer.valueOf(100)), 1, RoundingMode.HALF_UP).toString();
        imageToVideoParam.prompt = gamePlayDetail == null ? "" : gamePlayDetail.prompts;
        imageToVideoParam.videoMode = 1;
        imageToVideoParam.sameType = 0;
        imageToVideoParam.recommendId = 0;
        imageToVideoParam.newImgFlag = "";
        // Only the slots of the current mode are read; the other mode's paths are ignored even if
        // they are set.
        if (isSinglePicMode()) {
            if (TextUtils.isEmpty(firstImagePath)) {
                Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            } else {
                ImgCheckEntity imgVideoEntity = new ImgCheckEntity();
                imgVideoEntity.imgPath = firstImagePath;
                imageToVideoParam.imgPathList.add(imgVideoEntity);
            }
        } else if (isDoublePicMode()) {
            if (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath)) {
                Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            } else {
                ImgCheckEntity imgVideoEntity = new ImgCheckEntity();
                imgVideoEntity.imgPath = leftImagePath;
                ImgCheckEntity imgVideoEntity2 = new ImgCheckEntity();
                imgVideoEntity2.imgPath = rightImagePath;
                imageToVideoParam.imgPathList.add(imgVideoEntity);
                imageToVideoParam.imgPathList.add(imgVideoEntity2);
            }
        }
        // An empty list means an image was missing, and the toast has already been shown.
        if (imageToVideoParam.imgPathList.isEmpty()) {
            return;
        }
        // Template images need no local processing. Their URL is recorded as the same-template
        // image, and sameType becomes 3 when the URL belongs to a group with a positive id.
        if (VideoFunctionTab.SinglePicVideo.matches(inspirationDemo.funName)) {
            if (imageToVideoParam.imgPathList.get(0).imgPath.startsWith("http")) {
                imageToVideoParam.sameFirstTemplateImg = imageToVideoParam.imgPathList.get(0).imgPath;
                imageToVideoParam.sameId3 = findGroupId(imageToVideoParam.imgPathList.get(0).imgPath);
                imageToVideoParam.sameType = imageToVideoParam.sameId3 > 0 ? 3 : 0;
                imgVideoViewModel.submit(imageToVideoParam);
            } else {
                // A local image goes through compressAndSaveImage; onImagesChecked submits once
                // every entry is checked.
                ImgCheckEntity imgSizeCheckEntity = findUncheckedImage();
                compressAndSaveImage(imgSizeCheckEntity, this);
            }
        } else {
            // In the double mode both URLs are recorded, but the group id comes from the left
            // image only.
            if (imageToVideoParam.imgPathList.get(0).imgPath.startsWith("http") &&
                    imageToVideoParam.imgPathList.get(1).imgPath.startsWith("http")) {
                imageToVideoParam.sameFirstTemplateImg = imageToVideoParam.imgPathList.get(0).imgPath;
                imageToVideoParam.sameSecondTemplateImg = imageToVideoParam.imgPathList.get(1).imgPath;
                imageToVideoParam.sameId3 = findGroupId(imageToVideoParam.imgPathList.get(0).imgPath);
                imageToVideoParam.sameType = imageToVideoParam.sameId3 > 0 ? 3 : 0;
                imgVideoViewModel.submit(imageToVideoParam);
            } else {
                // Mixed case, with one template image and one local image. leftIsLocal picks the
                // template side (index 1 when the left is local, 0 otherwise), which is copied to
                // a timestamped png in the ai_same_image_to_movie folder; ImagePickCallback
                // receives that index.
                if (imageToVideoParam.imgPathList.get(0).imgPath.startsWith("http") ||
                        imageToVideoParam.imgPathList.get(1).imgPath.startsWith("http")) {
                    // 选中图片+官方模板图片，选官方的那张图片
                    boolean leftIsLocal = !imageToVideoParam.imgPathList.get(0).imgPath.startsWith("http");
                    //imgList里面有一个是相册图片，需要先压缩下
                    try {
                        String saveTempPic = FileUtils.getDirPath(this, "ai_same_image_to_movie");
                        saveTempPic = saveTempPic.concat("/prepare" + System.currentTimeMillis() + ".png");
                        FileUtils.copyImage(imageToVideoParam.imgPathList.get(leftIsLocal ? 1 : 0).imgPath, saveTempPic, new ImagePickCallback(leftIsLocal ? 1 : 0, this));
                    } catch (Exception e) {
                        Toast.makeText(this, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
                        // If the copy throws, the template slot being copied is cleared and the
                        // pickers are refreshed, so the user picks again.
                        if (!leftIsLocal) {
                            leftImagePath = "";
                            binding.leftImage.setImageResource(0);
                            refreshPickerViews();
                        } else {
                            rightImagePath = "";
                            binding.rightImage.setImageResource(0);
                            refreshPickerViews();
                        }
                    }
                } else {
                    ImgCheckEntity imgSizeCheckEntity = findUncheckedImage();
                    compressAndSaveImage(imgSizeCheckEntity, this);
                }
            }
        }
    }

    /**
     * Syncs slot visibility and the make button with the current paths. The button uses the
     * pressed drawable while any required slot is empty and the normal drawable only when all
     * slots are filled. In the double mode, a filled left with an empty right still ends pressed.
     * The tip texts are always hidden.
     */
    public final void refreshPickerViews() {
        binding.singleTipText.setVisibility(View.GONE);
        if (isSinglePicMode()) {
            binding.singleTipText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(firstImagePath)) {
                binding.singleAddLayout.setVisibility(View.VISIBLE);
                binding.singleSelectedLayout.setVisibility(View.GONE);
                binding.makeButton.setBackgroundResource(R.drawable.shape_26radius_main_pressed);
            } else {
                binding.singleAddLayout.setVisibility(View.GONE);
                binding.singleSelectedLayout.setVisibility(View.VISIBLE);
                binding.makeButton.setBackgroundResource(R.drawable.shape_26radius_main);
            }
        } else {
            binding.leftTipText.setVisibility(View.GONE);
            binding.rightTipText.setVisibility(View.GONE);
            // Each double slot is handled on its own, and the right branch runs last, so it
            // decides the final button style.
            if (TextUtils.isEmpty(leftImagePath)) {
                binding.leftAddLayout.setVisibility(View.VISIBLE);
                binding.leftPicLayout.setVisibility(View.GONE);
                binding.makeButton.setBackgroundResource(R.drawable.shape_26radius_main_pressed);
            } else {
                binding.leftAddLayout.setVisibility(View.GONE);
                binding.leftPicLayout.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(rightImagePath)) {
                binding.rightAddLayout.setVisibility(View.VISIBLE);
                binding.rightPicLayout.setVisibility(View.GONE);
                binding.makeButton.setBackgroundResource(R.drawable.shape_26radius_main_pressed);
            } else {
                binding.rightAddLayout.setVisibility(View.GONE);
                binding.rightPicLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(leftImagePath)) {
                    binding.makeButton.setBackgroundResource(R.drawable.shape_26radius_main);
                }
            }
        }
    }

    /**
     * True only for the single- and double-picture video functions; every other function, ZaltaRel
     * included, takes the non-video paths.
     */
    public final boolean isVideoMode() {
        boolean videoMode = VideoFunctionTab.SinglePicVideo.matches(inspirationDemo.funName) || VideoFunctionTab.DoublePicVideo.matches(inspirationDemo.funName);
        return videoMode;
    }

    /**
     * Does the actual work once onClick's gates have passed.
     */
    public final void startGenerate() {
        // Under audit no task is made: the matching feature screen is opened and the method
        // returns. Functions that are neither video nor ZaltaRel do nothing in this method.
        if (UserManage.shouldAudit(AuditWay.Vip)) {
            if (isVideoMode()) {
                ActionRecorder.getInstance().openFeature(HomeTab.AI_IMG_VIDEO.id);
            } else {
                if (VideoFunctionTab.ZaltaRel.matches(inspirationDemo.funName)) {
                    ActionRecorder.getInstance().openFeature(HomeTab.AI_PIC_DANCE.id);
                }
            }
            return;
        }
        // A stored making-task id above 0 means a video may still be in progress. The history
        // query checks it, and onImgVideoHistoryResult decides whether to remind the user or
        // submit.
        if (isVideoMode()) {
            int localTaskId = UserManage.getMakingTaskId();
            // 某个视频正在生成中,
            if (localTaskId > 0) {
                // 视频信息校验,如果视频已经取消或者被删除,需要manage清空
                pointsPresenter.getHistory(0, localTaskId);
            } else {
                this.submitVideoTask();
            }
        } else {
            if (VideoFunctionTab.ZaltaRel.matches(inspirationDemo.funName)) {
                // A template image is submitted directly on a thread from a new cached pool.
                // loading is posted true first, so the flag is set before the background submit
                // starts.
                if (firstImagePath.startsWith("http")) {
                    int groupId = findGroupId(firstImagePath);
                    MellaZoDanceViewModel viewModel = zaltaRelViewModel;
                    int styleId = gamePlayDetail.styleId;
                    String imageUrl = firstImagePath;
                    int sameType = groupId > 0 ? 3 : 0;
                    viewModel.loading.postValue(Boolean.TRUE);
                    Executors.newCachedThreadPool()
                            .execute(new SubmitSameIdTaskRunnable(viewModel, imageUrl, styleId, groupId, imageUrl, sameType));
                    return;
                }
                // 先压缩然后保存起来，避免上传图片过大
                Bitmap pictureBitmap = BitmapFactory.decodeFile(firstImagePath);
                // A local image is compressed and saved to a fixed compressed_normal_pic.png in
                // the ai_pic_dance folder, so each attempt overwrites the previous file; the save
                // result goes to a CaptureEventRouter. Any exception shows a toast and is reported
                // under goMakePicSing.
                try {
                    Bitmap saveNewTempPic = BitmapCompressUtils.compress(pictureBitmap);
                    String saveTempPic = FileUtils.getDirPath(this, "ai_pic_dance").concat("/compressed_normal_pic.png");
                    FileUtils.saveBitmap(saveNewTempPic, new CaptureEventRouter(12, this), saveTempPic);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
                    UserManage.reportRequestError("goMakePicSing", "&msg=" + e.getMessage());
                }

            }
        }
    }

    /**
     * Shows the single or double slot layout, chosen by mode, together with the demo. A URL ending
     * in .mp4 plays in a loop in the video view with the volume button shown. Any other URL is
     * loaded into the image view with the volume button hidden.
     */
    public final void showGameplayVideo() {
        if (inspirationDemo != null) {
            if (isSinglePicMode()) {
                binding.singlePicLayout.setVisibility(View.VISIBLE);
                binding.doublePicLayout.setVisibility(View.GONE);
            } else {
                binding.singlePicLayout.setVisibility(View.GONE);
                binding.doublePicLayout.setVisibility(View.VISIBLE);
            }
            binding.titleText.setText(inspirationDemo.gameplayName);
            boolean isGif = inspirationDemo != null && inspirationDemo.compressGameplayVideoUrl.endsWith(".mp4") ? false : true;
            if (isGif) {
                binding.videoView.setVisibility(View.INVISIBLE);
                binding.demoImage.setVisibility(View.VISIBLE);
                binding.volumeImage.setVisibility(View.GONE);
                ImageLoader.loadImage(this, binding.demoImage, inspirationDemo.compressGameplayVideoUrl, true);
            } else {
                binding.videoView.setVisibility(View.VISIBLE);
                binding.demoImage.setVisibility(View.GONE);
                binding.volumeImage.setVisibility(View.VISIBLE);
                binding.videoView.setUrl(inspirationDemo.compressGameplayVideoUrl);
                binding.videoView.setScreenScaleType(5);
                binding.videoView.setLooping(true);
                binding.videoView.start();
            }
        }
    }

    /**
     * Routes every registered click. The make button runs its checks in a fixed order: debounce,
     * network, images present, reports, daily limit, login, intercept, and then startGenerate.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.backImage) {
            finish();
        } else if (v == binding.makeButton) {
            // Clicks within 500 ms of the previous one are ignored.
            if (ViewFinder.isFastClick(500, v)) {
                return;
            }
            if (!CommonUtils.isNetworkConnected(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isSinglePicMode()) {
                if (TextUtils.isEmpty(firstImagePath)) {
                    Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (isDoublePicMode()) {
                if (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath)) {
                    Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // 这里需要汇报数据
            builder.report(3, AppSetup.EVENT_MAKE);
            builder.report(6, AppSetup.EVENT_MAKE);
            builder.report(3, AppSetup.EVENT_COUNT);
            // The daily limit is checked when free picture-to-video uses remain or when any chosen
            // image is local. A selection made only of template images, with no free uses left,
            // skips the check. When over the limit, event 7 is reported and nothing starts.
            if (freeTimesLeft() > 0 || (isSinglePicMode() && !firstImagePath.startsWith("http"))
                    || ((isDoublePicMode() && (!leftImagePath.startsWith("http") || !rightImagePath.startsWith("http")))
            )) {
                if (isVideoMode()) {
                    Context context = (Context) new WeakReference<>(this).get();
                    if (AiFuncGuard.isOverLimit(HomeTab.AI_IMG_VIDEO.id)) {
                        builder.report(7, AppSetup.EVENT_MAKE);
                        return;
                    }
                } else {
                    Context context = (Context) new WeakReference<>(this).get();
                    if (AiFuncGuard.isOverLimit(HomeTab.AI_PIC_DANCE.id)) {
                        builder.report(7, AppSetup.EVENT_MAKE);
                        return;
                    }
                }
            }
            // When the user is not logged in, the login screen opens through the application's
            // handler and the click ends, so the user must tap again after logging in.
            if (UserManage.isNotLogin()) {
                ActionRecorder.FeatureGateHandler appCallback = ActionRecorder.getInstance().handler;
                Intent intent = new Intent();
                ((IApplication) appCallback).openLogin(this, intent);
                return;
            }
            // If checkIntercept returns true, the click ends here. The lambda it receives calls
            // onConfirm, which records the feature use.
            if (AiFuncGuard.checkIntercept(() -> {
                onConfirm();
            })) {
                return;
            }
            startGenerate();
        } else if (v == binding.singleAddLayout) {
            if (ViewFinder.isFastClick(v)) {
                return;
            }
            // 汇报数据
            builder.report(2, AppSetup.EVENT_MAKE);
            builder.report(5, AppSetup.EVENT_MAKE);
            builder.report(2, AppSetup.EVENT_COUNT);
            // 版本兼容处理，高于33版本，需要申请READ_MEDIA_IMAGES
            if (checkStoragePermission()) {
                // The permission request replaces this pick; pickTarget records which slot the
                // blocked pick was for.
                pickTarget = 1;
                return;
            }
            // Template images are added to the picker only when the detail has loaded, the network
            // is up and the mode is single-picture; otherwise the list stays empty.
            List<LocalPictureVideoResult> preImageList = new ArrayList<>();
            if (gamePlayDetail != null) {
                if (CommonUtils.isNetworkConnected(this)) {
                    if (isSinglePicMode()) {
                        for (PreImgGroupEntity preImgGroupEntity : gamePlayDetail.preImgGroupList) {
                            for (String preImgEntityTemp : preImgGroupEntity.preImgList) {
                                LocalPictureVideoResult localPictureVideoResult =
                                        new LocalPictureVideoResult();
                                localPictureVideoResult.filePath = preImgEntityTemp;
                                preImageList.add(localPictureVideoResult);
                            }
                        }
                    }
                }
            }
            // The function name is passed as the result id; onPictureResult fills the single slot
            // by mode, not by this id.
            SelectPictureActivity.startPickerWithPhotos(AiInspirationBannerVideoV2Activity.this, inspirationDemo.funName, HomeTab.AI_INSPIRATION.id, preImageList, this);

        } else if (v == binding.leftAddLayout) {
            if (ViewFinder.isFastClick(v)) {
                return;
            }
            // 汇报数据
            builder.report(2, AppSetup.EVENT_MAKE);
            builder.report(5, AppSetup.EVENT_MAKE);
            builder.report(2, AppSetup.EVENT_COUNT);
            // 版本兼容处理，高于33版本，需要申请READ_MEDIA_IMAGES
            if (checkStoragePermission()) {
                pickTarget = 1;
                return;
            }
            // With the right slot empty, every template is offered. If the right slot holds a
            // template, only its partner from the same group is offered, which keeps the pair
            // matched. If it holds a local image, no template is offered.
            if (TextUtils.isEmpty(rightImagePath)) {
                List<LocalPictureVideoResult> preImageList = new ArrayList<>();
                if (gamePlayDetail != null) {
                    if (CommonUtils.isNetworkConnected(this)) {
                        for (PreImgGroupEntity preImgGroupEntity : gamePlayDetail.preImgGroupList) {
                            for (String preImgEntityTemp : preImgGroupEntity.preImgList) {
                                LocalPictureVideoResult localPictureVideoResult =
                                        new LocalPictureVideoResult();
                                localPictureVideoResult.filePath = preImgEntityTemp;
                                preImageList.add(localPictureVideoResult);
                            }
                        }
                    }
                }
                // PicLayout.DoubleLeft.id as a string is the result id that onPictureResult parses
                // to route the pick into the left slot.
                SelectPictureActivity.startPickerWithPhotos(AiInspirationBannerVideoV2Activity.this, PicLayout.DoubleLeft.id + "",
                        HomeTab.AI_INSPIRATION.id, preImageList, this);
            } else {
                List<LocalPictureVideoResult> preImageList = new ArrayList<>();
                if (rightImagePath.startsWith("http")) {
                    LocalPictureVideoResult localPictureVideoResult =
                            new LocalPictureVideoResult();
                    localPictureVideoResult.filePath = findAnotherPreImg(rightImagePath);
                    preImageList.add(localPictureVideoResult);
                    SelectPictureActivity.startPickerWithPhotos(AiInspirationBannerVideoV2Activity.this, PicLayout.DoubleLeft.id + "",
                            HomeTab.AI_INSPIRATION.id, preImageList, this);
                } else {
                    SelectPictureActivity.startPickerWithPhotos(AiInspirationBannerVideoV2Activity.this, PicLayout.DoubleLeft.id + "",
                            HomeTab.AI_INSPIRATION.id, preImageList, this);
                }

            }
        } else if (v == binding.rightAddLayout) {
            if (ViewFinder.isFastClick(v)) {
                return;
            }
            // 汇报数据
            builder.report(2, AppSetup.EVENT_MAKE);
            builder.report(5, AppSetup.EVENT_MAKE);
            builder.report(2, AppSetup.EVENT_COUNT);
            // 版本兼容处理，高于33版本，需要申请READ_MEDIA_IMAGES
            if (checkStoragePermission()) {
                // When permission blocks a pick for the right slot, the slot is remembered as 2.
                pickTarget = 2;
                return;
            }
            // Mirrors the left slot: which templates are offered depends on what the left slot
            // holds.
            if (TextUtils.isEmpty(leftImagePath)) {
                List<LocalPictureVideoResult> preImageList = new ArrayList<>();
                if (gamePlayDetail != null) {
                    if (CommonUtils.isNetworkConnected(this)) {
                        for (PreImgGroupEntity preImgGroupEntity : gamePlayDetail.preImgGroupList) {
                            for (String preImgEntityTemp : preImgGroupEntity.preImgList) {
                                LocalPictureVideoResult localPictureVideoResult =
                                        new LocalPictureVideoResult();
                                localPictureVideoResult.filePath = preImgEntityTemp;
                                preImageList.add(localPictureVideoResult);
                            }
                        }
                    }
                }
                SelectPictureActivity.startPickerWithPhotos(AiInspirationBannerVideoV2Activity.this, PicLayout.DoubleRight.id + "",
                        HomeTab.AI_INSPIRATION.id, preImageList, this);
            } else {
                List<LocalPictureVideoResult> preImageList = new ArrayList<>();
                if (leftImagePath.startsWith("http")) {
                    LocalPictureVideoResult localPictureVideoResult =
                            new LocalPictureVideoResult();
                    localPictureVideoResult.filePath = findAnotherPreImg(leftImagePath);
                    preImageList.add(localPictureVideoResult);
                    SelectPictureActivity.startPickerWithPhotos(AiInspirationBannerVideoV2Activity.this, PicLayout.DoubleRight.id + "",
                            HomeTab.AI_INSPIRATION.id, preImageList, this);
                } else {
                    SelectPictureActivity.startPickerWithPhotos(AiInspirationBannerVideoV2Activity.this, PicLayout.DoubleRight.id + "",
                            HomeTab.AI_INSPIRATION.id, preImageList, this);
                }

            }
        } else if (v == binding.singleDeleteImage) {
            // Clearing a slot resets its path and image, then refreshPickerViews brings back the
            // add button and the matching button style.
            firstImagePath = "";
            binding.singleImage.setImageResource(0);
            refreshPickerViews();
        } else if (v == binding.leftDeleteImage) {
            leftImagePath = "";
            binding.leftImage.setImageResource(0);
            refreshPickerViews();
        } else if (v == binding.rightDeleteImage) {
            rightImagePath = "";
            binding.rightImage.setImageResource(0);
            refreshPickerViews();
        } else if (v == binding.volumeImage) {
            // Mute toggling is ignored unless the video is playing, so the icon and the sound
            // state change only during playback.
            if (!binding.videoView.isPlaying()) {
                return;
            }
            isSoundOn = !isSoundOn;
            // volume on / volume off icons
            binding.volumeImage.setImageResource(isSoundOn ? 2131755501 : 2131755502);
            if (isSoundOn) {
                binding.videoView.setMute(false);
            } else {
                binding.videoView.setMute(true);
            }
        }
    }

    /**
     * The single-picture layout covers four functions, while isDoublePicMode covers only the
     * double-picture video. A function in neither set is laid out as double-picture by
     * showGameplayVideo and refreshPickerViews.
     */
    public final boolean isSinglePicMode() {
        boolean singlePicMode = VideoFunctionTab.SinglePicVideo.matches(inspirationDemo.funName)
                || VideoFunctionTab.ZaltaRel.matches(inspirationDemo.funName)
                || VideoFunctionTab.PicToPic.matches(inspirationDemo.funName)
                || VideoFunctionTab.PicSing.matches(inspirationDemo.funName);
        return singlePicMode;
    }

    public final boolean isDoublePicMode() {
        boolean doublePicMode = VideoFunctionTab.DoublePicVideo.matches(inspirationDemo.funName);
        return doublePicMode;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The demo is paused when the screen is left and resumed in onResume.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    /**
     * Resumes only a player that was left paused; a stopped or never-started player is not
     * restarted.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // 4: paused
        if (!binding.videoView.isPlaying() && binding.videoView.getCurrentPlayState() == 4) {
            binding.videoView.resume();
        }
        // The points badge shows the detail's consumerPoints only when points are enabled and the
        // detail has loaded.
        if (UserManage.isPointsEnabled()) {
            if (gamePlayDetail != null) {
                binding.pointsView.setPointsCount(gamePlayDetail.consumerPoints);
                binding.pointsView.setVisibility(View.VISIBLE);
            } else {
                binding.pointsView.setVisibility(View.GONE);
            }
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    /**
     * Increments the stored make count and reports milestone events. Counts 1 to 5 map to events 4
     * to 8, counts 6 to 9 report nothing, and every count of 10 or more reports 9. Example: a
     * stored 4 becomes 5, reports event 8 and saves 5.
     */
    public final void recordTaskCount() {
        int userCountTask = AppPrefs.getMakeCount();
        int actualIndex = userCountTask + 1;
        if (actualIndex == 1) {
            builder.report(4, AppSetup.EVENT_COUNT);
        }
        if (actualIndex == 2) {
            builder.report(5, AppSetup.EVENT_COUNT);
        }
        if (actualIndex == 3) {
            builder.report(6, AppSetup.EVENT_COUNT);
        }
        if (actualIndex == 4) {
            builder.report(7, AppSetup.EVENT_COUNT);
        }
        if (actualIndex == 5) {
            builder.report(8, AppSetup.EVENT_COUNT);
        }
        if (actualIndex >= 10) {
            builder.report(9, AppSetup.EVENT_COUNT);
        }
        AppPrefs.setMakeCount(actualIndex);
    }

    /**
     * Records one use of the image-video or the picture-dance feature, depending on the mode.
     */
    @Override
    public final void onConfirm() {
        ActionRecorder featureRecorder = ActionRecorder.getInstance();
        if (isVideoMode()) {
            featureRecorder.record(HomeTab.AI_IMG_VIDEO.id);
        } else {
            featureRecorder.record(HomeTab.AI_PIC_DANCE.id);
        }
    }

    @Override
    public final void onDeleteResult(int errCode, String msg) {

    }

    @Override
    public final void onRetryResult(int errCode, int id, String msg) {

    }

    /**
     * Answer to the making-task check started by startGenerate.
     */
    @Override
    public final void onImgVideoHistoryResult(int errCode, AiImgVideoHistoryEntity data, int total, String msg) {
        // errCode 0 hands off to UiActionRunnable action 3 on the UI thread and skips the rest.
        if (errCode == 0) {
            runOnUiThread(new UiActionRunnable(3, this));
            return;
        }
        // Otherwise the stored id is cleared and replaced by the id of the first listed task that
        // is inline or born. If such a task exists, the reminder popup is shown; if not, the new
        // task is submitted.
        UserManage.setMakingTaskId(0);
        for (AiImgVideoHistoryEntity.ListDTO historyItem : data.list) {
            if (historyItem.getIsInline() || historyItem.getIsBorn()) {
                UserManage.setMakingTaskId(historyItem.id);
                break; // 找到满足条件的数据就退出循环
            }
        }
        if (UserManage.getMakingTaskId() > 0) {
            // The popup is built once and reused, and its listener is set again on every show.
            if (videoMakingRemindPop == null) {
                videoMakingRemindPop = new PopVideoMakingRemind(this);
            }
            videoMakingRemindPop.listener = this;
            videoMakingRemindPop.showPopupWindow();
        } else {
            submitVideoTask();
        }
    }

    /**
     * Returns true when storage access is missing, after asking for it, and callers then abandon
     * the pick. Returns false when access is granted.
     */
    public final boolean checkStoragePermission() { // 判断当前设备的SDK版本号是否为Android 13(SDK版本33)或更高
        // Which permission is checked depends on the version; below it, the request asks for read
        // and write storage together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_DENIED) {
                // The first time, permissions are requested through permissionLauncher; once they
                // have been asked for, the settings dialog with request code 1002 is shown
                // instead.
                if (!AppPrefs.isPermissionAsked()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher,
                            getString(R.string.video_storage_permission_remind),
                            false, android.Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
        } else {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isPermissionAsked()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher,
                            getString(R.string.video_storage_permission_remind),
                            false, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The isCheckImgSlideSize flag drives the check chain. Each pass through compressAndSaveImage
     * marks one entry, and a null result here means all entries are done. This reads
     * imageToVideoParam, so submitVideoTask must have built it first.
     */
    public final ImgCheckEntity findUncheckedImage() {
        // 返回第一张还未校验尺寸的图片
        for (ImgCheckEntity imgCheckEntity : imageToVideoParam.imgPathList) {
            if (!imgCheckEntity.isCheckImgSlideSize) {
                return imgCheckEntity;
            }
        }
        return null;
    }

    /**
     * Built by submitVideoTask and read by findUncheckedImage and onImagesChecked until the task
     * is submitted; each new submit replaces it.
     */
    public ImageToVideoPatam imageToVideoParam;


    /**
     * Called after each image is processed. While an unchecked entry remains it processes that
     * entry, so the chain ends here only once every entry is checked.
     */
    @Override
    public final void onImagesChecked() {
        ImgCheckEntity imgCheckEntity = findUncheckedImage();
        if (imgCheckEntity != null) {
            compressAndSaveImage(imgCheckEntity, this);
        } else {
            // The extra size and aspect checks apply only when the switch is on and the detail's
            // engine equals hl's model name; otherwise the param is submitted as it is.
            if (UserManage.isHailuoSwitchOn() && gamePlayDetail != null && VideoVendor.hl.modelName.equals(gamePlayDetail.useEngine)) {
                // The limit is 10 MB for single-picture modes and 5 MB for the double mode.
                int targetSize = isSinglePicMode() ? 10 : 5;
                boolean imgMeetSlideSize = true;
                try {
                    for (ImgCheckEntity imgVideoEntity : imageToVideoParam.imgPathList) {
                        // The size is read from the formatted string, split into value and unit at
                        // the space. Only a value at or above the limit with unit MB triggers
                        // compression, so a file shown as 12 MB against a 10 MB limit is
                        // compressed while sizes in kB pass.
                        String formatSize = Formatter.formatFileSize(this, new File(imgVideoEntity.imgPath).length());
                        String[] parts = formatSize.split(" ");
                        String fileSize = parts[0];
                        String uint = parts[1];
                        if (CommonUtils.toBigDecimal(fileSize).compareTo(new BigDecimal(targetSize)) >= 0 && uint.equalsIgnoreCase("MB")) {
                            String saveTemp = FileUtils.getDirPath(this, "img");
                            String saveTempPic = saveTemp.concat("/" + System.currentTimeMillis() + "." + FileUtils.getExtension(imgVideoEntity.imgPath));
                            // 等比例压缩照片
                            String imgPath = imgVideoEntity.imgPath;
                            // 读取图片并进行缩放
                            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                            // The EXIF orientation is applied so the compressed copy stays
                            // upright; if reading EXIF fails, the unrotated bitmap is kept.
                            if (bitmap != null) {
                                // 获取图片的宽度和高度
                                int imgWidth = bitmap.getWidth();
                                int imgHeight = bitmap.getHeight();

                                // 创建一个 Matrix 对象，用于存储图片旋转的角度
                                Matrix matrix = new Matrix();
                                try {
                                    android.media.ExifInterface exifInterface = new android.media.ExifInterface(imgPath);
                                    // 通过 Exif 信息获取图片的旋转角度
                                    int orientation = exifInterface.getAttributeInt("Orientation", 1);
                                    // 根据 Exif 信息旋转图片：6 = 90°，3 = 180°，8 = 270°
                                    switch (orientation) {
                                        case 6:
                                            matrix.postRotate(90, (float) imgWidth / 2, (float) imgHeight / 2);
                                            break;
                                        case 3:
                                            matrix.postRotate(180, (float) imgWidth / 2, (float) imgHeight / 2);
                                            break;
                                        case 8:
                                            matrix.postRotate(270, (float) imgWidth / 2, (float) imgHeight / 2);
                                            break;
                                    }
                                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, imgWidth, imgHeight, matrix, true);
                                    bitmap = rotatedBitmap;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Compresses toward a target of targetSize × 1000 into the timestamped
                            // file in the img folder; the result is then measured again in the
                            // same way.
                            BitmapCompressUtils.compressToSize(targetSize * 1000, bitmap, saveTempPic);

                            formatSize = Formatter.formatFileSize(this, new File(saveTempPic).length());
                            parts = formatSize.split(" ");
                            fileSize = parts[0];
                            uint = parts[1];
                            // If the copy is now below the limit, the entry points at the copy;
                            // otherwise the loop stops and the user is asked for another image. An
                            // exception anywhere in the loop is swallowed and leaves the flag as
                            // it was.
                            if (!uint.equalsIgnoreCase("MB") || CommonUtils.toBigDecimal(fileSize).compareTo(new BigDecimal(targetSize)) < 0) {
                                imgVideoEntity.imgPath = saveTempPic;
                            } else {
                                imgMeetSlideSize = false;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
                if (!imgMeetSlideSize) {
                    Toast.makeText(AiInspirationBannerVideoV2Activity.this,
                            isSinglePicMode() ? "图片体积超过10MB，请更换图片" : "图片体积超过5MB，请更换图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 图片尺寸匹配性判断
                int imgViewWidth = 0;
                int imgViewHeight = 0;
                // Display sizes come from CommonUtils.getImageDisplaySize for the preview views. A
                // null result means the image cannot be measured, and the user is asked to change
                // it.
                if (isSinglePicMode()) {
                    int[] imgViewSizes = CommonUtils.getImageDisplaySize(this, binding.singleImage, imageToVideoParam.imgPathList.get(0).imgPath);
                    if (imgViewSizes == null) {
                        Toast.makeText(AiInspirationBannerVideoV2Activity.this, "请更换图片后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imgViewWidth += imgViewSizes[0];
                    imgViewHeight += imgViewSizes[1];
                } else if (isDoublePicMode()) {
                    // The pair is measured only when both images are in the list.
                    if (imageToVideoParam.imgPathList.size() == 2) {
                        int[] imgViewSizes = CommonUtils.getImageDisplaySize(this, binding.leftImage, imageToVideoParam.imgPathList.get(0).imgPath);
                        if (imgViewSizes == null) {
                            Toast.makeText(AiInspirationBannerVideoV2Activity.this, "请更换左侧图片后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        imgViewWidth += imgViewSizes[0];
                        imgViewHeight += imgViewSizes[1];
                        imgViewSizes = CommonUtils.getImageDisplaySize(this, binding.rightImage, imageToVideoParam.imgPathList.get(1).imgPath);
                        if (imgViewSizes == null) {
                            Toast.makeText(AiInspirationBannerVideoV2Activity.this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A right image of height 0 is refused before it reaches the division
                        // below.
                        if (CommonUtils.toBigDecimal(Integer.valueOf(imgViewSizes[1])).compareTo(CommonUtils.toBigDecimal(Integer.valueOf(0))) == 0) {
                            Toast.makeText(AiInspirationBannerVideoV2Activity.this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // In the double mode, the right image is scaled to the left image's height
                        // and the widths are summed, giving the ratio of the pair side by side.
                        // Example: a left image of 300×600 and a right image of 400×800 give 400 ×
                        // 600 / 800 = 300, so the width is 600 over a height of 600.
                        BigDecimal total = CommonUtils.toBigDecimal(imgViewHeight).multiply(CommonUtils.toBigDecimal(Integer.valueOf(imgViewSizes[0]))).divide(CommonUtils.toBigDecimal(Integer.valueOf(imgViewSizes[1])), 0, RoundingMode.HALF_UP);
                        imgViewWidth += total.intValue();
                    }
                }
                // 宽高比例校验
                if (imgViewHeight > 0) {
                    // The ratio is rounded to 2 places, and 2.5 or more, or 0.4 or less, is
                    // refused. Example: 1000×300 gives 3.33 and is refused, while the pair above
                    // gives 1.00 and passes.
                    BigDecimal aspectRatio = CommonUtils.toBigDecimal(imgViewWidth).divide(CommonUtils.toBigDecimal(Integer.valueOf(imgViewHeight)), 2, RoundingMode.HALF_UP);
                    Objects.toString(aspectRatio);
                    if (aspectRatio.compareTo(CommonUtils.toBigDecimal(Double.valueOf(2.5))) >= 0 || aspectRatio.compareTo(CommonUtils.toBigDecimal(Double.valueOf(0.4))) <= 0) {
                        Toast.makeText(AiInspirationBannerVideoV2Activity.this, isSinglePicMode() ? "当前图拼尺寸不正确，请更换图片后再次生成" : "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Reached when every image is checked and any extra checks have passed.
            imgVideoViewModel.submit(imageToVideoParam);
        }
    }


    /**
     * Routes a picker result into a slot.
     */
    @Override
    public final void onPictureResult(LocalPictureVideoResult videoResult, String resultId) {
        if (videoResult == null) {
            return;
        }
        // A result with neither a uri nor a path is ignored silently; one with only a uri shows a
        // toast, because a path is required.
        if (videoResult.uri == null && TextUtils.isEmpty(videoResult.filePath)) {
            return;
        }
        if (TextUtils.isEmpty(videoResult.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        pickedResult = videoResult;
        if (isSinglePicMode()) {
            // Template URLs are kept as they are. Local picks in ZaltaRel use getRestoreFilePath
            // instead of filePath.
            if (videoResult.filePath.startsWith("http")) {
                firstImagePath = videoResult.filePath;
            } else {
                if (VideoFunctionTab.ZaltaRel.matches(inspirationDemo.funName)) {
                    firstImagePath = videoResult.getRestoreFilePath();
                } else {
                    firstImagePath = videoResult.filePath;
                }
            }
            ImageLoader.loadImage(this, binding.singleImage, firstImagePath, ViewSizeUtils.dpToPx(207 + 6), getPreviewWidth());
        }
        // The double slots are chosen by parsing the result id as an int and comparing it with the
        // left and right layout ids.
        if (CommonUtils.parseInt(resultId) == PicLayout.DoubleLeft.id) {
            leftImagePath = videoResult.filePath;
            ImageLoader.loadImage(this, binding.leftImage, leftImagePath, ViewSizeUtils.dpToPx(207 + 6), getPreviewWidth());
        }
        if (CommonUtils.parseInt(resultId) == PicLayout.DoubleRight.id) {
            rightImagePath = videoResult.filePath;
            ImageLoader.loadImage(this, binding.rightImage, rightImagePath, ViewSizeUtils.dpToPx(207 + 6), getPreviewWidth());
        }
        // Runs for every accepted result, so the add buttons and the make button follow the new
        // paths.
        refreshPickerViews();
    }

    /**
     * Processes one entry of the check chain. The decoded bitmap is scaled so its longer side is
     * at most 1024 px, keeping the aspect ratio, and is then saved as a timestamped jpg in the
     * ai_img_video folder. The save callback updates the entry and calls listener.onImagesChecked
     * on the UI thread.
     */
    public final void compressAndSaveImage(ImgCheckEntity imgVideoEntity, ImgSizeCheckListener listener) {
        boolean scaled = false;
        long time = System.currentTimeMillis();
        String saveTemp = FileUtils.getDirPath(this, "ai_img_video");
        // 等比例压缩照片
        String imgPath = imgVideoEntity.imgPath;
        // 读取图片并进行缩放
        int imgWidth;
        int imgHeight;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap != null) {
            // 获取图片的宽度和高度
            imgWidth = bitmap.getWidth();
            imgHeight = bitmap.getHeight();
            int slideLongSizeInt = 1024;
            if (imgWidth > imgHeight) {
                if (imgWidth > slideLongSizeInt) {
                    float scaleFactor = (float) slideLongSizeInt / imgWidth;
                    int newWidth = slideLongSizeInt;
                    // Example: 2048×1536 gives a factor of 0.5, so the image becomes 1024×768; the
                    // cast truncates the short side.
                    int newHeight = (int) (scaleFactor * imgHeight);

                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                    scaled = true;
                }
            } else {
                if (imgHeight > slideLongSizeInt) {
                    float scaleFactor = (float) slideLongSizeInt / imgHeight;
                    int newHeight = slideLongSizeInt;
                    int newWidth = (int) (scaleFactor * imgWidth);

                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                    scaled = true;
                }
            }
        }
        String path;
        // Scaled and unscaled bitmaps are both saved again, each with its own callback class, and
        // both callbacks apply the result in the same way.
        if (scaled) {
            path = new File(saveTemp, String.format("%s.%s", time, "jpg")).getPath();
            FileUtils.saveBitmap(bitmap, new ScaledImageSaveCallback(imgVideoEntity, listener), path);
            return;
        }
        if (bitmap != null) {
            path = new File(saveTemp, String.format("%s.%s", time, "jpg")).getPath();
            FileUtils.saveBitmap(bitmap, new OriginalImageSaveCallback(imgVideoEntity, listener), path);
            return;
        }
        // An undecodable file is marked checked and keeps its original path, so the chain moves on
        // instead of stalling.
        imgVideoEntity.isCheckImgSlideSize = true;
        listener.onImagesChecked();
    }


    /** Picture-to-video uses left today within the free daily limit (0 when none or no limit). */
    public static int freeTimesLeft() {
        int limit = UserManage.getFuncDailyLimit(HomeTab.AI_IMG_VIDEO.id);
        // Example: a limit of 5 with 3 uses gives 2, and with 7 uses it gives 0; a negative limit
        // gives 0.
        return limit < 0 ? 0 : Math.max(0, limit - UserManage.getFuncUseCount(HomeTab.AI_IMG_VIDEO.id));
    }

}
