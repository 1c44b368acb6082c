/*
 * Finishes a check box change for a CalnoVik history item once its video path is ready, working on
 * the current activity's UI thread. A checked item is added to the sticky event's video selection
 * and an unchecked one has its path removed; then the event is notified and the adapter redrawn.
 * If addVideoOverLimit refuses the video, a toast is shown and the item at the stored position is
 * unchecked.
 */
package com.tormetra.libaitrailer.ui;

import android.widget.Toast;

import app.activity.AppBootstrap;
import app.calnovik.CalnoVikTask;
import app.base.BaseRecyclerAdapter;

import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

import events.StickyEvent;

public final class CalnoVikUploadCallback implements CalnoVikTask.VideoCallback {
    public final CalnoVikWorksFragment fragment;
    public final CalnoVikHistoryItemEntity entity;
    public final StickyEvent stickyEvent;
    public final int position;

    public CalnoVikUploadCallback(CalnoVikWorksFragment calnoVikWorksFragment, CalnoVikHistoryItemEntity calnoVikHistoryItemEntity, StickyEvent stickyEvent, int i) {
        this.fragment = calnoVikWorksFragment;
        this.entity = calnoVikHistoryItemEntity;
        this.stickyEvent = stickyEvent;
        this.position = i;
    }

    @Override
    public final void onVideoReady(String str) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The checked flag is read when the video is ready, not when the task was started.
                if (CalnoVikUploadCallback.this.entity.checked) {
                    if (CalnoVikUploadCallback.this.stickyEvent.addVideoOverLimit(String.valueOf(CalnoVikUploadCallback.this.entity.id), str)) {
                        // This code already runs on the UI thread, so Activity.runOnUiThread
                        // executes the block at once, before notifyChanged and refreshOnMain
                        // below.
                        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CalnoVikUploadCallback.this.fragment.fragmentActivity, "该视频大于5MB，请选择其他视频上传", Toast.LENGTH_SHORT).show();
                                BaseRecyclerAdapter baseRecyclerAdapter = CalnoVikUploadCallback.this.fragment.adapter;
                                int i = CalnoVikUploadCallback.this.position;
                                ((CalnoVikHistoryItemEntity) baseRecyclerAdapter.items.get(i)).checked = false;
                                baseRecyclerAdapter.notifyItemChangedOnMain(i);
                            }
                        });
                    }
                } else {
                    CalnoVikUploadCallback.this.stickyEvent.removeVideo(str);
                }
                CalnoVikUploadCallback.this.stickyEvent.notifyChanged();
                CalnoVikUploadCallback.this.fragment.adapter.refreshOnMain();
            }
        });
    }
}
