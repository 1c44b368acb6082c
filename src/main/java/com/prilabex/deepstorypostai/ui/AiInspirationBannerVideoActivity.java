/*
 * Shows one inspiration template, loops its preview video and collects the user's images so a
 * video of the same style can be generated. initData reads the template from the intent and
 * derives videoType: 1 for one image, 2 for a left/right pair, 3 for a dancing picture. It also
 * builds the player and the view models. Tapping the make button runs validation and quota gates,
 * then startGenerate. For types 1 and 2 that path may pass through a history query
 * (onImgVideoHistoryResult) before prepareAndSubmit builds videoParam. Template images (paths
 * starting with "http") are submitted at once; local files go through a loop of compressAndCheck,
 * a save callback and onImgSizeChecked, one image per pass, before size and aspect checks end in
 * submitVideoTask. Type 3 instead hands the image to the dance view model.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.ui.PlayerView;

import app.activity.AppBootstrap;
import app.camera.ConfigSetter;
import callbacks.DanceImgSaveCallback;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiInspirationBannerEntity;
import com.prilabex.baselib.entities.MellaZoVideoTSEntity;
import com.prilabex.baselib.entities.ImgVideoSelectPicParam;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.BitmapCompressUtils;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.libimgvideo.entities.ImageToVideoPatam;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;
import com.prilabex.libimgvideo.pop.PopVideoMakingRemind;
import com.prilabex.libimgvideo.viewmodel.ImageToVideoViewModel;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;
import com.prilabex.libpicdance.viewmodel.MellaZoDanceViewModel;
import app.binding.AiInspirationBannerVideoBinding;
import sytevo.HomeTab;
import sytevo.PicLayout;
import androidx.exifinterface.media.ExifInterface;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.StringHelper;
import imgcheck.ImgSizeCheckListener;
import json.JsonParser;
import media.PrepareImgCallback;
import androidx.media3.exoplayer.ExoPlayer;
import app.anim.base.PictureResultCallback;
import views.ViewFinder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the picker's result callback, the history view, the listener for the "still making"
 * popup and the listener for the image-size loop, so all of these flows come back into this one
 * instance.
 */
public class AiInspirationBannerVideoActivity extends BaseBindActivity<BasePresenter> implements PictureResultCallback, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.RemindConfirmListener, ImgSizeCheckListener {

    public static final int DEFAULT_REQUEST_ID = 0;

    /**
     * Filled only by createContentView; every other method reads views through it, so nothing may
     * touch it before the content view is created.
     */
    public AiInspirationBannerVideoBinding binding;
    public AiInspirationBannerEntity.ResultBean bannerBean;
    /**
     * Created in initData only when a template was passed, and released and set back to null in
     * releaseResources, so every later use checks for null first.
     */
    public ExoPlayer videoPlayer;
    public ImageToVideoViewModel imgVideoViewModel;
    public MellaZoDanceViewModel zaltaRelViewModel;
    /**
     * Registered in initData, before the activity starts, and handed to requestPermissionsOrExit
     * when storage access is missing.
     */
    public ActivityResultLauncher permissionLauncher;

    // 单图1，双图拼图2，图片跳舞3
    public int videoType = 1;
    // 权限申请时记录待选择的图片位置
    public int pendingPickIndex = 1;

    /**
     * An empty or null value means the slot has no image. A value starting with "http" is a
     * template image from bannerBean and is sent as is; any other value is a local file that must
     * be compressed and checked first.
     */
    public String singleImgPath;
    public String leftImgPath;
    public String rightImgPath;

    /**
     * Used by startGenerate to ask whether an earlier image-to-video task is still queued or
     * generating before a new one is started.
     */
    public ImgVideoHistoryPresenter historyPresenter;
    /**
     * Rebuilt by every prepareAndSubmit call. The compress callbacks and the size check change the
     * path and checked flag of its imgPathList entries in place, so it carries the state of the
     * size-check loop.
     */
    public ImageToVideoPatam videoParam;
    /**
     * Created on first need and then reused, with its listener pointed back at this activity each
     * time it is shown.
     */
    public PopVideoMakingRemind makingRemindPop;
    public PopZaltaRelMakingRemind zaltaRelRemindPop;
    /**
     * Flipped by the sound button; true matches the 0.5 volume the player is given at start, false
     * matches volume 0.
     */
    public boolean soundEnabled = true;

