/*
 * Applies one polled schedule update from MixVideoPoller to the history fragment. It first
 * announces the task's state through the activity-scoped event view model, then updates the
 * matching list item and redraws only that row. Status 0 or 50 sends MixNovelMaking, 100 sends
 * MixNovelSuccess, and every other value sends MixNovelMakeFail.
 */
package com.prilabex.libainovel.fragments;

import android.text.TextUtils;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import app.base.BaseRecyclerAdapter;
import sytevo.PageEventCode;
import com.prilabex.libainovel.manage.MixVideoPoller;

import java.util.List;

public final class MixVideoStatusUpdater implements MixVideoPoller.ScheduleListener {
   public final MixVideoHistoryFragment fragment;

   public MixVideoStatusUpdater(MixVideoHistoryFragment fragment) {
      this.fragment = fragment;
   }

   public final void onMixVideoSchedule(MixVideoScheduleEntity scheduleEntity) {
      if (scheduleEntity.taskStatus == 0 || scheduleEntity.taskStatus == 50) {
         this.fragment.eventViewModel.sendEvent(PageEventCode.MixNovelMaking);
      } else if (scheduleEntity.taskStatus == 100) {
         this.fragment.eventViewModel.sendEvent(PageEventCode.MixNovelSuccess);
      } else {
         this.fragment.eventViewModel.sendEvent(PageEventCode.MixNovelMakeFail);
      }

      BaseRecyclerAdapter adapter = this.fragment.historyAdapter;
      List items = adapter.items;

      // Only the first item with a matching taskId is examined; the loop breaks after it whether
      // or not it changed.
      for (int i = 0; i < items.size(); i++) {
         VideoDetailEntity entity = (VideoDetailEntity) items.get(i);
         if (entity.taskId.equals(scheduleEntity.taskId)) {
            // 状态未变且封面无需更新时跳过
            if (entity.mixTaskStatus != 50
                    || entity.mixTaskStatus != scheduleEntity.taskStatus
                    || (!TextUtils.isEmpty(entity.videoCover)
                    || !TextUtils.isEmpty(scheduleEntity.pic_url))
                    && TextUtils.isEmpty(entity.videoCover)) {
               // Together with the outer test, an update is skipped only when the item and the
               // schedule both have status 0, or both have 50, and there is no new cover to fill
               // in. For example, an item at 50 with an empty cover and a schedule at 50 with a
               // pic_url still updates, but an item at 50 that already has a cover does not.
               if (entity.mixTaskStatus != 0
                       || entity.mixTaskStatus != scheduleEntity.taskStatus
                       || (!TextUtils.isEmpty(entity.videoCover)
                       || !TextUtils.isEmpty(scheduleEntity.pic_url))
                       && TextUtils.isEmpty(entity.videoCover)) {
                  // Copies status, failure data, video URL and cover from the schedule, then
                  // notifies only row i.
                  entity.mixTaskStatus = scheduleEntity.taskStatus;
                  entity.failReason = scheduleEntity.failReason;
                  entity.canRetry = scheduleEntity.canRetry;
                  entity.videoUrl = scheduleEntity.videoUrl;
                  entity.videoCover = scheduleEntity.pic_url;
                  adapter.notifyItemChangedOnMain(i);
               }
            }
            break;
         }
      }
   }
}
