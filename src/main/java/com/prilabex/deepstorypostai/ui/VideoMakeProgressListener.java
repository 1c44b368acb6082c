/*
 * PlayerListener that drives a PopNovelVideoLoadProgress popup while a video is produced for
 * AiVideoMakeResultActivity. onProgress forwards values to the popup and onStart dismisses it.
 * onTrack saves the produced path to the task record in the database, plays it, completes and
 * closes the popup, and shows a guide popup. Popup changes are posted to the UI thread of
 * AppBootstrap's current activity, so the popup is only touched there.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopNovelVideoLoadProgress;
import com.prilabex.baselib.pop.PopVideoGuideSendDy;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.anim.base.PlayerListener;

public final class VideoMakeProgressListener implements PlayerListener {
    public final PopNovelVideoLoadProgress progressPopup;
    public final AiVideoMakeResultActivity activity;

    public VideoMakeProgressListener(AiVideoMakeResultActivity aiVideoMakeResultActivity, PopNovelVideoLoadProgress popNovelVideoLoadProgress) {
        this.activity = aiVideoMakeResultActivity;
        this.progressPopup = popNovelVideoLoadProgress;
    }

    @Override // app.anim.base.PlayerListener
    public final void onStart() {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VideoMakeProgressListener.this.progressPopup.dismiss();
            }
        });
    }

    @Override // app.anim.base.PlayerListener
    public final void onTrack(String str) {
        // The task for activity.taskId must exist, because the result is used without a null
        // check.
        TaskEntity findTaskById = UserManage.findTaskById(this.activity.taskId);
        findTaskById.videoPath = str;
        // The DAO session is created lazily from a writable database on the application, then
        // reused by later calls.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        // The record is updated before playback starts, so the stored path already matches what
        // plays.
        DbMigrationHelper.daoSession.taskEntityDao.update(findTaskById);
        // Playback is started on the callback's own thread; only the popup work below is posted to
        // the UI thread.
        this.activity.playVideo(findTaskById.videoPath);
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // Forces the bar to 100 before dismissing, whatever the last onProgress value was.
                VideoMakeProgressListener.this.progressPopup.setProgress(100);
                VideoMakeProgressListener.this.progressPopup.dismiss();
                // The guide popup attaches to the current foreground activity, which is not
                // necessarily this.activity.
                PopVideoGuideSendDy popVideoGuideSendDy = new PopVideoGuideSendDy(AppBootstrap.getCurrentActivity());
                popVideoGuideSendDy.showPopupWindow();
            }
        });
    }

    @Override // app.anim.base.PlayerListener
    public final void onProgress(int progress) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // Forwards the value unchanged, e.g. 42 sets the popup to 42.
                VideoMakeProgressListener.this.progressPopup.setProgress(progress);
            }
        });
    }
}
