/*
 * Each TaskRunner carries a kind and three untyped objects, and run casts the objects to the types
 * that kind expects before doing one UI, file, database or network step. Kinds 1 and 2 load a
 * bitmap into a view, and 4 starts an image upload whose callback holds a PopIllegalReport and a
 * Uri. Kind 5 copies a file and reports the copy's path, and 6 shows a PopDeleteRemind popup. Kind
 * 8 stores a drawing record and schedules a result check, 9 applies a fetched style list, and 11
 * may compress and scale a picture before uploading it. Any other kind makes run return without
 * doing anything.
 */
package app.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import app.adapter.TrailerHistoryAdapter;
import app.drawing.PicResultCheckTask;
import app.user.JsonParser;

import syrolin.SyroLinFragment;
import syrolin.UploadFallbackCallback;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.db.greendao.MellaZoDbDataEntityDao;
import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.InspirationTSBean;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.VideoStyleEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.TosUploadUtils;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.widgets.AiBoxPicStyleSelectWidget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;


// Runs one of several small tasks, chosen by kind.
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run, and so also fixes which types first, second and third must have,
     * since each branch casts them without checking.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The objects come first and the kind last, so a caller must pass them in the order the chosen
     * branch casts them.
     */
    public TaskRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // The bitmap goes into the view through the given activity.
                ImageLoader.loadImage((Activity) first, (ImageView) second, (Bitmap) third, true);
                return;
            case 2:
                {
                    TrailerHistoryAdapter adapter = (TrailerHistoryAdapter) first;
                    ImageView imageView = (ImageView) second;
                    Bitmap bitmap = (Bitmap) third;
                    // Same as kind 1, but the adapter's context is used in place of an activity.
                    ImageLoader.loadImage(adapter.context, imageView, bitmap, true);
                    return;
                }
            case 4:
                {
                    PopIllegalReport report = (PopIllegalReport) first;
                    String path = (String) second;
                    Uri uri = (Uri) third;
                    // Starts the upload of the file at path. The report and uri are handed to the
                    // callback so the result can reach them.
                    TosUploadUtils.uploadImage(path, new PopIllegalReport.UploadCallback(report, uri));
                    return;
                }
            case 5:
                {
                    String srcPath = (String) first;
                    String destPath = (String) second;
                    FileUtils.FileCheckCallback callback = (FileUtils.FileCheckCallback) third;
                    // Copies srcPath to destPath and always answers through the callback when it
                    // is not null: the destination path on success, or an empty string on failure.
                    File srcFile = new File(srcPath);
                    // When the source is missing the callback receives an empty string.
                    if (srcFile.exists()) {
                        File destFile = new File(destPath);
                        // An existing destination file is reported as it stands, without being
                        // compared with the source or copied again.
                        if (destFile.exists()) {
                            if (callback != null) {
                                callback.onResult(destFile.getPath());
                            }
                        } else {
                            try {
                                // A failure here is only printed. The FileOutputStream below still
                                // tries to open the path, and if that fails too the catch reports
                                // an empty string.
                                destFile.createNewFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try (FileInputStream inputStream = new FileInputStream(srcFile);
                                 FileOutputStream outputStream = new FileOutputStream(destFile)) {
                                // Copies in 1024-byte chunks until read returns -1. For example, a
                                // 2500-byte file is written as 1024, 1024 and then 452 bytes.
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    outputStream.write(buffer, 0, read);
                                }
                                // The callback runs while both streams are still open; the
                                // explicit close calls and the try-with-resources close them
                                // afterwards.
                                if (callback != null) {
                                    callback.onResult(destFile.getPath());
                                }
                                inputStream.close();
                                outputStream.close();
                                return;
                            } catch (Exception e) {
                                // Any open, read or write error ends the copy and reports an empty
                                // string instead of a path.
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onResult("");
                                }
                            }
                        }
                    } else if (callback != null) {
                        callback.onResult("");
                    }
                    return;
                }
            case 6:
                {
                    Activity activity = (Activity) first;
                    String content = (String) second;
                    PopDeleteRemind.DeleteCallback callback = (PopDeleteRemind.DeleteCallback) third;
                    // Content and callback are set before showPopupWindow, so the popup is shown
                    // already filled in.
                    PopDeleteRemind popDeleteRemind = new PopDeleteRemind(activity);
                    popDeleteRemind.setContent(content);
                    popDeleteRemind.deleteCallback = callback;
                    popDeleteRemind.showPopupWindow();
                    return;
                }
            case 8:
                {
                    DrawingFragment drawingFragment = (DrawingFragment) first;
                    String prompt = (String) second;
                    MellaZoDbDataEntityDao entityDao = (MellaZoDbDataEntityDao) third;
                    // Builds a drawing record of dataType 2 from the prompt, saves it through the
                    // DAO, shows it in the fragment and clears the prompt field.
                    drawingFragment.hideLoading();
                    MellaZoDbDataEntity mellaZoDbDataEntity = new MellaZoDbDataEntity();
                    mellaZoDbDataEntity.talkId = drawingFragment.talkId;
                    mellaZoDbDataEntity.dataType = 2;
                    mellaZoDbDataEntity.picPikPrompt = prompt;
                    mellaZoDbDataEntity.picPikEnPrompt = "test";
                    AiGamePlayDetailEntity gamePlayDetail = drawingFragment.gamePlayDetail;
                    // The picture path comes from the inspiration bean when the game detail exists
                    // and isTiaoShi is set, and stays unset if that bean is null. In every other
                    // case it comes from the user bean.
                    if (gamePlayDetail != null && gamePlayDetail.isTiaoShi) {
                        InspirationTSBean inspirationBean = UserManage.getInspirationTs();
                        if (inspirationBean != null) {
                            mellaZoDbDataEntity.picFilePath = inspirationBean.imgResultPath;
                        }
                    } else {
                        mellaZoDbDataEntity.picFilePath = UserManage.getUserBean().aiDrawingFuncTestPicPath;
                    }
                    int width;
                    int height;
                    try {
                        // For the constant "3:4" this gives width 3 and height 4, which are the
                        // ratio's parts and not pixel sizes. Any parse failure would be rethrown
                        // unchecked.
                        String[] split = "3:4".split(":");
                        width = Integer.parseInt(split[0]);
                        height = Integer.parseInt(split[1]);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    mellaZoDbDataEntity.pictureWidth = width;
                    mellaZoDbDataEntity.pictureHeight = height;
                    mellaZoDbDataEntity.pictureModelCode = "Anim";
                    mellaZoDbDataEntity.sizeRatio = "3:4";
                    mellaZoDbDataEntity.promptId = 1;
                    mellaZoDbDataEntity.setBorn();
                    mellaZoDbDataEntity.imgType = 0;
                    // The current time in milliseconds serves as the task id, so two records made
                    // within the same millisecond get equal ids.
                    mellaZoDbDataEntity.taskId = String.valueOf(System.currentTimeMillis());
                    // The row id that insert returns is handed to the check task below.
                    long id = entityDao.insert(mellaZoDbDataEntity);
                    drawingFragment.showNewEntity(mellaZoDbDataEntity);
                    drawingFragment.binding.promptEdit.setText("");
                    // First entry still loading a generated picture, and its position.
                    List<MellaZoDbDataEntity> items = drawingFragment.historyAdapter.items;
                    int i = 0;
                    MellaZoDbDataEntity loadingEntity;
                    while (true) {
                        if (i >= items.size()) {
                            loadingEntity = null;
                            break;
                        }
                        loadingEntity = items.get(i);
                        if (loadingEntity.getIsPicBornLoading() && loadingEntity.dataType == 2) {
                            break;
                        }
                        i++;
                    }
                    // Repeats the same scan only for the index, which becomes -1 when no entry
                    // matches, just as the entity above becomes null.
                    List<MellaZoDbDataEntity> items2 = drawingFragment.historyAdapter.items;
                    int loadingIndex = 0;
                    while (true) {
                        if (loadingIndex >= items2.size()) {
                            loadingIndex = -1;
                            break;
                        }
                        MellaZoDbDataEntity item = items2.get(loadingIndex);
                        if (item.getIsPicBornLoading() && item.dataType == 2) {
                            break;
                        }
                        loadingIndex++;
                    }
                    // After 3000 ms the fragment's handler runs the check with the found entity
                    // (or null), the DAO, the new row id and the index (or -1).
                    drawingFragment.handler.postDelayed(
                            new PicResultCheckTask(drawingFragment, loadingEntity, entityDao, id, loadingIndex), 3000L);
                    return;
                }
            case 9:
                {
                    // Fills the widget's style list from a JSON response and makes the first style
                    // the current picture model.
                    AiBoxPicStyleSelectWidget styleWidget = ((AiBoxPicStyleSelectWidget.StyleCallback) first).outer;
                    BaseBindActivity activity = (BaseBindActivity) second;
                    String json = (String) third;
                    try {
                        activity.hideLoading();
                        VideoStyleEntity videoStyleEntity = (VideoStyleEntity) new JsonParser().parse(json, VideoStyleEntity.class);
                        // The server list is used only when the code is 1 and the result is not
                        // empty. Otherwise the response is reported and the built-in list is used.
                        if (videoStyleEntity != null && videoStyleEntity.getCode().intValue() == 1 && videoStyleEntity.getResult().size() != 0) {
                            styleWidget.styleList = videoStyleEntity.getResult();
                        } else {
                            UserManage.reportRequestErrorDetail("query_video_style_v2", json, "&code=0");
                            styleWidget.styleList = VideoStyleEnum.getVideoStyleList();
                        }
                        // Whichever list was chosen, its first style is stored with UserManage and
                        // its name is shown in sizeText.
                        VideoStyleEnum styleEnum = styleWidget.styleList.get(0);
                        UserManage.setPictureOldModel(styleEnum);
                        AiBoxPicStyleSelectWidget widget = styleWidget;
                        widget.sizeText.setText(widget.context.getString(R.string.style_name_format, styleEnum.videoStyleStr));
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                        // The exception message is reported under the same request name as the
                        // bad-response case above.
                        UserManage.reportRequestError("query_video_style_v2", e.getMessage());
                        // A null code or result throws and ends here, which takes the built-in
                        // list and its first style.
                        styleWidget.styleList = VideoStyleEnum.getVideoStyleList();
                        VideoStyleEnum styleEnum2 = VideoStyleEnum.getVideoStyleList().get(0);
                        UserManage.setPictureOldModel(styleEnum2);
                        AiBoxPicStyleSelectWidget widget = styleWidget;
                        widget.sizeText.setText(widget.context.getString(R.string.style_name_format, styleEnum2.videoStyleStr));
                    }
                    return;
                }
            case 11:
                {
                    SyroLinFragment syroLinFragment = (SyroLinFragment) first;
                    Uri uri = (Uri) second;
                    LocalPictureVideoResult localPictureVideoResult = (LocalPictureVideoResult) third;
                    // Only logs an event when the Uri's path equals the result's file path; the
                    // upload below goes ahead either way.
                    if (!TextUtils.isEmpty(uri.getPath()) && uri.getPath().equals(localPictureVideoResult.filePath)) {
                        UserManage.logEvent(syroLinFragment.requireContext(), "same_uri_and_path", "&msg=" + localPictureVideoResult.filePath);
                    }
                    File file = new File(localPictureVideoResult.filePath);
                    // Bytes are converted to megabytes. For example, 15728640 bytes gives 15.0,
                    // which is above 10, so the file is compressed and filePath is replaced with
                    // the compressed file's path.
                    float sizeMb = file.length() / 1024.0F / 1024.0F;
                    file.exists();
                    if (sizeMb > 10.0F) {
                        localPictureVideoResult.filePath = FileUtils.compressFile(localPictureVideoResult.filePath, "ai_pic_enhance");
                        new File(localPictureVideoResult.filePath).length();
                    }
                    // Read after any compression, so the scaling and upload below work on the
                    // compressed file.
                    String filePath = localPictureVideoResult.filePath;
                    long currentTimeMillis = System.currentTimeMillis();
                    String dirPath = FileUtils.getDirPath(syroLinFragment.requireContext(), "ai_pic_enhance");
                    // Scale the longer side down to 1024 px when it is larger.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    boolean scaled = true;
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        if (width > height) {
                            if (width > 1024) {
                                // The width becomes 1024 and the height keeps the ratio. For
                                // example, 4000x3000 becomes 1024x768.
                                bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) ((float) 1024 / width * height),
                                        true);
                            } else {
                                scaled = false;
                            }
                        } else if (height > 1024) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((float) 1024 / height * width), 1024,
                                    true);
                        } else {
                            scaled = false;
                        }
                    } else {
                        // A file that cannot be decoded is uploaded unchanged.
                        scaled = false;
                    }
                    if (scaled) {
                        // The scaled bitmap is saved as a timestamped jpg in the "ai_pic_enhance"
                        // directory. Its callback is given the fragment and the unscaled path.
                        String path = new File(dirPath, currentTimeMillis + "." + "jpg").getPath();
                        FileUtils.saveBitmap(bitmap, new UploadFallbackCallback(syroLinFragment, filePath), path);
                    } else {
                        // Pictures that need no scaling are uploaded straight from filePath.
                        syroLinFragment.uploadImage(filePath);
                    }
                    return;
                }
        }
    }
}
