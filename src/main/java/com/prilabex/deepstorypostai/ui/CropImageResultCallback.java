/*
 * Takes the result from the crop screen for the three-image video activity. The result Intent can
 * carry up to three CropImageEntity row ids, one each for the left, middle and right slot. For
 * each positive id the record is loaded, the cropped path is chosen over the source path, saved on
 * the activity and drawn into that slot's image view. Before each load the DAO session on the
 * shared DbMigrationHelper field is created if it does not exist yet.
 */
package com.prilabex.deepstorypostai.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import com.prilabex.baselib.entities.CropImageEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;

public final class CropImageResultCallback implements ActivityResultCallback {
    public final AiViDuImgVideoActivity activity;

    public CropImageResultCallback(AiViDuImgVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // A cancelled result or one without data has no Intent, and then nothing changes.
        Intent intent = ((ActivityResult) obj).getData();
        if (intent != null) {
            // Missing extras default to 0, and only ids above 0 are loaded, so a slot that was not
            // returned keeps its old path and image; e.g. left=5 with no middle or right updates
            // only the left slot.
            long longExtra = intent.getLongExtra("crop_left_img_path", 0L);
            long longExtra2 = intent.getLongExtra("crop_middle_img_path", 0L);
            long longExtra3 = intent.getLongExtra("crop_right_img_path", 0L);
            if (longExtra > 0) {
                // The writable database is opened and the session built only on first use; later
                // loads reuse the stored session.
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                }
                // The loaded entity is used without a null check, so the id must match an existing
                // row.
                CropImageEntity entity = DbMigrationHelper.daoSession.cropImageEntityDao.load(longExtra);
                // A null or empty cropImgPath means no crop was saved, so the source image is
                // shown instead; TextUtils.isEmpty treats null as empty.
                this.activity.leftImagePath = TextUtils.isEmpty(entity.cropImgPath) ? entity.sourceImgPath : entity.cropImgPath;
                AiViDuImgVideoActivity activity = this.activity;
                // Passes 213dp converted to pixels and the activity's computed item width as the
                // size arguments.
                ImageLoader.loadImage(activity, activity.binding.leftImageView, activity.leftImagePath, ViewSizeUtils.dpToPx(213), this.activity.calcImageItemWidth());
            }
            // Same steps for the middle slot.
            if (longExtra2 > 0) {
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                }
                CropImageEntity cropImageEntity2 = DbMigrationHelper.daoSession.cropImageEntityDao.load(longExtra2);
                this.activity.middleImagePath = TextUtils.isEmpty(cropImageEntity2.cropImgPath) ? cropImageEntity2.sourceImgPath : cropImageEntity2.cropImgPath;
                AiViDuImgVideoActivity activity2 = this.activity;
                ImageLoader.loadImage(activity2, activity2.binding.middleImageView, activity2.middleImagePath, ViewSizeUtils.dpToPx(213), this.activity.calcImageItemWidth());
            }
            // Same steps for the right slot.
            if (longExtra3 > 0) {
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                }
                CropImageEntity cropImageEntity3 = DbMigrationHelper.daoSession.cropImageEntityDao.load(longExtra3);
                this.activity.rightImagePath = TextUtils.isEmpty(cropImageEntity3.cropImgPath) ? cropImageEntity3.sourceImgPath : cropImageEntity3.cropImgPath;
                AiViDuImgVideoActivity activity3 = this.activity;
                ImageLoader.loadImage(activity3, activity3.binding.rightImageView, activity3.rightImagePath, ViewSizeUtils.dpToPx(213), this.activity.calcImageItemWidth());
            }
        }
    }
}
