/*
 * Bundles a deferred action into a Runnable: the constructor stores three untyped objects plus an
 * integer kind, and run switches on kind to cast those objects to the types that branch expects
 * and act on them. The branches load video thumbnails into image views, poll an image-generation
 * task and download its result, open a shared file, switch a video preview, parse a
 * character-extraction response, and send a streamed chat request. Several branches hand work on
 * through BitmapPostTask, a presenter handler, a main executor or a UI-thread runnable, so the
 * thread that calls run only does the part before that hand-off. A kind with no matching case does
 * nothing.
 */
package app.tasks;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.AiDrawTaskQueryBean;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.ExtractPersonEntity;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.presenters.AiDrawPresenter;
import com.prilabex.baselib.presenters.PicDownloadCallback;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.adapters.AiStoryBoardHistoryAdapter;
import com.prilabex.deepstorypostai.manage.ExternalVideoManage;
import com.prilabex.deepstorypostai.manage.ShareCallback;
import com.prilabex.deepstorypostai.ui.AiImageVideoInspirationActivity;
import com.prilabex.deepstorypostai.ui.TaskResultCallback;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonSelectWidget;
import com.prilabex.deepstorypostai.widgets.ScalableVideoView;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;
import com.prilabex.libaippt.mgr.AiChatManage;
import com.prilabex.libaippt.mgr.AiChatManage$2;

import app.activity.AppBootstrap;
import app.adapter.TrailerMaterialAdapter;
import app.drm.DrmUtils;
import dispatch.BitmapPostTask;
import voice.AiPersonRvAdapter;

