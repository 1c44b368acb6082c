/*
 * Prepares picked media for trailer generation and fetches a trailer's detail from the server.
 * toTrailerEntities turns each video or image into an AiTrailerSelectEntity. Each image is also
 * letterboxed by padAndSaveImage, which scales it to fit a fixed canvas chosen by the mode,
 * centres it on black and hands the result off to be written under an expand_ name. Scaling goes
 * through loadFitted and loadScaledBitmap, which scale first and then apply the EXIF rotation, so
 * for 90° and 270° images the requested size is swapped before scaling. fetchTrailerDetail posts
 * the task id and reports the parsed reply, or code 0, to its callback.
 */
package com.tormetra.libaitrailer.mgr;

import app.activity.AppBootstrap;
import callback.TrailerDetailCallback;
import app.callbacks.FragmentHelper;
import app.user.JsonParser;
import dispatch.DispatchTask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.prilabex.baselib.entities.trailer.AiTrailerDetailEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.net.RequestCallback;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libselector.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import okhttp3.RequestBody;

public final class AiTrailerManager {

    /**
     * Places the padded copy in the ai_trailer directory as expand_ plus the source file name,
     * e.g. a.jpg becomes expand_a.jpg.
     */
    public static String getExpandPath(String originPath) {
        return FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_trailer") +
                File.separator + "expand_" + FileUtils.getFileName(originPath);
    }

    /**
     * Decoding, fitting and drawing all run on the calling thread.
     */
    public static void padAndSaveImage(int mode, String originPath, String outputPath) {
        // 加载原始图片
        Bitmap originalBitmap = BitmapFactory.decodeFile(originPath);

        // 获取原始图片的宽高
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        // For a 90° or 270° EXIF rotation the fit uses the rotated width and height.
        boolean quarterTurn = isQuarterTurn(originPath);
        if (quarterTurn) {
            originalWidth = originalBitmap.getHeight();
            originalHeight = originalBitmap.getWidth();
        }

        // 设置目标宽度或高度
        int targetWidth = 0;
        int targetHeight = 0;

        // Mode 1 gives a 576x1024 canvas, mode 2 gives 1024x576 and mode 3 gives 1024x1024.
        if (mode == 1) {
            targetWidth = 576;
            targetHeight = 1024;
        } else if (mode == 2) {
            targetWidth = 1024;
            targetHeight = 576;
        } else if (mode == 3) {
            targetWidth = 1024;
            targetHeight = 1024;
        }

        // 缩放图片
        Bitmap scaledBitmap = null;
        // A landscape image fills the target width unless that overflows the height, e.g.
        // 2000x1000 in mode 3 scales to 1024x512.
        if (originalWidth > originalHeight) {
            // 原始图片宽度大于高度，宽度填满
            int scaledHeight = (int) ((float) originalHeight / originalWidth * targetWidth);
            int scaledWidth = targetWidth;
            // Worked case: 1200x1000 in mode 2 first gives a height of 853, which exceeds 576, so
            // the result becomes 691x576.
            if (scaledHeight > targetHeight) {
                scaledWidth = (int) ((float) originalWidth / originalHeight * targetHeight);
                scaledHeight = targetHeight;
            }
            scaledBitmap = loadFitted(scaledWidth, scaledHeight, quarterTurn, originPath);  // 填满宽度
        } else if (originalWidth < originalHeight) {

            // A portrait image fills the target height unless that overflows the width, e.g.
            // 1000x2000 in mode 1 scales to 512x1024.
            int scaledWidth = (int) ((float) originalWidth / originalHeight * targetHeight);
            int scaledHeight = targetHeight;
            // Worked case: 1000x1200 in mode 1 first gives a width of 853, which exceeds 576, so
            // the result becomes 576x691.
            if (scaledWidth > targetWidth) {
                scaledHeight = (int) ((float) originalHeight / originalWidth * targetWidth);
                scaledWidth = targetWidth;
            }
            scaledBitmap = loadFitted(scaledWidth, scaledHeight, quarterTurn, originPath);  // 填满高度
        }

        // A square image fills the shorter side of the target, e.g. 576x576 in mode 2.
        if (originalWidth == originalHeight) {

            int side = Math.min(targetWidth, targetHeight);
            int scaledWidth = (int) ((float) originalWidth / originalHeight * side);
            scaledBitmap = loadFitted(scaledWidth, side, quarterTurn, originPath);  // 填满高度
        }

        // 创建一个目标宽高的空白位图
        Bitmap outputBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        // 填充背景颜色（黑色）
        canvas.drawColor(Color.BLACK);

        // 计算图像居中位置
        float left = (targetWidth - scaledBitmap.getWidth()) / 2.0F;
        float top = (targetHeight - scaledBitmap.getHeight()) / 2.0F;

        // 绘制缩放后的图像到输出位图上
        canvas.drawBitmap(scaledBitmap, left, top, null);

        // 保存输出图像
        Executors.newCachedThreadPool().submit(new DispatchTask(outputBitmap, 16, outputPath));
    }

