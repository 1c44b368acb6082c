/*
 * Shows a banner's looping preview video and lets the user pick one image (modes 1 and 3) or a
 * left and a right image (mode 2), then starts generation. initData picks the mode from the
 * banner's image lists and builds the player. A make-button tap passes a chain of gates before
 * startGeneration runs. For modes 1 and 2, submitVideoTask builds an ImageToVideoPatam, and local
 * images are re-saved one at a time: scaleAndSaveImg and the save callbacks loop back into
 * onSizeCheckDone until none is left, then size and ratio checks run before submitTask. Mode 3
 * goes to the dance view model instead.
 */
package com.prilabex.deepstorypostai.ui;

import android.content.pm.PackageManager;
import app.callbacks.LogHelpers;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiInspirationBannerEntity;
import com.prilabex.baselib.entities.MellaZoVideoTSEntity;
import com.prilabex.baselib.entities.ImgVideoSelectPicParam;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.TiaoshiInspirationVideoBean;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.Contact;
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
import com.prilabex.libimgvideo.entities.ImageToVideoPatam;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;
import com.prilabex.libimgvideo.pop.PopVideoMakingRemind;
import com.prilabex.libimgvideo.viewmodel.ImageToVideoViewModel;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;
import com.prilabex.libpicdance.viewmodel.MellaZoDanceViewModel;

