/*
 * Turns history list replies into adapter contents for the history fragment. When
 * UserManage.isMytiaoshiChannel() is true, the reply is ignored. Instead one entry with task
 * status 50 is shown, and a task scheduled 3000 ms later replaces it. Otherwise the JSON reply is
 * parsed and the page replaces or extends the list. The empty view and edit button are updated,
 * and status polling starts for the first in-progress item. Failed replies toast the message and
 * log the code.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.InspirationTSBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import sytevo.PageEventCode;
import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import app.pic.dance.ZaltaRelManager;
import json.JsonObject;
import json.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class HistoryListObserver implements Observer {
    public final DanceHistoryFragment host;

    public HistoryListObserver(DanceHistoryFragment danceHistoryFragment) {
        host = danceHistoryFragment;
    }

    /**
     * Runs the task once after the delay on its own Timer and cancels that Timer in finally, so
     * the Timer's thread ends even if the task throws. The task itself runs on the timer thread.
     */
    private static void scheduleOnce(final TimerTask task, long delay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }

    @Override
    public final void onChanged(Object obj) {
        boolean str;
        String str2 = (String) obj;
        // flag is cleared before any branch, including error replies and ignored replies.
        host.flag = false;

        if (UserManage.isMytiaoshiChannel()) {
            if (host.pageFromTs) {
                InspirationTSBean ts = UserManage.getInspirationTs();
                // With no stored data, nothing is shown and nothing is scheduled.
                if (ts == null) return;

                String str3 = ts.videoResultPath;
                ZaltaRelHistoryEntity entity = new ZaltaRelHistoryEntity();
                entity.taskStatus = 50;
                entity.addTime = CommonUtils.currentDateTime();
                entity.retryTime = CommonUtils.currentDateTime();
                entity.videoUrl = str3;

                List<ZaltaRelHistoryEntity> list = new ArrayList<>();
                list.add(entity);

                host.isDataStale = false;
                host.adapter.getClass();
                host.adapter.items = list;
                host.adapter.refreshOnMain();

                // After 3000 ms, DelayedCompleteTask swaps this entry for a status 100 entry with
                // the same video url.
                scheduleOnce(new DelayedCompleteTask(host, str3), 3000);
            } else {
                // This default path is replaced by the map value for key 5100 when
                // animVideoTestOnOrOff is true. HashMap.get gives null if that key is absent.
                String str4 = UserManage.getUserBean().mellaZoDanceFuncTestVideoPath;

                if (!UserManage.getUserBean().animVideoTestOnOrOff) {
                    str = true;
                } else {
                    str = false;
                }

                if (!str) {
                    HashMap<Integer, String> videoPathMap = UserManage.getUserBean().animVideoFuncTestPathMap;
                    str4 = videoPathMap.get(5100);
                }

                ZaltaRelHistoryEntity entity = new ZaltaRelHistoryEntity();
                entity.taskStatus = 50;
                entity.addTime = CommonUtils.currentDateTime();
                entity.retryTime = CommonUtils.currentDateTime();
                entity.videoUrl = str4;

                List<ZaltaRelHistoryEntity> list = new ArrayList<>();
                list.add(entity);

                host.isDataStale = false;
                host.adapter.getClass();
                host.adapter.items = list;
                host.adapter.refreshOnMain();

                scheduleOnce(new DelayedLoadTask(host, str4), 3000);
            }
        } else {
            if (TextUtils.isEmpty(str2)) {
                Toast.makeText(host.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }

            JsonObject object = JsonParser.parseObject(str2);
            JsonObject responseParam = object.getJsonObject("responseParam");
            int isRefreshFlag = object.getInteger("isRefresh");
            Integer responseCode = responseParam.getInteger("code");

            if (responseCode == 1) {
                String result = responseParam.getString("result");
                List<ZaltaRelHistoryEntity> historyList = (List<ZaltaRelHistoryEntity>) CommonHelpers.fromJson(result,
                        new MellaZoDanceHistoryFragment$10().getType());

                // A page with any size other than 50 clears isDataStale. For example, 12 entries
                // clear it, while exactly 50 leave it unchanged.
                if (historyList.size() != 50) {
                    host.isDataStale = false;
                }

                // This reads the adapter list before the page is merged. The empty view and
                // DelAllBack appear only when the page and the current items are both empty.
                if (historyList.size() == 0 && host.adapter.items.size() == 0) {
                    host.binding.emptyView.setVisibility(View.VISIBLE);

                    host.handleEvent(PageEventCode.DelAllBack);
                } else {
                    host.binding.emptyView.setVisibility(View.GONE);

                    host.handleEvent(PageEventCode.ShowEditBtn);
                }

                // isRefresh 1 replaces the list with the page. Any other value appends the page to
                // the current items.
                if (isRefreshFlag == 1) {
                    host.adapter.getClass();
                    host.adapter.items = historyList;
                    host.adapter.refreshOnMain();
                } else {
                    // LiveData calls onChanged on the main thread, so the adapter can be notified
                    // directly here.
                    host.adapter.items.addAll(historyList);
                    host.adapter.notifyDataSetChanged();
                }

                // The scan covers the whole merged list, not only the new page.
                List<ZaltaRelHistoryEntity> items = host.adapter.items;

                // start polling the first task that is still in progress
                for (ZaltaRelHistoryEntity item : items) {
                    // Statuses 0 and 50 count as in progress. ZaltaRelManager keeps one static
                    // listener, so this replaces any earlier one and only one task is polled.
                    if (item.taskStatus == 0 || item.taskStatus == 50) {
                        DanceHistoryFragment danceHistoryFragment = host;
                        ZaltaRelManager.TaskResultListener danceManage = new ZaltaRelTaskListener(danceHistoryFragment);
                        ZaltaRelManager.taskListener = danceManage;

                        ZaltaRelManager.queryTaskStatus(item.taskId);
                        break;
                    }
                }
                return;
            }

            // Any code other than 1 ends here. An empty message is not toasted but is still logged
            // with the code.
            String msg = responseParam.getString("msg");

            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(host.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }

            LogHelpers.saveUserInfo("&code=", responseCode, "dancetaskhistory", msg);
        }
    }
}
