/*
 * Each task carries an action code that fixes the types of target and argument, and run() casts
 * both to those types. A mismatched pair therefore fails with ClassCastException at the cast.
 * Codes 0 to 16 each update one screen, widget or callback. Any other code falls to the default
 * branch, which builds and posts a multipart image-to-video request. Most branches only touch
 * views, but codes 11, 12, 15 and the default also do file, camera, ffmpeg or network work.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.CalnoVikSelfMode;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.ExecuteCommandRunnable;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.adapters.VideoStyleAdapter2;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.viewmodel.ImageAuditCallback;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;
import com.prilabex.libaiperson.ui.DallaVoCorrectActivity;
import com.prilabex.libaiperson.ui.DallaVoPlayActivity;
import com.prilabex.libaipicsing.pop.PopVideoNoSound;
import com.prilabex.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.prilabex.libimgvideo.entities.ImageToVideoPatam;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;
import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;

import app.drm.DrmUtils;
import beauty.CameraRenderer;
import beauty.ResetCameraTask;
import picsing.ConvertCallback;
import app.activity.AppBootstrap;
import sytevo.MusicCreationMode;
import app.intro.ChecklistFragment2;
import app.intro.IntroPrintFragment;
import personhelpers.ExampleImageSaveCallback;
import personhelpers.RecordMeiyanTask;
import personplay.VideoFormatCallback;
import app.ppt.callback.PowerPointExportCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/** Runs one of several deferred actions, chosen by {@code action}, on a target and an argument. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 16 runs the default branch.
     */
    public final int action;
    /**
     * Its expected type depends on action; for action 11 the roles are swapped and this holds the
     * image map while argument holds the activity.
     */
    public final Object target;
    public final Object argument;

    /**
     * Takes target first, then action, then argument.
     */
    public DispatchTask(Object obj, int i, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0: {
                AiVideoAnswerActivity activity = (AiVideoAnswerActivity) this.target;
                AiVideoTaskDetailEntity detail = (AiVideoTaskDetailEntity) this.argument;
                activity.binding.scriptLayout.setVisibility(View.VISIBLE);
                // The history flag is set before the detail is bound; for other origins
                // setFromHistory is not called and the flag keeps its prior value.
                if (activity.fromType == MusicCreationMode.History.id) {
                    activity.setFromHistory(true);
                }
                activity.bindTaskDetail(detail);
                String script = detail.script;
                activity.binding.scriptEdit.setText(script);
                activity.hideLoading();
                // The same script goes both into the editable field and through displayScript,
                // after the loading view is hidden.
                activity.displayScript(script);
                // The entity's AI-script flag picks which of the two script states is shown.
                if (detail.getIsAiScript()) {
                    activity.showAiScriptState();
                } else {
                    activity.showUserScriptState();
                }
                return;
            }
            case 1: {
                AiVideoAnswerCallback callback = (AiVideoAnswerCallback) this.target;
                IOException exception = (IOException) this.argument;
                Objects.toString(exception);
                // Logs the failure under "query_video_style" with the exception's message, then
                // shows the style picker anyway.
                UserManage.logErrorEvent("query_video_style", exception.getMessage());
                callback.activity.binding.loadingStyleView.setVisibility(View.GONE);
                callback.activity.binding.loadingTipView.setVisibility(View.GONE);
                callback.activity.binding.confirmButton.setVisibility(View.VISIBLE);
                callback.activity.binding.styleRecyclerView.setVisibility(View.VISIBLE);
                callback.activity.binding.styleTitleView.setVisibility(View.VISIBLE);
                // Fall back to the built-in style list and select the first entry
                callback.activity.videoStyleAdapter.replaceItems(VideoStyleEnum.getVideoStyleList());
                VideoStyleAdapter2 adapter = callback.activity.videoStyleAdapter;
                // Position 0 is the first built-in style, and refreshOnMain redraws the list with
                // that selection.
                adapter.selectedPosition = 0;
                adapter.refreshOnMain();
                return;
            }
            case 2: {
                AiVideoScheduleActivity activity = (AiVideoScheduleActivity) this.target;
                String ratio = (String) this.argument;
                // The value divided by UserManage.limit1000c is the percent the bar and the text
                // show, the text with one decimal, e.g. "4500" over a base of 100 reads "45.0%".
                // Locale.CHINA keeps '.' as the decimal separator.
                float floatValue = CommonUtils.toFloat(ratio);
                float f = floatValue / UserManage.limit1000c;
                activity.ratioProgressView.updateProgress(f);
                activity.ratioText.setText(String.format(Locale.CHINA, "%.1f", Float.valueOf(f)).concat("%"));
                return;
            }
            case 3: {
                AiVideoScheduleActivity.LoadingCallback callback = (AiVideoScheduleActivity.LoadingCallback) this.target;
                VideoScheduleBean bean = (VideoScheduleBean) this.argument;
                // The text and the bean both get fixed values, 136 for the formatter and "136"
                // on the bean, replacing whatever duration the bean arrived with.
                String s = CommonUtils.formatSecondsToMinutes((int) (136L));
                callback.activity.durationText.setText(s);
                bean.duration = String.valueOf(136L);
                // onScheduleLoaded receives the bean only after its duration has been overwritten,
                // so it sees "136".
                callback.activity.onScheduleLoaded(bean);
                return;
            }
            case 4: {
                AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) this.target;
                AiStoryBoardEntity entity = (AiStoryBoardEntity) this.argument;
                ImageLoader.loadImage(activity, activity.previewImage, entity.imgUrl, true);
                return;
            }
            case 5: {
                DrawingFragment fragment = (DrawingFragment) this.target;
                MellaZoDbDataEntity entity = (MellaZoDbDataEntity) this.argument;
                // The preview data is replaced before updatePreviewState runs, so the state is
                // computed from the new entity.
                fragment.previewAdapter.setPreviewData(entity, false);
                fragment.updatePreviewState();
                return;
            }
            case 6: {
                IntroPrintFragment guideFragment = (IntroPrintFragment) this.target;
                AlphaAnimation animation = (AlphaAnimation) this.argument;
                // The row is made visible before the fade starts; otherwise the animation would
                // play on a hidden view.
                guideFragment.binding.row.setVisibility(View.VISIBLE);
                guideFragment.binding.row.startAnimation(animation);
                return;
            }
            case 7: {
                ChecklistFragment2 guideFragment = (ChecklistFragment2) this.target;
                AlphaAnimation animation = (AlphaAnimation) this.argument;
                // Same order as action 6: show the view first, then start the supplied fade.
                guideFragment.binding.nextText.setVisibility(View.VISIBLE);
                guideFragment.binding.nextText.startAnimation(animation);
                return;
            }
            case 8: {
                ImageAuditCallback callback = (ImageAuditCallback) this.target;
                JSONObject json = (JSONObject) this.argument;
                // Hands the audit JSON to the view model's auditResult holder unchanged.
                callback.viewModel.auditResult.setValue(json);
                return;
            }
            case 9: {
                AiBoxBgmVoiceSelectWidget widget = (AiBoxBgmVoiceSelectWidget) this.target;
                BgmVoiceEntity entity = (BgmVoiceEntity) this.argument;
                String description = entity.description;
                // Shows the entity's description text as-is in the widget.
                widget.descriptionText.setText(description);
                return;
            }
            case 10: {
                AiMusicFragment fragment = (AiMusicFragment) this.target;
                String message = (String) this.argument;
                // The fragment's stored activity supplies the toast context.
                Toast.makeText(fragment.fragmentActivity, message, Toast.LENGTH_SHORT).show();
                return;
            }
            case 11: {
                HashMap imageMap = (HashMap) this.target;
                DallaVoMakeActivity activity = (DallaVoMakeActivity) this.argument;
                ArrayList list = new ArrayList<>();
                // Each entry maps an example index to a media path; the index names the output
                // file, e.g. key 2 gives ".../ai_person/img_func_test_example_2.png".
                for (Map.Entry entry : (Set<Map.Entry>) imageMap.entrySet()) {
                    Integer key = (Integer) entry.getKey();
                    String value = (String) entry.getValue();
                    Bitmap bitmap = VideoManager.getInstance().getThumbnail(value);
                    String s = DrmUtils.toStringBuilder(FileUtils.getDirPath(activity, "ai_person")).append(File.separator)
                            .append("img_func_test_example_").append(key).append(".png").toString();
                    // Entries whose path yields no thumbnail are skipped and get no saved image.
                    if (bitmap != null) {
                        // The list is passed only to the save callbacks and this method never adds
                        // to it, so the check below sees only what those callbacks add before
                        // saveBitmap returns.
                        FileUtils.saveBitmap(bitmap, new ExampleImageSaveCallback(key, value, list, imageMap, activity), s);
                    }
                }
                if (!list.isEmpty()) {
                    // Only the first entry's taskId is saved; its element must be a
                    // DallaVoCharacterEntity.
                    UserManage.saveTaskId(((DallaVoCharacterEntity) list.get(0)).taskId);
                }
                return;
            }
            case 12: {
                RecordMeiyanVideoActivity activity = (RecordMeiyanVideoActivity) this.target;
                Camera camera = (Camera) this.argument;
                // The camera is stored on the activity before the renderer is set up, in both
                // branches.
                activity.camera = camera;
                CameraRenderer renderer = activity.cameraRenderer;
                // The first call creates a renderer on the activity's surfaceView with the
                // activity as listener. Later calls reuse it, swapping in the new camera and
                // queuing a ResetCameraTask on its render view.
                if (renderer == null) {
                    (activity.cameraRenderer = new CameraRenderer(camera, activity.surfaceView)).listener = activity;
                } else {
                    renderer.camera = camera;
                    renderer.renderView.queueTask(new ResetCameraTask(renderer));
                }
                // Whichever branch ran, the preview is sized to the full screen, beauty level 3 is
                // set and preview starts.
                activity.cameraRenderer.setPreviewSize(CommonUtils.getScreenWidth(activity), CommonUtils.getScreenHeight(activity));
                activity.cameraRenderer.setBeautyLevel(3);
                activity.cameraRenderer.startPreview();
                // A fresh single-thread executor runs RecordMeiyanTask with action 1. shutdown
                // lets that task finish and then releases the thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new RecordMeiyanTask(activity, 1));
                executor.shutdown();
                return;
            }
            case 13: {
                DallaVoCorrectActivity activity = (DallaVoCorrectActivity) this.target;
                VideoManager videoManager = (VideoManager) this.argument;
                // The frame is read on whatever thread runs this task; only showFrame is moved to
                // the UI thread.
                activity.frameBitmap = videoManager.getFrameBitmap(activity.videoPath);
                activity.runOnUiThread(activity::showFrame);
                return;
            }
            case 14: {
                DallaVoPlayActivity activity = (DallaVoPlayActivity) this.target;
                String path = (String) this.argument;
                // The album save uses the current foreground activity from AppBootstrap; the
                // target activity only goes into VideoFormatCallback.
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                VideoFormatCallback formatCallback = new VideoFormatCallback(activity);
                FileUtils.saveVideoToAlbum(currentActivity, formatCallback, path);
                return;
            }
            case 15: {
                CalnoVikModeUploadWidget uploadWidget = (CalnoVikModeUploadWidget) this.target;
                String videoPath = (String) this.argument;
                // Switches the widget from its upload state to its loading state before any checks
                // run.
                uploadWidget.loadGroup.setVisibility(View.VISIBLE);
                uploadWidget.uploadGroup.setVisibility(View.GONE);
                CalnoVikModePlayWidget playWidget = uploadWidget.modePlayWidget;
                // A self mode is created with this path only when none is stored; an existing mode
                // keeps its earlier videoPath.
                if (UserManage.getPicSingSelfMode() == null) {
                    CalnoVikSelfMode mode = new CalnoVikSelfMode();
                    mode.videoPath = videoPath;
                    UserManage.savePicSingSelfMode(mode);
                }
                // Picks an index from 0 to length-1; an empty waveImages array would make nextInt
                // throw IllegalArgumentException.
                int nextInt = new Random().nextInt(playWidget.waveImages.length);
                int waveRes = playWidget.waveImages[nextInt];
                ((ImageView) playWidget.binding.actionB).setImageResource(waveRes);
                // Re-reads the stored mode, whether just created or older, so the chosen wave
                // resource is saved onto it.
                CalnoVikSelfMode mode = UserManage.getPicSingSelfMode();
                mode.audioWave = waveRes;
                UserManage.savePicSingSelfMode(mode);
                VideoManager videoManager = VideoManager.getInstance();
                // The crop always goes to the same fixed file under download_resources.
                String cropPath = FileUtils.getDirPath(playWidget.context, "download_resources").concat(File.separator)
                        .concat("crop_video.mp4");
                // Converts the millisecond duration to seconds, e.g. 18500 becomes 18.5, which
                // then picks the branch below.
                float duration = VideoManager.getVideoDuration(videoPath) / 1000.0F;
                // For a video with no sound, loading is hidden, the lazily created no-sound popup
                // is shown, and the upload widget is reset with an empty audio path.
                if (!playWidget.audioHelper.checkIfAudioHasSound(videoPath)) {
                    ((BaseBindActivity) AppBootstrap.getCurrentActivity()).hideLoading();
                    if (playWidget.noSoundPop == null) {
                        playWidget.noSoundPop = new PopVideoNoSound(playWidget.context);
                    }
                    playWidget.noSoundPop.showPopupWindow();
                    CalnoVikModePlayWidget.OnAudioCheckListener listener = playWidget.audioCheckListener;
                    if (listener != null) {
                        // The listener is cast to CalnoVikModeUploadWidget, so only that type may
                        // be registered.
                        CalnoVikModeUploadWidget widget = (CalnoVikModeUploadWidget) listener;
                        widget.resetView();
                        playWidget.audioHelper.audioFilePath = "";
                    }
                } else if (duration <= 15.0F) {
                    // A video of 15 seconds or less is used directly: TaskRunnable action 8 gets
                    // the original path after 300 ms.
                    playWidget.postDelayed(new app.callback2.TaskRunnable(playWidget, 8, videoPath), 300L);
                } else {
                    // Videos longer than 15 seconds are cut down with ffmpeg before use
                    ConvertCallback convertCallback = new ConvertCallback(playWidget);
                    try {
                        Activity activity = AppBootstrap.getCurrentActivity();
                        File file = new File(cropPath);
                        // An old crop file is deleted first so ffmpeg writes to a free output
                        // path.
                        if (file.exists()) {
                            file.delete();
                        }
                        // "-t 15.5" keeps the first 15.5 seconds and "-c copy" copies streams
                        // without re-encoding.
                        String[] command = {"ffmpeg", "-i", videoPath, "-t", String.valueOf(15.5F), "-c", "copy", cropPath};
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < 8; i++) {
                            builder.append(command[i]);
                            builder.append(" ");
                        }
                        builder.toString();
                        (videoManager.cachedExecutor = videoManager.getCachedExecutor())
                                .submit(new ExecuteCommandRunnable(videoManager, command, cropPath, activity, convertCallback));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If setup throws, the convert callback is still called, with an empty
                        // path.
                        convertCallback.onConverted("");
                    }
                }
                return;
            }
            case 16: {
                PowerPointExportCallback callback = (PowerPointExportCallback) this.target;
                String type = (String) this.argument;
                callback.activity.hideLoading();
                Toast.makeText(callback.activity,
                        type.equals("1") ? "修改名称失败,请稍后重试" : "删除失败,请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                AiImgVideoBViewModel viewModel = (AiImgVideoBViewModel) this.target;
                ImageToVideoPatam param = (ImageToVideoPatam) this.argument;
                try {
                    // The encrypted common info is sent as the "param" form field.
                    String s = AttributionManager.encryptedCommonInfo();
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // Only local images are uploaded; remote ones are skipped
                    for (ImgCheckEntity entity : param.imgPathList) {
                        if (!TextUtils.isEmpty(entity.imgPath) && !entity.imgPath.startsWith("http")) {
                            File file = new File(entity.imgPath);
                            RequestBody body = RequestBody.create(file, MediaType.parse("image/*"));
                            builder.addFormDataPart("files", file.getName(), body);
                        }
                    }
                    builder.addFormDataPart("appCode", "deepstory");
                    builder.addFormDataPart("param", s);
                    builder.addFormDataPart("sameId", String.valueOf(param.sameId));
                    builder.addFormDataPart("sameId2", String.valueOf(param.sameId2));
                    builder.addFormDataPart("cfg", param.cfg);
                    builder.addFormDataPart("prompt", param.prompt);
                    // Numeric and flag fields are turned into strings by concatenating them with
                    // "".
                    builder.addFormDataPart("recommendId", "" + param.recommendId);
                    builder.addFormDataPart("videoMode", "" + param.videoMode);
                    builder.addFormDataPart("videoType", "" + param.videoType);
                    builder.addFormDataPart("aspectRatio", param.aspectRatio);
                    builder.addFormDataPart("isHD", "" + param.isHD);
                    builder.addFormDataPart("newImgFlag", "" + param.newImgFlag);
                    builder.addFormDataPart("isGuru", "" + param.isGuru);
                    builder.addFormDataPart("sameType", "" + param.sameType);
                    builder.addFormDataPart("sameId3", "" + param.sameId3);
                    // Null template image values are sent as empty strings.
                    builder.addFormDataPart("sameFirstTemplateImg", param.sameFirstTemplateImg == null ? "" : param.sameFirstTemplateImg);
                    builder.addFormDataPart("sameSecondTemplateImg", param.sameSecondTemplateImg == null ? "" : param.sameSecondTemplateImg);
                    // The built body is posted to the image_to_video endpoint, and the response is
                    // handled by VideoCallback bound to the view model.
                    DataService.postEnqueue(builder.build(), "https://app.videoservice.example/papp/image_to_video",
                            new AiImgVideoBViewModel.VideoCallback(viewModel));
                } catch (Exception e) {
                    // If building the request throws, it is printed and no request is sent, so
                    // VideoCallback is never invoked from here.
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
