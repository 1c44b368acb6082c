/*
 * Applies a music report result to AiMusicScriptAnswerActivity by writing its fields and views
 * directly. Only type 1 is handled. The first task in the report supplies recordId and musicId.
 * When success is true and mode is 1, a task is started through presenter2; otherwise only the
 * loading indicator is hidden. An inspiration start passes the inspiration's sameId only if the
 * user kept all its tags, prompt and title. Any exception resets the ids and hides the loading
 * indicator.
 */
package com.prilabex.libaimusic;

import android.text.TextUtils;
import android.view.View;

import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicScriptReportEntity;

import sytevo.MusicCreationMode;

/**
 * 处理音乐生成报告结果的 Runnable
 */
public final class MusicReportRunnable implements Runnable {
    /**
     * Any value other than 1 makes run do nothing at all.
     */
    public final int type;
    public final AiMusicScriptReportEntity report;
    public final boolean success;
    public final int mode;
    public final AiMusicScriptAnswerActivity activity;

    public MusicReportRunnable(AiMusicScriptAnswerActivity activity, int type, AiMusicScriptReportEntity report, boolean success, int mode) {
        this.activity = activity;
        this.type = type;
        this.report = report;
        this.success = success;
        this.mode = mode;
    }

    @Override
    public void run() {
        AiMusicScriptAnswerActivity activity = this.activity;
        int type = this.type;
        AiMusicScriptReportEntity report = this.report;
        boolean success = this.success;
        int mode = this.mode;
        if (type == 1) {
            try {
                activity.binding.clBottomSetBar.setVisibility(View.VISIBLE);
                activity.refreshLikeState();
                // A null report (NullPointerException) or an empty task list
                // (IndexOutOfBoundsException) throws here and lands in the catch below.
                activity.recordId = report.getTaskList().get(0).getTaskId();
                activity.musicId = report.getTaskList().get(0).getId();
                if (success && mode == 1) {
                    if (activity.fromType == MusicCreationMode.INSPIRATION.id) {
                        AiInspirationDetailEntity.ResultBean inspirationBean = activity.inspirationBean;
                        // The inspiration counts as unchanged only if its music tag contains all
                        // five chosen settings and the script and title fields equal its prompts
                        // and title exactly. Example: picking a rhythm not in its tags falls
                        // through to the plain start below.
                        if (inspirationBean != null
                                && inspirationBean.getMusicTag().contains(activity.musicGender)
                                && inspirationBean.getMusicTag().contains(activity.musicTypeName)
                                && inspirationBean.getMusicTag().contains(activity.musicEmotionName)
                                && inspirationBean.getMusicTag().contains(activity.instrumentsName)
                                && inspirationBean.getMusicTag().contains(activity.rhythmName)
                                && activity.binding.etScriptContent.getText().toString().equals(inspirationBean.getPrompts())
                                && activity.binding.etInputMusicName.getText().toString().equals(inspirationBean.getTitle())
                        ) {
                            // The fourth argument is "1" when getInspirationText is empty and "0"
                            // otherwise; the tenth carries sameId. The return skips the plain
                            // start.
                            activity.presenter2.startTask(
                                    activity, "" + activity.getCreateMode(), activity.instrumentsName, TextUtils.isEmpty(activity.getInspirationText()) ? "1" : "0",
                                    activity.musicEmotionName, activity.musicTypeName, activity.rhythmName, activity.recordId, activity.musicGender,
                                    "" + inspirationBean.getSameId(),
                                    activity.binding.etInputMusicName.getText().toString()
                            );
                            return;
                        }
                    }
                    // Same call with an empty sameId, for non-inspiration modes and edited
                    // inspirations.
                    activity.presenter2.startTask(
                            activity, "" + activity.getCreateMode(), activity.instrumentsName, TextUtils.isEmpty(activity.getInspirationText()) ? "1" : "0",
                            activity.musicEmotionName, activity.musicTypeName, activity.rhythmName, activity.recordId, activity.musicGender,
                            "",
                            activity.binding.etInputMusicName.getText().toString()
                    );
                } else {
                    // No task starts here; the bottom bar, like state and ids set above stay as
                    // they are.
                    activity.hideLoading();
                }
            } catch (Exception e) {
                // Clears ids possibly set just before the failure, so a half-applied report leaves
                // no stale record or music id.
                activity.recordId = "";
                activity.musicId = -1;
                activity.hideLoading();
                e.printStackTrace();
            }
        }
    }
}
