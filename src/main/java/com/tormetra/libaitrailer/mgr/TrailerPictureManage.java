/*
 * Sends storyboard image replacement requests and keeps the latest generated storyboard frame as
 * JSON in the user bean. replaceStoryboardImage posts the task id, sort value and new image URL,
 * then hands the reply to TrailerPictureManage$3. loadTrailerFrame and updateTrailerFrame both
 * read the same trailerBornFrameJson field through UserManage.jsonHelper. updateTrailerFrame saves
 * the user bean after it writes that field.
 */
package com.tormetra.libaitrailer.mgr;

import app.callbacks.FragmentHelper;
import app.user.JsonParser;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import okhttp3.RequestBody;

public final class TrailerPictureManage {


    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());


    public interface ReplaceCallback {

    }


    /**
     * Returns as soon as the request is queued; the reply arrives later through the activity's
     * onBornResult.
     */
    public static void replaceStoryboardImage(String videoTaskId,
                                              int sort,
                                              String replaceUrl,
                                              AiChangeTrailerBoardListActivity listener) {

        String param = AttributionManager.encryptedCommonInfo();

        RequestBody body = FragmentHelper.newFormBuilder("acsparam", param, "appCode",
                "YOUR_APP_CODE").add("sort", String.valueOf(sort)).add("taskId", videoTaskId).add("url", replaceUrl)
                .build();

        DataService.postEnqueue("https://app.example/papp/promo_video/storyboard_replace", body, new TrailerPictureManage$3(listener));
    }


    /**
     * 获取保存的脚本镜头
     */
    public static TrailerFrameEntity loadTrailerFrame() {
        // Parses the stored JSON afresh on each call, so changes to the returned object are not
        // kept until updateTrailerFrame writes them.
        String post =  UserManage.getUserBean().trailerBornFrameJson;
        JsonParser gson = UserManage.jsonHelper;

        TrailerFrameEntity detailEntity = (TrailerFrameEntity) gson.fromJson(post, new TypeToken<TrailerFrameEntity>() {
        }.getType());

        return detailEntity;
    }

    public static void updateTrailerFrame(TrailerFrameEntity trailerFrameEntity, String videoTaskId) {
        String post = UserManage.getUserBean().trailerBornFrameJson;
        JsonParser gson = UserManage.jsonHelper;

        TrailerFrameEntity detailEntity = (TrailerFrameEntity) gson.fromJson(post, new TypeToken<TrailerFrameEntity>() {
        }.getType());

        // Writes only when nothing is stored yet or the stored frame has the same videoTaskId. For
        // example, a stored task A and a call for task B leave the store unchanged. With nothing
        // stored, a null frame is ignored.
        if (detailEntity == null) {
            if (trailerFrameEntity != null) {
                String json = gson.toJson(trailerFrameEntity);
                UserManage.getUserBean().trailerBornFrameJson = json;
                UserManage.saveUserBean();

            }

        } else {
            detailEntity.toString();
            if (detailEntity.videoTaskId.equals(videoTaskId)) {
                String json = gson.toJson(trailerFrameEntity);
                UserManage.getUserBean().trailerBornFrameJson = json;
                UserManage.saveUserBean();
            }
        }
    }


}
