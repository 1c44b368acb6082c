package observers;

import android.util.Pair;

import androidx.lifecycle.Observer;

import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * A frame description written by the server: cached by frame sort, and shown when that frame is
 * the chosen one.
 */
public final class DescriptionObserver implements Observer<Pair<Integer, String>> {
    public final AiChangeBoardListActivityV2 activity;

    public DescriptionObserver(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Pair<Integer, String> value) {
        if (value == null || value.second == null) {
            return;
        }
        activity.frameDescriptions.put(value.first, value.second);
        if (activity.selectedEntity != null && activity.selectedEntity.sort == value.first) {
            activity.selectedEntity.frameDescription = value.second;
            activity.binding.descriptionText.setText(value.second);
        }
    }
}
