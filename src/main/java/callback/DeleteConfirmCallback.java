package callback;

import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;

/**
 * Confirmed deletion on the make page (kind 6): the figure is deleted on the server, and the page's
 * deleteResult observer removes its row.
 */
public final class DeleteConfirmCallback implements PopDeleteRemind.DeleteCallback {
    public final DallaVoMakeActivity activity;
    public final int kind;
    public final DallaVoCharacterEntity entity;

    public DeleteConfirmCallback(DallaVoMakeActivity activity, int kind, DallaVoCharacterEntity entity) {
        this.activity = activity;
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public void onConfirm() {
        activity.dallaVoDataViewModel.deleteCharacterTask(entity.taskId, false);
    }
}
