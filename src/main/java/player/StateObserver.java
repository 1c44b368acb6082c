package player;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

/** Once the task was deleted from the menu, the page closes and tells the works page to reload. */
public final class StateObserver implements Observer<Boolean> {
    public final DallaVoPlayActivity activity;

    public StateObserver(DallaVoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean deleted) {
        if (Boolean.TRUE.equals(deleted)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
