/*
 * Shows an image from a file path in a CropImageView and saves the user's crop as a JPEG in the
 * shared Pictures media collection. initData reads the picPath, position and cropType extras and
 * finishes at once when there is no path. The confirm view first checks media permission, then
 * writes the crop through MediaStore, resolves the saved file's path and passes it to the
 * PicCropCallback held on ViewFinder, cast to ChatRecordFragment. After the permission checks
 * pass, the activity sets RESULT_OK and finishes whether or not the save worked.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.AppBootstrap;
import app.anim.base.PicCropCallback;
import app.binding.CropPageBinding;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;
import com.prilabex.libaichat.R;

import views.ViewFinder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatPicCropActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Set by createContentView. header is used as the ImageView that closes the page, panel as the
     * confirm TextView, and frame as the CropImageView.
     */
    public CropPageBinding binding;
    public Handler handler;
    /**
     * Taken from the position extra, -1 when absent; it is passed back only when cropType is 1.
     */
    public int position;
    /**
     * Registered in initData with a RequestMultiplePermissions contract; onClick hands it to
     * UserManage to request storage or media permission.
     */
    public ActivityResultLauncher<String[]> cropLauncher;
    /**
     * From the cropType extra, default 0. A value of 1 selects the report branch in onClick, and
     * any other value selects the plain branch.
     */
    public int cropType;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_chat_pic_crop, null, false);
        // 依次查找布局中的必需控件，缺失时抛出异常
        int id = R.id.c_crop_manage;
        ConstraintLayout cropManageLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (cropManageLayout != null) {
            id = R.id.c_top_title;
            ConstraintLayout topTitleLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (topTitleLayout != null) {
                id = R.id.cropImageView;
                CropImageView cropImageView = (CropImageView) ViewFinder.findChildViewById(id, view);
                if (cropImageView != null) {
                    id = R.id.img_close;
                    ImageView closeImage = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (closeImage != null) {
                        id = R.id.space;
                        Space space = (Space) ViewFinder.findChildViewById(id, view);
                        if (space != null) {
                            id = R.id.tv_sure_btn;
                            TextView sureButton = (TextView) ViewFinder.findChildViewById(id, view);
                            if (sureButton != null) {
                                // This is the only successful exit; it stores the binding and
                                // returns its root.
                                return (binding = new CropPageBinding((ConstraintLayout) view, closeImage, cropManageLayout,
                                        sureButton, cropImageView, topTitleLayout, space, 2)).getRoot();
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
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish runs before the key reaches the superclass, and no setResult is called here, so
        // back leaves the default cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void initData() {
        String path = getIntent().getStringExtra("picPath");
        position = getIntent().getIntExtra("position", -1);
        cropType = getIntent().getIntExtra("cropType", 0);
        // An empty or missing picPath ends the activity before any view is wired or any launcher
        // is registered.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        // The setup below registers the permission launcher and enables the confirm view. It makes
        // header and panel clickable, starts loading the image asynchronously from a file Uri, and
        // posts CropLoadRunnable to the crop view so it runs after this method returns.
        handler = new Handler();
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        cropLauncher = (ActivityResultLauncher<String[]>) registerForActivityResult(contract, new CropPermissionCallback(this));
        ((TextView) binding.panel).setEnabled(true);
        ((ImageView) binding.header).setOnClickListener(this);
        ((TextView) binding.panel).setOnClickListener(this);
        ((CropImageView) binding.frame).setImageUriAsync(Uri.fromFile(new File(path)));
        ((CropImageView) binding.frame).post(new CropLoadRunnable(this, path));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 判断是否快速点击
        if (ViewFinder.isFastClick(v)) {
            return;
        }
        if (v == (ImageView) binding.header) {
            finish();
        } else if (v == (TextView) binding.panel) {
            // 保存
            boolean isReturn = false;
            // On API 33 and above the check is READ_MEDIA_IMAGES; below that it is
            // WRITE_EXTERNAL_STORAGE. In both branches a missing permission stops the save. If
            // AppPrefs records an earlier denial, a settings dialog with request code 1002 is
            // shown; otherwise the permission is requested through cropLauncher, which also asks
            // for READ_EXTERNAL_STORAGE on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (AppBootstrap.app.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                    isReturn = true;
                    if (AppPrefs.isStorePermissionDenied()) {
                        // 去设置
                        PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供保存裁剪图片功能",
                                1002, null);
                    } else {
                        // 申请权限
                        UserManage.requestPermissionsOrExit(AppBootstrap.app, cropLauncher, getString(R.string.string_request_album_read_permission),
                                false,
                                "android.permission.READ_MEDIA_IMAGES"
                        );
                    }
                }
            } else {
                if (AppBootstrap.app.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    isReturn = true;
                    if (AppPrefs.isStorePermissionDenied()) {
                        // 去设置
                        PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供保存裁剪图片功能",
                                1002, null);
                    } else {
                        // 申请权限
                        UserManage.requestPermissionsOrExit(AppBootstrap.app, cropLauncher, getString(R.string.string_request_album_read_permission),
                                false,
                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
                        );
                    }
                }
            }
            // Returns before the confirm view is disabled, so it stays tappable after a permission
            // prompt.
            if (isReturn) {
                return;
            }
            ((TextView) binding.panel).setEnabled(false);
            // 裁剪图片 开始保存
            Bitmap croppedBitmap = ((CropImageView) binding.frame).getCroppedImage();
            // A null crop skips saving and both callbacks, but still falls through to RESULT_OK
            // and finish.
            if (croppedBitmap != null) {
                // The display name is crop_ plus the local time as yyyyMMdd_HHmmss plus .jpg, so
                // two saves within the same second get the same display name.
                String fileName = "crop".concat("_").concat(new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault()).format(new Date())).concat(".jpg");
                Uri uri = null;
                ContentResolver contentResolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                // Stays empty when any save step fails, and that empty string is still passed to
                // the callback.
                String realPathFromUri = "";
                // 用于存储保存后的相册的文件路径
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                try {
                    // On Android 10 (Q) and above, the row is filed under Pictures with IS_PENDING
                    // set to 1, which hides it from other apps until the flag is cleared after a
                    // successful write.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
                        uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    // A null Uri from insert, or a null stream, skips writing without an exception
                    // and leaves realPathFromUri empty.
                    if (uri != null) {
                        OutputStream outputStream = contentResolver.openOutputStream(uri);
                        if (outputStream != null) {
                            // 将裁剪后的 Bitmap 对象保存到输出流中
                            boolean isSuccess;
                            try {
                                // JPEG quality 95. The finally block closes the stream even if
                                // compress throws.
                                isSuccess = croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                            } finally {
                                outputStream.close();
                            }
                            // If compress reports failure, no path is resolved, and on Q and above
                            // the row keeps IS_PENDING set to 1.
                            if (isSuccess) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    contentValues.clear();
                                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                                    contentResolver.update(uri, contentValues, null, null);
                                }
                                realPathFromUri = getRealPathFromUri(this, uri);
                                // Below Q the saved file is handed to MediaScannerConnection so
                                // the system indexes it.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    // 通知系统相册更新
                                    MediaScannerConnection.scanFile(this,
                                            new String[]{realPathFromUri}, new String[]{"image/jpeg"}, null);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // IO failures are only logged; the callback and finish still run.
                    e.printStackTrace();
                }
                // 通知聊天上传页面
                if (cropType == 1) {
                    // cropType 1 sends code 1 with the caller's position, and any other type sends
                    // code 0 with position 0. The static callback is cast to ChatRecordFragment,
                    // so any other implementation would throw ClassCastException.
                    int positionIn = position;
                    // 举报图片
                    PicCropCallback picCropCallback = ViewFinder.picCropCallback;
                    if (picCropCallback != null) {
                        ((ChatRecordFragment) picCropCallback).onCropResult(1, positionIn, realPathFromUri);
                    }
                } else {
                    PicCropCallback picCropCallback = ViewFinder.picCropCallback;
                    if (picCropCallback != null) {
                        ((ChatRecordFragment) picCropCallback).onCropResult(0, 0, realPathFromUri);
                    }
                }

            }
            // Reached on every confirm that passed the permission checks, even when nothing was
            // saved.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reads the DATA column of the row behind the Uri. On Q and above, an empty cursor or a
     * missing column (index -1) falls back to contentUri.getPath(), for example
     * /external/images/media/42. Below Q, a missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException. A row whose DATA value is null returns null rather than the
     * fallback.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 对于 Android 10 及以上版本，使用 MediaStore 的 API
            try (Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex != -1) {
                        return cursor.getString(columnIndex);
                    }
                }
            }
        } else {
            // 对于 Android 9 及以下版本，使用传统方法
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    return cursor.getString(columnIndex);
                }
            }
        }
        return contentUri.getPath();

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Empty, like releaseResources below; all view wiring happens in initData.
     */
    @Override
    public final void initView() {

    }

    @Override
    public final void releaseResources() {

    }
}
