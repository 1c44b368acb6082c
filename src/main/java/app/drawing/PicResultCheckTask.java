package app.drawing;

import com.prilabex.baselib.db.greendao.MellaZoDbDataEntityDao;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;

/**
 * The debug ("tiaoshi") drawing play's result: posted by app.camera.TaskRunner case 8 three
 * seconds after the test entry was added. No server is asked; the entry still loading a picture
 * is marked made with the picture path the debug settings gave it, stored, and its row redrawn.
 */
public final class PicResultCheckTask implements Runnable {
    public final DrawingFragment fragment;
    /** The first entry still loading a generated picture, or null when none was found. */
    public final MellaZoDbDataEntity entity;
    public final MellaZoDbDataEntityDao dao;
    /** Row id of the test entry in the local table. */
    public final long id;
    /** Position of entity in the fragment's list, or -1. */
    public final int index;

    public PicResultCheckTask(DrawingFragment fragment, MellaZoDbDataEntity entity, MellaZoDbDataEntityDao dao, long id, int index) {
        this.fragment = fragment;
        this.entity = entity;
        this.dao = dao;
        this.id = id;
        this.index = index;
    }

    @Override
    public void run() {
        fragment.hideLoading();
        if (entity == null || index < 0) {
            return;
        }
        entity.setSuccess();
        dao.update(entity);
        fragment.historyAdapter.notifyItemChanged(index);
    }
}
