/*
 * Handles the JSON string from a video history response for NovelDetailActivity. An empty or null
 * string is reported as a network failure in a toast. A param.code other than 1 shows param.msg if
 * it is present and logs the failure. Otherwise each param.result entry becomes a
 * VideoDetailEntity marked as mix-video style, and it is stored through NovelManage when
 * UserManage has no task with that id. When is_refresh equals 1, the first converted entry goes to
 * the activity's saveVideo.
 */
package com.prilabex.libainovel.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.aimixvideo.AiMixVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libainovel.manage.NovelManage;

import json.JsonObject;
import json.JsonParser;
import app.callbacks.LogHelpers;

import java.util.ArrayList;

public final class VideoHistoryObserver2 implements Observer {
    public final NovelDetailActivity activity;

    public VideoHistoryObserver2(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        NovelDetailActivity detailActivity = this.activity;
        // The observed value is cast to String, and TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty((String) obj)) {
            Toast.makeText(detailActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject json = JsonParser.parseObject((String) obj);
        JsonObject param = json.getAsJsonObject("param");
        Integer is_refresh = json.getAsInteger("is_refresh");
        Integer code = param.getAsInteger("code");
        int code_ = code.intValue();
        if (code_ != 1) {
            String msg = param.getAsString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(detailActivity, msg, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", code, "videohistory", msg);
            return;
        }
        ArrayList<AiMixVideoHistoryEntity> historyList = new ArrayList<>(param.getAsJsonArray("result").toJavaList(AiMixVideoHistoryEntity.class));
        ArrayList arrayList = new ArrayList();
        for (AiMixVideoHistoryEntity history : historyList) {
            VideoDetailEntity videoDetailEntity = new VideoDetailEntity();
            videoDetailEntity.taskId = history.taskId;
            videoDetailEntity.mixTaskStatus = history.getTaskStatus();
            videoDetailEntity.videoUrl = history.videoUrl;
            videoDetailEntity.videoCover = history.pic_url;
            videoDetailEntity.addTime = history.addTime;
            videoDetailEntity.waitTime = history.waitTime;
            videoDetailEntity.failReason = history.failReason;
            // The numeric duration is kept as text, so 15 becomes "15".
            videoDetailEntity.duration = String.valueOf(history.duration);
            videoDetailEntity.isMixVideoStyle = true;
            videoDetailEntity.videoType = history.videoType;
            String title;
            // Titles keep at most 36 characters: a 50-character text keeps characters 0 to 35, and
            // a 20-character text stays whole.
            if (history.text.length() > 36) {
                title = history.text.substring(0, 36);
            } else {
                title = history.text;
            }
            videoDetailEntity.title = title;
            arrayList.add(videoDetailEntity);
            // Tasks not yet known locally are stored
            if (UserManage.findTaskById(videoDetailEntity.taskId) == null) {
                NovelManage.addVideo(videoDetailEntity);
            }
        }
        // is_refresh is unboxed for this comparison, so a null value would throw. Only the first
        // entry in result order is saved, and only when the list is non-empty.
        if (is_refresh == 1 && arrayList.size() > 0) {
            detailActivity.saveVideo((VideoDetailEntity) arrayList.get(0));
        }
    }
}