    /**
     * Decodes the whole file, stretches it to exactly the given size without keeping its ratio,
     * then rotates it by its EXIF orientation. The result's size is therefore swapped for 90° and
     * 270°, e.g. 1024x512 becomes 512x1024.
     */
    public static Bitmap loadScaledBitmap(int targetWidth, int targetHeight, String imagePath) {
        // 解码原始图片
        Bitmap scaledBitmap = BitmapFactory.decodeFile(imagePath);

        try {
            // 将图片缩放到指定宽高
            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, targetWidth, targetHeight, false);

            // 获取图片的EXIF方向信息
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt("Orientation", 1);

            // 根据方向旋转图片（EXIF 方向值 6、3、8 分别对应 90°、180°、270°）
            int rotationAngle = 0;
            if (orientation == 6) {
                rotationAngle = 90;
            } else if (orientation == 3) {
                rotationAngle = 180;
            } else if (orientation == 8) {
                rotationAngle = 270;
            }

            // 获取图片宽高
            int width = scaledBitmap.getWidth();
            int height = scaledBitmap.getHeight();

            // 旋转图片
            if (rotationAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                // Rotating the whole scaled bitmap through the matrix yields a new bitmap, with
                // filtering on for smoother edges.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, width, height, matrix, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return scaledBitmap;
    }

    /**
     * Only orientations 6 and 8 swap width and height; an unreadable EXIF block counts as no turn.
     */
    private static boolean isQuarterTurn(String imagePath) {
        try {
            int orientation = new ExifInterface(imagePath).getAttributeInt("Orientation", 1);
            return orientation == 6 || orientation == 8;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Swaps the size for quarter turns because loadScaledBitmap scales before rotating, so the
     * upright result has the requested width and height.
     */
    private static Bitmap loadFitted(int width, int height, boolean quarterTurn, String imagePath) {
        return quarterTurn ? loadScaledBitmap(height, width, imagePath)
                : loadScaledBitmap(width, height, imagePath);
    }


    /**
     * Mime types that contain neither video nor image are skipped, so the list can be shorter than
     * paths; proportion is passed on as the padding mode.
     */
    public static ArrayList<AiTrailerSelectEntity> toTrailerEntities(int proportion, ArrayList<LocalMedia> paths) {
        ArrayList<AiTrailerSelectEntity> aiList = new ArrayList<>();
        for (LocalMedia localMedia : paths) {
            String fileType = localMedia.mimeType;
            // 构建 AiTrailerSelectEntity 对象
            AiTrailerSelectEntity trailerSelectEntity = new AiTrailerSelectEntity();
            // Resolves the media's URI to a file path, which is used for both video and image
            // entries.
            String androidQToPath = FileUtils.getPathFromUri(AppBootstrap.getCurrentActivity(), Uri.parse(localMedia.path));
            Uri parse = Uri.parse(localMedia.path);
            trailerSelectEntity.id = String.valueOf(localMedia.id);
            // 资源类型（1000: 视频，2000: 图片）
            if (localMedia.mimeType.contains("video")) {
                long sec = localMedia.duration;
                trailerSelectEntity.trailerType = 1000;
                trailerSelectEntity.videoFilePath = androidQToPath;
                // The duration must fit in an int, since toIntExact throws ArithmeticException
                // otherwise.
                trailerSelectEntity.videoDuration = Math.toIntExact(sec);
                aiList.add(trailerSelectEntity);
            } else if (localMedia.mimeType.contains("image")) {
                String expandPath = AiTrailerManager.getExpandPath(androidQToPath);
                trailerSelectEntity.trailerType = 2000;
                trailerSelectEntity.picFilePath = androidQToPath;
                trailerSelectEntity.picRestorePath = expandPath;
                // Padding runs here for each image in turn, so this loop does the decoding work on
                // the calling thread.
                padAndSaveImage(proportion, androidQToPath, expandPath);
                aiList.add(trailerSelectEntity);
            }

        }
        return aiList;
    }

    /**
     * Sends taskId, the encrypted common info and the app code as a form. A network failure or an
     * unparseable reply reaches the observer as code 0 with no entity.
     */
    public static void fetchTrailerDetail(String taskId, final TrailerDetailCallback observer) {
        String header = AttributionManager.encryptedCommonInfo();
        String url = "https://app.example" + "/papp/promo_video/detail";

        RequestBody body = FragmentHelper.newFormBuilder("taskId", taskId, "acsparam", header).add("appCode",
                "YOUR_APP_CODE")
                .build();
        DataService.postEnqueue(url, body, new RequestCallback() {

            @Override
            public void onFailed(String msg) {
                observer.onTrailerDetailResult(0, null);
            }

            @Override
            public void onSuccess(String body) {
                JsonParser gson = new JsonParser();
                HttpResult<AiTrailerDetailEntity> entity = (HttpResult<AiTrailerDetailEntity>) gson.fromJson(body, new AiTrailerManager$1$1().getType());

                if (entity == null) {
                    observer.onTrailerDetailResult(0, null);
                    return;
                }
                // Otherwise the server's own code is passed with the whole result, even when that
                // code signals an error.
                observer.onTrailerDetailResult(entity.code, entity);
            }
        });
    }
}
