/*
 * Called when the user confirms the delete prompt, this sends a delete request for the activity's
 * task id through DataService and handles the OkHttp callback. A network failure posts one UI
 * runnable to the activity. A reply with code 1 posts another runnable, clears the stacked
 * screens, opens the personal center on the mix-video tab and finishes the activity. Any other
 * code, or a parse error, posts a third runnable.
 */
package com.prilabex.deepstorypostai.ui;

import sytevo.HomeTab;

import app.camera2.ActionRunnable;
import app.listeners.UiActionRunnable;

import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopDeleteRemind;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 删除提示框监听
 */
public final class DeleteVideoConfirmListener implements PopDeleteRemind.DeleteCallback {
    public final AiMixVideoScheduleActivity activity;

    public DeleteVideoConfirmListener(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        DataService.deleteVideo(activity.taskId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new UiActionRunnable(4, activity));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this callback off the main thread, so every UI change below goes
                // through runOnUiThread. The body is read once into a string before parsing.
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws a JSONException when "code" is absent or not numeric, which
                    // sends control to the catch below.
                    if (jsonObject.getInt("code") == 1) {
                        activity.runOnUiThread(new androidx.activity.d_2(25, activity));

                        // The stack cleanup and the new start both happen before this activity
                        // finishes.
                        ActivityStackManage.getInstance().finishPersonalCenter();
                        AiPersonalCenterActivity.start(HomeTab.AI_MIX_VIDEO.id);
                        activity.finish();
                    } else {
                        activity.runOnUiThread(new ActionRunnable(29, activity));
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing "code" is printed and shown to the user as a
                    // failed deletion.
                    e.printStackTrace();
                    activity.runOnUiThread(new ActionRunnable(29, activity));
                }
            }
        });
    }
}
