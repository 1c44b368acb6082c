/*
 * Takes the crop screen's result for AiImgVideoThreeFragment. The returned intent carries database
 * ids for the left, middle and right crops. Each id is loaded as a CropImageEntity, turned into a
 * path by pickCropPath, and drawn into that slot's thumbnail. Slots are handled independently, so
 * one result may update one, two or all three images.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.activity.result.ActivityResultCallback;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.prilabex.baselib.entities.CropImageEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;

/**
 * 收到裁剪 Activity 返回的三张裁剪后图片 id → 更新预览。
 */
public final class ThreeFragmentCropResultCallback implements ActivityResultCallback {
    public final AiImgVideoThreeFragment f;
    public ThreeFragmentCropResultCallback(AiImgVideoThreeFragment f) { this.f = f; }

    @Override
    public final void onActivityResult(Object o) {
        // 获取结果
        Intent intent1 = ((ActivityResult) o).getData();
        // A result with no intent changes nothing.
        if (intent1 != null) {
            // 获取返回的数据
            long leftImageId  = intent1.getLongExtra("crop_left_img_path", 0L);
            long middleImageId = intent1.getLongExtra("crop_middle_img_path", 0L);
            long rightImageId  = intent1.getLongExtra("crop_right_img_path", 0L);
            CropImageEntity cropImageEntity = null;
            if (leftImageId > 0L) {
                // The DAO session is created lazily from a writable database of the application.
                // Whichever slot is handled first creates it, and the later checks reuse it.
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                }
                cropImageEntity = DbMigrationHelper.daoSession.cropImageEntityDao.load(leftImageId);
                // The left path field is set first, and that same path is then loaded into the
                // left thumbnail. The size arguments are 168dp converted to pixels and the
                // fragment's thumbnail size.
                f.leftImgPath = f.pickCropPath(cropImageEntity);
                ImageLoader.loadImage(f.fragmentActivity, f.binding.thirdLeftImgChooseLocal, f.leftImgPath, ViewSizeUtils.dpToPx(168), f.getThumbnailSize());
            }
            if (middleImageId > 0L) {
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                }
                cropImageEntity = DbMigrationHelper.daoSession.cropImageEntityDao.load(middleImageId);
                // The middle slot goes through the same steps and writes middleImgPath and its own
                // thumbnail.
                f.middleImgPath = f.pickCropPath(cropImageEntity);
                ImageLoader.loadImage(f.fragmentActivity, f.binding.thirdMiddleImgChooseLocal, f.middleImgPath, ViewSizeUtils.dpToPx(168), f.getThumbnailSize());
            }
            if (rightImageId > 0L) {
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                }
                cropImageEntity = DbMigrationHelper.daoSession.cropImageEntityDao.load(rightImageId);
                // The right slot repeats the same steps for rightImgPath and the right thumbnail.
                f.rightImgPath = f.pickCropPath(cropImageEntity);
                ImageLoader.loadImage(f.fragmentActivity, f.binding.thirdRightImgChooseLocal, f.rightImgPath, ViewSizeUtils.dpToPx(168), f.getThumbnailSize());
            }
        }
    }
}
