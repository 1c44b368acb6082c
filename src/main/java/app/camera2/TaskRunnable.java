/*
 * Runs one of several jobs chosen by an integer tag, with three untyped arguments that each branch
 * casts to the types it needs. The branches cover a video thumbnail with a default fallback,
 * preparing an overlay-effect output file and submitting its task to the video manager's cached
 * executor, and reloading a preview player onto a texture view. Others show a network reminder or
 * recover from a failed style query with a default style. Every unlisted tag reaches the default
 * branch, which posts a streaming chat completion request handled asynchronously, so argument
 * types must match the tag.
 */
package app.camera2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.HappyNewYearCallback;
import com.prilabex.baselib.mgr.OverlayEffectTask;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopSelectCornerVideoPreview;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.ui.fragments.InspirationPopup;
import com.prilabex.libaiperson.manager.AiModelManage$2;
import com.prilabex.libaiperson.manager.AiChatManager;

import java.io.File;
import com.prilabex.baselib.entities.VideoStyleEnum;
import java.io.IOException;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPicStyleSelectWidget;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.adapter.TrailerHistoryAdapter;
import app.camera.TaskRunner;
import app.activity.AppBootstrap;
import app.user.JsonParser;
import com.alibaba.fastjson.JSON;
import json.JsonObject;
import app.callbacks.CommonHelpers;
import sytevo.ChatTaskType;

