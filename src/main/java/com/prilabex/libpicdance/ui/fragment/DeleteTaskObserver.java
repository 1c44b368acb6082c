/*
 * Handles the JSON reply to deleting one dance task. An empty or null reply shows the network
 * error toast. Param code 0 toasts the server message and 500 toasts a data error. Any other code
 * removes the task from ZaltaRelManager by the outer taskId and reloads history page 1.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;

import app.pic.dance.ZaltaRelManager;
import json.JsonObject;
import json.JsonParser;

public final class DeleteTaskObserver implements Observer {
    public final DanceHistoryFragment host;

    public DeleteTaskObserver(DanceHistoryFragment danceHistoryFragment) {
        host = danceHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str2 = (String) obj;
        DanceHistoryFragment danceHistoryFragment = host;
        int i = DanceHistoryFragment.ZERO_VALUE;
        danceHistoryFragment.getClass();
        if (TextUtils.isEmpty(str2)) {
            Toast.makeText(host.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObject object = JsonParser.parseObject(str2);
            JsonObject param = object.getJsonObject("param");
            String taskId = object.getString("taskId");
            Integer code = param.getInteger("code");
            if (code == 0) {
                String msg = param.getString("msg");

                Toast.makeText(host.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                return;
            } else if (code == 500) {
                Toast.makeText(host.fragmentActivity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The local removal uses the outer taskId, while the reload is given param's
                // result as its second argument.
                String result = param.getString("result");
                ZaltaRelManager.removeTask(taskId);
                new ZaltaRelRecordEntity().taskId = result;
                host.viewModel.loadDanceTaskHistory(1, result);
            }
        }
    }
}
