/*
 * Lets the user adjust crop rectangles for up to three images (left, middle and right layouts),
 * then either saves them to the database or discards the edits. initView looks up each layout's
 * CropImageEntity through CropImageManager and hands those objects to the adapter. It also keeps
 * field copies of their crop values. saveCroppedImage writes edits straight into the adapter's
 * objects. Confirming saves the selected crop as a JPEG, inserts or updates each cropped entity
 * through the greenDAO session and returns the row ids in the launch intent, while backing out
 * copies the saved values back over the adapter's objects before finishing.
 */
package com.prilabex.baselib.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.CropImageEntity;
import com.prilabex.baselib.mgr.CropImageManager;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import app.activity.AppBootstrap;
import app.gallery.CropImageAdapter;
import app.layoutbinding.CropBinding;
import sytevo.PicLayout;
import views.ViewFinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class CropImageActivity extends BaseBindActivity<BasePresenter> implements CropImageAdapter.Callback2 {
  /**
   * Fallback for the aiImgVideoTypeId extra; any value other than the left or middle layout id
   * makes initView open the right-hand image.
   */
  public static final int DEFAULT_ID = 0;
  /**
   * Created in initData and used by adjustCropViewSize to delay the crop view's resize.
   */
  public Handler handler;
  public CropBinding binding;
  public CropImageAdapter adapter;
  /**
   * Copy of the left entity's crop path, bounds, source path and layout id as first loaded; it
   * stays null when no left entity was found. middleEntity and rightEntity hold the same for the
   * other two layouts.
   */
  public CropImageEntity leftEntity;
  public CropImageEntity middleEntity;
  public CropImageEntity rightEntity;

  /**
   * Back restores the saved crop values and finishes, and the key is still passed to super so the
   * default handling also runs.
   */
  @Override
  public final boolean onKeyDown(int keyCode, final KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      applyEditsAndFinish();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final BasePresenter createPresenter() {
    return new BasePresenter(this);
  }

  @Override
  public final View createContentView() {
    View rootView = getLayoutInflater().inflate(R.layout.activity_crop_image, null, false);
    // id always holds the last id looked up, so when a lookup returns null the exception below
    // names the first missing view; c_crop_m and c_top_title are only checked for presence and are
    // not passed to the binding.
    int id;
    id = R.id.c_crop_m;
    ConstraintLayout cCropM = (ConstraintLayout) ViewFinder.findView(id, rootView);
    if (cCropM != null) {
      id = R.id.c_crop_manage;
      ConstraintLayout cCropManage = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (cCropManage != null) {
        id = R.id.c_top_title;
        ConstraintLayout cTopTitle = (ConstraintLayout) ViewFinder.findView(id, rootView);
        if (cTopTitle != null) {
          id = R.id.cropImageView;
          CropImageView cropImageView = (CropImageView) ViewFinder.findView(id, rootView);
          if (cropImageView != null) {
            id = R.id.img_close;
            ImageView imgClose = (ImageView) ViewFinder.findView(id, rootView);
            if (imgClose != null) {
              id = R.id.rv_crop_list;
              RecyclerView rvCropList = (RecyclerView) ViewFinder.findView(id, rootView);
              if (rvCropList != null) {
                id = R.id.tv_sure_btn;
                TextView tvSureBtn = (TextView) ViewFinder.findView(id, rootView);
                if (tvSureBtn != null) {
                  binding = new CropBinding((ConstraintLayout) rootView, cCropManage, cropImageView, imgClose, rvCropList, tvSureBtn);
                  return rootView;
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
    // These three paths are lookup keys for the manager; the confirm handler later writes database
    // row ids under these same keys.
    String leftImgPath = getIntent().getStringExtra("crop_left_img_path");
    String middleImgPath = getIntent().getStringExtra("crop_middle_img_path");
    String rightImgPath = getIntent().getStringExtra("crop_right_img_path");
    int aiImgVideoTypeId = getIntent().getIntExtra("aiImgVideoTypeId", DEFAULT_ID);
    CropImageManager cropImageManager = CropImageManager.getInstance();
    CropImageEntity leftEntityTemp = cropImageManager.findByCropPath(PicLayout.ThirdLeft.id, leftImgPath);
    CropImageEntity middleEntityTemp = cropImageManager.findByCropPath(PicLayout.ThirdMiddle.id, middleImgPath);
    CropImageEntity rightEntityTemp = cropImageManager.findByCropPath(PicLayout.ThirdRight.id, rightImgPath);
    // The manager's own entities go into the adapter, so crop edits land on them directly, and
    // only the field copies keep the values from before editing.
    List<CropImageEntity> resultList = new ArrayList<>();
    // Keep copies of the original crop values so they can be restored on cancel.
    if (leftEntityTemp != null) {
      resultList.add(leftEntityTemp);
      leftEntity = new CropImageEntity();
      leftEntity.cropImgPath = leftEntityTemp.cropImgPath;
      leftEntity.crop_left = leftEntityTemp.crop_left;
      leftEntity.crop_right = leftEntityTemp.crop_right;
      leftEntity.crop_bottom = leftEntityTemp.crop_bottom;
      leftEntity.crop_top = leftEntityTemp.crop_top;
      leftEntity.sourceImgPath = leftEntityTemp.sourceImgPath;
      leftEntity.aiImgVideoTypeId = leftEntityTemp.aiImgVideoTypeId;
    }
    if (middleEntityTemp != null) {
      resultList.add(middleEntityTemp);
      middleEntity = new CropImageEntity();
      middleEntity.cropImgPath = middleEntityTemp.cropImgPath;
      middleEntity.crop_left = middleEntityTemp.crop_left;
      middleEntity.crop_right = middleEntityTemp.crop_right;
      middleEntity.crop_bottom = middleEntityTemp.crop_bottom;
      middleEntity.crop_top = middleEntityTemp.crop_top;
      middleEntity.sourceImgPath = middleEntityTemp.sourceImgPath;
      middleEntity.aiImgVideoTypeId = middleEntityTemp.aiImgVideoTypeId;
    }
    if (rightEntityTemp != null) {
      resultList.add(rightEntityTemp);
      rightEntity = new CropImageEntity();
      rightEntity.cropImgPath = rightEntityTemp.cropImgPath;
      rightEntity.crop_left = rightEntityTemp.crop_left;
      rightEntity.crop_right = rightEntityTemp.crop_right;
      rightEntity.crop_bottom = rightEntityTemp.crop_bottom;
      rightEntity.crop_top = rightEntityTemp.crop_top;
      rightEntity.sourceImgPath = rightEntityTemp.sourceImgPath;
      rightEntity.aiImgVideoTypeId = rightEntityTemp.aiImgVideoTypeId;
    }
    // With none of the three entities found there is nothing to crop, so a toast is shown and the
    // screen closes before the crop view is touched.
    if (resultList.size() == 0) {
      Toast.makeText(AppBootstrap.getCurrentActivity(), "请更换图片后重试", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    adapter.replaceItems(resultList);
    // Loads the requested layout's source image and selects it in the adapter; if that layout's
    // entity was not found, neither happens.
    if (aiImgVideoTypeId == PicLayout.ThirdLeft.id) {
      if (leftEntityTemp != null) {
        binding.cropView.setImageUriAsync(Uri.fromFile(new File(leftEntityTemp.sourceImgPath)));
        adapter.selectByTypeId(PicLayout.ThirdLeft.id);
      }
    } else if (aiImgVideoTypeId == PicLayout.ThirdMiddle.id) {
      if (middleEntityTemp != null) {
        binding.cropView.setImageUriAsync(Uri.fromFile(new File(middleEntityTemp.sourceImgPath)));
        adapter.selectByTypeId(PicLayout.ThirdMiddle.id);
      }
    } else {
      if (rightEntityTemp != null) {
        binding.cropView.setImageUriAsync(Uri.fromFile(new File(rightEntityTemp.sourceImgPath)));
        adapter.selectByTypeId(PicLayout.ThirdRight.id);
      }
    }
    // An entity without a crop path gets its bounds from a runnable posted to the crop view, while
    // one cropped before gets its stored rectangle back, e.g. left 10, top 20, right 310, bottom
    // 420.
    CropImageEntity selectedEntity = (CropImageEntity) adapter.items.get(adapter.selectedIndex);
    if (TextUtils.isEmpty(selectedEntity.cropImgPath)) {
      binding.cropView.post(new CropBoundsRunnable(this));
    } else {
      Rect rect = new Rect(selectedEntity.crop_left, selectedEntity.crop_top, selectedEntity.crop_right, selectedEntity.crop_bottom);
      binding.cropView.setCropRect(rect);
    }
  }

  @Override
  public final void initData() {
    // initView reads adapter, which is only assigned in this method.
    handler = new Handler();
    binding.imageView.setOnClickListener(this);
    binding.titleText.setOnClickListener(this);
    adapter = new CropImageAdapter(this, this);
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    binding.recyclerView.setLayoutManager(manager);
    binding.recyclerView.setAdapter(adapter);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // The close icon discards edits the same way as the back key.
    if (v == binding.imageView) {
      applyEditsAndFinish();
    } else if (v == binding.titleText) {
      // Writes only the currently selected entity's crop before the three entities are persisted.
      saveCroppedImage();
      // The DAO session is created on first use and kept in the static field for later calls.
      if (DbMigrationHelper.daoSession == null) {
        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
      }
      AbstractDao cropImageDao = DbMigrationHelper.daoSession.cropImageEntityDao;
      Intent intent = getIntent();
      // A layout is persisted only if it has a non-empty crop path. A new entity (null id) is
      // inserted and the returned row id goes into the result, while an existing one is updated
      // and its id goes in. The result is the launch intent, so a layout that is not persisted
      // keeps its original path extra.
      CropImageEntity leftEntity = adapter.findByTypeId(PicLayout.ThirdLeft.id);
      if (leftEntity != null) {
        if (!TextUtils.isEmpty(leftEntity.cropImgPath)) {
          if (leftEntity.id == null) {
            long cropLeftId = cropImageDao.insert(leftEntity);
            intent.putExtra("crop_left_img_path", cropLeftId);
          } else {
            cropImageDao.update(leftEntity);
            intent.putExtra("crop_left_img_path", leftEntity.id);
          }
        }
      }
      CropImageEntity middleEntity = adapter.findByTypeId(PicLayout.ThirdMiddle.id);
      if (middleEntity != null) {
        if (!TextUtils.isEmpty(middleEntity.cropImgPath)) {
          if (middleEntity.id == null) {
            long cropMiddleId = cropImageDao.insert(middleEntity);
            intent.putExtra("crop_middle_img_path", cropMiddleId);
          } else {
            cropImageDao.update(middleEntity);
            intent.putExtra("crop_middle_img_path", middleEntity.id);
          }
        }
      }
      CropImageEntity rightEntity = adapter.findByTypeId(PicLayout.ThirdRight.id);
      if (rightEntity != null) {
        if (!TextUtils.isEmpty(rightEntity.cropImgPath)) {
          if (rightEntity.id == null) {
            long cropRightId = cropImageDao.insert(rightEntity);
            intent.putExtra("crop_right_img_path", cropRightId);
          } else {
            cropImageDao.update(rightEntity);
            intent.putExtra("crop_right_img_path", rightEntity.id);
          }
        }
      }
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  @Override
  public final void releaseResources() {
  }

  public final void saveCroppedImage() {
    // Targets the item at adapter.selectedIndex, so the selection must point at the entity shown
    // in the crop view.
    CropImageEntity editEntity = (CropImageEntity) adapter.items.get(adapter.selectedIndex);
    Rect cornerspoint = binding.cropView.getCropRect();
    Bitmap croppedBitmap = binding.cropView.getCroppedImage();
    // A null cropped bitmap leaves the entity untouched, path and bounds alike.
    if (croppedBitmap != null) {
      String path = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_img_video");
      // Each file gets a new name from the current time in milliseconds, so earlier crop files are
      // not overwritten.
      String cropFileName = new StringBuilder().append("cropped_").append(System.currentTimeMillis()).append(".jpg").toString();
      File cropFile = new File(path, cropFileName);
      String savePath = "";
      // If writing fails, savePath stays empty and the entity gets an empty cropImgPath along with
      // the new bounds; the confirm handler then skips persisting it.
      try {
        try (FileOutputStream fos = new FileOutputStream(cropFile)) {
          croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
          fos.flush();
        }
        savePath = cropFile.getPath();
      } catch (IOException e) {
        e.printStackTrace();
      }
      editEntity.cropImgPath = savePath;
      editEntity.crop_left = cornerspoint.left;
      editEntity.crop_right = cornerspoint.right;
      editEntity.crop_top = cornerspoint.top;
      editEntity.crop_bottom = cornerspoint.bottom;
    }
  }

  // Restores the crop values saved when the screen opened, then closes it.
  public final void applyEditsAndFinish() {
    // Matches each adapter item to its saved copy by layout id, and an item whose id is none of
    // the three is left as is. Only crop path and bounds are restored; source path and id are not.
    for (Object item : adapter.items) {
      CropImageEntity pt = (CropImageEntity) item;
      int aiImgTypeId = pt.aiImgVideoTypeId;
      if (aiImgTypeId == PicLayout.ThirdLeft.id) {
        pt.cropImgPath = leftEntity.cropImgPath;
        pt.crop_top = leftEntity.crop_top;
        pt.crop_bottom = leftEntity.crop_bottom;
        pt.crop_left = leftEntity.crop_left;
        pt.crop_right = leftEntity.crop_right;
      }
      if (aiImgTypeId == PicLayout.ThirdMiddle.id) {
        pt.cropImgPath = middleEntity.cropImgPath;
        pt.crop_top = middleEntity.crop_top;
        pt.crop_bottom = middleEntity.crop_bottom;
        pt.crop_left = middleEntity.crop_left;
        pt.crop_right = middleEntity.crop_right;
      }
      if (aiImgTypeId == PicLayout.ThirdRight.id) {
        pt.cropImgPath = rightEntity.cropImgPath;
        pt.crop_top = rightEntity.crop_top;
        pt.crop_bottom = rightEntity.crop_bottom;
        pt.crop_left = rightEntity.crop_left;
        pt.crop_right = rightEntity.crop_right;
      }
    }
    finish();
  }

  /**
   * Fits the image's aspect ratio into the screen width minus 40 dp and the height below the
   * status bar minus 212 dp, in pixels with integer division. bitmapWidth and bitmapHeight must be
   * non-zero.
   */
  public final void adjustCropViewSize(int bitmapWidth, int bitmapHeight) {
    int screenWidth = CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity());
    int screenHeight = CommonUtils.getScreenHeight(AppBootstrap.getCurrentActivity());
    ViewGroup.LayoutParams layoutParams = binding.root.getLayoutParams();
    int availableHeight = screenHeight - StatusBarUtils.getStatusBarHeight(AppBootstrap.getCurrentActivity()) - ViewSizeUtils.dpToPx(212);
    int availableWidth = screenWidth - ViewSizeUtils.dpToPx(40);
    // With availableWidth 1000 and availableHeight 1200, a 2000x1000 bitmap gives height 500,
    // which fits, so the size is 1000x500. A 1000x3000 bitmap gives height 3000, which is too
    // tall, so width becomes 1000*1200/3000 = 400 and the size is 400x1200.
    int newHeight = availableWidth * bitmapHeight / bitmapWidth;
    int newWidth;
    if (newHeight > availableHeight) {
      newWidth = bitmapWidth * availableHeight / bitmapHeight;
      newHeight = availableHeight;
    } else {
      newWidth = availableWidth;
    }
    layoutParams.height = newHeight;
    layoutParams.width = newWidth;
    binding.root.setLayoutParams(layoutParams);
    int finalNewHeight = newHeight;
    int finalNewWidth = newWidth;
    // The root is resized at once, and the crop view gets the same size from a message posted 50
    // ms later through handler.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        ViewGroup.LayoutParams finalLayoutParams = binding.cropView.getLayoutParams();
        finalLayoutParams.height = finalNewHeight;
        finalLayoutParams.width = finalNewWidth;
        binding.cropView.setLayoutParams(finalLayoutParams);
      }
    }, 50);
  }
}
