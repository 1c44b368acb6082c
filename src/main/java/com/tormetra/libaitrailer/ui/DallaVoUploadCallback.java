/*
 * Receives the local path of a downloaded video for one DallaVoWorksFragment row and syncs it with
 * the StickyEvent upload selection. A checked entity is added under its numeric id, and an
 * unchecked one is removed by path. If adding reports the size limit, the row is shown a toast and
 * unchecked. The selection is then notified and the whole grid is redrawn.
 */
package com.tormetra.libaitrailer.ui;

import android.widget.Toast;

import app.base.BaseRecyclerAdapter;

import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;
import com.prilabex.libaiperson.manager.AiVideoTaskManager;

import events.StickyEvent;

public final class DallaVoUploadCallback implements AiVideoTaskManager.DownloadCallback {

    public final DallaVoWorksFragment fragment;
    public final DallaVoHistoryItemEntity entity;
    public final StickyEvent uploadTask;
    public final int position;

    public DallaVoUploadCallback(DallaVoWorksFragment fragment,
                                  DallaVoHistoryItemEntity entity,
                                  StickyEvent uploadTask,
                                  int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.uploadTask = uploadTask;
        this.position = position;
    }

    @Override
    public final void onFinished(String localPath) {
        if (entity.checked) {
            // The id is converted to a String to serve as the selection key.
            boolean oversized = uploadTask.addVideoOverLimit(String.valueOf(entity.id), localPath);
            if (oversized) {
                Toast.makeText(fragment.fragmentActivity, "该视频大于5MB，请选择其他视频上传", Toast.LENGTH_SHORT).show();
                BaseRecyclerAdapter adapter = fragment.adapter;
                ((DallaVoHistoryItemEntity) adapter.items.get(position)).checked = false;
                adapter.notifyItemChangedOnMain(position);
            }
        } else {
            // Removal goes by path, not id, so it relies on the same path having been added
            // before.
            uploadTask.removeVideo(localPath);
        }
        uploadTask.notifyChanged();
        fragment.adapter.refreshOnMain();
    }
}