    @Override
    public final View createContentView() {
        // Inflates the layout, then looks up each required child in turn. id always holds the view
        // being looked up, so if any lookup returns null, the break leaves the labelled block and
        // the exception after it names that resource.
        View root = getLayoutInflater().inflate(2131558429, null, false);
        int id = 2131361916;
        missing:
        {
            AiBoxPointsView pointsView = (AiBoxPointsView) ViewFinder.findChildViewById(id, root);
            if (pointsView == null) {
                break missing;
            }
            id = 2131362050;
            View btnMake = ViewFinder.findChildViewById(id, root);
            if (btnMake == null) {
                break missing;
            }
            id = 2131362227;
            ConstraintLayout layoutDouble = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutDouble == null) {
                break missing;
            }
            id = 2131362244;
            ConstraintLayout layoutSingle = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutSingle == null) {
                break missing;
            }
            id = 2131362252;
            // This view, and the other lookups whose result is not kept, are only checked for
            // presence; they are not passed to the binding.
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131362446;
            ConstraintLayout layoutLeftPreview = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutLeftPreview == null) {
                break missing;
            }
            id = 2131362447;
            ConstraintLayout layoutRightPreview = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutRightPreview == null) {
                break missing;
            }
            id = 2131362452;
            TextView tvLeftTip = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvLeftTip == null) {
                break missing;
            }
            id = 2131362453;
            TextView tvRightTip = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvRightTip == null) {
                break missing;
            }
            id = 2131362767;
            ImageView ivCover = (ImageView) ViewFinder.findChildViewById(id, root);
            if (ivCover == null) {
                break missing;
            }
            id = 2131362783;
            ImageView ivDeleteLeft = (ImageView) ViewFinder.findChildViewById(id, root);
            if (ivDeleteLeft == null) {
                break missing;
            }
            id = 2131362784;
            ImageView ivDeleteRight = (ImageView) ViewFinder.findChildViewById(id, root);
            if (ivDeleteRight == null) {
                break missing;
            }
            id = 2131362785;
            ImageView ivLeft = (ImageView) ViewFinder.findChildViewById(id, root);
            if (ivLeft == null) {
                break missing;
            }
            id = 2131362786;
            ImageView ivRight = (ImageView) ViewFinder.findChildViewById(id, root);
            if (ivRight == null) {
                break missing;
            }
            id = 2131362936;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(id, root);
            if (ivBack == null) {
                break missing;
            }
            id = 2131362958;
            ImageView ivDeleteSingle = (ImageView) ViewFinder.findChildViewById(id, root);
            if (ivDeleteSingle == null) {
                break missing;
            }
            id = 2131362959;
            ImageView ivSingle = (ImageView) ViewFinder.findChildViewById(id, root);
            if (ivSingle == null) {
                break missing;
            }
            id = 2131362964;
            ImageView ivSound = (ImageView) ViewFinder.findChildViewById(id, root);
            if (ivSound == null) {
                break missing;
            }
            id = 2131363417;
            PlayerView playerView = (PlayerView) ViewFinder.findChildViewById(id, root);
            if (playerView == null) {
                break missing;
            }
            id = 2131363698;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131363701;
            ConstraintLayout layoutUploadLeft = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutUploadLeft == null) {
                break missing;
            }
            id = 2131363702;
            ConstraintLayout layoutUploadRight = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutUploadRight == null) {
                break missing;
            }
            id = 2131363703;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131363704;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131363709;
            ConstraintLayout layoutUploadSingle = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutUploadSingle == null) {
                break missing;
            }
            id = 2131363736;
            ConstraintLayout layoutSinglePreview = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutSinglePreview == null) {
                break missing;
            }
            id = 2131363738;
            TextView tvUploadTip = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvUploadTip == null) {
                break missing;
            }
            id = 2131363757;
            Space statusBarSpace = (Space) ViewFinder.findChildViewById(id, root);
            if (statusBarSpace == null) {
                break missing;
            }
            id = 2131363949;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131364259;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvTitle == null) {
                break missing;
            }
            id = 2131364554;
            TextView tvMakeLabel = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvMakeLabel == null) {
                break missing;
            }
            // Reached only when every lookup succeeded; the inflated root itself is the layout
            // handed to the binding and returned as the content view.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new AiInspirationBannerVideoBinding(rootLayout, pointsView, btnMake, layoutDouble,
                    layoutSingle, layoutLeftPreview, layoutRightPreview, tvLeftTip, tvRightTip,
                    ivCover, ivDeleteLeft, ivDeleteRight, ivLeft, ivRight,
                    ivBack, ivDeleteSingle, ivSingle, ivSound, playerView,
                    layoutUploadLeft, layoutUploadRight, layoutUploadSingle, layoutSinglePreview,
                    tvUploadTip, statusBarSpace, tvTitle, tvMakeLabel);
            return rootLayout;
        }
        // Builds the message from the resource name of the last id tried, which is the one that
        // was missing.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        binding.statusBarSpace.getLayoutParams().height = statusBarHeight; // 动态计算状态栏高度


        historyPresenter = new ImgVideoHistoryPresenter(this);
        // The template comes from the "message" extra and may be null. In that case no player is
        // built, the type is never derived and videoType keeps its default of 1.
        bannerBean = (AiInspirationBannerEntity.ResultBean) getIntent().getSerializableExtra("message");

        // On this channel the make button gets its own label, and the template's cover is replaced
        // by a thumbnail taken from its cover video, so the cover loaded below comes from that
        // video.
        if (UserManage.isMytiaoshiChannel()) {
            binding.tvMakeLabel.setText("做同款");
            if (bannerBean != null) {
                Bitmap thumbnail = VideoManager.getInstance().getThumbnail(bannerBean.getCoverVideo2());
                bannerBean.setCoverImg2(thumbnail);
            }
        }

        // Both view models come from one provider with the reflective factory. Their observers are
        // bound to this activity's lifecycle, so results arrive only while it is active.
        ViewModelProvider provider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        imgVideoViewModel = provider.get(ImageToVideoViewModel.class);
        zaltaRelViewModel = provider.get(MellaZoDanceViewModel.class);

        imgVideoViewModel.loadingState.observe(this, new LoadingStateObserver2(this));
        imgVideoViewModel.videoResult.observe(this, new InspirationResultObserver(this));

        zaltaRelViewModel.submitResult.observe(this, new AiInspirationBannerVideoResultObserver(this));

        ActivityResultContracts.RequestMultiplePermissions permissionRequestContract = new ActivityResultContracts.RequestMultiplePermissions();
        permissionLauncher = registerForActivityResult(permissionRequestContract, new ConfigSetter(9, this));

        if (bannerBean != null) {

            // This channel always uses the single-image layout, whatever the template lists hold.
            if (UserManage.isMytiaoshiChannel()) {
                videoType = 1;
                binding.layoutSingle.setVisibility(View.VISIBLE);
                binding.layoutDouble.setVisibility(View.GONE);
            } else {
                // 判断当前模版类型
                if (!bannerBean.getFirstImgList().isEmpty() && bannerBean.getSecondImgList().isEmpty()) {
                    videoType = 1; // 单图
                } else if (!bannerBean.getFirstImgList().isEmpty() && !bannerBean.getSecondImgList().isEmpty()) {
                    videoType = 2; // 拼图
                } else {
                    videoType = 3;
                }

                // The dance type reuses the single-image layout, because it also takes exactly one
                // picture.
                if (videoType == 1 || videoType == 3) {
                    binding.layoutSingle.setVisibility(View.VISIBLE);
                    binding.layoutDouble.setVisibility(View.GONE);
                } else {
                    binding.layoutSingle.setVisibility(View.GONE);
                    binding.layoutDouble.setVisibility(View.VISIBLE);
                }
            }

            binding.tvTitle.setText(bannerBean.getTitle());
            ImageLoader.loadImage(this, binding.ivCover, bannerBean.getCoverImg2(), false);

            // 播放器
            videoPlayer = new ExoPlayer.Builder(this).build();
            binding.playerView.setPlayer(videoPlayer);
            MediaItem mediaItem = MediaItem.fromUri(bannerBean.getCoverVideo2());
            videoPlayer.setMediaItems(Collections.singletonList(mediaItem));
            videoPlayer.setVolume(0.5F);
            // Repeat mode 1 is the player's repeat-one mode, so the single template video loops.
            videoPlayer.setRepeatMode(1);
            videoPlayer.prepare();
            videoPlayer.addListener(new AiInspirationBannerVideoPlayerListener(this));
            // Playback starts only after the media item, volume, repeat mode, preparation and
            // listener are all in place.
            videoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public final void initView() {
        // Every clickable control reports to this activity, and onClick tells them apart by
        // comparing the view against the binding fields.
        binding.ivBack.setOnClickListener(this);
        binding.btnMake.setOnClickListener(this);
        binding.layoutUploadSingle.setOnClickListener(this);
        binding.layoutUploadLeft.setOnClickListener(this);
        binding.layoutUploadRight.setOnClickListener(this);
        binding.ivDeleteSingle.setOnClickListener(this);
        binding.ivDeleteLeft.setOnClickListener(this);
        binding.ivDeleteRight.setOnClickListener(this);
        binding.ivSound.setOnClickListener(this);

    }

    @Override
    public final void onImgSizeChecked() {
        ImgCheckEntity entity = findUncheckedImg();
        if (entity != null) {
            compressAndCheck(entity, this);
        } else {
            boolean imgSizeValid = true;
            // With this switch off, the size and aspect checks are skipped and the checked images
            // go straight to submitVideoTask.
            if (UserManage.isHailuoSwitchOn()) {
                //判断图片大小，超过限制时进行压缩
                int oom = 10;
                if (videoType == 1) {
                    oom = 10;
                } else {
                    oom = 5;
                }
                try {
                    loop1:
                    for (ImgCheckEntity entity1 : videoParam.imgPathList) {
                        File file = new File(entity1.imgPath);
                        long size = file.length();
                        String fileSize = Formatter.formatFileSize(this, size);

                        // formatFileSize gives a readable string such as "12.40 MB", so splitting
                        // on the space yields the number and the unit.
                        String[] parts = fileSize.split(" ");

                        // 提取数字和单位
                        String numberPart = parts[0]; // 1.06
                        String unitPart = parts[1]; // MB

                        BigDecimal bigDecimal = CommonUtils.toBigDecimal(numberPart);

                        // Only files shown in MB at or above the limit are recompressed. Example:
                        // "12.40 MB" with a limit of 10 is recompressed; "850 KB" or "9.90 MB" is
                        // left as it is.
                        if (bigDecimal.compareTo(new BigDecimal(oom)) >= 0 && unitPart.equalsIgnoreCase("MB")) {

                            String parentDir = FileUtils.getDirPath(this, "img");
                            // Despite its name this is a file path: the img folder, a timestamp
                            // and the original file's extension.
                            String childDir = parentDir + "/" + System.currentTimeMillis() + "." + FileUtils.getExtension(entity1.imgPath);

                            // BitmapFactory ignores EXIF orientation, so the pixels are turned
                            // here to keep the recompressed copy upright.
                            Bitmap bitmap = BitmapFactory.decodeFile(entity1.imgPath);
                            if (bitmap != null) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();

                                Matrix matrix = new Matrix();
                                try {
                                    // 在加载图片之后，读取它的EXIF信息，获取旋转角度
                                    ExifInterface exifInterface = new ExifInterface(entity1.imgPath);
                                    int orientation = exifInterface.getAttributeInt("Orientation", 1);

                                    // EXIF orientation 3 means turned 180 degrees, 6 means 90 and
                                    // 8 means 270. Any other value leaves the matrix as identity,
                                    // and createBitmap then only copies the image.
                                    switch (orientation) {
                                        case 3:
                                            matrix.postRotate(180, width / 2.0F, height / 2.0F);
                                            break;
                                        case 6:
                                            matrix.postRotate(90, width / 2.0F, height / 2.0F);
                                            break;
                                        case 8:
                                            matrix.postRotate(270, width / 2.0F, height / 2.0F);
                                            break;
                                    }

                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The target handed to compressToSize is 1000 times the limit: 10000
                            // for a single image and 5000 for a pair.
                            int sizeThreshold = 1000 * oom;

                            BitmapCompressUtils.compressToSize(sizeThreshold, bitmap, childDir);

                            File file1 = new File(childDir);
                            long size1 = file1.length();
                            // Measures the written copy the same way as the original, so it can be
                            // judged against the same limit.
                            String fileSize1 = Formatter.formatFileSize(this, size1);

                            String[] parts1 = fileSize1.split(" ");

                            // 提取数字和单位
                            String numberPart1 = parts1[0]; // 1.06
                            String unitPart1 = parts1[1]; // MB

                            BigDecimal bigDecimal1 = CommonUtils.toBigDecimal(numberPart1);

                            // The copy is accepted when it is below the limit in MB or is shown in
                            // KB or bytes, and the entity then points at the copy. Example: "9.80
                            // MB" against 10 is accepted; "10.20 MB" marks the images invalid and
                            // stops the loop.
                            if ((bigDecimal1.compareTo(new BigDecimal(oom)) < 0 && unitPart1.equalsIgnoreCase("MB")) || unitPart1.equalsIgnoreCase("KB") || unitPart1.equalsIgnoreCase("B")) {
                                entity1.imgPath = childDir;
                            } else {
                                imgSizeValid = false;
                                break loop1;
                            }
                        }
                    }

                } catch (Exception e) {
                }

                if (!imgSizeValid) {
                    // The message names 10MB for the single layout and 5MB for the pair, matching
                    // the oom value used above.
                    Toast.makeText(this, (videoType == 1 ? "图片体积超过10MB，请更换图片" : "图片体积超过5MB，请更换图片"), Toast.LENGTH_SHORT).show();
                    return;
                }

                int imgBorderHeight;
                int imgBorderWidth;
                // Builds the overall width and height of what will be animated, so its aspect
                // ratio can be checked below.
                if (videoType == 1) {
                    // 单图模式
                    int[] rotatedImageSize = CommonUtils.getRotatedImageSize(this, binding.ivSingle, videoParam.imgPathList.get(0).imgPath);
                    if (rotatedImageSize == null) {
                        Toast.makeText(this, "请更换图片后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imgBorderWidth = rotatedImageSize[0] + 0;
                    imgBorderHeight = rotatedImageSize[1] + 0;
                } else if (videoType == 2) {
                    // 拼图
                    if (videoParam.imgPathList.size() == 2) {
                        int[] rotatedImageSize = CommonUtils.getRotatedImageSize(this, binding.ivLeft, videoParam.imgPathList.get(0).imgPath);
                        if (rotatedImageSize == null) {
                            Toast.makeText(this, "请更换左侧图片后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        imgBorderWidth = rotatedImageSize[0] + 0;
                        imgBorderHeight = rotatedImageSize[1] + 0;

                        rotatedImageSize = CommonUtils.getRotatedImageSize(this, binding.ivRight, videoParam.imgPathList.get(1).imgPath);
                        if (rotatedImageSize == null) {
                            Toast.makeText(this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Stops here when the right image's height is zero, because the scaling
                        // below divides by that height.
                        if (CommonUtils.toBigDecimal(rotatedImageSize[1]).compareTo(CommonUtils.toBigDecimal(0)) == 0) {
                            Toast.makeText(this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Scales the right image to the left image's height and adds its width.
                        // Example: left 600x800, right 900x1200 gives 600 + round(800*900/1200) =
                        // 1200 wide and 800 tall, as the two sit side by side.
                        imgBorderWidth += CommonUtils.toBigDecimal(imgBorderHeight).multiply(CommonUtils.toBigDecimal(rotatedImageSize[0])).divide(CommonUtils.toBigDecimal(rotatedImageSize[1]), 0, RoundingMode.HALF_UP).intValue();
                    } else {
                        // A pair with other than two entries, and any type other than 1 or 2,
                        // leave both sizes at zero, which skips the ratio check.
                        imgBorderHeight = 0;
                        imgBorderWidth = 0;
                    }
                } else {
                    imgBorderHeight = 0;
                    imgBorderWidth = 0;
                }

                if (imgBorderHeight > 0) {
                    // The ratio is width over height rounded to two decimals, and it must lie
                    // strictly between 0.4 and 2.5. Example: 1080x1920 gives 0.56 and passes; two
                    // 1600x900 images side by side give 3200/900 = 3.56 and are rejected, which is
                    // why the pair message asks for portrait pictures.
                    BigDecimal divide = CommonUtils.toBigDecimal(imgBorderWidth).divide(CommonUtils.toBigDecimal(imgBorderHeight), 2, RoundingMode.HALF_UP);
                    boolean c = divide.compareTo(CommonUtils.toBigDecimal(2.5)) >= 0 || divide.compareTo(CommonUtils.toBigDecimal(0.4)) <= 0;

                    if (c) {
                        Toast.makeText(this, videoType == 1 ? "当前图拼尺寸不正确，请更换图片后再次生成" : "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Reached only after every entity has been checked and, when the switch is on, after
            // all size and ratio checks have passed.
            imgVideoViewModel.submitVideoTask(videoParam);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == binding.ivBack) {
            finish();
        } else if (view == binding.btnMake) {
            // Ignores a repeat tap on the make button within the 500 window.
            if (ViewFinder.isFastClick(500, view)) {
                return;
            }

            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }

            // Types 1 and 3 need the single image; the pair check below covers type 2. Together
            // they ensure that the startsWith calls further down never see a null path.
            if (!(videoType == 1 || videoType == 3)) {
            } else {
                // 判断图片是否已上传
                if (TextUtils.isEmpty(singleImgPath)) {
                    Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (videoType == 2) {
                if (TextUtils.isEmpty(leftImgPath) || TextUtils.isEmpty(rightImgPath)) {
                    Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            int userSameNum = UserManage.getUserSameNum();
            // On this channel, when the stored preference is non-empty, the tap only writes a make
            // record (mode 3, the current time and the template title) as JSON. It writes it
            // synchronously with commit, records the tab and stops without generating anything.
            if (UserManage.isMytiaoshiChannel()) {
                if (!TextUtils.isEmpty(AppPrefs.getInspirationTiaoshiImgVideo())) {
                    MellaZoVideoTSEntity recordData = new MellaZoVideoTSEntity();
                    recordData.modeType = 3;
                    recordData.addtime = CommonUtils.currentDateTime();
                    recordData.title = bannerBean != null ? bannerBean.getTitle() : null;

                    String jsonString = JsonParser.toJson(recordData);
                    AppPrefs.getPreferences().edit().putString("ts_pic_video_make_record", jsonString).commit();
                    ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
                    return;
                }
            }

            // 有同款次数或使用了非模板图片时，检查功能使用权限
            if (UserManage.getUserSameNum() > 0 || ((videoType == 1 || videoType == 3) && !singleImgPath.startsWith("http")) || (videoType == 2 && !(leftImgPath.startsWith("http") && rightImgPath.startsWith("http")))) {
                // Types 1 and 2 are charged to the image-to-video tab and type 3 to the dance tab.
                // A true result from consumeOrRoute means the guard took over, so nothing is
                // generated here.
                if (videoType == 1 || videoType == 2) {
                    Context context = new WeakReference<Context>(this).get();
                    if (AiFuncGuard.consumeOrRoute(HomeTab.AI_IMG_VIDEO.id)) {
                        return;
                    }
                } else {
                    Context context = new WeakReference<Context>(this).get();
                    if (AiFuncGuard.consumeOrRoute(HomeTab.AI_PIC_DANCE.id)) {
                        return;
                    }
                }
            }

            // When this entry should be shown, login is opened through the application instance
            // and generation stops.
            if (UserManage.shouldShowVipEntry()) {
                ((IApplication) ActionRecorder.getInstance().handler).openLogin(this, new Intent());
                return;
            }

            // startGenerate is passed in as the action to run later. It runs at once only when
            // showFuncUsePerm returns false; otherwise starting is left to what showFuncUsePerm
            // does with that action.
            if (!AiFuncGuard.showFuncUsePerm(this::startGenerate)) {
                startGenerate();
            }
        } else if (view == binding.layoutUploadSingle) {
            if (ViewFinder.isFastClick(view)) {
                return;
            }

            // A true result means access is missing and a request or settings dialog is now
            // showing, so only the slot to reopen is remembered. The single slot uses 1, like the
            // left one.
            if (checkStoragePermission()) {
                pendingPickIndex = 1;
                return;
            }

            // This channel opens the picker without offering any template images.
            if (UserManage.isMytiaoshiChannel()) {
                ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
                param.aiImgVideoTypeId = PicLayout.Single.id;
                param.isCrop = false;
                String json = JsonParser.toJson(param);
                SelectPictureActivity.startPicker(this, json, HomeTab.AI_IMG_VIDEO.id, this);
            } else {
                int userSameNum = UserManage.getUserSameNum();

                ArrayList<LocalPictureVideoResult> pictureAssetsVideoList = new ArrayList<>();
                // Template images are offered as suggested photos only when a template exists and
                // the network is up. Type 1 offers the first list and type 3 the dance list.
                if (bannerBean != null && CommonUtils.isNetworkAvailable(this)) {
                    if (videoType == 1) {
                        for (int index = 0; index < bannerBean.getFirstImgList().size(); index++) {
                            // 这里把所有的模板图放到参考图中
                            LocalPictureVideoResult pic = new LocalPictureVideoResult();
                            pic.filePath = bannerBean.getFirstImgList().get(index);
                            pictureAssetsVideoList.add(pic);
                        }
                    } else if (videoType == 3) {
                        for (int index = 0; index < bannerBean.getDanceImgList().size(); index++) {
                            // 这里把所有的模板图放到参考图中
                            LocalPictureVideoResult pic = new LocalPictureVideoResult();
                            pic.filePath = bannerBean.getDanceImgList().get(index);
                            pictureAssetsVideoList.add(pic);
                        }
                    }
                }

                ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
                param.aiImgVideoTypeId = PicLayout.Single.id;
                param.isCrop = false;
                String json = JsonParser.toJson(param);
                // The picker is opened for the image-to-video tab when the type is 1 and for the
                // dance tab otherwise.
                SelectPictureActivity.startPickerWithPhotos(this, json, (videoType == 1 ? HomeTab.AI_IMG_VIDEO : HomeTab.AI_PIC_DANCE).id, pictureAssetsVideoList, this);
            }
        } else if (view == binding.layoutUploadLeft) {
            if (ViewFinder.isFastClick(view)) {
                return;
            }

            if (checkStoragePermission()) {
                pendingPickIndex = 1;
                return;
            }

            int userSameNum = UserManage.getUserSameNum();
            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
            param.aiImgVideoTypeId = PicLayout.DoubleLeft.id;
            param.isCrop = false;
            // With the right slot empty, every template image is offered, the second list before
            // the first. Otherwise the offer depends on what the right slot holds.
            if (TextUtils.isEmpty(rightImgPath)) {
                ArrayList<LocalPictureVideoResult> pictureAssetsVideoList = new ArrayList<>();
                if (bannerBean != null && CommonUtils.isNetworkAvailable(this)) {
                    for (int index = 0; index < bannerBean.getSecondImgList().size(); index++) {
                        // 这里把所有的模板图放到参考图中
                        LocalPictureVideoResult pic = new LocalPictureVideoResult();
                        pic.filePath = bannerBean.getSecondImgList().get(index);
                        pictureAssetsVideoList.add(pic);
                    }
                    for (int index = 0; index < bannerBean.getFirstImgList().size(); index++) {
                        // 这里把所有的模板图放到参考图中
                        LocalPictureVideoResult pic = new LocalPictureVideoResult();
                        pic.filePath = bannerBean.getFirstImgList().get(index);
                        pictureAssetsVideoList.add(pic);
                    }
                }
                String json = JsonParser.toJson(param);
                SelectPictureActivity.startPickerWithPhotos(this, json, HomeTab.AI_IMG_VIDEO.id, pictureAssetsVideoList, this);
            } else {
                ArrayList<LocalPictureVideoResult> pictureAssetsVideoList = new ArrayList<>();

                // When the right slot holds a template image, the only suggestion is its partner
                // found by findOtherImage. A local right image leads to an empty suggestion list.
                if (rightImgPath.startsWith("http")) {
                    LocalPictureVideoResult pic = new LocalPictureVideoResult();
                    pic.filePath = findOtherImage(rightImgPath);
                    pictureAssetsVideoList.add(pic);
                    String json = JsonParser.toJson(param);
                    SelectPictureActivity.startPickerWithPhotos(this, json, HomeTab.AI_IMG_VIDEO.id, pictureAssetsVideoList, this);
                } else {
                    SelectPictureActivity.startPickerWithPhotos(this, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, pictureAssetsVideoList, this);
                }
            }
        } else if (view == binding.layoutUploadRight) {
            if (ViewFinder.isFastClick(view)) {
                return;
            }

            if (checkStoragePermission()) {
                // Mirrors the left-slot branch with the roles swapped, and remembers slot 2 for
                // the pending permission.
                pendingPickIndex = 2;
                return;
            }

            int userSameNum = UserManage.getUserSameNum();
            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
            param.aiImgVideoTypeId = PicLayout.DoubleRight.id;
            param.isCrop = false;
            if (TextUtils.isEmpty(leftImgPath)) {
                ArrayList<LocalPictureVideoResult> pictureAssetsVideoList = new ArrayList<>();
                if (bannerBean != null && CommonUtils.isNetworkAvailable(this)) {
                    for (int index = 0; index < bannerBean.getSecondImgList().size(); index++) {
                        // 这里把所有的模板图放到参考图中
                        LocalPictureVideoResult pic = new LocalPictureVideoResult();
                        pic.filePath = bannerBean.getSecondImgList().get(index);
                        pictureAssetsVideoList.add(pic);
                    }
                    for (int index = 0; index < bannerBean.getFirstImgList().size(); index++) {
                        // 这里把所有的模板图放到参考图中
                        LocalPictureVideoResult pic = new LocalPictureVideoResult();
                        pic.filePath = bannerBean.getFirstImgList().get(index);
                        pictureAssetsVideoList.add(pic);
                    }
                }
                String json = JsonParser.toJson(param);
                SelectPictureActivity.startPickerWithPhotos(this, json, HomeTab.AI_IMG_VIDEO.id, pictureAssetsVideoList, this);
            } else {
                ArrayList<LocalPictureVideoResult> pictureAssetsVideoList = new ArrayList<>();

                if (leftImgPath.startsWith("http")) {
                    LocalPictureVideoResult pic = new LocalPictureVideoResult();
                    pic.filePath = findOtherImage(leftImgPath);
                    pictureAssetsVideoList.add(pic);
                    String json = JsonParser.toJson(param);
                    SelectPictureActivity.startPickerWithPhotos(this, json, HomeTab.AI_IMG_VIDEO.id, pictureAssetsVideoList, this);
                } else {
                    SelectPictureActivity.startPickerWithPhotos(this, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, pictureAssetsVideoList, this);
                }
            }
        } else if (view == binding.ivDeleteSingle) {
            // Clearing to "" counts as empty for TextUtils.isEmpty, so both the make checks and
            // refreshUploadViews treat the slot as unfilled again.
            singleImgPath = "";
            binding.ivSingle.setImageResource(0);
            refreshUploadViews();
        } else if (view == binding.ivDeleteLeft) {
            leftImgPath = "";
            binding.ivLeft.setImageResource(0);
            refreshUploadViews();
        } else if (view == binding.ivDeleteRight) {
            rightImgPath = "";
            binding.ivRight.setImageResource(0);
            refreshUploadViews();
        } else if (view == binding.ivSound) {
            // Sound toggles only while the video is playing; a tap while paused or before playback
            // starts changes neither the icon nor the volume.
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                soundEnabled = !soundEnabled;
                binding.ivSound.setImageResource(soundEnabled ? 2131755501 : 2131755502);

                if (soundEnabled) {
                    videoPlayer.setVolume(0.5F);
                } else {
                    videoPlayer.setVolume(0.0F);
                }
            }
        }
    }

    /**
     * Limits the longer side to 1024 pixels, keeping the aspect ratio. Example: 3000x2000 becomes
     * 1024 x (int)(1024/3000*2000) = 1024x682, and 1500x4000 becomes 384x1024. A square image
     * takes the height branch. Either way the bitmap is saved as a timestamped jpg in the
     * ai_img_video folder, and the save callback carries the size-check loop on.
     */
    public final void compressAndCheck(ImgCheckEntity entity, ImgSizeCheckListener imgSizeCheckListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String dir = FileUtils.getDirPath(this, "ai_img_video");
        File picFile;

        boolean flag = false;
        Bitmap decodedBitmap = BitmapFactory.decodeFile(entity.imgPath);
        if (decodedBitmap != null) {
            int width = decodedBitmap.getWidth();
            int height = decodedBitmap.getHeight();

            if (width > height) {
                if (width > 1024) {
                    int targetWidth = 1024;
                    int targetHeight = (int) ((float) targetWidth / width * height);
                    decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, targetWidth, targetHeight, true);
                    flag = true;
                }
            } else {
                if (height > 1024) {
                    int targetHeight = 1024;
                    int targetWidth = (int) ((float) targetHeight / height * width);
                    decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, targetWidth, targetHeight, true);
                    flag = true;
                }
            }
        }

        // Both branches write a new file; they differ only in the callback class that receives the
        // saved path.
        if (flag) {
            picFile = new File(dir, StringHelper.concatLong(currentTimeMillis, ".", "jpg"));
            FileUtils.saveBitmap(decodedBitmap, new ScaledImgCompressCallback(entity, imgSizeCheckListener), picFile.getPath());
        } else {
            if (decodedBitmap != null) {
                picFile = new File(dir, StringHelper.concatLong(currentTimeMillis, ".", "jpg"));
                FileUtils.saveBitmap(decodedBitmap, new OriginalImgCompressCallback(entity, imgSizeCheckListener), picFile.getPath());
            } else {
                // If the file cannot be decoded, the entity is marked checked with its original
                // path and the listener runs at once, on this thread, so the loop still moves past
                // it.
                entity.isCheckImgSlideSize = true;
                imgSizeCheckListener.onImgSizeChecked();
            }
        }
    }

    /**
     * Finds the template image paired with imagePath: any entry in either template list that
     * contains imagePath's folder prefix (up to and including the last '/') and is not imagePath
     * itself. If several match, the last one wins. It returns "" when nothing matches, when the
     * template or its lists are null, or when the path has no '/'. Example: "t/7/left.jpg" gives
     * the prefix "t/7/" and matches "t/7/right.jpg".
     */
    public final String findOtherImage(String imagePath) {
        String otherImg = "";

        if (bannerBean != null && bannerBean.getFirstImgList() != null && bannerBean.getSecondImgList() != null) {
            // 取文件路径中最后一个斜杠前的目录部分
            int lastSlashIndex = imagePath.lastIndexOf('/');
            if (lastSlashIndex != -1) {
                // 创建一个新的列表，包含firstImgList和secondImgList中的所有图片
                ArrayList<String> allImages = new ArrayList<>();
                allImages.addAll(bannerBean.getFirstImgList());
                allImages.addAll(bannerBean.getSecondImgList());

                String userDirectory = imagePath.substring(0, lastSlashIndex + 1);
                for (int i = 0; i < allImages.size(); i++) {
                    if (allImages.get(i).contains(userDirectory)) {
                        if (!allImages.get(i).equals(imagePath)) {
                            otherImg = allImages.get(i);
                        }
                    }
                }
            }
        }

        return otherImg;
    }

    /**
     * extras is the JSON parameter that was given to the picker; parsing it back shows which slot
     * (single, left or right) the picked image belongs to.
     */
    @Override
    public final void onPictureResult(LocalPictureVideoResult localPictureVideo, String extras) {
        if (localPictureVideo == null) {
            return;
        }

        // No image picked, do nothing
        if (localPictureVideo.uri == null && TextUtils.isEmpty(localPictureVideo.filePath)) {
            return;
        }

        ImgVideoSelectPicParam imgVideoSelectPicParam = JsonParser.fromJson(ImgVideoSelectPicParam.class, extras);

        // Only filePath is used, so a result that carries a uri but no file path is rejected with
        // a message.
        if (TextUtils.isEmpty(localPictureVideo.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CommonUtils.toInt(imgVideoSelectPicParam.aiImgVideoTypeId) == PicLayout.Single.id) {
            singleImgPath = localPictureVideo.filePath;
            // The preview is loaded with dpToPx(213) and the computed preview width as its size
            // arguments.
            ImageLoader.loadImage(this, binding.ivSingle, singleImgPath, ViewSizeUtils.dpToPx(213), GetPreviewWidth());
        }

        if (CommonUtils.toInt(imgVideoSelectPicParam.aiImgVideoTypeId) == PicLayout.DoubleLeft.id) {
            leftImgPath = localPictureVideo.filePath;
            ImageLoader.loadImage(this, binding.ivLeft, leftImgPath, ViewSizeUtils.dpToPx(213), GetPreviewWidth());
        }

        if (CommonUtils.toInt(imgVideoSelectPicParam.aiImgVideoTypeId) == PicLayout.DoubleRight.id) {
            rightImgPath = localPictureVideo.filePath;
            ImageLoader.loadImage(this, binding.ivRight, rightImgPath, ViewSizeUtils.dpToPx(213), GetPreviewWidth());
        }

        refreshUploadViews();
    }

    /**
     * Returns the screen width less 32dp. For the pair layout it further removes the 17dp gap and
     * halves the rest, using integer division. Example: a 1080px screen at 3x density gives
     * 1080-96 = 984 for one image and (984-51)/2 = 466 for each image of a pair.
     */
    public final int GetPreviewWidth() {
        int screenWidth = CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity()) - ViewSizeUtils.dpToPx(32);

        switch (videoType) {
            case 1:
            case 3:
                // 单图排版保持整行宽度
                break;
            case 2:
                // 减去中间的间隙
                int mg = screenWidth - ViewSizeUtils.dpToPx(17);
                // 拼图排版，预览图宽度是可用宽度的一半
                screenWidth = mg / 2;
                break;
        }
        return screenWidth;
    }

    /**
     * Returns true when storage access is missing, and the caller then stops. From Android 13 it
     * checks READ_MEDIA_IMAGES; below that it checks write access but requests both read and
     * write. Once the denied flag is stored, it shows the settings dialog (request code 1002)
     * instead of asking again.
     */
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, getString(2131952368), false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
        } else {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, getString(2131952368), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * For types 1 and 2, a stored id above zero means an earlier task may still be running, so the
     * history is loaded first and the flow continues in onImgVideoHistoryResult; otherwise it goes
     * straight to prepareAndSubmit. Type 3 sends a template image straight to the dance task.
     */
    public final void startGenerate() {
        if (videoType == 1 || videoType == 2) {
            int imgVideoBornId = UserManage.getImgVideoBornInlineId();
            if (imgVideoBornId > 0) {
                historyPresenter.loadImgVideoHistory(0, imgVideoBornId);
            } else {
                prepareAndSubmit();
            }
        } else if (videoType == 3) {
            if (singleImgPath.startsWith("http")) {
                zaltaRelViewModel.submitDanceTask(singleImgPath, bannerBean.getSameId().toString(), bannerBean.getDanceStyleId(), 2, singleImgPath);
            } else {
                // A local dance image is compressed and saved under one fixed file name in the
                // ai_pic_dance folder, so each run overwrites the last. DanceImgSaveCallback
                // continues once the save finishes.
                Bitmap bitmap = BitmapFactory.decodeFile(singleImgPath);
                Bitmap compressBitmap = null;
                try {
                    compressBitmap = BitmapCompressUtils.compress(bitmap);

                    String fileName = "compressed_normal_pic.png";
                    // 压缩图片保存目录
                    String dir = FileUtils.getDirPath(this, "ai_pic_dance");
                    String path = dir + "/" + fileName;
                    FileUtils.saveBitmap(compressBitmap, new DanceImgSaveCallback(10, this), path);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
                    // A compression failure is reported under the goMakePicSing tag, with the
                    // exception message attached.
                    UserManage.reportRequestError("goMakePicSing", "&msg=" + e.getMessage());
                }
            }

        }
    }

    @Override
    public final void onConfirm() {

        ActionRecorder instance = ActionRecorder.getInstance();

        if (!(videoType == 1 || videoType == 2)) {
            instance.record(HomeTab.AI_PIC_DANCE.id);
        } else {
            instance.record(HomeTab.AI_IMG_VIDEO.id);
        }
    }

    @Override
    public final void releaseResources() {
        // The player is detached from the view before it is released, and the field is then set to
        // null so that onPause, onResume and the sound button skip it.
        binding.playerView.setPlayer(null);
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Pausing uses playWhenReady, so onResume can continue from the same position. The cover
        // is shown again while the video is stopped.
        if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(false);
            binding.ivCover.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(true);
        }
        // The points badge appears only for VIP users on a template page. Dance uses the user's
        // dance points and the other types use the template's consumer points.
        if (UserManage.isVip() && bannerBean != null) {
            if (videoType == 3) {
                binding.pointsView.setPointsCount(UserManage.getUserBean().mellaZoDancePoints);
            } else {
                binding.pointsView.setPointsCount(bannerBean.getConsumerPoints());
            }
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onImgVideoHistoryResult(int requestId, AiImgVideoHistoryEntity historyRoot, int inlineId, String historyId) {
        if (requestId == 0) {
            runOnUiThread(new UiActionTask(0, this));
            return;
        }

        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO listDTO : historyRoot.list) {
            if (listDTO.getIsInline() || listDTO.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(listDTO.id);
                break;
            }

        }

        // 如果有排队中，或者生成中的
        int imgVideoBornId = UserManage.getImgVideoBornInlineId();
        if (imgVideoBornId > 0) {
            if (makingRemindPop == null) {
                makingRemindPop = new PopVideoMakingRemind(this);
            }
            makingRemindPop.listener = this;
            makingRemindPop.showPopupWindow();
        } else {
            prepareAndSubmit();
        }
    }

    public final void prepareAndSubmit() {
        // A fresh parameter object on every call ensures that no checked flags or compressed paths
        // from an earlier attempt carry over.
        videoParam = new ImageToVideoPatam();
        videoParam.videoType = videoType;

        videoParam.isHD = 0;  // 是否高清模式
        videoParam.aspectRatio = "";
        videoParam.isGuru = 0;
        // cfg is 100/100 rounded to one decimal, which is the string "1.0".
        videoParam.cfg = CommonUtils.toBigDecimal(100).divide(CommonUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP).toString();
        // 提示词
        videoParam.prompt = bannerBean.getPrompt();
        videoParam.videoMode = 1;
        videoParam.sameType = 2;
        videoParam.recommendId = 0;
        videoParam.newImgFlag = "";

        // Type 1 adds one entry and type 2 adds left then right, in that order. A missing image
        // shows a message and leaves the list empty, and type 3 adds nothing, so in those cases
        // nothing below runs.
        if (videoType == 1) {
            if (!TextUtils.isEmpty(singleImgPath)) {
                // 单图
                ImgCheckEntity entity1 = new ImgCheckEntity();
                entity1.imgPath = singleImgPath;
                videoParam.imgPathList.add(entity1);
            } else {
                Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            }
        } else if (videoType == 2) {
            if (!TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(rightImgPath)) {
                ImgCheckEntity entity1 = new ImgCheckEntity();
                entity1.imgPath = leftImgPath;

                ImgCheckEntity entity2 = new ImgCheckEntity();
                entity2.imgPath = rightImgPath;

                videoParam.imgPathList.add(entity1);
                videoParam.imgPathList.add(entity2);

            } else {
                Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            }
        }

        if (!videoParam.imgPathList.isEmpty()) {
            if (videoType == 1) {
                // Template images skip compression and the size checks: the template paths and the
                // same-style id are attached and the task is submitted at once.
                if (videoParam.imgPathList.get(0).imgPath.startsWith("http")) {
                    videoParam.sameFirstTemplateImg = videoParam.imgPathList.get(0).imgPath;
                    videoParam.sameId2 = bannerBean.getSameId();
                    imgVideoViewModel.submitVideoTask(videoParam);
                } else {
                    compressAndCheck(findUncheckedImg(), this);
                }
            } else {
                // A pair needs both paths to be templates for direct submission, or both local for
                // the compress loop; a mixed pair takes the last branch.
                if (videoParam.imgPathList.get(0).imgPath.startsWith("http") && videoParam.imgPathList.get(1).imgPath.startsWith("http")) {
                    videoParam.sameFirstTemplateImg = videoParam.imgPathList.get(0).imgPath;
                    videoParam.sameSecondTemplateImg = videoParam.imgPathList.get(1).imgPath;
                    videoParam.sameId2 = bannerBean.getSameId();
                    imgVideoViewModel.submitVideoTask(videoParam);
                } else if (!videoParam.imgPathList.get(0).imgPath.startsWith("http") && !videoParam.imgPathList.get(1).imgPath.startsWith("http")) {
                    compressAndCheck(findUncheckedImg(), this);
                } else {
                    // i is 0 when the left path starts with http and 1 otherwise. The entry at i
                    // goes to compressImage, with a timestamped png in the ai_same_image_to_movie
                    // folder as the target, and PrepareImgCallback(i, this) continues from there.
                    int i = videoParam.imgPathList.get(0).imgPath.startsWith("http") ? 0 : 1;

                    try {
                        String path = FileUtils.getDirPath(this, "ai_same_image_to_movie")
                                .concat("/prepare" + System.currentTimeMillis() + ".png");

                        int finalI = i;
                        FileUtils.compressImage(
                                videoParam.imgPathList.get(i).imgPath,
                                path,
                                new PrepareImgCallback(finalI, this));
                    } catch (Exception e) {
                        Toast.makeText(this, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();

                        // When compression fails, the slot matching i (left for 0, right for 1) is
                        // cleared so the user picks that image again.
                        if (i == 0) {
                            leftImgPath = "";
                            binding.ivLeft.setImageResource(0);
                            refreshUploadViews();
                        } else {
                            rightImgPath = "";
                            binding.ivRight.setImageResource(0);
                            refreshUploadViews();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first entry, in list order, whose checked flag is still false, or null once all
     * are checked. videoParam must already be built. The null result is what ends the loop in
     * onImgSizeChecked.
     */
    public final ImgCheckEntity findUncheckedImg() {
        ImgCheckEntity entity = null;
        for (ImgCheckEntity item : videoParam.imgPathList) {
            if (!item.isCheckImgSlideSize) {
                entity = item;
                break;
            }
        }
        return entity;
    }

    @Override
    public final void onDeleteResult(int requestId, String historyId) {

    }

    @Override
    public final void onRetryResult(int requestId, int inlineId, String historyId) {

    }


    /**
     * Each slot shows either its upload placeholder or its preview, and the make button gets one
     * background while any required image is missing and another once all are present. In the pair
     * layout an empty slot on either side sets the missing background; the ready one is set only
     * when the right slot is filled and the left is too.
     */
    public final void refreshUploadViews() {
        binding.tvUploadTip.setVisibility(View.GONE);

        if (videoType == 1 || videoType == 3) {
            binding.tvUploadTip.setVisibility(View.GONE);

            if (TextUtils.isEmpty(singleImgPath)) {
                binding.layoutUploadSingle.setVisibility(View.VISIBLE);
                binding.layoutSinglePreview.setVisibility(View.GONE);
                binding.btnMake.setBackgroundResource(2131230996);
            } else {
                binding.layoutUploadSingle.setVisibility(View.GONE);
                binding.layoutSinglePreview.setVisibility(View.VISIBLE);
                binding.btnMake.setBackgroundResource(2131231005);
            }
        } else {
            // 图片上传状态切换
            binding.tvLeftTip.setVisibility(View.GONE);
            binding.tvRightTip.setVisibility(View.GONE);

            // 第一张
            if (TextUtils.isEmpty(leftImgPath)) {
                binding.layoutUploadLeft.setVisibility(View.VISIBLE);
                binding.layoutLeftPreview.setVisibility(View.GONE);
                binding.btnMake.setBackgroundResource(2131230996);
            } else {
                binding.layoutUploadLeft.setVisibility(View.GONE);
                binding.layoutLeftPreview.setVisibility(View.VISIBLE);
            }

            // 第二张
            if (TextUtils.isEmpty(rightImgPath)) {
                binding.layoutUploadRight.setVisibility(View.VISIBLE);
                binding.layoutRightPreview.setVisibility(View.GONE);
                binding.btnMake.setBackgroundResource(2131230996);
            } else {
                binding.layoutUploadRight.setVisibility(View.GONE);
                binding.layoutRightPreview.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(leftImgPath)) {
                    binding.btnMake.setBackgroundResource(2131231005);
                }
            }
        }
    }


}
