/*
 * Runs on the UI thread after UploadResultCallback posts it. It marks a history entity finished
 * with the given status, the query message, full progress and the saved file path, then persists
 * the entity through the DAO. It then refreshes the entity's row in the adapter and, outside edit
 * mode, updates the service manager's state.
 */
package syrolin;

import com.prilabex.baselib.db.greendao.SyroLinDbEntityDao;
import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.SdServiceManage;
import com.prilabex.libaipicenhance.entities.MellaZoQueryEntity;

public final class EntityStatusTask implements Runnable {
    public final UploadResultCallback owner;
    public final SyroLinDbEntity entity;
    public final String status;
    public final MellaZoQueryEntity queryResult;
    public final String filePath;
    public final SyroLinDbEntityDao dao;
    public EntityStatusTask(UploadResultCallback host, SyroLinDbEntity entity, String status, MellaZoQueryEntity result, String filePath, SyroLinDbEntityDao dao) {
        this.owner = host;
        this.entity = entity;
        this.status = status;
        this.queryResult = result;
        this.filePath = filePath;
        this.dao = dao;
    }
    @Override
    public final void run() {
        SyroLinDbEntity targetEntity = entity;
        targetEntity.status = status;
        targetEntity.message = queryResult.msg;
        // Progress is set to 1, the complete value, whatever status was passed in.
        targetEntity.progress = 1;
        targetEntity.filePath = filePath;
        dao.update(targetEntity);
        // The adapter is reached through the chain of owning callbacks. Because this task runs on
        // the UI thread, the adapter can be touched directly.
        owner.owner.observer.fragment.adapter.updateItem(entity);
        // Outside edit mode the panel (its edit button) is shown again, now that a row is finished.
        if (!owner.owner.observer.fragment.adapter.editMode) SdServiceManage.getInstance().updateState(true);
    }
}
