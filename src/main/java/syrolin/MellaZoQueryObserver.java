/*
 * Handles each status-query reply for a task and updates the matching history record. A code of
 * 10000 means the query succeeded, and its status decides the next step: Done arranges the
 * deduction, stops polling and reports success; Doing or Pending schedules another poll in one
 * second; any other status reports a failure. In each non-Done case the status, message and
 * progress are saved and the row is redrawn. Any other code marks the record Failed and reports
 * the token, code and message.
 */
package syrolin;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.db.greendao.SyroLinDbEntityDao;
import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libaipicenhance.entities.MellaZoQueryEntity;
import com.prilabex.libaipicenhance.viewmodel.SyroLinViewModel;
import com.prilabex.libaipicenhance.viewmodel.DeductPointsCallback;

import app.activity.AppBootstrap;
import app.callbacks.FragmentHelper;

public final class MellaZoQueryObserver implements Observer {
    public final MellaZoHistoryFragment fragment;
    public MellaZoQueryObserver(MellaZoHistoryFragment fragment) { this.fragment = fragment; }
    @Override
    public final void onChanged(Object rawEntity) {
        MellaZoQueryEntity queryEntity = (MellaZoQueryEntity) rawEntity;
        if (queryEntity != null) {
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            SyroLinDbEntityDao dao = DbMigrationHelper.daoSession.syroLinDbEntityDao;
            // Replies whose token matches no record are ignored, and polling isn't re-posted for
            // them.
            SyroLinDbEntity dbEntity =  fragment.viewModel.findBornEntity(queryEntity.token);
            if (dbEntity == null){
                return;
            }
            String normalFileUrl = dbEntity.normalFileUrl;
            if (queryEntity.code == 10000) {
                MellaZoQueryEntity.Result result = queryEntity.result;
                String status = result.status;
                if ("Done".equals(status)) {
                    // 先移除扣点结果的旧监听，再为本次任务添加新监听
                    // (防止旧任务的监听也同时接收到扣点结果)
                    fragment.viewModel.pointsResult.removeObservers(fragment.fragmentActivity);
                    // The observer is bound to the activity's lifecycle and carries this reply's
                    // query, result and record, so the deduction reply is applied to this task.
                    fragment.viewModel.pointsResult.observe(fragment.fragmentActivity, new DeductResultObserver(this, queryEntity, result, dao, status, dbEntity, normalFileUrl));

                    // A record already marked deducted gets no new deduction request, so finishing
                    // it twice doesn't charge twice.
                    if (!dbEntity.isDeducted) {
                        // 扣点放在“真正拿到成品图”（Done）
                        SyroLinViewModel viewModel = fragment.viewModel;
                        AppBootstrap.getCurrentActivity();
                        // The form carries the encrypted common info, the app code and type 1, and
                        // the reply is handed to DeductPointsCallback together with the view
                        // model.
                        DataService.postEnqueue(FragmentHelper.addIntAndBuild(1,
                                        FragmentHelper.newFormBuilder("acsparam", AttributionManager.encryptedCommonInfo(), "appCode", "deepstory"),
                                        "type"), "https://app.example".concat("/aicamera/deduct_points"),
                                new DeductPointsCallback(viewModel));
                    }
                    // 拿到成品图（Done）：停止轮询并上报成功
                    fragment.handler.removeCallbacks(fragment.refreshTask);
                    fragment.viewModel.reportEnhance(queryEntity.token, normalFileUrl,1,100,result.fileurl); // 用户任务生图成功！事件上报
                    // Returning skips the status, message and progress write below. A Done
                    // record's file URL and deducted flag are set by DeductResultObserver instead.
                    return;
                } else if ("Doing".equals(status) || "Pending".equals(status)) {// 队列中或生图中：1 秒后继续轮询
                    fragment.handler.removeCallbacks(fragment.refreshTask);
                    // Each in-progress reply re-arms polling one second later; only Done stops it
                    // here.
                    fragment.handler.postDelayed(fragment.refreshTask, 1000L);
                }else {
                    fragment.viewModel.reportEnhance(queryEntity.token, normalFileUrl,1,70,""); // 用户任务生图失败！事件上报
                }
                // For a status other than Done, Doing or Pending, the value is stored as received
                // and no further poll is scheduled.
                dbEntity.status = status;
                dbEntity.message = queryEntity.msg;
                dbEntity.progress = result.progress;
                dao.update(dbEntity);
                fragment.adapter.updateItem(dbEntity);
            } else {
                // Progress is left unchanged here, unlike the deduction-failure path, which resets
                // it to 0.
                dbEntity.status = "Failed";
                dbEntity.message = queryEntity.msg;
                dao.update(dbEntity);
                fragment.adapter.updateItem(dbEntity);
                String that = "token:" + queryEntity.token
                        + "\ncode:" + queryEntity.code
                        + "\nmsg:" + queryEntity.msg;
                fragment.viewModel.reportEnhance(that, normalFileUrl,1,70,""); // 用户任务生图失败！事件上报
            }
        }
    }
}
