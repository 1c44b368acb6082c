/*
 * Bundles a target, an integer kind and a payload so that one Runnable type can carry many
 * unrelated UI follow-ups. run() casts target and payload to the types that kind expects and
 * performs the matching step. Kinds 0, 2 and 4 through 11 have their own branches, and every other
 * value, including 1 and 3, falls to the default branch, which treats target as a
 * SameIdTaskCallback. Callers must pair each kind with matching target and payload types, because
 * a mismatch only fails, with ClassCastException, when run() executes.
 */
package app.callback2;

import audio.ExtractAudioCallback;

import syrolin.SyroLinFragment;

import com.prilabex.libaipicsing.widgets.CalnoVikModePlayWidget;

import com.prilabex.baselib.utils.FileUtils;

import java.io.File;

import android.app.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.VideoStyleEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.AudioExtractTask;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxControlVideoView;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;
import com.prilabex.deepstorypostai.widgets.AiBoxPicStyleConfigWidget;
import com.prilabex.libaimusic.ResultObserver;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;
import com.prilabex.libaiperson.fragment.DallaVoHistoryFragment;
import com.prilabex.libaiperson.ui.DallaVoCorrectActivity;
import com.prilabex.libpicdance.ui.FuncTestAnimMakeActivity;
import com.prilabex.libpicdance.viewmodel.DanceConfigCallback;
import com.prilabex.libpicdance.viewmodel.SameIdTaskCallback;


import sytevo.ChatTaskType;
import sytevo.HomeTab;
import sytevo.ResultCode;

import app.activity.AppBootstrap;
import app.callbacks.StringHelper;
import app.ppt.callback.ImageDetailUploadCallback;
import app.user.JsonParser;

