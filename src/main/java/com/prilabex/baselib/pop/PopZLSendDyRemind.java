/*
 * Shows a book's QR code and saves that image into the device's photo album. setBookEntity loads
 * bookEntity.ocrUrl into codeImage. The save and send buttons both run saveQrCode and differ only
 * in openAlbumAfterSave, which decides whether a CommonUtils follow-up step runs after a
 * successful save. saveQrCode checks the storage or media permission first and stops on refusal.
 * It then reuses a large enough local copy, skipping the album write when the media store already
 * lists a matching name; otherwise it downloads the file and passes it to saveToAlbum on the UI
 * thread.
 */
package com.prilabex.baselib.pop;

import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.activity.AppBootstrap;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class PopZLSendDyRemind extends BasePopupWindow implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    public TextView haveImgText;
    public ImageView closeIcon;
    public TextView saveCodeText;
    public TextView sendDyText;

    public ImageView codeImage;
    /**
     * Set by onClick just before saveQrCode, but read only when the save completes, which for a
     * download is after the network call returns.
     */
    public boolean openAlbumAfterSave;

    public interface PermissionCallback {
        void onPermissionDenied();
    }

    public PermissionCallback callback;

    public PopZLSendDyRemind(Context context, PermissionCallback callback) {
        super(context);
        setContentView(onCreateContentView());
        this.callback = callback;
        setBackgroundColor(context.getColor(R.color.color_trans_black_70));
    }

    public BookEntity bookEntity;

    /**
     * Stores the entity even when it is null. codeImage is loaded only when ocrUrl is non-empty,
     * so onViewCreated must have run first.
     */
    public void setBookEntity(BookEntity bookEntity) {
        this.bookEntity = bookEntity;
        if (!(bookEntity == null || TextUtils.isEmpty(bookEntity.ocrUrl))) {
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), codeImage, bookEntity.ocrUrl, true);
        }
    }

    /**
     * Copies the file at filePath into the album and toasts the outcome; the follow-up step runs
     * only on success with openAlbumAfterSave set.
     */
    public void saveToAlbum(final String filePath) {
        Activity activity = AppBootstrap.getCurrentActivity();
        boolean saveSuccess = CommonUtils.saveFileToAlbum(activity, filePath);
        Toast.makeText(
                AppBootstrap.getCurrentActivity(),
                saveSuccess ? "二维码已保存至相册" : "图片已失效，请重新生成",
                
                Toast.LENGTH_SHORT).show();
        if (saveSuccess && openAlbumAfterSave)
            CommonUtils.openDouyin();
    }

    public void saveQrCode() {
        boolean hasPermission;
        // 1. 检查存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {  // Android 13+
            // Only checks the permission and never requests it. Anything other than
            // PERMISSION_DENIED counts as granted, and a refusal goes to callback when one is set.
            hasPermission = AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED;
            if (!hasPermission && callback != null)
                callback.onPermissionDenied();
        } else {
            hasPermission = AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED;
            if (!hasPermission && callback != null)
                callback.onPermissionDenied();
        }
        if (!hasPermission)
            return;
        // 2. 执行保存操作
        BookEntity bookEntity = this.bookEntity;
        // With no entity or no ocrUrl, the method returns without any message.
        if (bookEntity != null && !TextUtils.isEmpty(bookEntity.ocrUrl)) {
            final String storagePath = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_novel_code");// 存储路径
            final String fileName = "deepstory_novel_qrcode_" + bookEntity.tweetType + "_" + bookEntity.id;// 文件名
            // For tweetType 2, id 15 and extension png, the path ends in
            // ai_novel_code/deepstory_novel_qrcode_2_15.png.
            final String filePath = storagePath + "/" + fileName + "." + FileUtils.getExtension(bookEntity.ocrUrl, "png");// 文件路径
            // A local file counts only if it is larger than UserManage.minVideoBytes; a smaller or
            // missing file is downloaded again.
            boolean fileExists = FileUtils.exists(filePath) && FileUtils.getFileSize(filePath) > UserManage.minVideoBytes;// 检查文件是否已存在
            if (fileExists) {
                boolean savedInAlbum = false;
                Activity activity = AppBootstrap.getCurrentActivity();
                ArrayList entries = CommonUtils.pendingEntries;

                Cursor cursor = null;// 查询系统相册
                try {
                    ContentResolver resolver = activity.getContentResolver();
                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media._ID};// 根据文件名查询是否已有相同名称的文件
                    // The name is wrapped in % on both sides, so any album image whose display
                    // name contains it counts as already saved.
                    String selection = MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?";
                    String[] selectionArgs = new String[]{CommonHelpers.concatThree("%", fileName, "%")};
                    cursor = resolver.query(contentUri, projection, selection, selectionArgs, null);
                    if (null != cursor && 0 < cursor.getCount())
                        savedInAlbum = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if (cursor != null)
                        cursor.close();
                }

                if (savedInAlbum) {
                    ToastHelper.showToast("二维码已保存至相册", Toast.LENGTH_SHORT);
                    if (this.openAlbumAfterSave)
                        CommonUtils.openDouyin();
                } else {
                    saveToAlbum(filePath);
                }
                // Returns so that an existing local copy is never downloaded again.
                return;
            }
            // The download name is built from fileName, "." and the same extension used for
            // filePath, so a later call looks for this file at filePath.
            FileUtils.downloadFile(bookEntity.ocrUrl, storagePath, StartupHelper.buildPair(fileName, ".").append(FileUtils.getExtension(bookEntity.ocrUrl, "png")).toString(), new FileUtils.BitmapSaveCallback() {
                @Override
                public void onSaved(final String savedPath) {
                    // Moves to the UI thread through the current activity before any toast or
                    // album write.
                    AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty savedPath means the download failed.
                            if (!TextUtils.isEmpty(savedPath)) {
                                saveToAlbum(savedPath);
                            } else {
                                ToastHelper.showToast("图片保存失败，请重新生成", Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view) {
        haveImgText = (TextView) view.findViewById(R.id.tv_have_img);
        TextView inputImgText = (TextView) view.findViewById(R.id.tv_step2);
        closeIcon = (ImageView) view.findViewById(R.id.img_close);
        saveCodeText = (TextView) view.findViewById(R.id.tv_save_code);
        sendDyText = (TextView) view.findViewById(R.id.tv_send_dy);
        codeImage = (ImageView) view.findViewById(R.id.img_code);

        // The img tag is replaced by the dy_sys_icon drawable, drawn as a square of text size plus
        // 10 px, so 42 px text gives a 52 × 52 icon. Other sources return null.
        haveImgText.setText(Html.fromHtml("进入 <img src='icon'/> 扫一扫，点击右下角相册，选择刚才保存的二维码", new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                if ("icon".equals(source)) {
                    drawable = AppBootstrap.getCurrentActivity().getDrawable(R.mipmap.dy_sys_icon);
                    int size = (int) haveImgText.getTextSize() + 10;
                    drawable.setBounds(0, 0, size, size);
                }
                return drawable;
            }
        }, null));

        closeIcon.setOnClickListener(this);
        sendDyText.setOnClickListener(this);
        saveCodeText.setOnClickListener(this);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_zl_send_dy_remind);
    }

    @Override
    public void onClick(View v) {
        // Both buttons save the same way; only the follow-up step after saving differs.
        if (v == closeIcon) {
            dismiss();
        } else if (v == saveCodeText) {
            this.openAlbumAfterSave = false;
            saveQrCode();
        } else if (v == sendDyText) {
            this.openAlbumAfterSave = true;
            saveQrCode();
        }
    }
}