public final class TaskRunnable implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int tag;

    /**
     * Arguments come first and the tag last, the reverse of ActionRunnable's order.
     */
    public TaskRunnable(Object object1,Object object2,Object object3,int loop){
        this.tag=loop;
        this.arg1=object1;
        this.arg2=object2;
        this.arg3=object3;
    }

    @Override
    public void run() {
        switch (tag){
            case 4:{
                TrailerHistoryAdapter historyAdapter=(TrailerHistoryAdapter) arg1;
                VideoDetailEntity detailBean=(VideoDetailEntity) arg2;
                ImageView imageView=(ImageView) arg3;

                // If the manager has no thumbnail for the video URL, the default background image
                // is loaded instead.
                Bitmap bitmap = VideoManager.getInstance().getThumbnail(detailBean.videoUrl);
                if (bitmap != null) {
                    // The bitmap is handed to a TaskRunner with tag 2, posted to the image view's
                    // message queue.
                    imageView.post(new TaskRunner(historyAdapter, imageView, bitmap, 2));
                } else {
                    ImageLoader.loadImage(historyAdapter.context,
                            imageView, R.mipmap.video_default_bg, true);
                }
            }break;
            case 6:{
                HappyNewYearCallback newYearCallback=(HappyNewYearCallback) arg1;
                String s=(String) arg2;
                FileUtils.BitmapSaveCallback bitmapSaveCallback=(FileUtils.BitmapSaveCallback) arg3;

                VideoManager videoManager=newYearCallback.videoManager;
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                // Keeps the directory part including the separator, so "/a/b/c.mp4" gives "/a/b/";
                // with no separator, lastIndexOf returns -1 and the prefix is empty.
                String s1 = s.substring(0, s.lastIndexOf(File.separator) + 1);
                String saveFileName = CommonHelpers.concatThree(s1, "effict_", FileUtils.getFileName(s));
                File file = new File(saveFileName);
                // Removes any earlier output at the same path before the effect task is submitted.
                if (file.exists()) {
                    file.delete();
                }
                // The executor from getCachedExecutor() is stored back on the manager before it is
                // used.
                videoManager.cachedExecutor = videoManager.getCachedExecutor();
                videoManager.cachedExecutor.submit(new OverlayEffectTask(
                        currentActivity, videoManager, bitmapSaveCallback, file, s, saveFileName));
            }break;
            case 7:{
                PopSelectCornerVideoPreview preview=(PopSelectCornerVideoPreview) arg1;
                Bitmap bitmap=(Bitmap) arg2;
                String s=(String) arg3;
                // The old player is released before a new one replaces it, so only one player
                // holds resources.
                if (preview.mediaPlayer != null) //释放播放器
                    preview.mediaPlayer.release();
                ImageLoader.loadImage(preview.context, preview.videoFrame, bitmap,true);

                // 初始化MediaPlayer
                try {
                    preview.mediaPlayer =new MediaPlayer();
                    // Listeners are attached before the source is set; an exception here is only
                    // logged and the branch goes on to the surface step.
                    preview.setupPlayerListeners();
                    preview.setVideoSource(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The Surface wraps the texture view's SurfaceTexture; an
                    // IllegalArgumentException in this block is logged and playback is not
                    // started.
                    Surface surface = new Surface(preview.textureView.getSurfaceTexture());
                    preview.mediaPlayer.setSurface(surface);
                    surface.release();
                    // 视频准备完成 + 未播放时才启动，避免重复播放
                    if (preview.prepared && !preview.mediaPlayer.isPlaying()) {
                        preview.mediaPlayer.start();
                        preview.playButton.setVisibility(View.GONE);
                    }
                } catch (IllegalArgumentException e) {
                    //渲染预览失败
                    e.printStackTrace();
                }
            }break;
            case 9:{
                InspirationPopup fragment=(InspirationPopup) arg1;
                String s1=(String) arg2;
                String s=(String) arg3;
                // Shows the reminder as a ReportTask with the two strings in the given order.
                fragment.showNetworkRemind(ChatTaskType.ReportTask, s1, s);
            }break;
            case 10:{
                AiBoxPicStyleSelectWidget styleWidget=((AiBoxPicStyleSelectWidget.StyleCallback) arg1).outer;
                BaseBindActivity baseBindActivity=(BaseBindActivity) arg2;
                IOException ioException=(IOException) arg3;
                // Loading is hidden and the error reported before any fallback is applied.
                baseBindActivity.hideLoading();
                UserManage.reportRequestError("query_video_style_v2", ioException.getMessage());
                //无缓存的情况
                VideoStyleEnum videoStyleEnum = UserManage.getPictureOldModel();
                // A default style is created, stored and shown only when none is saved; with a
                // saved style nothing visible changes here.
                if (videoStyleEnum == null) {
                    videoStyleEnum = new VideoStyleEnum(1, "https://assets.example/aibox/style/erciyuan.jpeg", "动漫通用", 2, 1);
                    UserManage.setPictureOldModel(videoStyleEnum);
                    styleWidget.sizeText.setText(styleWidget.context.getString(com.prilabex.deepstorypostai.R.string.style_name_format, videoStyleEnum.videoStyleStr));
                }
            }break;
            default:{
                AiChatManager client=(AiChatManager) arg1;
                List list3=(List) arg2;
                StringBuilder sb3=(StringBuilder) arg3;

                // The message list is serialized, then parsed back with fastjson so it is embedded
                // as a JSON array, not a quoted string.
                JsonParser jsonParser = new JsonParser();
                String toJson = jsonParser.toJson(list3);
                //火山引擎
                JsonObject jsonObject = new JsonObject();
                jsonObject.put("messages", JSON.parse(toJson));
                // Asks for a streamed response, which the enqueued callback receives piece by
                // piece.
                jsonObject.put("stream", true);
                // The model name comes from the current user's data.
                jsonObject.put("model", UserManage.getUserBean().douBaoModel);
                RequestBody body = RequestBody.create(jsonObject.toJsonString(), MediaType.parse("application/json"));
                Request request = new Request.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("User-Agent", DataService.getUserAgent())
                        .header("Authorization", "Bearer YOUR_API_KEY")
                        .url("https://ark.cn-beijing.volces.com/api/v3/chat/completions")
                        .post(body).build();

                // A new OkHttpClient is built on every run and replaces any client stored on the
                // manager.
                client.httpClient = new OkHttpClient.Builder().build();

                // The call is asynchronous; the callback receives the message list, the parser and
                // the string builder.
                client.httpClient.newCall(request).enqueue(new AiModelManage$2(client,list3, jsonParser, sb3));
            }break;
        }
    }
}
