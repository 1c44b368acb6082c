/*
 * Shows a picture in a zoomable PhotoView inside a frame sized from the screen, then saves what
 * the frame shows as a new JPEG whose path is returned as the result. initData reads the source
 * path, its dimensions and a function type from the intent and picks one of three sizing rules.
 * Only the AI_IMG_VIDEO mode shows the size list and sizes the frame from a chosen PicOrientation
 * instead of the image. Confirming may first go through a permission prompt, then renders the
 * content layout to a bitmap, hands it to FileUtils.saveBitmap and finishes from its callback on
 * the UI thread.
 */
package com.prilabex.baselib.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.pop.PopFuncUsePerm;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AsyncTaskManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;
import app.gallery.CropSizeAdapter;
import app.layoutbinding.PhotoRecyclerBinding;
import sytevo.HomeTab;
import sytevo.PicOrientation;
import views.ViewFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CropPicActivity extends BaseBindActivity<BasePresenter> implements CropSizeAdapter.OnSizeSelectedListener {
  /**
   * Fallback for the fun_key extra; unless the value equals one of the three HomeTab ids, no
   * sizing branch runs and only the click listeners are set.
   */
  public static final int DEFAULT_ID = 0;
  public PhotoRecyclerBinding binding;
  public CropSizeAdapter adapter;
  /**
   * Source image path from the intent; saveCropAndFinish declares a local of the same name for the
   * output file.
   */
  public String filePath;
  public int functionType;

  @Override
  public final BasePresenter createPresenter() {
    return new BasePresenter(this);
  }

  @Override
  public final View createContentView() {
    View rootView = getLayoutInflater().inflate(R.layout.activity_crop_pic, null, false);
    // id always holds the last id looked up, so the exception names the first missing view;
    // c_edit_view, c_top_title, tv_c_size and v_interval are only checked for presence and are not
    // stored in the binding.
    int id;
    id = R.id.c_choose_img_size;
    ConstraintLayout cChooseImgSize = (ConstraintLayout) ViewFinder.findView(id, rootView);
    if (cChooseImgSize != null) {
      id = R.id.c_crop_view;
      ConstraintLayout cCropView = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (cCropView != null) {
        id = R.id.c_edit_view;
        ConstraintLayout cEditView = (ConstraintLayout) ViewFinder.findView(id, rootView);
        if (cEditView != null) {
          id = R.id.c_top_title;
          ConstraintLayout cTopTitle = (ConstraintLayout) ViewFinder.findView(id, rootView);
          if (cTopTitle != null) {
            id = R.id.crop_frame;
            FrameLayout cropFrame = (FrameLayout) ViewFinder.findView(id, rootView);
            if (cropFrame != null) {
              id = R.id.img_close;
              ImageView imgClose = (ImageView) ViewFinder.findView(id, rootView);
              if (imgClose != null) {
                id = R.id.photo_view;
                PhotoView photoView = (PhotoView) ViewFinder.findView(id, rootView);
                if (photoView != null) {
                  id = R.id.rv_choose_size;
                  RecyclerView rvChooseSize = (RecyclerView) ViewFinder.findView(id, rootView);
                  if (rvChooseSize != null) {
                    id = R.id.tv_c_size;
                    TextView tvCSize = (TextView) ViewFinder.findView(id, rootView);
                    if (tvCSize != null) {
                      id = R.id.tv_sure_btn;
                      TextView tvSureBtn = (TextView) ViewFinder.findView(id, rootView);
                      if (tvSureBtn != null) {
                        id = R.id.v_interval;
                        View vInterval = ViewFinder.findView(id, rootView);
                        if (vInterval != null) {
                          binding = new PhotoRecyclerBinding((ConstraintLayout) rootView, cChooseImgSize, cCropView, cropFrame, imgClose, photoView, rvChooseSize, tvSureBtn);
                          return rootView;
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
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final void initView() {
  }

  @Override
  public final void initData() {
    filePath = getIntent().getStringExtra("param_key");
    // Width and height default to 0, and the AI_VIDEO and AI_PIC_DANCE branches divide by them, so
    // those modes need both extras non-zero.
    int imgWidth = getIntent().getIntExtra("width_key", 0);
    int imgHeight = getIntent().getIntExtra("height_key", 0);
    functionType = getIntent().getIntExtra("fun_key", DEFAULT_ID);
    adapter = new CropSizeAdapter(this, this);
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    binding.recyclerView.setLayoutManager(manager);
    binding.recyclerView.setAdapter(adapter);
    // This is the frame around the PhotoView; its size decides the region later captured.
    ViewGroup.LayoutParams layoutParams = binding.frame.getLayoutParams();
    int screenWidth = CommonUtils.getScreenWidth(this);
    int screenHeight = CommonUtils.getScreenHeight(this);
    if (functionType == HomeTab.AI_VIDEO.id) {
      binding.innerLayout.setVisibility(View.GONE);
      // Caps both the available height and the width at 1920 px before fitting. For example, with
      // width 1080, available height 2000 and a 1000x2000 image, height 1080*2000/1000 = 2160 is
      // too tall, so width becomes 1000*2000/2000 = 1000 and the frame is 1000x2000.
      int availableHeight = screenHeight - ViewSizeUtils.dpToPx(104);
      int maxWidth = 1920;
      if (availableHeight > maxWidth) {
        availableHeight = maxWidth;
      }
      if (screenWidth > maxWidth) {
        screenWidth = maxWidth;
      }
      int newHeight = screenWidth * imgHeight / imgWidth;
      if (newHeight > availableHeight) {
        screenWidth = imgWidth * availableHeight / imgHeight;
        newHeight = availableHeight;
      }
      layoutParams.height = newHeight;
      layoutParams.width = screenWidth;
      binding.frame.setLayoutParams(layoutParams);
      Bitmap srcBitmap = BitmapFactory.decodeFile(filePath);
      // This listener does nothing; only the AI_IMG_VIDEO branch installs a working one,
      // CropPicCancelCallback.
      binding.photoView.getAttacher().setOnMatrixChangeListener(new OnMatrixChangedListener() {
        @Override
        public void onMatrixChanged(RectF rect) {
          // Nothing to do when the image matrix changes.
        }
      });
      binding.photoView.setImageBitmap(srcBitmap);
    } else if (functionType == HomeTab.AI_PIC_DANCE.id) {
      binding.innerLayout.setVisibility(View.GONE);
      // Same fit as the AI_VIDEO branch, but without the 1920 px cap.
      int availableHeight = screenHeight - ViewSizeUtils.dpToPx(104);
      int newHeight = screenWidth * imgHeight / imgWidth;
      int newWidth;
      if (newHeight > availableHeight) {
        newWidth = imgWidth * availableHeight / imgHeight;
        newHeight = availableHeight;
      } else {
        newWidth = screenWidth;
      }
      layoutParams.height = newHeight;
      layoutParams.width = newWidth;
      binding.frame.setLayoutParams(layoutParams);
      Bitmap srcBitmap = BitmapFactory.decodeFile(filePath);
      binding.photoView.getAttacher().setOnMatrixChangeListener(new OnMatrixChangedListener() {
        @Override
        public void onMatrixChanged(RectF rect) {
          // Nothing to do when the image matrix changes.
        }
      });
      binding.photoView.setImageBitmap(srcBitmap);
    } else if (functionType == HomeTab.AI_IMG_VIDEO.id) {
      // The size list is shown and filled with every PicOrientation, and the frame follows the
      // chosen orientation's width and height rather than the image's own size.
      binding.innerLayout.setVisibility(View.VISIBLE);
      adapter.replaceItems(new ArrayList<>(Arrays.asList(PicOrientation.values())));
      Bitmap srcBitmap = BitmapFactory.decodeFile(filePath);
      // If the file cannot be decoded, the list is still shown, but the frame keeps its size and
      // no image is set.
      if (srcBitmap != null) {
        int bitmapHeight = srcBitmap.getHeight();
        int bitmapWidth = srcBitmap.getWidth();
        PicOrientation choosePicOrientation;
        // Preselect the orientation that matches the image.
        if (bitmapWidth >= bitmapHeight) {
          // A square image takes index 0, the same as a wider one, and the adapter's selectedIndex
          // is kept equal to the entry used for sizing.
          choosePicOrientation = new ArrayList<>(Arrays.asList(PicOrientation.values())).get(0);
          adapter.selectedIndex = 0;
          adapter.refreshOnMain();
        } else {
          choosePicOrientation = new ArrayList<>(Arrays.asList(PicOrientation.values())).get(1);
          adapter.selectedIndex = 1;
          adapter.refreshOnMain();
        }
        ViewGroup.LayoutParams frameLayoutParams = binding.frame.getLayoutParams();
        int availableWidth = CommonUtils.getScreenWidth(this);
        int currentScreenHeight = CommonUtils.getScreenHeight(this);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(AppBootstrap.getCurrentActivity());
        // Reserves 174 dp plus the status bar. With availableWidth 1080, available height 1500 and
        // an orientation of width 9 and height 16, height 1080*16/9 = 1920 exceeds 1500, so width
        // becomes 9*1500/16 = 843 and the frame is 843x1500.
        int availableHeight = currentScreenHeight - ViewSizeUtils.dpToPx(174) - statusBarHeight;
        int newHeight = availableWidth * choosePicOrientation.height / choosePicOrientation.width;
        int newWidth;
        if (newHeight > availableHeight) {
          newWidth = choosePicOrientation.width * availableHeight / choosePicOrientation.height;
          newHeight = availableHeight;
        } else {
          newWidth = availableWidth;
        }
        frameLayoutParams.height = newHeight;
        frameLayoutParams.width = newWidth;
        binding.frame.setLayoutParams(frameLayoutParams);
        binding.photoView.getAttacher().setOnMatrixChangeListener(new CropPicCancelCallback(this));
        binding.photoView.setImageBitmap(srcBitmap);
      }
    }
    binding.imageView.setOnClickListener(this);
    binding.titleText.setOnClickListener(this);
  }

  @Override
  public final void releaseResources() {
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Close finishes without setting a result.
    if (v == binding.imageView) {
      finish();
    } else if (v == binding.titleText) {
      // When showFuncUsePerm returns true, the save runs from onPermissionGranted instead of here;
      // when it returns false, the save runs at once.
      if (AiFuncGuard.showFuncUsePerm(new PopFuncUsePerm.PermissionCallback() {
        @Override
        public void onPermissionGranted() {
          showLoading();
          saveCropAndFinish();
        }
      })) {
        return;
      }
      showLoading();
      saveCropAndFinish();
    }
  }

  public final void saveCropAndFinish() {
    // Captures the content layout as drawn, so the saved image is the part of the zoomed and
    // panned photo visible in the frame. The view needs a non-zero laid-out size, since
    // Bitmap.createBitmap rejects zero dimensions.
    Bitmap cropBitmap = Bitmap.createBitmap(binding.contentLayout.getWidth(), binding.contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(cropBitmap);
    binding.contentLayout.draw(canvas);
    AsyncTaskManager.getInstance(this).printTimestamp(System.currentTimeMillis());
    String path = FileUtils.getDirPath(this, "crop");
    // The output name is the current time in milliseconds plus .jpg in the crop directory; this
    // local filePath is the destination, not the source path held in the field.
    String fileName = String.valueOf(System.currentTimeMillis()) + "." + "jpg";
    File newImageFile = new File(path, fileName);
    String filePath = newImageFile.getPath();
    FileUtils.saveBitmap(cropBitmap, new FileUtils.BitmapSaveCallback() {
      @Override
      public void onSaved(String savedPath) {
        // The callback switches to the current activity's UI thread before hiding the loading view
        // and finishing.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            hideLoading();
            // A non-empty saved path is returned under the filePath extra with RESULT_OK, while an
            // empty one shows a toast and finishes with no result set.
            if (!savedPath.isEmpty()) {
              Intent intent = new Intent();
              intent.putExtra("filePath", savedPath);
              setResult(Activity.RESULT_OK, intent);
              finish();
            } else {
              ToastHelper.showToast("截取失败，请重试", Toast.LENGTH_SHORT);
              finish();
            }
          }
        });
      }
    }, filePath);
  }
}
