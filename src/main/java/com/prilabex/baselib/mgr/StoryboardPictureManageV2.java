/*
 * Submits storyboard frame regeneration requests, then polls the server for their progress and
 * reports back through one StoryboardCallback. One submit path posts modifyType 1 with imgNum 1
 * and only a description; the other posts modifyType 2 with an image URL and starts polling itself
 * when the server answers code 1. Polling re-queries every 3 seconds through a main-looper Handler
 * while the first image item is still born, and stops on a network failure or once it is not. The
 * callback, modifyType and handler are static and shared, so a newer request replaces the callback
 * of an older one. A born frame can also be cached as JSON in the user bean.
 */
package com.prilabex.baselib.mgr;

import app.callbacks.CommonHelpers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.QueryModifyScheduleResult;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.net.RequestCallback;
import com.prilabex.baselib.utils.AttributionManager;

import okhttp3.FormBody;
import json.JsonParser;
import json.JsonObject;

public final class StoryboardPictureManageV2 {
    /**
     * Shared by every request and poll; each entry point overwrites it, so only the latest caller
     * receives results.
     */
    public static StoryboardCallback callback;
    /**
     * Bound to the main looper, so delayed re-polls are started from the UI thread; cancelPolling
     * clears every message queued on it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Poll the modify schedule again for the task id carried in msg.obj
            if (msg.what == 7031519) {
                // arg1 carries the frame sort, while modifyType is read from the static field, so
                // a later query with another modifyType changes what a pending poll asks for.
                StoryboardPictureManageV2.queryModifySchedule("" + msg.obj, StoryboardPictureManageV2.modifyType, msg.arg1, StoryboardPictureManageV2.callback);
            }
        }
    };
    /**
     * Last modifyType given to queryModifySchedule, read back when the handler re-polls.
     */
    public static int modifyType;

    public interface StoryboardCallback {
        /**
         * Called on each parsed poll with the first image item, its sort set to the requested
         * frame, and the server's modifyType.
         */
        void onImageReady(QueryModifyScheduleResult.ImgItemBean imgItemBean, int i);

        /**
         * modifyStoryboardWithImage calls it once per submit: with the server message and whether
         * code was 1, or with the failure message and false.
         */
        void onModifyResult(String str, boolean result);

        void onProgress(int progress, boolean isWriting);

        /**
         * A submitted request's result by its index (StoryboardIndexCallback): the frame history
         * page's confirm passes the history's modifyType, and onProgress finishes the page on
         * success or shows that modifyType's failure toast.
         */
        default void onIndexResult(int index, boolean success) {
            onProgress(index, success);
        }
    }

    /**
     * Posts a modifyType 2 request carrying imgUrl and description along with sort, both task ids,
     * type 1 and the encrypted common info. On code 1 it polls the new taskId from result with the
     * same sort, so image updates map back to the same frame.
     */
    public static void modifyStoryboardWithImage(String taskId, String retryTaskId, int sort, String imgUrl, String description, StoryboardCallback callback2) {
        // Set before posting because the anonymous callback reads the static field, not this
        // parameter.
        callback = callback2;
        DataService.postEnqueue(new FormBody.Builder().add("acsparam", AttributionManager.encryptedCommonInfo()).add("appCode", "deepstory").add("modifyType", String.valueOf(2)).add("description", description).add("imgUrl", imgUrl).add("sort", String.valueOf(sort)).add("taskId", String.valueOf(taskId)).add("retryTaskId", String.valueOf(retryTaskId)).add("type", String.valueOf(1)).build(), "https://api.app.example/papp/ai_video/modify_storyboard", new RequestCallback() {
            @Override
            public void onFailed(String msg) {
                // Failures of this request are reported under the dynamicImg tag.
                UserManage.reportRequestError("dynamicImg", "&msg=" + msg);
                StoryboardPictureManageV2.callback.onModifyResult(msg, false);
            }

            @Override
            public void onSuccess(String data) {
                JsonObject modifyJson = JsonParser.parse(data);
                Integer code = modifyJson.getInteger("code");
                String msg = modifyJson.getString("msg");
                // The submit result reaches the caller before polling starts, so onModifyResult
                // always comes before any onImageReady from this path.
                StoryboardPictureManageV2.callback.onModifyResult(msg, code.intValue() == 1);
                if (code.intValue() == 1) {
                    StoryboardPictureManageV2.queryModifySchedule(modifyJson.getJsonObject("result").getString("taskId"), 2, sort, StoryboardPictureManageV2.callback);
                } else {
                    UserManage.reportRequestError("dynamicImg", "&code=" + code + "&msg=" + msg);
                }
            }
        });
    }

    /**
     * Same endpoint as modifyStoryboardWithImage, but modifyType 1 with imgNum 1 and no image; the
     * response is handled by StepNavigateTaskC.
     */
    public static void regenerateStoryboardImage(String taskId, String retryTaskId, int sort, String description, StoryboardCallback callback2) {
        callback = callback2;
        DataService.postEnqueue(new FormBody.Builder().add("acsparam", AttributionManager.encryptedCommonInfo()).add("appCode", "deepstory").add("modifyType", String.valueOf(1)).add("imgNum", String.valueOf(1)).add("sort", String.valueOf(sort)).add("taskId", String.valueOf(taskId)).add("retryTaskId", String.valueOf(retryTaskId)).add("type", String.valueOf(1)).add("description", description).build(), "https://api.app.example/papp/ai_video/modify_storyboard", new StepNavigateTaskC());
    }

    /** A picture frame made again from its description (regenerateStoryboardImage), as the frame history page calls it. */
    public static void regenerateStaticFrame(String taskId, String retryTaskId, int sort, String description, StoryboardCallback callback2) {
        regenerateStoryboardImage(taskId, retryTaskId, sort, description, callback2);
    }

