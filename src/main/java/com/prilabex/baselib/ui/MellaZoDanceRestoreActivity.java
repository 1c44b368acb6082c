/*
 * Shows a local picture in a PhotoView inside a crop layout, and on save writes what that layout
 * shows to a JPEG. initData reads a LocalPictureVideoResult from the KEY_BUNDLE_DATA extra. For a
 * path without an http prefix, loadPhoto decodes the file, caps its longer side at 1024 pixels and
 * shows it without padding or frame resizing. Save draws cropView into a same-sized bitmap and
 * passes it, with a RestoreResultCallback, to FileUtils.saveBitmap in the app's crop directory.
 * Back cancels with RESULT_CANCELED, and help shows the dance help through ActionRecorder.
 */
package com.prilabex.baselib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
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
import com.prilabex.baselib.utils.FileUtils;

import layoutbinding.DanceRestoreBinding;
import views.ViewFinder;

import java.io.File;
import java.util.concurrent.Executors;
import com.prilabex.baselib.R;

public class MellaZoDanceRestoreActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Picture to show, from the KEY_BUNDLE_DATA extra; initData reads its filePath directly, so
     * the extra is required.
     */
    public LocalPictureVideoResult pictureResult;
    public ConstraintLayout cropView;
    public TextView saveButton;
    public ImageView backButton;
    public PhotoView photoView;
    public TextView helpButton;
    public DanceRestoreBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_pic_restore, null, false);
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
                                    id = R.id.tv_restore_msg;
                                    TextView tvRestoreMsg = (TextView) ViewFinder.findChildViewById(id, view);
                                    if (tvRestoreMsg != null) {
                                        id = R.id.tv_restore_remind;
                                        TextView tvRestoreRemind = (TextView) ViewFinder.findChildViewById(id, view);
                                        if (tvRestoreRemind != null) {
                                            id = R.id.view_top_bg;
                                            View viewTopBg = ViewFinder.findChildViewById(id, view);
                                            if (viewTopBg != null) {
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                binding = new DanceRestoreBinding(root, cCropView, cropFrameLayout,
                                                        imgCropGuide, imgPageClose, photo, tvCorrectRestore,
                                                        tvHowToChoice, tvRestoreMsg, tvRestoreRemind, viewTopBg);
                                                // The inflated root is returned as the content view,
                                                // and binding is already stored for initData to
                                                // read.
                                                return root;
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
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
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

        // backButton, saveButton and helpButton are what onClick compares the clicked view
        // against, so they must be the objects the listeners are set on.
        backButton = binding.closeView;
        cropView = binding.cropView;
        FrameLayout cropFrame = binding.cropFrame;
        photoView = binding.photoView;
        saveButton = binding.saveView;
        ImageView cropGuide = binding.cropGuideView;
        helpButton = binding.helpView;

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
     * Decodes the file once and shows the result, capped in size. A file that cannot be decoded is
     * reported through UserManage, and the PhotoView is left as it was.
     */
    public final void loadPhoto(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            UserManage.reportRequestError("initPhotoView", "&msg=bitmap_is_null");
            return;
        }

        // 添加尺寸验证
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Cap for the longer side in pixels; the shorter side is scaled by the same factor so the
        // aspect ratio is kept.
        int maxDimension = 1024; // 最大尺寸限制

        if (bitmapWidth > bitmapHeight) {
            // 宽度大于高度，限制宽度不超过1024
            if (bitmapWidth > maxDimension) {
                // Example: 1920x1080 gives 1024 / 1920 * 1080 = 576, so the bitmap becomes
                // 1024x576.
                bitmapHeight = (int) ((float) maxDimension / (float) bitmapWidth * bitmapHeight);
                bitmapWidth = maxDimension;
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
            }
        } else {
            // 高度大于宽度或相等，限制高度不超过1024
            if (bitmapHeight > maxDimension) {
                // Square pictures land here too. A 1080x2400 picture gives 1024 / 2400 * 1080 =
                // 460.8, which the cast truncates to 460, so it becomes 460x1024.
                bitmapWidth = (int) ((float) maxDimension / (float) bitmapHeight * bitmapWidth);
                bitmapHeight = maxDimension;
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
            }
        }

        photoView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back returns RESULT_CANCELED to the caller, help shows the dance help, and save writes
        // the current crop area to a file.
        if (v == backButton) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == helpButton) {
            ActionRecorder.getInstance().showDanceHelp();
        } else if (v == saveButton) {

            // 创建与cropView同尺寸的Bitmap
            Bitmap coreBitmap = Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888);

            // 关联画布到Bitmap
            Canvas canvas = new Canvas(coreBitmap);
            // The bitmap is sized from cropView's current width and height, so cropView must
            // already be laid out; a zero dimension makes createBitmap throw before this point.
            // The draw captures the PhotoView at its current zoom and pan.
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
            FileUtils.saveBitmap(coreBitmap, new RestoreResultCallback(this), path);

        }
    }

    @Override
    public final void releaseResources() {
    }
}