import java.util.List;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Runs one of several deferred actions; {@link #kind} selects which one and
 * how the three held objects are interpreted.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; the handled values are 3, 4, 7, 8, 9, 11, 12 and 13.
     */
    public final int kind;

    /**
     * Type and meaning depend on kind; a combination that does not match the branch fails with
     * ClassCastException inside run, not at construction.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Kind comes last in the argument order; the three objects are stored as given and only cast
     * when run executes.
     */
    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                TrailerMaterialAdapter vipPerformSelectAdapter = (TrailerMaterialAdapter) this.first;
                AiTrailerSelectEntity aiTrailerSelectEntity = (AiTrailerSelectEntity) this.second;
                ImageView coverView = (ImageView) this.third;
                Objects.requireNonNull(vipPerformSelectAdapter);
                VideoManager instance = VideoManager.getInstance();
                Bitmap thumb;
                // Paths starting with http go through loadThumbnail, every other path through
                // getThumbnail.
                if (aiTrailerSelectEntity.videoFilePath.startsWith("http")) {
                    thumb = instance.loadThumbnail(aiTrailerSelectEntity.videoFilePath);
                } else {
                    thumb = instance.getThumbnail(aiTrailerSelectEntity.videoFilePath);
                }

                // A null thumbnail leaves the cover untouched; otherwise the bitmap is posted to
                // the view's own queue as BitmapPostTask kind 7, so it is applied on the view's
                // thread.
                if (thumb != null) {
                    coverView.post(new BitmapPostTask(vipPerformSelectAdapter, coverView, thumb, 7));
                }
                return;
            case 4:
                // The presenter whose task state query answered.
                AiDrawPresenter drawPresenter = (AiDrawPresenter) this.first;
                HttpResult pictureOrVideoResultData = (HttpResult) this.second;
                AiDrawTaskBean aiDrawTaskBean = (AiDrawTaskBean) this.third;
                                // The log prints result before code is checked; a null result is
                // printed as "null".
                Log.e("createPicture", "生图接口请求成功 " + pictureOrVideoResultData.code + "     " + pictureOrVideoResultData.result);
                // Code 1 means the query answered; the task status is then checked in order as
                // still generating, failed, succeeded, and any other status ends the task with no
                // action.
                if (pictureOrVideoResultData.code == 1) {
                    final AiDrawTaskQueryBean aiDrawTaskQuery = (AiDrawTaskQueryBean) pictureOrVideoResultData.result;
                    if (aiDrawTaskQuery.getIsBorn()) {
                        // Still generating: query the task again after a second.
                        AiDrawPresenter queryPresenter = drawPresenter;
                        Objects.requireNonNull(queryPresenter);
                        Message message = new Message();
                        message.obj = aiDrawTaskBean;
                        // The what value tags this message for the presenter's handler and obj
                        // carries the same task bean, so the delayed message refers back to this
                        // task.
                        message.what = 5211336;
                        queryPresenter.handler.sendMessageDelayed(message, 1000L);
                        return;
                    } else if (aiDrawTaskQuery.getIsFailed()) {
                        // The stored record for the prompt is updated only if one exists; the
                        // illegal callback below fires either way.
                        final MellaZoDbDataEntity mellaZoDbDataEntityPromptId = DbMigrationHelper.getMellaZoDbDataEntity(aiDrawTaskBean.getPromptId());
                        if (mellaZoDbDataEntityPromptId != null) {
                            mellaZoDbDataEntityPromptId.setPicBornState(aiDrawTaskQuery.getTaskStatus());
                            String failReason = aiDrawTaskQuery.failReason;
                            // A null or empty reason is skipped before contains is called, so only
                            // a reason holding either listed phrase marks the record illegal.
                            if (!TextUtils.isEmpty(failReason) && (failReason.contains("不符合社区规范") || failReason.contains("违规"))) {
                                mellaZoDbDataEntityPromptId.isPicIllegal = true;
                            }
                            mellaZoDbDataEntityPromptId.picPikEnPrompt = aiDrawTaskBean.getPrompts();
                            mellaZoDbDataEntityPromptId.picPikPrompt = aiDrawTaskBean.getCnPrompts();
                            DbMigrationHelper.getMellaZoDbDataEntityDao().update(mellaZoDbDataEntityPromptId);
                        }
                        drawPresenter.picBornCallback.picBornIllegal(aiDrawTaskBean.getPromptId(), "");
                        return;
                    } else if (aiDrawTaskQuery.getIsSuccess()) {
                        // A success without an image URL is reported as an error instead of
                        // starting a download.
                        if (TextUtils.isEmpty(aiDrawTaskQuery.getImgUrl())) {
                            drawPresenter.picBornCallback.picBornError(aiDrawTaskBean.getPromptId(), "");
                            return;
                        }
                        AiDrawPresenter aiDrawPresenter = drawPresenter;
                        Objects.requireNonNull(aiDrawPresenter);
                        // The presenter's callback is replaced by the shared single-picture
                        // callback before the download starts, so later reports through this
                        // presenter go there.
                        aiDrawPresenter.picBornCallback = UserManage.picBornSinglePicCallback;
                        FileDownParam fileDownParam = new FileDownParam();
                        fileDownParam.setUrl(aiDrawTaskQuery.getImgUrl());
                        StringBuilder stringBuilder = new StringBuilder();
                        // For example, prompt id 42 at millis 1234 gives "<born
                        // dir>/mellazo_1234_42.jpg". The millis part keeps repeated downloads for
                        // one prompt from sharing a file name.
                        stringBuilder.append(FileUtils.getDirPath(AppBootstrap.app, "born"));
                        stringBuilder.append("/mellazo_");
                        stringBuilder.append(System.currentTimeMillis());
                        stringBuilder.append("_");
                        stringBuilder.append(aiDrawTaskBean.getPromptId());
                        stringBuilder.append(".jpg");
                        String stringBuilder2 = stringBuilder.toString();
                        Log.e("createPicture", DrmUtils.toStringBuilder("AI生图成功链接: ").append(aiDrawTaskQuery.getImgUrl()).append("    下载到：").append(stringBuilder2).toString());
                        fileDownParam.setOutPath(stringBuilder2);
                        // PicDownloadCallback is given the task bean, the query result and the
                        // presenter, so the write outcome can be tied back to this prompt.
                        fileDownParam.setOnFileWriteCallback(new PicDownloadCallback(aiDrawTaskBean, aiDrawTaskQuery, drawPresenter));
                        FileUtils.downloadFile(fileDownParam);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // A missing server message falls back to a fixed text; the same text is shown
                    // as a short toast on the current activity and reported under the
                    // img_query_schedule tag.
                    final String msg;
                    if (!TextUtils.isEmpty(pictureOrVideoResultData.msg)) {
                        msg = pictureOrVideoResultData.msg;
                    } else {
                        msg = "服务器异常，请稍后重试;";
                    }
                    Toast.makeText(AppBootstrap.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                    UserManage.reportRequestErrorDetail("img_query_schedule", msg, "&code=" + 0);
                    return;
                }
            case 7:
                // Expects the adapter, the target ImageView and an already decoded Bitmap, in that
                // order.
                AiStoryBoardHistoryAdapter storyBoardAdapter = (AiStoryBoardHistoryAdapter) this.first;
                final ImageView coverImg = (ImageView) this.second;
                final Bitmap bitmap = (Bitmap) this.third;
                ImageLoader.loadImage(coverImg.getContext(), coverImg, bitmap, true);
                return;
            case 8:
                // A saved file handed on by ShareCallback: it is opened with another app; an
                // empty path only shows the share-failed toast on the UI thread.
                ShareCallback shareCallback = (ShareCallback) this.first;
                String link = (String) this.second;
                Activity activity = (Activity) this.third;
                Objects.requireNonNull(shareCallback);
                if (!TextUtils.isEmpty(link)) {
                    ExternalVideoManage videoManage = ExternalVideoManage.getInstance();
                    Objects.requireNonNull(videoManage);
                    ExternalVideoManage.openVideo(link);
                    return;
                }
                activity.runOnUiThread(new ShareCallback.ShareFailToast(activity));
                return;
            case 9:
                TaskResultCallback widgetTaskResultCallback = (TaskResultCallback) this.first;
                Boolean isExist = (Boolean) this.second;
                String soundExamplePath = (String) this.third;
                AiImageVideoInspirationActivity aiImageVideoInspirationActivity = widgetTaskResultCallback.activity;
                String selectedPath = soundExamplePath;
                // When the sample file does not exist, the first entry of the detail's show list
                // is played instead; get(0) throws if that list is empty.
                if (!isExist.booleanValue()) {
                    selectedPath = aiImageVideoInspirationActivity.detail.getResult().getShowList().get(0);
                }
                aiImageVideoInspirationActivity.videoPath = selectedPath;
                ScalableVideoView realView = widgetTaskResultCallback.activity.binding.videoView;
                // Playback stops before setVideoPath, so a clip already playing ends before the
                // chosen path is loaded.
                realView.stopPlayback();

                AiImageVideoInspirationActivity widget_activity = widgetTaskResultCallback.activity;
                widget_activity.binding.videoView.setVideoPath(widget_activity.videoPath);

                // The loading animator may be absent and is started only when set; the play layout
                // is shown either way.
                if (widgetTaskResultCallback.activity.loadingAnimator != null) {
                    widgetTaskResultCallback.activity.loadingAnimator.start();
                }
                widgetTaskResultCallback.activity.binding.playLayout.setVisibility(View.VISIBLE);
                return;
            case 11:
                // The person picker whose character-extraction request answered. In its binding,
                // pointsPanel is the loading panel and tabs the empty-result layout.
                AiBoxPersonSelectWidget widget = (AiBoxPersonSelectWidget) this.first;
                String json = (String) this.second;
                FormBody formBody = (FormBody) this.third;
                                try {
                    ((RelativeLayout) widget.binding.pointsPanel).setVisibility(View.GONE);
                    // Any failure inside the try, including a null code reaching intValue, lands
                    // in the catch and is treated like an empty result.
                    com.google.gson.Gson personParser = new com.google.gson.Gson();
                    ExtractPersonEntity extractPersonEntity = personParser.fromJson(json, ExtractPersonEntity.class);
                    // A result counts only with code 1 and a non-null, non-empty people list.
                    if (extractPersonEntity.getCode().intValue() == 1 && extractPersonEntity.getResult() != null && extractPersonEntity.getResult().getPeopleList() != null && extractPersonEntity.getResult().getPeopleList().size() != 0) {
                        List<ExtractPersonEntity.ResultBean.PeopleListBean> peopleList = extractPersonEntity.getResult().getPeopleList();
                        // Good results are cached under the request's form value at index 1 even
                        // if the widget has since changed style; the entity and list are replaced
                        // only when that value still equals videoStyle, so a late answer for an
                        // old style cannot overwrite the shown one.
                        widget.personCache.put(formBody.value(1), extractPersonEntity);
                        if (formBody.value(1).equals(widget.videoStyle)) {
                            widget.extractEntity = extractPersonEntity;
                            widget.adapter.replaceItems(peopleList);
                        }
                    } else if (formBody.value(1).equals(widget.videoStyle)) {
                        ((RelativeLayout) widget.binding.tabs).setVisibility(View.VISIBLE);
                        widget.extractEntity = null;
                    }
                } catch (Exception e) {
                    if (formBody.value(1).equals(widget.videoStyle)) {
                        ((RelativeLayout) widget.binding.tabs).setVisibility(View.VISIBLE);
                        widget.extractEntity = null;
                    }
                    e.printStackTrace();
                }
                return;
            case 12:
                DallaVoCharacterEntity itemData = (DallaVoCharacterEntity) this.first;
                final AiPersonRvAdapter characterAdapter = (AiPersonRvAdapter) this.second;
                final ImageView imgCharFrame = (ImageView) this.third;
                // Each null argument throws at once, naming the parameter given here.
                Intrinsics.checkNotNullParameter(itemData, "$itemData");
                Intrinsics.checkNotNullParameter(characterAdapter, "this$0");
                Intrinsics.checkNotNullParameter(imgCharFrame, "$imgCharFrame");
                // Unlike case 3, every sourceUrl goes through loadThumbnail; a null frame ends the
                // task, otherwise the frame is applied on the main thread through the context's
                // main executor.
                Bitmap frame = VideoManager.getInstance().loadThumbnail(itemData.sourceUrl);
                if (frame == null) {
                    return;
                }
                ContextCompat.getMainExecutor(imgCharFrame.getContext()).execute(new BitmapPostTask(characterAdapter, imgCharFrame, frame, 11));
                return;
            case 13:
                AiChatManage aiChatManage = (AiChatManage) this.first;
                List<String> list = (List) this.second;
                StringBuilder sb = (StringBuilder) this.third;
                Objects.requireNonNull(aiChatManage);
                com.google.gson.Gson chatParser = new com.google.gson.Gson();
                // The messages are serialized with Gson and reparsed by fastjson, so they sit as a
                // JSON array under messages beside stream true and the user's model.
                String messagesJson = chatParser.toJson(list);
                com.alibaba.fastjson.JSONObject requestJson = new com.alibaba.fastjson.JSONObject();
                requestJson.put("messages", com.alibaba.fastjson.JSON.parseArray(messagesJson));
                requestJson.put("stream", Boolean.TRUE);
                requestJson.put("model", UserManage.getUserBean().douBaoModel);
                RequestBody requestBody = RequestBody.create(requestJson.toJSONString(), MediaType.parse("application/json"));
                // A JSON POST carrying the app user agent and a bearer Authorization header.
                Request req = new Request.Builder().addHeader("Content-Type", "application/json").addHeader("User-Agent", DataService.getUserAgent()).header("Authorization", "Bearer YOUR_API_KEY").url("https://ark.cn-beijing.volces.com/api/v3/chat/completions").post(requestBody).build();
                // A fresh client is built and stored on the manager on every run before the call
                // is queued.
                aiChatManage.httpClient = new OkHttpClient.Builder().build();
                // enqueue returns at once; the streamed response goes to AiChatManage$2 on
                // OkHttp's thread, together with the message list, the Gson instance and the
                // StringBuilder.
                aiChatManage.httpClient.newCall(req).enqueue(new AiChatManage$2(aiChatManage, list, chatParser, sb));
                return;
        }
    }
}
