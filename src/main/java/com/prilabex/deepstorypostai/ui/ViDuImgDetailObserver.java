/*
 * Observes the play-detail reply for the image-video screen. A null or empty reply is ignored
 * without feedback. With code 1 it shows the demo video, parses "result" into the activity's
 * playDetail, and shows the points cost only for VIP users with parsed details. Any other code
 * shows the server's "msg" as a toast when present.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;

import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

import json.JsonObject;
import json.JsonParser;

/**
 * 获取游戏玩法详情
 */
public final class ViDuImgDetailObserver implements Observer {
    public final AiViDuImgVideoActivity activity;

    public ViDuImgDetailObserver(AiViDuImgVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        String result = (String) o;
        if (!TextUtils.isEmpty(result)) {
            JsonObject jsonObject = JsonParser.parse(result);
            int i = CommonUtils.toInt(jsonObject.getInteger("code"));
            if (i == 1) {
                // The demo video is shown before parsing, so it appears even when the detail
                // parses to null.
                activity.showDemoVideo();
                activity.playDetail = new Gson().fromJson(jsonObject.getString("result"), AiGamePlayDetailEntity.class);
                // Non-VIP users, and a null detail, both get the points view hidden.
                if (UserManage.isVip() && activity.playDetail != null) {
                    activity.binding.pointsView.setPointsCount(activity.playDetail.consumerPoints);
                    activity.binding.pointsView.setVisibility(View.VISIBLE);
                } else {
                    activity.binding.pointsView.setVisibility(View.GONE);
                }
            } else {
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
