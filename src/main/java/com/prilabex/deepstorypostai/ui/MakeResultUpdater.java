/*
 * A Runnable that draws the video-making result screen from a TaskEntity, in one of three states:
 * failed, succeeded, or in progress. In progress, it reloads the task by the activity's taskId
 * and, for mix-video-style tasks, writes queue or stage text. It also starts a stage-tip rotator
 * that is cached per status in the activity's pendingActions and posted to the activity's handler.
 * The same state updates an open progress popup and sends handler message 4011006, carrying the
 * task id, after 1000 ms. It shares imageList, storyList, pendingActions and loadingShown with the
 * activity.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Build;
import android.os.Message;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 更新制作进展
 */
public final class MakeResultUpdater implements Runnable {
    public final AiVideoMakeResultActivity activity;
    public final TaskEntity taskEntity;

    public MakeResultUpdater(AiVideoMakeResultActivity activity, TaskEntity taskEntity) {
        this.activity = activity;
        this.taskEntity = taskEntity;
    }

    @Override
    public void run() {
        // Failure is checked first, so a task flagged both failed and successful shows the failure
        // layout.
        if (taskEntity.getIsMixFailed()) {
            activity.binding.failedLayout.setVisibility(View.VISIBLE);
            activity.binding.waitingLayout.setVisibility(View.GONE);
            activity.binding.progressLayout.setVisibility(View.GONE);
            activity.binding.failedTipText.setVisibility(View.VISIBLE);
            activity.binding.failedTipText.setText("视频生成失败，请重试");
            activity.binding.resultLayout.setVisibility(View.GONE);
            activity.binding.shareLayout.setVisibility(View.GONE);
            activity.binding.retryLayout.setVisibility(View.VISIBLE);
        } else if (taskEntity.getIsMixSuccess()) {
            activity.binding.resultLayout.setVisibility(View.VISIBLE);
            activity.binding.coverLoadingView.setVisibility(View.GONE);
            activity.binding.coverImageLayout.setVisibility(View.VISIBLE);
            activity.binding.failedLayout.setVisibility(View.GONE);
            activity.binding.waitingLayout.setVisibility(View.GONE);
            activity.binding.progressLayout.setVisibility(View.GONE);
            activity.binding.shareLayout.setVisibility(View.VISIBLE);
            activity.binding.retryLayout.setVisibility(View.GONE);
            // The success cover comes from scheduleImgUrl on the passed-in entity, not from a
            // reloaded task.
            String scheduleImgUrl = taskEntity.scheduleImgUrl;
            ImageLoader.loadImage(activity, activity.binding.resultCoverImage, scheduleImgUrl, true);
        } else {
            activity.binding.failedLayout.setVisibility(View.GONE);
            activity.binding.waitingLayout.setVisibility(View.GONE);
            activity.binding.progressLayout.setVisibility(View.VISIBLE);
            // The progress branch reloads the task by id instead of reading the field. If nothing
            // is found, only share and retry are hidden and no delayed message is sent.
            TaskEntity task = UserManage.findTaskById(activity.taskId);
            if (task != null) {
                new TypeToken<HashMap<Integer, String>>() {
                }.getType();
                activity.binding.tipLayout.setVisibility(View.GONE);
                // Stage text is written only for mix-video-style tasks. Other tasks still get the
                // popup update and the delayed message.
                if (task.isMixVideoStyle) {
                    int statusCode = task.mixTaskStatus;
                    // Both tip lists are rebuilt on every run.
                    activity.imageList = UserManage.getVideoMakingStatusList();
                    ArrayList<String> list = new ArrayList<>();
                    list.add("视频合成中");
                    list.add("背景音乐添加中");
                    activity.storyList = list;
                    int scheduleStatus = task.scheduleStatus;
                    if (statusCode == 0) {
                        // queueWaitTime is in milliseconds. Integer division to seconds comes
                        // first, so 90500 gives 90 s, then 1.5 min, and ceil shows 2. Anything
                        // under 1000 ms gives 0, which is shown as 1.
                        float v = task.queueWaitTime / 1000 / 60.0F;
                        if (v == 0) {
                            v = 1;
                        }
                        activity.binding.scheduleStatusText.setText(String.format(Locale.CHINA, "排队中，预计等待%s分钟…", (int) Math.ceil(v)));
                    } else {
                        // Statuses 0 and 1 get fixed subtitle text. Later statuses get a rotating
                        // tip.
                        if (scheduleStatus == 0 || scheduleStatus == 1) {
                            activity.binding.scheduleStatusText.setText("生成字幕中");
                        } else {
                            if (activity.pendingActions == null) {
                                activity.pendingActions = new HashMap<>();
                            }
                            ArrayList<String> imageList = activity.imageList;
                            // Status 3 rotates the two fixed story stages. Other statuses rotate
                            // the list from UserManage.
                            if (scheduleStatus == 3) {
                                imageList = activity.storyList;
                            }
                            // Caching one rotator per status means the same instance is reposted
                            // on later runs, so the handler's callback checks match it.
                            Runnable runnable = activity.pendingActions.get(scheduleStatus);
                            if (runnable == null) {
                                runnable = new ResultTipRotator(activity, imageList);
                                activity.pendingActions.put(scheduleStatus, runnable);
                            }
                            // Handler.hasCallbacks exists from API 29 (Q). On older versions
                            // loadingShown gates posting, so after the first post no later status
                            // posts anything.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (!activity.handler.hasCallbacks(runnable)) {
                                    activity.handler.post(runnable);
                                }
                            } else {
                                if (!activity.loadingShown) {
                                    activity.handler.removeCallbacks(runnable);
                                    activity.handler.post(runnable);
                                }
                                activity.loadingShown = true;
                            }
                        }
                    }
                }
                // The popup is updated only while it is showing.
                if (activity.watchProgressPop != null && activity.watchProgressPop.isShowing()) {
                    activity.watchProgressPop.updateProgress(task);
                }
                Message message = Message.obtain();
                message.what = 4011006;
                message.obj = task.taskID;
                activity.handler.sendMessageDelayed(message, 1000);
            }
            // Share and retry stay hidden on every in-progress run, whether or not the task was
            // found.
            activity.binding.shareLayout.setVisibility(View.GONE);
            activity.binding.retryLayout.setVisibility(View.GONE);
        }
    }
}
