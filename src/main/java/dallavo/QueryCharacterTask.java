package dallavo;

import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;

/**
 * The make page's figure poll: asks the stand-in for the state of the figure still being made.
 * PollCharacterResultHandler posts it again one second after each answer while the figure is
 * queued or being made. Nothing is asked when no figure is being made.
 * (ViewActionRunnable.kt case 16 did this; the make page no longer goes through it.)
 */
public final class QueryCharacterTask implements Runnable {
    public final DallaVoMakeActivity activity;

    public QueryCharacterTask(DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DallaVoCharacterEntity item = activity.rvAdapter.getProcessingItem();
        if (item != null) {
            activity.dallaVoDataViewModel.queryCharacterTask(item.taskId);
        }
    }
}
