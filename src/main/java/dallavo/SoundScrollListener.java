/*
 * Hides the soft keyboard of the make page's input when the user starts dragging the voice list
 * this listener is attached to.
 */
package dallavo;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libaiperson.DallaVoMakeActivity;

/** Dragging the voices closes the keyboard, like the figure list does. */
public final class SoundScrollListener extends RecyclerView.OnScrollListener {
    public final DallaVoMakeActivity activity;

    public SoundScrollListener(DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the start of a drag triggers it, and only while the input reports the keyboard as
        // shown.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && activity.etInput.keyboardVisible) {
            CommonUtils.hideSoftInput(activity.etInput);
        }
    }
}
