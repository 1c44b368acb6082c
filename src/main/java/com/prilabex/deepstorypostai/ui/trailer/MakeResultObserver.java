/*
 * Handles the trailer detail response on the result screen. A failed code shows the server message
 * as a toast. On success it fills the title and script views, stores the returned video url on the
 * activity's task and writes that task to the database, then hides the loading view. Finally it
 * reads the task again by id and posts a status runnable to the UI thread; the database session is
 * created the first time it is needed.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.entities.trailer.AiTrailerDetailEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;


public final class MakeResultObserver implements androidx.lifecycle.Observer {
    public final AiTrailerMakeResultActivity activity;

    public MakeResultObserver(AiTrailerMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        if (httpResult != null) {
            // Only code 1 counts as success; any other code shows msg and returns before result is
            // cast to a detail entity.
            if (httpResult.code != 1) {
                Toast.makeText(this.activity, httpResult.msg, Toast.LENGTH_SHORT).show();
                return;
            }
            AiTrailerDetailEntity detail = (AiTrailerDetailEntity) httpResult.result;
            AiTrailerMakeResultActivity activity = this.activity;
            String script = detail.script;
            if (!TextUtils.isEmpty(script)) {
                // 标题最多显示25个字符
                if (script.length() > 25) {
                    // A 40-character script shows only its first 25 characters here, while
                    // scriptView below gets all 40.
                    activity.binding.titleView.setText(script.substring(0, 25));
                } else {
                    activity.binding.titleView.setText(script);
                }

                activity.binding.scriptView.setText(script);
            }
            // The url is stored and the task is saved even when the script is empty, so every
            // successful response updates the stored row.
            activity.task.videoUrl = detail.url;
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.trailerTaskDao.update(activity.task);
            String taskID = activity.task.taskID;
            activity.binding.loadingView.setVisibility(View.GONE);
            // The runnable gets the task read back from storage, not activity.task; if no task has
            // this id, the status update is skipped.
            TrailerTaskEntity findTrailerTaskById = UserManage.findTrailerTaskById(taskID);
            if (findTrailerTaskById == null) {
                return;
            }
            activity.runOnUiThread(new TrailerStatusRunnable(activity, findTrailerTaskById));
        }
    }
}
