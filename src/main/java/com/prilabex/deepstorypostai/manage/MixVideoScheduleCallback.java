/*
 * Handles the response to a mix-video progress query and forwards the parsed progress to
 * MixVideoTaskManager's static scheduleListener. A transport failure calls onFinished on the
 * listener if one is set. Code 1 parses result, a JSON string, into a MixVideoScheduleEntity and
 * passes it to onScheduleUpdate. Other codes toast a non-empty msg on the current activity's UI
 * thread and notify no listener. Any exception in onResponse, such as unboxing a missing code or a
 * parse error, is printed and reported as query_schedule, again with no listener call.
 */
package com.prilabex.deepstorypostai.manage;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.activity.AppBootstrap;
import app.user.JsonParser;
import json.JsonObject;

import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 功能描述：AI 混剪进度查询回调。
 *
 */
// =====================================================================================
// 回调：AI 混剪进度查询（onFailure / onResponse）
// -------------------------------------------------------------------------------------
// onFailure：回调 onFinished() 通知结束
// onResponse 解析字段：
//   code：1=成功，其他=失败
//   result：JSON 字符串 → MixVideoScheduleEntity，通过 onScheduleUpdate(entity) 回调进度
//   msg：失败时提示消息（非空才提示）
// 异常：解析异常时上报 "query_schedule" 错误
// =====================================================================================
public final class MixVideoScheduleCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        // The static field is read once into a local, so the null check and the call use the same
        // listener.
        MixVideoTaskManager.MixScheduleListener listener = MixVideoTaskManager.scheduleListener;
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String string = response.body().string();
            JsonObject jsonObject = json.JsonParser.parse(string);
            Integer code = jsonObject.getInteger("code");
            String msg = jsonObject.getString("msg");
            // A non-1 code returns before result is read, so the listener gets no update and no
            // onFinished call for this response.
            if (code.intValue() != 1) {
                if (!TextUtils.isEmpty(msg)) {
                    Activity currentActivity = AppBootstrap.getCurrentActivity();
                    // The toast has to be shown on the UI thread, so it is posted through
                    // runOnUiThread with msg captured by the lambda.
                    currentActivity.runOnUiThread(() -> Toast.makeText(currentActivity, msg, Toast.LENGTH_SHORT).show());
                }
                return;
            }
            String result = jsonObject.getString("result");
            // result is read as a string and parsed a second time, here into the entity type.
            MixVideoScheduleEntity entity = new JsonParser().fromJson(result, MixVideoScheduleEntity.class);
            String videoSize = entity.videoSize;
            MixVideoTaskManager.MixScheduleListener listener = MixVideoTaskManager.scheduleListener;
            if (listener != null) {
                listener.onScheduleUpdate(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("query_schedule", e.getMessage());
        }
    }
}