import sytevo.HomeTab;
import sytevo.PicLayout;
import app.activity.AppBootstrap;
import app.camera.CameraCallbackDispatcher;
import app.camera.CaptureEventRouter;
import app.camera.FuncSelectListener;
import databinding.ActivityAiInspirationBannerBinding;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.StringHelper;
import imgcheck.ImgSizeCheckListener;
import json.JsonParser;
import app.anim.base.PictureResultCallback;
import views.ViewFinder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class AiInspirationTiaoshiBannerVideoActivity extends BaseBindActivity<BasePresenter> implements PictureResultCallback, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.RemindConfirmListener, ImgSizeCheckListener {
  
  /**
   * Passed to setTransparentStatusBar in initData.
   */
  public static final int NONE = 0;
  
  /**
   * Registered in initData. checkStoragePermission uses it to ask for storage permissions.
   */
  public ActivityResultLauncher permissionLauncher;
  
  /**
   * Built in createContentView. Every view this activity touches is reached through it.
   */
  public ActivityAiInspirationBannerBinding binding;
  
  /**
   * 1 is one image to video, 2 is two images to video, and 3 is one image on the AI_PIC_DANCE
   * path. initData sets it from the banner's lists. It drives the layout, preview width, size
   * limit, history check and which feature id is recorded.
   */
  public int mode = 1;
  
  /**
   * Read from the intent extra "message". It supplies the title, prompt, same id, template image
   * lists, points and cover video.
   */
  public AiInspirationBannerEntity.ResultBean bannerBean;
  
  public ImageToVideoViewModel imgVideoViewModel;
  
  public MellaZoDanceViewModel zaltaRelViewModel;
  
  /**
   * Used only to call loadHistory in startGeneration. Its answer arrives in
   * onImgVideoHistoryResult.
   */
  public ImgVideoHistoryPresenter pointsPresenter;
  
  /**
   * Each of these paths holds either a local file path or a template url starting with "http". An
   * empty string means the slot was cleared.
   */
  public String singleImgPath;
  
  public String leftImgPath;
  
  public String rightImgPath;
  
  /**
   * Records which slot a pick was aimed at when a permission request interrupted it: 1 for the
   * single or left slot, 2 for the right slot.
   */
  public int pendingSlot = 1;
  
  /**
   * Null until initData runs with a banner, and null again after releaseResources, so every use
   * checks for null first.
   */
  public ExoPlayer player;
  
  /**
   * Toggled by soundBtn. On maps to volume 0.5 and off maps to 0.
   */
  public boolean soundOn = true;
  
  /**
   * Created on first need in onImgVideoHistoryResult and then reused.
   */
  public PopVideoMakingRemind videoRemindPop;
  
  /**
   * Rebuilt on each submitVideoTask. findUnprocessedImg and onSizeCheckDone walk its imgPathList.
   */
  public ImageToVideoPatam videoParam;
  
  public PopZaltaRelMakingRemind makingRemindPop;
  
  public final int calcPreviewWidth() {
    // Takes the screen width minus a 32dp margin. In mode 2 the two previews share that width with
    // a 17dp gap, using integer division. Example: a 1080px screen at density 3 gives 984, and
    // mode 2 gives (984-51)/2 = 466.
    int screenWidth = CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity()) - ViewSizeUtils.dpToPx(32);
    int mode = this.mode;
    if (mode == 1 || mode == 3) {
      return screenWidth;
    } else if (mode == 2) {
      return (screenWidth - ViewSizeUtils.dpToPx(17)) / 2;
    } else {
      return screenWidth;
    }
  }
  
  public final ImgCheckEntity findUnprocessedImg() {
    // Returns the first entry not yet marked processed, in list order, so the left image comes
    // before the right. It returns null once all entries are done. videoParam must already be
    // built.
    for (ImgCheckEntity e : videoParam.imgPathList)
      if (!e.isCheckImgSlideSize)
        return e; 
    return null;
  }

  @Override
  public final void onSizeCheckDone() {
    // Images are handled one per call. Each save callback marks its entry and calls this method
    // again, so the size and ratio checks below run only after findUnprocessedImg returns null.
    ImgCheckEntity next = findUnprocessedImg();
    if (next != null) {
      scaleAndSaveImg(next, this);
      return;
    } 
    // When no size check is required, the task goes straight to submitTask.
    if (UserManage.needImgSizeCheck()) {
      boolean sizeOk = true;
      // The limit is 10 MB for the single-image video and 5 MB otherwise.
      int maxMb = (this.mode == 1) ? 10 : 5;
      try {
        for (ImgCheckEntity item : this.videoParam.imgPathList) {
          // formatFileSize yields text such as "12.4 MB", which is split into its number and its
          // unit. Only a value in MB at or above the limit triggers recompression. With a limit of
          // 10, "12.4 MB" does and "900 kB" does not.
          String[] parts = Formatter.formatFileSize(this, new File(item.imgPath).length()).split(" ");
          String num = parts[0];
          String unit = parts[1];
          if (CommonUtils.toBigDecimal(num).compareTo(new BigDecimal(maxMb)) >= 0 && unit.equalsIgnoreCase("MB")) {
            // Each compressed copy gets a new name from the current time and keeps the original
            // extension, under the "img" directory.
            String savePath = FileUtils.getDirPath(this, "img") + "/" + System.currentTimeMillis() + "." + FileUtils.getExtension(item.imgPath);
            String imgPath = item.imgPath;
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            if (bitmap != null) {
              int w = bitmap.getWidth(), h = bitmap.getHeight();
              Matrix matrix = new Matrix();
              try {
                // EXIF orientation 6, 3 and 8 map to 90, 180 and 270 degrees. Any other value
                // rotates by 0. This makes the decoded bitmap upright before it is compressed.
                int orient = (new android.media.ExifInterface(imgPath)).getAttributeInt("Orientation", 1);
                float deg = 0;
                if (orient == 6)
                  deg = 90;
                if (orient == 3)
                  deg = 180;
                if (orient == 8)
                  deg = 270;
                matrix.postRotate(deg, w / 2f, h / 2f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
              } catch (Exception e) {
                e.printStackTrace();
              } 
            } 
            BitmapCompressUtils.compressToSize(maxMb * 1000, bitmap, savePath);
            // The saved copy is measured again with the same rule. If it is under the limit, or no
            // longer in MB, it replaces imgPath and the loop moves on. Otherwise sizeOk becomes
            // false and the loop stops at this image.
            parts = Formatter.formatFileSize(this, (new File(savePath)).length()).split(" ");
            num = parts[0];
            unit = parts[1];
            if (CommonUtils.toBigDecimal(num).compareTo(new BigDecimal(maxMb)) < 0 || !unit.equalsIgnoreCase("MB")) {
              item.imgPath = savePath;
              continue;
            } 
            sizeOk = false;
            break;
          } 
        } 
      } catch (Exception exception) {}
      // An image that is still too large blocks submission with a toast.
      if (!sizeOk) {
        Toast.makeText(this, (this.mode == 1) ? "图片体积超过10MB，请更换图片" : "图片体积超过5MB，请更换图片", Toast.LENGTH_SHORT).show();
        return;
      } 
      // totalW and totalH describe the whole input: the single image, or both images placed side
      // by side.
      int totalW;
      int totalH;
      if (this.mode == 1) {
        // A null size result stops the flow with a toast asking for another image.
        int[] whSingle = CommonUtils.getRotatedImageSize(this, this.binding.singleImage, this.videoParam.imgPathList.get(0).imgPath);
        if (whSingle == null) {
          Toast.makeText(this, "请更换图片后重试", Toast.LENGTH_SHORT).show();
          return;
        } 
        totalW = whSingle[0];
        totalH = whSingle[1];
      } else if (this.mode == 2 && this.videoParam.imgPathList.size() == 2) {
        int[] whLeft = CommonUtils.getRotatedImageSize(this, this.binding.leftImage, this.videoParam.imgPathList.get(0).imgPath);
        if (whLeft == null) {
          Toast.makeText(this, "请更换左侧图片后重试", Toast.LENGTH_SHORT).show();
          return;
        } 
        int wLeft = whLeft[0];
        int hLeft = whLeft[1];
        int[] whRight = CommonUtils.getRotatedImageSize(this, this.binding.rightImage, this.videoParam.imgPathList.get(1).imgPath);
        if (whRight == null) {
          Toast.makeText(this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
          return;
        } 
        // A right image with zero height is rejected here, before the division below uses that
        // height.
        if (CommonUtils.toBigDecimal(Integer.valueOf(whRight[1])).compareTo(CommonUtils.toBigDecimal(Integer.valueOf(0))) == 0) {
          Toast.makeText(this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
          return;
        } 
        // right image scaled to the left image's height, placed side by side
        totalW = wLeft + CommonUtils.toBigDecimal(Integer.valueOf(hLeft)).multiply(CommonUtils.toBigDecimal(Integer.valueOf(whRight[0]))).divide(CommonUtils.toBigDecimal(Integer.valueOf(whRight[1])), 0, RoundingMode.HALF_UP).intValue();
        totalH = hLeft;
      } else {
        totalH = 0;
        totalW = 0;
      } 
      if (totalH > 0) {
        // The ratio is rounded HALF_UP to two places. Anything at or above 2.5, or at or below
        // 0.4, is rejected. The 1440x1280 pair gives 1.13 and passes, while a 1000x400 image gives
        // 2.50 and fails.
        BigDecimal ratio = CommonUtils.toBigDecimal(Integer.valueOf(totalW)).divide(CommonUtils.toBigDecimal(Integer.valueOf(totalH)), 2, RoundingMode.HALF_UP);
        Objects.toString(ratio);
        if (ratio.compareTo(CommonUtils.toBigDecimal(Double.valueOf(2.5D))) >= 0 || ratio.compareTo(CommonUtils.toBigDecimal(Double.valueOf(0.4D))) <= 0) {
          Toast.makeText(this, (this.mode == 1) ? "当前图拼尺寸不正确，请更换图片后再次生成" : "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片", Toast.LENGTH_SHORT).show();
          return;
        } 
      } 
    } 
    // The outcome comes back through resultData, which is observed in initData.
    this.imgVideoViewModel.submitTask(this.videoParam);
  }
  
  
  public final void startGeneration() {
    int consumer;
    int mode = this.mode;
    // For modes 1 and 2, a stored making-video id above 0 means a task may still be running. The
    // history is loaded first, and onImgVideoHistoryResult decides whether to warn the user or
    // submit.
    if (mode == 1 || mode == 2) {
      consumer = UserManage.getMakingVideoId();
      if (consumer > 0) {
        this.pointsPresenter.loadHistory(0, consumer);
        return;
      } 
      submitVideoTask();
    } else if (mode == 3) {
      // A template url goes to makeZaltaRel as is, with no compression.
      if (this.singleImgPath.startsWith("http")) {
        // Template path: the url is passed both as the image and as the last argument, together
        // with the banner's same id and dance style id.
        String id = this.bannerBean.getSameId().toString();
        int danceStyleId = this.bannerBean.getDanceStyleId();
        this.zaltaRelViewModel.makeZaltaRel(this.singleImgPath, id, danceStyleId, 2, this.singleImgPath);
        return;
      } 
      // Local path: the picked file is decoded, compressed and saved to a fixed name under
      // "ai_pic_dance". The save result goes to the CameraCallbackDispatcher.
      Bitmap compressed, bitmap = BitmapFactory.decodeFile(this.singleImgPath);
      try {
        compressed = BitmapCompressUtils.compress(bitmap);
        String saveDir = FileUtils.getDirPath(this, "ai_pic_dance").concat("/compressed_normal_pic.png");
        FileUtils.saveBitmap(compressed, new CameraCallbackDispatcher(8, this), saveDir);
      } catch (Exception exception) {
        exception.printStackTrace();
        // If compression or saving throws, the user sees a toast and the error message is
        // reported. Nothing is submitted.
        Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
        UserManage.reportRequestError("goMakePicSing", "&msg=" + exception.getMessage());
      } 
    } 
  }
  
  
  public final void submitVideoTask() {
    // A fresh param is built on every call, so entries and processed flags from an earlier attempt
    // are not carried over.
    this.videoParam = new ImageToVideoPatam();
    this.videoParam.videoType = this.mode;
    this.videoParam.isHD = 0;
    this.videoParam.aspectRatio = "";
    this.videoParam.isGuru = 0;
    // This is 100/100 at one decimal place, which yields "1.0".
    this.videoParam.cfg = CommonUtils.toBigDecimal(Integer.valueOf(100)).divide(CommonUtils.toBigDecimal(Integer.valueOf(100)), 1, RoundingMode.HALF_UP).toString();
    this.videoParam.prompt = this.bannerBean.getPrompt();
    ImageToVideoPatam imageToVideoPatam = this.videoParam;
    imageToVideoPatam.videoMode = 1;
    imageToVideoPatam.sameType = 2;
    imageToVideoPatam.recommendId = 0;
    imageToVideoPatam.newImgFlag = "";
    ImgCheckEntity bean1;
    // A missing path shows a toast and leaves imgPathList empty, so the block below submits
    // nothing.
    if (this.mode == 1) {
      if (TextUtils.isEmpty(this.singleImgPath)) {
        Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
      } else {
        bean1 = new ImgCheckEntity();
        bean1.imgPath = this.singleImgPath;
        this.videoParam.imgPathList.add(bean1);
      } 
    } else if (this.mode == 2) {
      if (!TextUtils.isEmpty(this.leftImgPath) && !TextUtils.isEmpty(this.rightImgPath)) {
        bean1 = new ImgCheckEntity();
        bean1.imgPath = this.leftImgPath;
        ImgCheckEntity bean2 = new ImgCheckEntity();
        bean2.imgPath = this.rightImgPath;
        this.videoParam.imgPathList.add(bean1);
        this.videoParam.imgPathList.add(bean2);
      } else {
        Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
      } 
    } 
    if (!this.videoParam.imgPathList.isEmpty()) {
      if (this.mode == 1) {
        // A single template url is submitted directly as sameFirstTemplateImg with the banner's
        // same id, and is not scaled.
        if (this.videoParam.imgPathList.get(0).imgPath.startsWith("http")) {
          this.videoParam.sameFirstTemplateImg = this.videoParam.imgPathList.get(0).imgPath;
          this.videoParam.sameId2 = this.bannerBean.getSameId();
          this.imgVideoViewModel.submitTask(this.videoParam);
        } else {
          // A local image enters the scale-and-save loop. onSizeCheckDone finishes the checks and
          // submits.
          scaleAndSaveImg(findUnprocessedImg(), this);
        } 
      } else if (this.videoParam.imgPathList.get(0).imgPath.startsWith("http") && this.videoParam.imgPathList.get(1).imgPath.startsWith("http")) {
        this.videoParam.sameFirstTemplateImg = this.videoParam.imgPathList.get(0).imgPath;
        this.videoParam.sameSecondTemplateImg = this.videoParam.imgPathList.get(1).imgPath;
        this.videoParam.sameId2 = this.bannerBean.getSameId();
        this.imgVideoViewModel.submitTask(this.videoParam);
      } else if (this.videoParam.imgPathList.get(0).imgPath.startsWith("http") || this.videoParam.imgPathList.get(1).imgPath.startsWith("http")) {
        // one template url and one local image: prepare the local one first
        int k = 0;
        if (!this.videoParam.imgPathList.get(0).imgPath.startsWith("http"))
          k = 1; 
        try {
          // The prepared file name carries the current time, so each attempt writes a distinct
          // file.
          String saveDir = FileUtils.getDirPath(this, "ai_same_image_to_movie").concat("/prepare" + System.currentTimeMillis() + ".png");
          FileUtils.compressImage(this.videoParam.imgPathList.get(k).imgPath, saveDir, new media.PrepareImgCallback(k, this));
        } catch (Exception e) {
          // If preparation throws, the slot that k selects is cleared and its preview reset, so
          // the user has to pick that image again.
          Toast.makeText(this, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
          if (k == 0) {
            this.leftImgPath = "";
            this.binding.leftImage.setImageResource(0);
            refreshImageViews();
          } else {
            this.rightImgPath = "";
            this.binding.rightImage.setImageResource(0);
            refreshImageViews();
          } 
        } 
      } else {
        // When both images are local, they go through the scale-and-save loop in list order.
        scaleAndSaveImg(findUnprocessedImg(), this);
      }  
    }
  }
  
  @Override
  public final void onPictureResult(LocalPictureVideoResult result, String param) {
    // A result is ignored when it is null or carries neither a uri nor a file path. A uri alone is
    // not enough, so it shows a toast.
    if (result == null)
      return; 
    if (result.uri == null && TextUtils.isEmpty(result.filePath))
      return; 
    // The picker's JSON param carries aiImgVideoTypeId. It tells which slot the picker was opened
    // for: single, left or right.
    ImgVideoSelectPicParam bean = (ImgVideoSelectPicParam)StringHelper.parseJson(ImgVideoSelectPicParam.class, param);
    if (TextUtils.isEmpty(result.filePath)) {
      Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
      return;
    } 
    if (CommonUtils.toInt(Integer.valueOf(bean.aiImgVideoTypeId)) == PicLayout.Single.id) {
      this.singleImgPath = result.filePath;
      // Each preview is loaded sized by 213dp and calcPreviewWidth.
      ImageLoader.loadImage(this, this.binding.singleImage, this.singleImgPath, ViewSizeUtils.dpToPx(213), calcPreviewWidth());
    } 
    if (CommonUtils.toInt(Integer.valueOf(bean.aiImgVideoTypeId)) == PicLayout.DoubleLeft.id) {
      this.leftImgPath = result.filePath;
      ImageLoader.loadImage(this, this.binding.leftImage, this.leftImgPath, ViewSizeUtils.dpToPx(213), calcPreviewWidth());
    } 
    if (CommonUtils.toInt(Integer.valueOf(bean.aiImgVideoTypeId)) == PicLayout.DoubleRight.id) {
      this.rightImgPath = result.filePath;
      ImageLoader.loadImage(this, this.binding.rightImage, this.rightImgPath, ViewSizeUtils.dpToPx(213), calcPreviewWidth());
    } 
    refreshImageViews();
  }
  
  @Override
  public final void onRetryResult(int done, int total, String message) {}
  
  @Override
  public final void onDeleteResult(int code, String message) {}
  
  public final void refreshImageViews() {
    // Toggles each slot between its pick placeholder and its preview. The make button gets one
    // background while a needed image is missing and another once all are present.
    this.binding.tipText.setVisibility(View.GONE);
    int mode = this.mode;
    if (mode == 1 || mode == 3) {
      this.binding.tipText.setVisibility(View.GONE);
      if (TextUtils.isEmpty(this.singleImgPath)) {
        this.binding.singlePickLayout.setVisibility(View.VISIBLE);
        this.binding.singleImgShowLayout.setVisibility(View.GONE);
        this.binding.makeBtn.setBackgroundResource(2131230996);
      } else {
        this.binding.singlePickLayout.setVisibility(View.GONE);
        this.binding.singleImgShowLayout.setVisibility(View.VISIBLE);
        this.binding.makeBtn.setBackgroundResource(2131231005);
      } 
    } else {
      this.binding.leftTipText.setVisibility(View.GONE);
      this.binding.rightTipText.setVisibility(View.GONE);
      // In mode 2 the left slot is checked first. The ready background is then set only when the
      // right slot is filled and the left one is too, so a missing left image keeps the not-ready
      // look.
      if (TextUtils.isEmpty(this.leftImgPath)) {
        this.binding.leftPickLayout.setVisibility(View.VISIBLE);
        this.binding.leftImgShowLayout.setVisibility(View.GONE);
        this.binding.makeBtn.setBackgroundResource(2131230996);
      } else {
        this.binding.leftPickLayout.setVisibility(View.GONE);
        this.binding.leftImgShowLayout.setVisibility(View.VISIBLE);
      } 
      if (TextUtils.isEmpty(this.rightImgPath)) {
        this.binding.rightPickLayout.setVisibility(View.VISIBLE);
        this.binding.rightImgShowLayout.setVisibility(View.GONE);
        this.binding.makeBtn.setBackgroundResource(2131230996);
      } else {
        this.binding.rightPickLayout.setVisibility(View.GONE);
        this.binding.rightImgShowLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(this.leftImgPath))
          this.binding.makeBtn.setBackgroundResource(2131231005); 
      } 
    } 
  }
  
  /**
   * Returns true when the permission is missing, after either requesting it or showing the
   * settings dialog. Callers must then stop.
   */
  public final boolean checkStoragePermission() {
    // On API 33 and up only READ_MEDIA_IMAGES is checked. Below that, WRITE_EXTERNAL_STORAGE is
    // checked and both read and write are requested.
    if (Build.VERSION.SDK_INT >= 33) {
      if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_DENIED) {
        // Once storage was recorded as denied, the user is sent to the settings dialog (request
        // code 1002) instead of being asked again.
        if (!AppPrefs.isStorageDenied()) {
          UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.permissionLauncher, getString(R.string.pic_picker_deny), false, new String[] { "android.permission.READ_MEDIA_IMAGES" });
        } else {
          PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
        } 
        return true;
      } 
    } else if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
      if (!AppPrefs.isStorageDenied()) {
        UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.permissionLauncher, getString(R.string.pic_picker_deny), false, new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" });
      } else {
        PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
      } 
      return true;
    } 
    return false;
  }
  
  @Override
  public final void onConfirm() {
    // Called from the making-remind popup. It records the feature id that matches the mode.
    ActionRecorder recorder = ActionRecorder.getInstance();
    int mode = this.mode;
    if (mode == 1 || mode == 2) {
      recorder.record(HomeTab.AI_IMG_VIDEO.id);
    } else {
      recorder.record(HomeTab.AI_PIC_DANCE.id);
    } 
  }
  
  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v == this.binding.backBtn) {
      finish();
    } else if (v == this.binding.makeBtn) {
      // Make-button gates run in order: taps within 500ms, no network, missing images, the
      // tiaoshi-channel shortcut, the usage guard, login, the use-permission prompt, then
      // startGeneration. Each failing gate returns.
      if (ViewFinder.isFastClick(500, v))
        return; 
      if (!CommonUtils.isNetworkAvailable(this)) {
        Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        return;
      } 
      if ((this.mode == 1 || this.mode == 3)) {
        if (TextUtils.isEmpty(this.singleImgPath)) {
          Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
          return;
        } 
      }
      if (this.mode == 2)
        if (TextUtils.isEmpty(this.leftImgPath) || TextUtils.isEmpty(this.rightImgPath)) {
          Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
          return;
        }  
      // On the tiaoshi channel with stored video JSON, a record (modeType 3, current time, banner
      // title) is written synchronously with commit and the img-video action is recorded. No
      // generation starts.
      if (UserManage.isMytiaoshiChannel() && !TextUtils.isEmpty(AppPrefs.getTiaoshiVideoJson())) {
        MellaZoVideoTSEntity record = new MellaZoVideoTSEntity();
        record.modeType = 3;
        record.addtime = CommonUtils.getNowTime();
        record.title = this.bannerBean.getTitle();
        String json = JsonParser.toJson(record);
        AppPrefs.getPreferences().edit().putString("ts_pic_video_make_record", json).commit();
        ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
        return;
      } 
      boolean hasRealInput = false;
      // The checks above ensure the needed paths are non-empty here. hasRealInput is true when any
      // chosen image is local rather than a template url.
      if ((this.mode == 1 || this.mode == 3) && !this.singleImgPath.startsWith("http")) {
        hasRealInput = true;
      } else if (this.mode == 2 && (!this.leftImgPath.startsWith("http") || !this.rightImgPath.startsWith("http"))) {
        hasRealInput = true;
      } 
      // the guard is skipped only when getFreeTimes() <= 0 and every chosen image is a template url
      if (UserManage.getFreeTimes() > 0 || hasRealInput) {
        if (this.mode == 1 || this.mode == 2) {
          Context context = new WeakReference<>(this).get();
          // Modes 1 and 2 are guarded under AI_IMG_VIDEO and mode 3 under AI_PIC_DANCE. A limited
          // feature stops the tap.
          if (AiFuncGuard.isLimited(HomeTab.AI_IMG_VIDEO.id))
            return; 
        } else {
          Context context = new WeakReference<>(this).get();
          if (AiFuncGuard.isLimited(HomeTab.AI_PIC_DANCE.id))
            return;
        } 
      } 
      // When login is needed, the login screen opens through the application callback and this tap
      // ends without generating.
      if (UserManage.needLogin()) {
        ActionRecorder.FeatureGateHandler appCallback = ActionRecorder.getInstance().handler;
        Intent intent = new Intent();
        ((IApplication) appCallback).openLogin(this, intent);
        return;
      } 
      // When this returns true, a prompt is showing and the tap ends here. The FuncSelectListener
      // handles what follows.
      if (AiFuncGuard.showFuncUsePerm(new FuncSelectListener(11, this)))
        return; 
      startGeneration();
    } else if (v == this.binding.singlePickLayout) {
      if (ViewFinder.isFastClick(v))
        return; 
      // Without storage permission, the target slot is remembered and the picker is not opened.
      if (checkStoragePermission()) {
        this.pendingSlot = 1;
        return;
      } 
      // The tiaoshi channel opens the plain picker. Otherwise, when online, the picker is seeded
      // with banner template urls: the first list in mode 1 and the dance list in mode 3.
      if (UserManage.isMytiaoshiChannel()) {
        ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
        param.aiImgVideoTypeId = PicLayout.Single.id;
        param.isCrop = false;
        SelectPictureActivity.startPicker(this, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, this);
      } else {
        ArrayList<LocalPictureVideoResult> picList = new ArrayList<>();
        if (this.bannerBean != null && CommonUtils.isNetworkAvailable(this))
          if (this.mode == 1) {
            for (int i = 0; i < this.bannerBean.getFirstImgList().size(); i++) {
              LocalPictureVideoResult result = new LocalPictureVideoResult();
              result.filePath = this.bannerBean.getFirstImgList().get(i);
              picList.add(result);
            } 
          } else if (this.mode == 3) {
            for (int i = 0; i < this.bannerBean.getDanceImgList().size(); i++) {
              LocalPictureVideoResult result = new LocalPictureVideoResult();
              result.filePath = this.bannerBean.getDanceImgList().get(i);
              picList.add(result);
            } 
          }  
        ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
        param.aiImgVideoTypeId = PicLayout.Single.id;
        param.isCrop = false;
        // The picker's feature id is AI_IMG_VIDEO for mode 1 and AI_PIC_DANCE otherwise.
        SelectPictureActivity.startPickerWithPhotos(this, JsonParser.toJson(param), ((this.mode == 1) ? HomeTab.AI_IMG_VIDEO : HomeTab.AI_PIC_DANCE).id, picList, this);
      } 
    } else if (v == this.binding.leftPickLayout) {
      if (ViewFinder.isFastClick(v))
        return; 
      if (checkStoragePermission()) {
        this.pendingSlot = 1;
        return;
      } 
      ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
      param.aiImgVideoTypeId = PicLayout.DoubleLeft.id;
      param.isCrop = false;
      // If the right slot already holds a template url, the left picker offers only its sibling
      // from findSiblingImg. If the right slot holds a local image, no templates are offered.
      if (!TextUtils.isEmpty(this.rightImgPath)) {
        ArrayList<LocalPictureVideoResult> picList = new ArrayList<>();
        if (this.rightImgPath.startsWith("http")) {
          LocalPictureVideoResult result = new LocalPictureVideoResult();
          result.filePath = findSiblingImg(this.rightImgPath);
          picList.add(result);
          SelectPictureActivity.startPickerWithPhotos(this, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, picList, this);
        } else {
          SelectPictureActivity.startPickerWithPhotos(this, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, picList, this);
        } 
      } else {
        // With the right slot empty, the left picker offers every template, with the second list
        // before the first.
        ArrayList<LocalPictureVideoResult> picList = new ArrayList<>();
        if (this.bannerBean != null && CommonUtils.isNetworkAvailable(this)) {
          for (int i = 0; i < this.bannerBean.getSecondImgList().size(); i++) {
            LocalPictureVideoResult result = new LocalPictureVideoResult();
            result.filePath = this.bannerBean.getSecondImgList().get(i);
            picList.add(result);
          } 
          for (int i2 = 0; i2 < this.bannerBean.getFirstImgList().size(); i2++) {
            LocalPictureVideoResult result = new LocalPictureVideoResult();
            result.filePath = this.bannerBean.getFirstImgList().get(i2);
            picList.add(result);
          } 
        } 
        SelectPictureActivity.startPickerWithPhotos(this, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, picList, this);
      } 
    } else if (v == this.binding.rightPickLayout) {
      if (ViewFinder.isFastClick(v))
        return; 
      if (checkStoragePermission()) {
        this.pendingSlot = 2;
        return;
      } 
      ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
      param.aiImgVideoTypeId = PicLayout.DoubleRight.id;
      param.isCrop = false;
      // Mirrors the left slot. The templates offered depend on what the left slot already holds.
      if (!TextUtils.isEmpty(this.leftImgPath)) {
        ArrayList<LocalPictureVideoResult> picList = new ArrayList<>();
        if (this.leftImgPath.startsWith("http")) {
          LocalPictureVideoResult result = new LocalPictureVideoResult();
          result.filePath = findSiblingImg(this.leftImgPath);
          picList.add(result);
          SelectPictureActivity.startPickerWithPhotos(this, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, picList, this);
        } else {
          SelectPictureActivity.startPickerWithPhotos(this, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, picList, this);
        } 
      } else {
        ArrayList<LocalPictureVideoResult> picList = new ArrayList<>();
        if (this.bannerBean != null && CommonUtils.isNetworkAvailable(this)) {
          for (int i = 0; i < this.bannerBean.getSecondImgList().size(); i++) {
            LocalPictureVideoResult result = new LocalPictureVideoResult();
            result.filePath = this.bannerBean.getSecondImgList().get(i);
            picList.add(result);
          } 
          for (int i2 = 0; i2 < this.bannerBean.getFirstImgList().size(); i2++) {
            LocalPictureVideoResult result = new LocalPictureVideoResult();
            result.filePath = this.bannerBean.getFirstImgList().get(i2);
            picList.add(result);
          } 
        } 
        SelectPictureActivity.startPickerWithPhotos(this, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, picList, this);
      } 
    } else if (v == this.binding.singleDeleteBtn) {
      // Each delete button sets its path to "" so the TextUtils.isEmpty checks treat the slot as
      // empty. It also clears the preview and refreshes the layout.
      this.singleImgPath = "";
      this.binding.singleImage.setImageResource(0);
      refreshImageViews();
    } else if (v == this.binding.leftDeleteBtn) {
      this.leftImgPath = "";
      this.binding.leftImage.setImageResource(0);
      refreshImageViews();
    } else if (v == this.binding.rightDeleteBtn) {
      this.rightImgPath = "";
      this.binding.rightImage.setImageResource(0);
      refreshImageViews();
    } else if (v == this.binding.soundBtn && this.player != null && this.player.isPlaying()) {
      this.soundOn = !this.soundOn;
      this.binding.soundBtn.setImageResource(this.soundOn ? R.mipmap.icon_vide_sound_2x : R.mipmap.icon_video_no_sound_2x);
      if (this.soundOn) {
        this.player.setVolume(0.5f);
      } else {
        this.player.setVolume(0.0f);
      } 
    } 
  }
  
  public final void scaleAndSaveImg(ImgCheckEntity entity, ImgSizeCheckListener callback) {
    // Decodes the image and caps its longer side at 1024, keeping the aspect ratio. Example:
    // 4000x3000 becomes 1024x768, and 3000x4000 becomes 768x1024.
    long now = System.currentTimeMillis();
    String saveDir = FileUtils.getDirPath(this, "ai_img_video");
    Bitmap original = BitmapFactory.decodeFile(entity.imgPath);
    Bitmap scaled = null;
    int needsResize = 0;
    if (original != null) {
      int w = original.getWidth(), h = original.getHeight();
      int maxDim = 1024;
      if (w > h) {
        if (w > maxDim) {
          scaled = Bitmap.createScaledBitmap(original, maxDim, (int)((float)maxDim / w * h), true);
          needsResize = 1;
        } else {
          scaled = original;
        } 
      } else if (h > maxDim) {
        scaled = Bitmap.createScaledBitmap(original, (int)((float)maxDim / h * w), maxDim, true);
        needsResize = 1;
      } else {
        scaled = original;
      } 
    }
    // Every decodable image is saved as a new jpg named by the current time under "ai_img_video",
    // even when no resize happened. Only the callback class differs. Both callbacks update the
    // path and call back into onSizeCheckDone.
    if (needsResize != 0) {
      String filePath = (new File(saveDir, LogHelpers.concatLong(now, ".", "jpg"))).getPath();
      FileUtils.saveBitmap(scaled, new ScaledImgSaveCallback(entity, callback), filePath);
    } else if (scaled != null) {
      String filePath = (new File(saveDir, LogHelpers.concatLong(now, ".", "jpg"))).getPath();
      FileUtils.saveBitmap(scaled, new OriginalImgSaveCallback(entity, callback), filePath);
    } else {
      // An undecodable file is marked processed with its path unchanged, and the loop goes
      // straight on.
      entity.isCheckImgSlideSize = true;
      callback.onSizeCheckDone();
    } 
  }
  
  @Override
  public final void onImgVideoHistoryResult(int status, AiImgVideoHistoryEntity result, int err, String errMsg) {
    // Status 0 means the lookup failed. The toast is posted to the UI thread, and nothing is
    // submitted.
    if (status == 0) {
      runOnUiThread(() -> Toast.makeText(this, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show());
      return;
    } 
    // The stored id is cleared, then set to the first listed task that is inline or born. If one
    // exists, the remind popup is shown with this activity as its listener. Otherwise the task is
    // submitted.
    UserManage.setMakingVideoId(0);
    for (AiImgVideoHistoryEntity.ListDTO item : result.list) {
      if (item.getIsInline() || item.getIsBorn()) {
        UserManage.setMakingVideoId(item.id);
        break;
      } 
    } 
    if (UserManage.getMakingVideoId() > 0) {
      if (this.videoRemindPop == null)
        this.videoRemindPop = new PopVideoMakingRemind(this); 
      PopVideoMakingRemind popupConfirm = this.videoRemindPop;
      popupConfirm.listener = this;
      popupConfirm.showPopupWindow();
    } else {
      submitVideoTask();
    } 
  }
  
  @Override
  public final void onPause() {
    super.onPause();
    if (this.player != null) {
      // Pausing stops playback and shows the cover image over the player.
      this.player.setPlayWhenReady(false);
      this.binding.coverImage.setVisibility(View.VISIBLE);
    } 
  }
  
  @Override
  public final void onResume() {
    super.onResume();
    if (this.player != null)
      this.player.setPlayWhenReady(true); 
    // The points view shows the user's dance points in mode 3 and the banner's consumer points
    // otherwise. It is hidden when points are off or no banner was passed.
    if (UserManage.isShowPoints() && this.bannerBean != null) {
      if (this.mode == 3) {
        this.binding.pointsView.setPointsCount(UserManage.getUserInfo().mellaZoDancePoints);
      } else {
        this.binding.pointsView.setPointsCount(this.bannerBean.getConsumerPoints());
      } 
      this.binding.pointsView.setVisibility(View.VISIBLE);
    } else {
      this.binding.pointsView.setVisibility(View.GONE);
    } 
  }
  
  @Override
  public final BasePresenter createPresenter() {
    return new BasePresenter(this);
  }
  
  @Override
  public final View createContentView() {
    // Inflates the layout and looks up each required child by id.
    View root = getLayoutInflater().inflate(2131558430, null, false);
    int id;
    // every child view is required; the first missing one is reported
    lookup: {
      id = 2131361916;
      AiBoxPointsView pointsView = (AiBoxPointsView) ViewFinder.findChildView(id, root);
      if (pointsView == null) break lookup;
      id = 2131362050;
      View makeBtn = ViewFinder.findChildView(id, root);
      if (makeBtn == null) break lookup;
      id = 2131362227;
      ConstraintLayout doubleModeLayout = (ConstraintLayout) ViewFinder.findChildView(id, root);
      if (doubleModeLayout == null) break lookup;
      id = 2131362244;
      ConstraintLayout singleModeLayout = (ConstraintLayout) ViewFinder.findChildView(id, root);
      if (singleModeLayout == null) break lookup;
      id = 2131362252;
      ConstraintLayout imgAreaLayout = (ConstraintLayout) ViewFinder.findChildView(id, root);
      if (imgAreaLayout == null) break lookup;
      id = 2131362446;
      ConstraintLayout leftImgShowLayout = (ConstraintLayout) ViewFinder.findChildView(id, root);
      if (leftImgShowLayout == null) break lookup;
      id = 2131362447;
      ConstraintLayout rightImgShowLayout = (ConstraintLayout) ViewFinder.findChildView(id, root);
      if (rightImgShowLayout == null) break lookup;
      id = 2131362452;
      TextView leftTipText = (TextView) ViewFinder.findChildView(id, root);
      if (leftTipText == null) break lookup;
      id = 2131362453;
      TextView rightTipText = (TextView) ViewFinder.findChildView(id, root);
      if (rightTipText == null) break lookup;
      id = 2131362767;
      ImageView coverImage = (ImageView) ViewFinder.findChildView(id, root);
      if (coverImage == null) break lookup;
      id = 2131362783;
      ImageView leftDeleteBtn = (ImageView) ViewFinder.findChildView(id, root);
      if (leftDeleteBtn == null) break lookup;
      id = 2131362784;
      ImageView rightDeleteBtn = (ImageView) ViewFinder.findChildView(id, root);
      if (rightDeleteBtn == null) break lookup;
      id = 2131362785;
      ImageView leftImage = (ImageView) ViewFinder.findChildView(id, root);
      if (leftImage == null) break lookup;
      id = 2131362786;
      ImageView rightImage = (ImageView) ViewFinder.findChildView(id, root);
      if (rightImage == null) break lookup;
      id = 2131362936;
      ImageView backBtn = (ImageView) ViewFinder.findChildView(id, root);
      if (backBtn == null) break lookup;
      id = 2131362958;
      ImageView singleDeleteBtn = (ImageView) ViewFinder.findChildView(id, root);
      if (singleDeleteBtn == null) break lookup;
      id = 2131362959;
      ImageView singleImage = (ImageView) ViewFinder.findChildView(id, root);
      if (singleImage == null) break lookup;
      id = 2131362964;
      ImageView soundBtn = (ImageView) ViewFinder.findChildView(id, root);
      if (soundBtn == null) break lookup;
      id = 2131363417;
      PlayerView playerView = (PlayerView) ViewFinder.findChildView(id, root);
      if (playerView == null) break lookup;
      id = 2131363698;
      // These ids are checked for presence only and are not passed to the binding.
      if (ViewFinder.findChildView(id, root) == null) break lookup;
      id = 2131363701;
      ConstraintLayout leftPickLayout = (ConstraintLayout) ViewFinder.findChildView(id, root);
      if (leftPickLayout == null) break lookup;
      id = 2131363702;
      ConstraintLayout rightPickLayout = (ConstraintLayout) ViewFinder.findChildView(id, root);
      if (rightPickLayout == null) break lookup;
      id = 2131363703;
      if (ViewFinder.findChildView(id, root) == null) break lookup;
      id = 2131363704;
      if (ViewFinder.findChildView(id, root) == null) break lookup;
      id = 2131363709;
      ConstraintLayout singlePickLayout = (ConstraintLayout) ViewFinder.findChildView(id, root);
      if (singlePickLayout == null) break lookup;
      id = 2131363736;
      ConstraintLayout singleImgShowLayout = (ConstraintLayout) ViewFinder.findChildView(id, root);
      if (singleImgShowLayout == null) break lookup;
      id = 2131363738;
      TextView tipText = (TextView) ViewFinder.findChildView(id, root);
      if (tipText == null) break lookup;
      id = 2131363757;
      Space statusBarSpace = (Space) ViewFinder.findChildView(id, root);
      if (statusBarSpace == null) break lookup;
      id = 2131363902;
      EditText promptEdit = (EditText) ViewFinder.findChildView(id, root);
      if (promptEdit == null) break lookup;
      id = 2131363949;
      if (ViewFinder.findChildView(id, root) == null) break lookup;
      id = 2131364259;
      TextView titleText = (TextView) ViewFinder.findChildView(id, root);
      if (titleText == null) break lookup;
      id = 2131364554;
      TextView makeBtnText = (TextView) ViewFinder.findChildView(id, root);
      if (makeBtnText == null) break lookup;
      // The binding is created only when every lookup succeeded.
      this.binding = new ActivityAiInspirationBannerBinding((ConstraintLayout) root, pointsView, makeBtn, doubleModeLayout,
          singleModeLayout, imgAreaLayout, leftImgShowLayout, rightImgShowLayout, leftTipText, rightTipText, coverImage,
          leftDeleteBtn, rightDeleteBtn, leftImage, rightImage, backBtn, singleDeleteBtn, singleImage, soundBtn, playerView,
          leftPickLayout, rightPickLayout, singlePickLayout, singleImgShowLayout, tipText, statusBarSpace, promptEdit,
          titleText, makeBtnText);
      return root;
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  @Override
  public final void initView() {
    // This activity handles clicks for all nine views registered here, in onClick.
    this.binding.backBtn.setOnClickListener(this);
    this.binding.makeBtn.setOnClickListener(this);
    this.binding.singlePickLayout.setOnClickListener(this);
    this.binding.leftPickLayout.setOnClickListener(this);
    this.binding.rightPickLayout.setOnClickListener(this);
    this.binding.singleDeleteBtn.setOnClickListener(this);
    this.binding.leftDeleteBtn.setOnClickListener(this);
    this.binding.rightDeleteBtn.setOnClickListener(this);
    this.binding.soundBtn.setOnClickListener(this);
  }
  
  @Override
  public final void releaseResources() {
    // The player is detached from its view before release and then nulled, so onPause, onResume
    // and the sound toggle skip it.
    this.binding.playerView.setPlayer(null);
    if (this.player != null) {
      this.player.release();
      this.player = null;
    } 
  }
  
  @Override
  public final void initData() {
    StatusBarUtils.setTransparentStatusBar(this, NONE, false);
    AppSetup.init();
    int statusHeight = StatusBarUtils.getStatusBarHeight(this);
    // The spacer is sized to the status bar height because the status bar is made transparent.
    this.binding.statusBarSpace.getLayoutParams().height = statusHeight;
    this.pointsPresenter = new ImgVideoHistoryPresenter(this);
    // Every later step that reads the banner depends on this extra.
    this.bannerBean = (AiInspirationBannerEntity.ResultBean)getIntent().getSerializableExtra("message");
    // On the tiaoshi channel the cover image is taken from a thumbnail of the cover video. The
    // prompt box and the image area height (153dp or 213dp) follow the stored canEdit flag.
    if (UserManage.isMytiaoshiChannel()) {
      this.binding.makeBtnText.setText("做同款");
      Bitmap bitmap2 = VideoManager.getInstance().getThumbnail(this.bannerBean.getCoverVideo2());
      this.bannerBean.setCoverImg2(bitmap2);
      TiaoshiInspirationVideoBean tiaoshiInspirationVideoBean = (TiaoshiInspirationVideoBean)StringHelper.parseJson(TiaoshiInspirationVideoBean.class, AppPrefs.getTiaoshiVideoJson());
      ViewGroup.LayoutParams layoutParams = this.binding.imgAreaLayout.getLayoutParams();
      if (tiaoshiInspirationVideoBean.getCanEdit()) {
        this.binding.promptEdit.setVisibility(View.VISIBLE);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_153);
      } else {
        this.binding.promptEdit.setVisibility(View.GONE);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_213);
      } 
    } 
    ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
    this.imgVideoViewModel = viewModelProvider.get(ImageToVideoViewModel.class);
    this.zaltaRelViewModel = viewModelProvider.get(MellaZoDanceViewModel.class);
    // Loading and result data from both view models are observed for this activity's lifecycle,
    // and generation outcomes arrive through these observers.
    this.imgVideoViewModel.loadingData.observe(this, new InspirationLoadingObserver2(this));
    this.imgVideoViewModel.resultData.observe(this, new ImageToVideoResultObserver(this));
    this.zaltaRelViewModel.makeResult.observe(this, new AiInspirationResultObserver(this));
    // Registered during setup, since AndroidX allows result launchers to be registered only before
    // the activity is started.
    this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CaptureEventRouter(13, this));
    // The tiaoshi channel forces mode 1. Otherwise: only the first list filled gives 1, both lists
    // filled give 2, and an empty first list gives 3.
    if (this.bannerBean != null) {
      if (UserManage.isMytiaoshiChannel()) {
        this.mode = 1;
        this.binding.singleModeLayout.setVisibility(View.VISIBLE);
        this.binding.doubleModeLayout.setVisibility(View.GONE);
      } else {
        if (!this.bannerBean.getFirstImgList().isEmpty() && this.bannerBean.getSecondImgList().isEmpty()) {
          this.mode = 1;
        } else if (!this.bannerBean.getFirstImgList().isEmpty() && !this.bannerBean.getSecondImgList().isEmpty()) {
          this.mode = 2;
        } else {
          this.mode = 3;
        } 
        if (this.mode == 1 || this.mode == 3) {
          this.binding.singleModeLayout.setVisibility(View.VISIBLE);
          this.binding.doubleModeLayout.setVisibility(View.GONE);
        } else {
          this.binding.singleModeLayout.setVisibility(View.GONE);
          this.binding.doubleModeLayout.setVisibility(View.VISIBLE);
        } 
      } 
      this.binding.titleText.setText(this.bannerBean.getTitle());
      ImageLoader.loadImage(this, this.binding.coverImage, this.bannerBean.getCoverImg2(), true);
      // The cover video loops (repeat mode 1 is repeat-one) at volume 0.5, matching soundOn's
      // initial true, and starts once prepared.
      this.player = new ExoPlayer.Builder(this).build();
      this.binding.playerView.setPlayer(this.player);
      MediaItem mediaItem = MediaItem.fromUri(this.bannerBean.getCoverVideo2());
      this.player.setMediaItems(Collections.singletonList(mediaItem));
      this.player.setVolume(0.5f);
      this.player.setRepeatMode(1);
      this.player.prepare();
      this.player.addListener(new VideoPlayerEventListener(this));
      this.player.setPlayWhenReady(true);
    } 
  }
  
  /**
   * Finds a banner template url in the same directory as imageUrl (everything up to its last '/')
   * that is not imageUrl itself. The last match in first-then-second list order wins. It returns
   * "" when there is no banner list, no '/' or no match. Example: ".../set1/a.png" matches
   * ".../set1/b.png".
   */
  public final String findSiblingImg(String imageUrl) {
    if (this.bannerBean == null || this.bannerBean.getFirstImgList() == null || this.bannerBean.getSecondImgList() == null)
      return ""; 
    int i = imageUrl.lastIndexOf('/');
    if (i == -1)
      return ""; 
    ArrayList<String> allInspirationImageList = new ArrayList<>();
    allInspirationImageList.addAll(this.bannerBean.getFirstImgList());
    allInspirationImageList.addAll(this.bannerBean.getSecondImgList());
    String str = imageUrl.substring(0, i + 1);
    String leftUrl = "";
    for (int j = 0; j < allInspirationImageList.size(); j++) {
      if (allInspirationImageList.get(j).contains(str) && 
        !allInspirationImageList.get(j).equals(imageUrl))
        leftUrl = allInspirationImageList.get(j); 
    } 
    return leftUrl;
  }
}
