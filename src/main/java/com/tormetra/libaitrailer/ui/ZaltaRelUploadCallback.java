/*
 * Receives the local path of a video for one ZaltaRelWorksFragment row and syncs it with the
 * StickyEvent upload selection. A checked entity is added under its taskId, and an unchecked one
 * is removed by path. When adding reports the size limit, a toast is shown and the row at the
 * stored position is unchecked. The selection is then notified and the grid redrawn.
 */
package com.tormetra.libaitrailer.ui;

import android.widget.Toast;

import app.base.BaseRecyclerAdapter;
import app.pic.dance.ZaltaRelManager;

import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import events.StickyEvent;

public final class ZaltaRelUploadCallback implements ZaltaRelManager.LocalPathCallback {

    public final ZaltaRelWorksFragment fragment;
    public final ZaltaRelHistoryEntity entity;
    public final StickyEvent uploadTask;
    public final int position;

    public ZaltaRelUploadCallback(ZaltaRelWorksFragment fragment,
                                  ZaltaRelHistoryEntity entity,
                                  StickyEvent uploadTask,
                                  int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.uploadTask = uploadTask;
        this.position = position;
    }

    @Override
    public final void onPathReady(String localPath) {
        if (entity.checked) {
            // A true result means the video was over the limit, and only then is the row reverted.
            boolean oversized = uploadTask.addVideoOverLimit(entity.taskId, localPath);
            if (oversized) {
                Toast.makeText(fragment.fragmentActivity, "该视频大于5MB，请选择其他视频上传", Toast.LENGTH_SHORT).show();
                BaseRecyclerAdapter adapter = fragment.adapter;
                ((ZaltaRelHistoryEntity) adapter.items.get(position)).checked = false;
                adapter.notifyItemChangedOnMain(position);
            }
        } else {
            // Removal is by path, so it matches only a path that was added earlier.
            uploadTask.removeVideo(localPath);
        }
        uploadTask.notifyChanged();
        fragment.adapter.refreshOnMain();
    }
}