/**
 * Runs one of several deferred UI tasks, chosen by {@code kind}.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(); a value with no case of its own goes to the default branch.
     */
    public final int kind;

    public final Object target;

    public final Object payload;

    /**
     * Arguments arrive as target, kind, payload, which is not the field order; nothing is checked
     * here, so wrong types only surface when run() casts them.
     */
    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Fits the video and preview views to the entry's original size, leaves only the video
            // view visible, then plays videoUrl, or imgUrl as a fallback.
            case 0: {
                AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) this.target;
                AiStoryBoardEntity data = (AiStoryBoardEntity) this.payload;
                // 设置窗口大小
                int contentWidth = data.originalWidth;
                int contentHeight = data.originalHeight;
                // Both views are fitted into videoContainer with the same width and height, so the
                // video and the preview image share one aspect ratio.
                ViewSizeUtils.adjustViewAspect(activity.binding.videoContainer, activity.videoView, contentWidth, contentHeight, false);
                ViewSizeUtils.adjustViewAspect(activity.binding.videoContainer, activity.previewImage, contentWidth, contentHeight, false);
                // 显示视频窗口
                activity.videoView.setVisibility(View.VISIBLE);
                activity.binding.imageLayout.setVisibility(View.GONE);
                activity.binding.progressLayout.setVisibility(View.GONE);
                activity.binding.hintLayout.setVisibility(View.GONE);
                activity.previewImage.setVisibility(View.GONE);
                // 获取信息
                String imgUrl = data.imgUrl;
                String videoUrl = data.videoUrl;
                // With no videoUrl, imgUrl is played only if it contains ".mp4"; otherwise nothing
                // plays, even though the video view was made visible. imgUrl must be non-null on
                // this path.
                if (TextUtils.isEmpty(videoUrl)) {
                    if (imgUrl.contains(".mp4")) {
                        activity.videoView.playVideo(imgUrl);
                    }
                } else {
                    activity.videoView.playVideo(videoUrl);
                }
                break;
            }
            // Parses the style-list JSON into the style adapter, falling back to the built-in
            // VideoStyleEnum list when the response is unusable, then restores the last used model
            // as the selection.
            case 2: {
                AiBoxPicStyleConfigWidget widget = (AiBoxPicStyleConfigWidget) this.target;
                String result = (String) this.payload;

                // query_video_style_v2
                try {
                    VideoStyleEntity entity = new JsonParser().fromJson(result, VideoStyleEntity.class);
                    // The server list is used only when the parse succeeds, code is 1 and the
                    // result list is non-empty; otherwise the raw response is reported before the
                    // built-in list is used.
                    if (entity != null && entity.getCode() == 1 && entity.getResult().size() != 0) {
                        // 有效 替换
                        widget.styleAdapter.replaceItems(entity.getResult());
                    } else {
                        // 获取内置的信息 记录网络起的
                        UserManage.reportRequestErrorDetail("query_video_style_v2", result, "&code=0");
                        widget.styleAdapter.replaceItems(VideoStyleEnum.getVideoStyleList());
                    }
                    // 解析上次使用的模型
                    VideoStyleEnum selected = UserManage.getPictureOldModel();
                    // The loop compares videoStyleStr with the stored old model, and the first
                    // match updates the widget index, adapter index, label text and stored model
                    // together. A null stored model throws here and lands in the catch below.
                    boolean first = false;
                    //  应该更新 下对应的模型
                    for (int i = 0; i < widget.styleAdapter.items.size(); i++) {
                        VideoStyleEnum item = widget.styleAdapter.items.get(i);
                        if (item.videoStyleStr.equals(selected.videoStyleStr)) {
                            first = true;
                            // 更新选择的模型
                            widget.selectedIndex = i;
                            widget.selectedStyle = item;
                            widget.styleAdapter.selectedIndex = i;
                            widget.styleAdapter.refresh();
                            // 更新文本
                            widget.styleText.setText(widget.context.getString(2131951786, item.videoStyleStr));
                            UserManage.setPictureOldModel(item);
                            break;
                        }
                    }
                    // With no match, item 0 becomes the selection and is stored as the old model,
                    // so the next run finds a match; items must be non-empty here or get(0)
                    // throws.
                    if (first) {
                    } else {
                        widget.selectedIndex = 0;
                        VideoStyleEnum item = widget.styleAdapter.items.get(0);
                        widget.selectedStyle = item;
                        widget.styleAdapter.selectedIndex = widget.selectedIndex;
                        widget.styleAdapter.refresh();
                        widget.styleText.setText(widget.context.getString(2131951786, item.videoStyleStr));
                        UserManage.setPictureOldModel(item);
                    }
                } catch (Exception e) {
                    // Any failure in parsing or selection resets to the built-in list at index 0,
                    // stores that item and reports the exception message under the same request
                    // name.
                    e.printStackTrace();
                    e.toString();
                    // 获取内置的信息 记录网络起的
                    widget.selectedIndex = 0;
                    widget.styleAdapter.replaceItems(VideoStyleEnum.getVideoStyleList());
                    widget.styleAdapter.selectedIndex = widget.selectedIndex;
                    widget.styleAdapter.refresh();
                    VideoStyleEnum item = widget.styleAdapter.items.get(widget.selectedIndex);
                    widget.selectedStyle = item;
                    widget.styleText.setText(widget.context.getString(2131951786, item.videoStyleStr));
                    UserManage.setPictureOldModel(item);
                    UserManage.reportRequestError("query_video_style_v2", e.getMessage());
                }
                break;
            }
            // Handles the reply to starting a music task; loading is hidden before any branch
            // runs, even for a null result.
            case 4: {
                ResultObserver observer = (ResultObserver) this.target;
                HttpResult result = (HttpResult) this.payload;

                observer.activity.hideLoading();

                // A null result only hides loading; no message, event or navigation follows.
                if (result != null) {
                    int code = result.code;
                    String msg = result.msg;
                    // Code 1 records the AI_MUSIC action and closes the activity. A NetworkError
                    // code shows the network reminder. A msg containing insufficientPointsMsg
                    // routes through AiFuncGuard. The exact msg "当前存在进行中的任务" shows the born
                    // reminder, and any other failure shows the catch reminder.
                    if (code == 1) {
                        ActionRecorder.getInstance().record(HomeTab.AI_MUSIC.id);
                        observer.activity.finish();
                    } else {
                        if (code == ResultCode.NetworkError.code) {
                            observer.activity.showNetworkRemind(ChatTaskType.AudioStartTask, null, "");
                            UserManage.logEvent(AppBootstrap.app, "music_start_task", "&error=networkError&code=" + code);
                        } else {
                            // 不足的点数
                            if (!TextUtils.isEmpty(msg) && msg.contains(UserManage.insufficientPointsMsg)) {
                                Context context = (Context) StringHelper.unwrapActivity(AppBootstrap.getCurrentActivity());
                                AiFuncGuard.routeFunc(HomeTab.AI_MUSIC.id);
                                UserManage.reportRequestErrorDetail("pointsNotEnough", "点数不足", "&way=music");
                            } else {
                                if ("当前存在进行中的任务".equals(msg)) {
                                    StringBuilder builder = new StringBuilder();
                                    // Builds event parameters of the form &error=<url-encoded
                                    // msg>&code=<code>&haveMaking=1, so the message cannot break
                                    // the parameter string.
                                    builder.append("&error=").append(CommonUtils.urlEncode(msg));
                                    builder.append("&code=").append(code);
                                    builder.append("&haveMaking=1");
                                    UserManage.logEvent(AppBootstrap.app, "music_start_task", builder.toString());
                                    observer.activity.showAudioBornRemind(msg);
                                } else {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("&error=").append(CommonUtils.urlEncode(msg));
                                    builder.append("&code=").append(code);
                                    UserManage.logEvent(AppBootstrap.app, "music_start_task", builder.toString());
                                    observer.activity.showAudioCatchRemind(msg);
                                }
                            }
                        }
                    }
                }

                break;
            }
            case 5: {
                RecordMeiyanVideoActivity.RecordCallback finalCallback = (RecordMeiyanVideoActivity.RecordCallback) this.target;
                String content = (String) this.payload;
                finalCallback.outer.hideLoading();
                // Non-empty content opens the correction screen with the beauty switch state and
                // person info, then ends recording and finishes. Empty content toasts a failure
                // and stops recording but keeps the screen open.
                if (!TextUtils.isEmpty(content)) {
                    DallaVoCorrectActivity.start(content, finalCallback.outer.binding.beautySwitch.isChecked(), finalCallback.outer.personInfo);
                    finalCallback.outer.setRecording(false);
                    finalCallback.outer.finish();
                } else {
                    Toast.makeText(finalCallback.outer, "录制失败", Toast.LENGTH_SHORT).show();
                    finalCallback.outer.setRecording(false);
                }
                break;
            }
            case 6: {
                DallaVoHistoryFragment.StatusCallback listener = (DallaVoHistoryFragment.StatusCallback) this.target;
                DallaVoHistoryItemEntity entity = (DallaVoHistoryItemEntity) this.payload;
                // 查询好了
                entity.setSuccess();
                // setSuccess runs before updateItem, so the adapter receives the entity already in
                // its success state.
                listener.outer.historyAdapter.updateItem(entity);
                break;
            }
            case 7: {
                SyroLinFragment fragment = (SyroLinFragment) this.target;
                String data = (String) this.payload;
                // Passes the payload and the fragment's current image path to reportEnhance, with
                // the remaining arguments fixed.
                fragment.enhanceViewModel.reportEnhance(data, fragment.currentImagePath, 2, 70, "");
                break;
            }
            // Extracts audio from sourcePath into extract_audio.mp3 under download_resources on
            // VideoManager's scheduled executor, reporting through an ExtractAudioCallback bound
            // to the widget.
            case 8: {
                CalnoVikModePlayWidget widget = (CalnoVikModePlayWidget) this.target;
                String sourcePath = (String) this.payload;

                VideoManager mgr = VideoManager.getInstance();
                ExtractAudioCallback callback = new ExtractAudioCallback(widget);
                String filePath = FileUtils.getDirPath(AppBootstrap.app, "download_resources").concat(File.separator).concat("extract_audio.mp3");
                Activity context = AppBootstrap.getCurrentActivity();
                // Earlier executors are stopped with shutdownNow, which interrupts their running
                // tasks, before the new extraction is queued.
                try {
                    // 停止之前的线程池
                    if (mgr.cachedExecutor != null) {
                        mgr.cachedExecutor.shutdownNow();
                    }
                    if (mgr.otherExecutor != null) {
                        mgr.otherExecutor.shutdownNow();
                    }
                    // 开始执行
                    mgr.scheduledExecutor = mgr.getScheduledExecutor();
                    mgr.scheduledExecutor.submit(new AudioExtractTask(mgr, filePath, sourcePath, context, callback));
                } catch (Exception e) {
                    // On failure the callback first receives an empty path and the error is
                    // logged; then the exception is rethrown as RuntimeException, so it escapes
                    // run().
                    callback.onSaved("");
                    UserManage.logEvent(context, "extract_audio_time_use", "&extractState=catch_zip_error&error=" + e.getMessage());
                    throw new RuntimeException(e);
                }
                break;
            }
            // A payload of "1" means rename failed; any other value shows the delete-failure
            // toast. The payload must be non-null, or equals throws.
            case 9: {
                ImageDetailUploadCallback callback = (ImageDetailUploadCallback) this.target;
                String res = (String) this.payload;
                // 隐藏
                callback.activity.hideLoading();
                if (res.equals("1")) {
                    Toast.makeText(callback.activity, "修改名称失败,请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(callback.activity, "删除失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Makes the video view's imgPlay ImageView visible and loads the bitmap into it.
            case 10: {
                FuncTestAnimMakeActivity activity = (FuncTestAnimMakeActivity) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                AiBoxControlVideoView videoView = activity.videoView;
                ImageView imageView = videoView.imgPlay;
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(videoView.getContext(), imageView, bitmap, true);
                break;
            }
            // Delegates to the static handleResponse with the callback and the path payload.
            case 11: {
                DanceConfigCallback configCallback = (DanceConfigCallback) this.target;
                String path = (String) this.payload;
                DanceConfigCallback.handleResponse(configCallback, path);
                break;
            }
            // Posts loading=false, raises the stored same-count by one, then posts the download
            // address as the task result; postValue lets this run off the main thread.
            default: {
                SameIdTaskCallback callback = (SameIdTaskCallback) this.target;
                String downloadAddress = (String) this.payload;
                callback.viewModel.loading.postValue(false);
                UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
                callback.viewModel.taskResult.postValue(downloadAddress);
                break;
            }
        }
    }
}
