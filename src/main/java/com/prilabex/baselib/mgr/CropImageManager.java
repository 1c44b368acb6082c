/*
 * Stores and looks up crop records for the three picture slots (left, middle, right) in the
 * greenDAO cropImageEntity table. A source image is first recorded uncropped, and a record is
 * later found either by its crop path or by its source path. saveCropImages copies each slot's
 * matching record into a new row tagged with a report id. Every lookup loads the whole table and
 * scans it, and a record counts only if its source file still exists. Each method calls
 * DbMigrationHelper.getDaoSession() before reading the daoSession field, because that field is
 * null until the first call.
 */
package com.prilabex.baselib.mgr;

import android.text.TextUtils;

import com.prilabex.baselib.entities.CropImageEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.utils.DeviceIdUtils;
import com.prilabex.baselib.utils.FileUtils;

import app.activity.AppBootstrap;
import sytevo.PicLayout;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public final class CropImageManager {

    /**
     * Created lazily by getInstance. It holds no state and only routes calls to the static
     * lookups.
     */
    public static CropImageManager instance;

    public static CropImageManager getInstance() {
        if (instance == null) {
            instance = new CropImageManager();
        }

        return instance;
    }

    public static void insertSourceImage(int aiImgVideoTypeId, String sourceImgPath) {

        // Records an uncropped image with a zero crop box and an empty cropImgPath, which the
        // second pass of findByCropPath uses to recognise it.
        DbMigrationHelper.getDaoSession();
        AbstractDao cropImageEntityDao = DbMigrationHelper.daoSession.cropImageEntityDao;
        CropImageEntity cropImageEntity = new CropImageEntity();
        cropImageEntity.crop_left = 0;
        cropImageEntity.crop_top = 0;
        cropImageEntity.crop_right = 0;
        cropImageEntity.crop_bottom = 0;
        cropImageEntity.sourceImgPath = sourceImgPath;
        cropImageEntity.aiImgVideoTypeId = aiImgVideoTypeId;
        cropImageEntity.cropImgPath = "";
        cropImageEntityDao.insert(cropImageEntity);

    }


    /** insertSourceImage under the name the three-picture inspiration page calls (slot id, local path). */
    public final void putImagePath(int aiImgVideoTypeId, String sourceImgPath) {
        insertSourceImage(aiImgVideoTypeId, sourceImgPath);
    }

    /** saveCropImages under the name the three-picture inspiration result calls. */
    public final void saveImageVideoRecord(int reportId, String leftSourcePath, String middleSourcePath, String rightSourcePath) {
        saveCropImages(reportId, leftSourcePath, middleSourcePath, rightSourcePath);
    }

    public static CropImageEntity findCropImage(int aiImgVideoTypeId, String sourceImgPath) {
        // Remote URLs are looked up by the local file name that buildCropFileName derives from
        // them. Anything else, including null or empty, is passed through as is.
        if (!TextUtils.isEmpty(sourceImgPath) && sourceImgPath.startsWith("http")) {
            return CropImageManager.getInstance().findByCropPath(aiImgVideoTypeId, buildCropFileName(sourceImgPath));
        } else {
            return CropImageManager.getInstance().findByCropPath(aiImgVideoTypeId, sourceImgPath);
        }
    }


    public static void insertCropImage(CropImageEntity cropImageEntity, int serviceId) {

        DbMigrationHelper.getDaoSession();
        AbstractDao cropImageEntityDao = DbMigrationHelper.daoSession.cropImageEntityDao;
        // A new entity is built so the insert adds a separate row tagged with serviceId, and the
        // found record keeps its own values.
        CropImageEntity entity = new CropImageEntity();
        entity.serviceId = serviceId;
        entity.cropImgPath = cropImageEntity.cropImgPath;
        entity.aiImgVideoTypeId = cropImageEntity.aiImgVideoTypeId;
        entity.crop_left = cropImageEntity.crop_left;
        entity.crop_right = cropImageEntity.crop_right;
        entity.crop_top = cropImageEntity.crop_top;
        entity.crop_bottom = cropImageEntity.crop_bottom;
        entity.sourceImgPath = cropImageEntity.sourceImgPath;
        cropImageEntityDao.insert(entity);

    }

    public static CropImageEntity findByServiceAndType(int serviceId, int aiImgVideoTypeId) {


        DbMigrationHelper.getDaoSession();
        // Linear scan of every stored record. The first one matching both ids whose source file
        // exists wins, and null means none does.
        List<CropImageEntity> list = DbMigrationHelper.daoSession.cropImageEntityDao.loadAll();
        for (CropImageEntity model : list) {
            java.util.Objects.requireNonNull(model);
            if (model.serviceId == serviceId && model.aiImgVideoTypeId == aiImgVideoTypeId) {
                if (FileUtils.exists(model.sourceImgPath)) {
                    return model;
                }

            }
        }


        return null;
    }

    public static CropImageEntity findByCropPath(int aiImgVideoTypeId, String cropPath) {

        DbMigrationHelper.getDaoSession();
        // Crop-path matches are tried first, so a cropped record wins over the uncropped entry for
        // the same slot.
        List<CropImageEntity> list = DbMigrationHelper.daoSession.cropImageEntityDao.loadAll();
        // 第一优先级：裁剪后路径匹配 + 同一aiImgVideoTypeId
        for (CropImageEntity model : list) {
            if (!TextUtils.isEmpty(model.cropImgPath) && model.cropImgPath.equals(cropPath)
                    && model.aiImgVideoTypeId == aiImgVideoTypeId) {
                if (FileUtils.exists(model.sourceImgPath)) {
                    return model;
                }
            }
        }


        // 第二优先级：原图路径匹配 + 同一aiImgVideoTypeId
        for (CropImageEntity model : list) {
            // This fallback only accepts records never cropped and never tied to a report (empty
            // cropImgPath and serviceId 0), so rows copied for a report are not returned here.
            if (!TextUtils.isEmpty(model.sourceImgPath) && model.sourceImgPath.equals(cropPath)
                    && model.aiImgVideoTypeId == aiImgVideoTypeId) {

                java.util.Objects.requireNonNull(model);
                // 原图没有裁剪过
                if (TextUtils.isEmpty(model.cropImgPath)
                        && model.serviceId == 0
                        && FileUtils.exists(model.sourceImgPath)) {
                    return model;
                }

            }
        }

        return null;
    }


    /**
     * The result has the shape lg_<md5 of the URL>_<extension> inside the ai_img_video directory
     * of the current activity. The same URL always yields the same path, which lets findCropImage
     * match downloads to records.
     */
    public static String buildCropFileName(String imgUrl) {
        String subFileName = FileUtils.getExtension(imgUrl);
        String fileName = "lg_" + DeviceIdUtils.md5(imgUrl) + "_" + subFileName;


        return FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_img_video") + "/" + fileName;
    }


    public static boolean hasAllCropImages(AiImgVideoHistoryEntity.ListDTO bean) {

        // A null history item counts as incomplete.
        if (bean == null) return false;

        // Slots with no image URL are skipped, so an item with only a first image needs just the
        // left record for its id.
        if (!TextUtils.isEmpty(bean.firstImageUrl)) {
            if (findByServiceAndType(bean.id, PicLayout.ThirdLeft.id) == null) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(bean.twoImageUrl)) {
            if (findByServiceAndType(bean.id, PicLayout.ThirdMiddle.id) == null) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(bean.threeImageUrl)) {
            if (findByServiceAndType(bean.id, PicLayout.ThirdRight.id) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Slots with no matching record are skipped silently. Calling this twice with the same
     * reportId inserts a second set of rows, since nothing checks for an existing copy.
     */
    public static void saveCropImages(int reportId, String leftSourcePath, String middleSourcePath, String rightSourcePath) {


        DbMigrationHelper.getDaoSession();


        CropImageEntity leftCropImage = findCropImage(PicLayout.ThirdLeft.id, leftSourcePath);
        if (leftCropImage != null) {
            java.util.Objects.requireNonNull(leftCropImage);
            insertCropImage(leftCropImage, reportId);
        }

        CropImageEntity middleCropImage = findCropImage(PicLayout.ThirdMiddle.id, middleSourcePath);
        if (middleCropImage != null) {
            java.util.Objects.requireNonNull(middleCropImage);
            insertCropImage(middleCropImage, reportId);
        }

        CropImageEntity rightCropImage = findCropImage(PicLayout.ThirdRight.id, rightSourcePath);
        if (rightCropImage != null) {
            java.util.Objects.requireNonNull(rightCropImage);
            insertCropImage(rightCropImage, reportId);
        }

    }


}