    /** A moving frame made again from its picture and description (modifyStoryboardWithImage). */
    public static void regenerateDynamicFrame(String taskId, String retryTaskId, int sort, String imgUrl, String description, StoryboardCallback callback2) {
        modifyStoryboardWithImage(taskId, retryTaskId, sort, imgUrl, description, callback2);
    }

    /**
     * Fetches progress for one task with a GET carrying taskId and modifyType in the query string.
     * A body that parses to null reschedules the same query 3 seconds later; a parsed result hands
     * the first imgList item to onImageReady, then schedules another query while it is born and
     * cancels all polling otherwise. A network failure also cancels all polling.
     */
    public static void queryModifySchedule(final String taskId, int modifyType2, final int sort, StoryboardCallback callback2) {
        // Both are stored statically so the handler's re-poll reuses them.
        callback = callback2;
        modifyType = modifyType2;
        DataService.getEnqueue(CommonHelpers.concatStrings("https://api.app.example/papp/ai_video/query_modify_schedule", "?taskId=" + taskId + "&modifyType=" + modifyType2), new RequestCallback() {
            @Override
            public void onFailed(String msg) {
                // Removes every queued message on the shared handler, which stops polls for other
                // tasks as well.
                StoryboardPictureManageV2.cancelPolling();
                UserManage.reportRequestError("query_modify_schedule_v2", msg);
            }

            @Override
            public void onSuccess(String data) {
                HttpResult<QueryModifyScheduleResult> httpResult = (HttpResult) new JsonParser().fromJson(data, new TypeToken<HttpResult<QueryModifyScheduleResult>>() {
                }.getType());
                if (httpResult == null) {
                    if (StoryboardPictureManageV2.handler != null) {
                        Message message = new Message();
                        message.what = 7031519;
                        // obj and arg1 carry taskId and sort into the handler, which rebuilds the
                        // same query from them.
                        message.obj = taskId;
                        message.arg1 = sort;
                        StoryboardPictureManageV2.handler.sendMessageDelayed(message, 3000L);
                    }
                    // The raw body is reported while polling carries on regardless.
                    UserManage.reportRequestError("query_modify_schedule_v2", data);
                    return;
                }
                QueryModifyScheduleResult modifyResult = httpResult.result;
                QueryModifyScheduleResult.ImgItemBean imgItem = modifyResult.imgList.get(0);
                boolean isBorn = imgItem.getIsBorn();
                // sort comes from the request so the caller can match the item to its frame.
                imgItem.sort = sort;
                StoryboardPictureManageV2.callback.onImageReady(imgItem, modifyResult.modifyType);
                // isBorn was read before the callback; while true another query runs in 3 seconds,
                // and once false all polling stops.
                if (isBorn) {
                    if (StoryboardPictureManageV2.handler != null) {
                        Message message2 = new Message();
                        message2.what = 7031519;
                        message2.obj = taskId;
                        message2.arg1 = sort;
                        StoryboardPictureManageV2.handler.sendMessageDelayed(message2, 3000L);
                        return;
                    }
                    return;
                }
                StoryboardPictureManageV2.cancelPolling();
            }
        });
    }

    /**
     * Clears every pending message and runnable on the handler, so it stops polling for all tasks,
     * not just one.
     */
    public static void cancelPolling() {
        Handler handler2 = handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Caches a frame as JSON in the user bean and saves it. With no cached frame, a non-null
     * entity is stored; with a cached one, it is replaced only when the cached videoTaskId equals
     * videoTaskId. Example: a frame cached for video "a" stays in place when the call passes "b".
     */
    public static void saveBornFrame(AiStoryBoardEntity aiStoryBoardEntity, String videoTaskId) {
        String cachedJson = UserManage.getUserBean().bornFrameJson;
        app.user.JsonParser jsonHelper = UserManage.jsonHelper;
        AiStoryBoardEntity aiStoryBoardEntity_cache = (AiStoryBoardEntity) jsonHelper.fromJson(cachedJson, new TypeToken<AiStoryBoardEntity>() {
        }.getType());
        if (aiStoryBoardEntity_cache == null) {
            if (aiStoryBoardEntity != null) {
                String bornFrameJson = jsonHelper.toJson(aiStoryBoardEntity);
                UserManage.getUserBean().bornFrameJson = bornFrameJson;
                UserManage.saveUserBean();
            }
        } else {
            aiStoryBoardEntity_cache.toString();
            if (aiStoryBoardEntity_cache.videoTaskId.equals(videoTaskId)) {
                UserManage.getUserBean().bornFrameJson = jsonHelper.toJson(aiStoryBoardEntity);
                UserManage.saveUserBean();
            }
        }
    }

    /** The born-frame step of ViewActionRunnable case 15: saveBornFrame. */
    public static void processPicture(AiStoryBoardEntity aiStoryBoardEntity, String videoTaskId) {
        saveBornFrame(aiStoryBoardEntity, videoTaskId);
    }

    /**
     * Parses the cached JSON with the same helper saveBornFrame writes it with.
     */
    public static AiStoryBoardEntity getBornFrame() {
        String bornFrameJson = UserManage.getUserBean().bornFrameJson;
        return (AiStoryBoardEntity) UserManage.jsonHelper.fromJson(bornFrameJson, new TypeToken<AiStoryBoardEntity>() {
        }.getType());
    }

    /** The last picture path handed to processPicture. */
    public static String lastPicturePath;

    /**
     * A picture step named by one dispatch case (ViewActionRunnable 15) that no file starts;
     * nothing left says what it did with the picture, so it only keeps the path.
     */
    public static void processPicture(Object owner, String path) {
        lastPicturePath = path;
    }
}
