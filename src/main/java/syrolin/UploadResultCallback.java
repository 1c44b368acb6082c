/*
 * Receives the saved result file path and posts an EntityStatusTask to the UI thread with the
 * status, query entity and DAO held by the owning DeductResultObserver. As a result, the database
 * update and adapter refresh happen on the main thread.
 */
package syrolin;

import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.utils.FileUtils;

public final class UploadResultCallback implements FileUtils.BitmapSaveCallback {
    public final DeductResultObserver owner;
    public final SyroLinDbEntity entity;
    public UploadResultCallback(DeductResultObserver owner, SyroLinDbEntity targetEntity) {
        this.owner = owner;
        this.entity = targetEntity;
    }

    @Override
    public final void onSaved(String filePath) {
        owner.observer.fragment.fragmentActivity.runOnUiThread(new EntityStatusTask(this, entity, owner.status, owner.queryEntity, filePath, owner.dao));
    }
}
