/*
 * Shows a local picture inside a crop frame with a guide overlay, and on save writes what the crop
 * area shows to a JPEG. initData takes a LocalPictureVideoResult from the KEY_BUNDLE_DATA extra
 * and passes any path without an http prefix to loadPhoto. loadPhoto sizes the crop frame from the
 * picture's orientation and caps the picture at 1024 pixels on its longer side. It then puts the
 * picture into the PhotoView, either as it is or centred on a canvas twice its size. Tapping save
 * draws cropView into a new bitmap and hands it to FileUtils.saveBitmap in the app's crop
 * directory.
 */
package com.prilabex.baselib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AsyncTaskManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;

import app.layoutbinding.PhotoTabBinding;
import views.ViewFinder;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Executors;
import com.prilabex.baselib.R;

public class CalnoVikRestoreActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Picture to show, from the KEY_BUNDLE_DATA extra; initData reads its filePath directly, so
     * the extra is required.
     */
    public LocalPictureVideoResult pictureResult;
    public ConstraintLayout cropView;
    public TextView saveButton;
    public FrameLayout cropFrame;
    public ImageView guideView;
    public ImageView backButton;
    public PhotoView photoView;
    public TextView helpButton;
    public PhotoTabBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }



    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_sing_pic_restore, null, false);
        // 逐个查找必需的控件，缺少时抛出异常
        int id = R.id.c_crop_view;
        ConstraintLayout cCropView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (cCropView != null) {
            id = R.id.crop_frame;
            FrameLayout cropFrameLayout = (FrameLayout) ViewFinder.findChildViewById(id, view);
            if (cropFrameLayout != null) {
                id = R.id.img_crop_guide;
                ImageView imgCropGuide = (ImageView) ViewFinder.findChildViewById(id, view);
                if (imgCropGuide != null) {
                    id = R.id.img_page_close;
                    ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (imgPageClose != null) {
                        id = R.id.photo_view;
                        PhotoView photo = (PhotoView) ViewFinder.findChildViewById(id, view);
                        if (photo != null) {
                            id = R.id.tv_correct_restore;
                            TextView tvCorrectRestore = (TextView) ViewFinder.findChildViewById(id, view);
                            if (tvCorrectRestore != null) {
                                id = R.id.tv_how_to_choice;
                                TextView tvHowToChoice = (TextView) ViewFinder.findChildViewById(id, view);
                                if (tvHowToChoice != null) {
                                    id = R.id.tv_restore_remind;
                                    TextView tvRestoreRemind = (TextView) ViewFinder.findChildViewById(id, view);
                                    if (tvRestoreRemind != null) {
                                        id = R.id.view_top_bg;
                                        View viewTopBg = ViewFinder.findChildViewById(id, view);
                                        if (viewTopBg != null) {
                                            binding = new PhotoTabBinding((ConstraintLayout) view, cCropView,
                                                    cropFrameLayout, imgCropGuide, imgPageClose, photo,
                                                    tvCorrectRestore, tvHowToChoice, tvRestoreRemind, viewTopBg);
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {
        // 在主线程初始化 Handler
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        // From API 33 the typed getParcelableExtra overload is used; older releases only offer the
        // untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pictureResult = intent.getParcelableExtra("KEY_BUNDLE_DATA", LocalPictureVideoResult.class);
        } else {
            pictureResult = intent.getParcelableExtra("KEY_BUNDLE_DATA");
        }

        // These fields are what onClick compares the clicked view against, so each must be the
        // same object its listener is set on.
        backButton = (ImageView) binding.tabLayoutView;
        cropView = (ConstraintLayout)binding.contentLayout;
        cropFrame = (FrameLayout)binding.frame;
        photoView = (PhotoView)binding.photoView;
        saveButton = binding.titleText;
        guideView = (ImageView) binding.imageView;
        helpButton = binding.subtitleText;

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        photoView.getAttacher().setOnMatrixChangeListener(new OnMatrixChangedListener() {

            @Override
            public void onMatrixChanged(RectF rect) {
            }
        });
        String filePath = pictureResult.filePath;
        // Paths with an http prefix are not decoded here; any other path goes straight to
        // loadPhoto in this same call.
        if (filePath.startsWith("http")) {
            Executors.newCachedThreadPool().submit(() -> {
            });
        } else {
            loadPhoto(filePath);
        }

    }

    /**
     * Decodes the file once to measure it and size the crop frame and guide, then decodes it again
     * for display. A file that cannot be decoded the first time leaves the whole layout untouched.
     */
    public final void loadPhoto(String filePath) {

        Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath);
        Objects.toString(scaledBitmap);
        int width = 0;
        int height = 0;
        if (scaledBitmap != null) {
            width = scaledBitmap.getWidth();
            height = scaledBitmap.getHeight();

            // 设置容器宽度为屏幕宽度
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // 获取布局参数
            ViewGroup.LayoutParams layoutParams = cropFrame.getLayoutParams();
            // The cast requires guideView to sit directly inside a FrameLayout; the gravity values
            // set below are FrameLayout gravity.
            FrameLayout.LayoutParams imgLayoutParams = (FrameLayout.LayoutParams)guideView.getLayoutParams();

            // 设置宽度和高度
            layoutParams.width = screenWidth;
            // 根据图片比例设置高度
            float aspectRatio = (float) width / height;
            // Exact float comparison, so only equal width and height take the square branch; a
            // 1000x999 picture goes to the landscape branch.
            if (aspectRatio == 1) {
                // 1:1 比例
                layoutParams.height = screenWidth / 1;
                imgLayoutParams.gravity = Gravity.CENTER;
                imgLayoutParams.topMargin = ViewSizeUtils.dpToPx(14);
                imgLayoutParams.width = ViewSizeUtils.dpToPx(280);
                imgLayoutParams.height = ViewSizeUtils.dpToPx(296);
            } else if (width > height) {
                // 宽度大于高度（4:3比例）
                imgLayoutParams.gravity = Gravity.CENTER;
                imgLayoutParams.topMargin = ViewSizeUtils.dpToPx(9);
                imgLayoutParams.width = ViewSizeUtils.dpToPx(200);
                imgLayoutParams.height = ViewSizeUtils.dpToPx(211);
                // The division happens first: a 1080-pixel-wide screen gives 1080 / 4 * 3 = 810,
                // and a 1082-pixel one also gives 270 * 3 = 810 because the remainder is dropped.
                layoutParams.height = screenWidth / 4 * 3;
            } else {
                // 高度大于宽度（3:4比例）
                imgLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                imgLayoutParams.topMargin = ViewSizeUtils.dpToPx(78);
                imgLayoutParams.width = ViewSizeUtils.dpToPx(318);
                imgLayoutParams.height = ViewSizeUtils.dpToPx(336);
                // For portrait pictures, a 1080-pixel screen gives 1080 / 3 * 4 = 1440, so the
                // frame is taller than it is wide.
                layoutParams.height = screenWidth / 3 * 4;
            }

            // 应用新的布局参数
            cropFrame.setLayoutParams(layoutParams);
            cropFrame.requestLayout();

            // 回收该位图，因为不需要了
            scaledBitmap.recycle();
            // The measuring bitmap was just recycled, so the file is decoded again for display. If
            // this fails, the error is reported and the method stops with the frame already
            // resized.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                UserManage.reportRequestError("initPhotoView", "&msg=bitmap_is_null");
                return;
            }

            // 添加尺寸验证
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Cap for the longer side in pixels; the shorter side is scaled by the same factor so
            // the aspect ratio is kept.
            int maxDimension = 1024; // 最大尺寸限制

            if (bitmapWidth > bitmapHeight) {
                // 宽度大于高度，限制宽度不超过1024
                if (bitmapWidth > maxDimension) {
                    // Example: 4000x3000 gives 1024 / 4000 * 3000 = 768, so the bitmap is rescaled
                    // to 1024x768; any fraction is truncated by the int cast.
                    bitmapHeight = (int) ((float) maxDimension / (float) bitmapWidth * bitmapHeight);
                    bitmapWidth = maxDimension;
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
                }
            } else {
                // 高度大于宽度或相等，限制高度不超过1024
                if (bitmapHeight > maxDimension) {
                    // Square pictures land here too: 2048x2048 becomes 1024x1024, and 3000x4000
                    // becomes 768x1024.
                    bitmapWidth = (int) ((float) maxDimension / (float) bitmapHeight * bitmapWidth);
                    bitmapHeight = maxDimension;
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
                }
            }
            // 检查是否需要添加黑边
            if (pictureResult.isNotAddBlackStroke) {
                // 不需要添加黑边，直接显示
                photoView.setImageBitmap(bitmap);
            } else {
                // 添加黑边逻辑
                // 创建一个带黑边的Bitmap
                CommonUtils.toInt(String.valueOf(bitmap.getByteCount()));
                // The canvas is twice the capped size in each direction, e.g. 1024x768 gives
                // 2048x1536, leaving a border half the picture's size on every side.
                float scale = 2.0f;
                int newBitmapWidth = (int) (bitmapWidth * scale);
                int newBitmapHeight = (int) (bitmapHeight * scale);

                // A zero size is only reported here. Bitmap.createBitmap then throws
                // IllegalArgumentException, which the catch below logs, and no image is set.
                if (newBitmapWidth == 0 || newBitmapHeight == 0) {
                    UserManage.reportRequestError("initPhotoView", "&msg=bitmapSize&width=" + newBitmapWidth + "&height=" + newBitmapHeight);
                }
                try {
                    Bitmap newBitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.RGB_565);

                    Canvas canvas = new Canvas(newBitmap);
                    // Centring offsets: a 1024x768 picture in 2048x1536 is drawn at left = (2048 -
                    // 1024) / 2 = 512 and top = (1536 - 768) / 2 = 384.
                    float left = (newBitmapWidth - bitmap.getWidth()) / 2F;
                    float top = (newBitmapHeight - bitmap.getHeight()) / 2F;
                    int backGroundColor = Color.TRANSPARENT;
                    canvas.drawColor(backGroundColor);
                    canvas.drawBitmap(bitmap, left, top, null);

                    newBitmap.getWidth();
                    newBitmap.getHeight();

                    CommonUtils.toInt(String.valueOf(newBitmap.getByteCount()));
                    photoView.setImageBitmap(newBitmap);
                    // PhotoView then allows zooming up to five times its fitted scale.
                    photoView.setMaximumScale(5);
                    // post queues ResultRunnable on the UI thread to run after this method
                    // returns. It receives the file path and the capped picture size, not the
                    // doubled canvas size.
                    photoView.post(new ResultRunnable(this, filePath, bitmapWidth, bitmapHeight));
                    // drawBitmap has already copied the pixels into newBitmap, so the capped
                    // bitmap is no longer needed.
                    bitmap.recycle();

                } catch (Exception e) {
                    // Any failure while building or showing the padded bitmap is only logged, and
                    // the screen stays open.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Back returns RESULT_CANCELED to the caller, help shows the sing help, and save writes the
     * current crop area to a file.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == helpButton) {
            ActionRecorder.getInstance().showSingHelp();
        } else if (v == saveButton) {
            int x = cropView.getWidth();
            int y = cropView.getHeight();
            // If cropView has not been laid out, one of its dimensions is 0 and createBitmap would
            // throw, so the crop frame's size is used instead.
            if (x==0||y==0) {
                x = cropFrame.getWidth();
                y = cropFrame.getHeight();
            }
            // 创建与cropView同尺寸的Bitmap
            Bitmap coreBitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);

            // 关联画布到Bitmap
            Canvas canvas = new Canvas(coreBitmap);
            // Renders cropView and its children, including the PhotoView at its current zoom and
            // pan, so the bitmap holds what the crop area shows at the moment of the tap.
            cropView.draw(canvas);

            AsyncTaskManager instance = AsyncTaskManager.getInstance(this);
            long currentTimeMillis = System.currentTimeMillis();
            instance.printTimestamp(currentTimeMillis);
            String filePath = FileUtils.getDirPath(this, "crop");
            // The file name is the current time in milliseconds plus .jpg, so names differ only
            // when saves fall in different milliseconds.
            File file = new File(filePath, String.valueOf(System.currentTimeMillis()) + ".jpg");
            String path = file.getPath();
            //保存到本地
            FileUtils.saveBitmap(coreBitmap, new CropRestoreCallback(this), path);

        }
    }


    @Override
    public final void releaseResources() {
    }
}
