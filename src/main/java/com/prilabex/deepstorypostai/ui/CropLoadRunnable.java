/*
 * Decodes the picked image and sizes the crop container so the whole image fits the screen. The
 * container is at most 40 dp narrower than the screen, and its height leaves room for the status
 * bar plus 212 dp. It then posts a CropRectApplyTask 50 ms later to give the crop view the same
 * size, and sets the crop rectangle to the full image. If the file cannot be decoded, nothing
 * changes.
 */
package com.prilabex.deepstorypostai.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;

import app.activity.AppBootstrap;

public final class CropLoadRunnable implements Runnable {
    public final ChatPicCropActivity activity;
    public final String imagePath;

    public CropLoadRunnable(ChatPicCropActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public  void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            ChatPicCropActivity chatPicCropActivity = activity;

            // 自动根据当前设备的屏幕比例，进行截图框的布局，确保在每台设备上都可以留有一点点边界可以看到
            int maxWidth = CommonUtils.getScreenWidth(AppBootstrap.getCurrentActivity());
            int maxHeight = CommonUtils.getScreenHeight(AppBootstrap.getCurrentActivity());
            ViewGroup.LayoutParams layoutParams = ((ConstraintLayout) chatPicCropActivity.binding.cropContainer).getLayoutParams();
            int newWidth;
            // Available height is the screen height minus the status bar minus 212 dp.
            int newHeight = maxHeight - StatusBarUtils.getStatusBarHeight(AppBootstrap.getCurrentActivity()) - ViewSizeUtils.dpToPx(212);
            int biggestWidth = maxWidth - ViewSizeUtils.dpToPx(40);
            // This is the height the image takes at full available width while keeping its aspect
            // ratio, rounded down by integer maths. For example, a width of 1000 px and an
            // 800x1600 image give 2000.
            int fitHeight = biggestWidth * imageHeight / imageWidth;
            // If the image is too tall, the available height is kept and the width is scaled down.
            // For example, 1500 available with an 800x1600 image gives 750.
            if (fitHeight > newHeight) {
                // 说明过高了，按最大高度设置宽
                newWidth = imageWidth * newHeight / imageHeight;
            } else {
                // Otherwise the full available width is used together with the fitted height.
                newWidth = biggestWidth;
                newHeight = fitHeight;
            }
            layoutParams.height = newHeight;
            layoutParams.width = newWidth;
            ((ConstraintLayout) chatPicCropActivity.binding.cropContainer).setLayoutParams(layoutParams);

            // Height goes before width, matching the constructor of CropRectApplyTask, which
            // applies the same size to the crop view 50 ms later.
            chatPicCropActivity.handler.postDelayed(new CropRectApplyTask(chatPicCropActivity, newHeight, newWidth), 50);

            // 重新圈定截图框的范围
            Rect initialCropRect = new Rect(0, 0, imageWidth, imageHeight);
            ((CropImageView)chatPicCropActivity.binding.cropView).setCropRect(initialCropRect);
        }
    }
}
