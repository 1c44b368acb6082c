/*
 * Deletes the current video task once the user confirms in the delete reminder popup. It stores
 * the book id in UserManage.pendingCount when there is a book, then sends the delete request for
 * the activity's task id. On code 1 it posts a success UI action, closes the personal center
 * screen and calls finishOrReturn on the schedule screen. A network failure, any other code or a
 * body that does not parse each post a failure UI action instead.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopDeleteRemind;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class DeleteVideoConfirmCallback implements PopDeleteRemind.DeleteCallback {
    public final AiVideoScheduleActivity activity;

    public DeleteVideoConfirmCallback(AiVideoScheduleActivity aiVideoScheduleActivity) {
        this.activity = aiVideoScheduleActivity;
    }

    @Override
    public final void onConfirm() {
        AiVideoScheduleActivity activity = this.activity;
        // Without a book only the delete request is sent, and pendingCount keeps its previous
        // value.
        if (activity.book != null) {
            UserManage.pendingCount = activity.book.id;
        }

        String str = activity.taskId;
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls these methods off the main thread, so UI work is posted through
                // runOnUiThread.
                DeleteVideoConfirmCallback.this.activity.runOnUiThread(new UiActionTask(6, DeleteVideoConfirmCallback.this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp response body can be read only once, so it is taken as a string before
                // parsing.
                String responseBody = response.body().string();
                try {
                    // Only code 1 counts as success. A body that does not parse is caught and
                    // printed, and handled like any other failed delete.
                    if (new JSONObject(responseBody).getInt("code") == 1) {
                        DeleteVideoConfirmCallback.this.activity.runOnUiThread(new ActionRunnable2(2, DeleteVideoConfirmCallback.this));
                        // Closing the personal center and leaving this screen happen only after a
                        // confirmed delete.
                        ActivityStackManage.getInstance().finishPersonalCenter();
                        AiVideoScheduleActivity mixVideoScheduleActivity = DeleteVideoConfirmCallback.this.activity;
                        int i = AiVideoScheduleActivity.defaultIndex;
                        mixVideoScheduleActivity.finishOrReturn();
                        return;
                    }
                    DeleteVideoConfirmCallback.this.activity.runOnUiThread(new ActionRunnable(5, DeleteVideoConfirmCallback.this));
                } catch (Exception e) {
                    e.printStackTrace();
                    DeleteVideoConfirmCallback.this.activity.runOnUiThread(new ActionRunnable(5, DeleteVideoConfirmCallback.this));
                }
            }
        };
        DataService.deleteVideo(str, callback);
    }
}
