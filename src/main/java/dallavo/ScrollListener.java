/*
 * Hides the soft keyboard of the make page's input when the user starts dragging the list this
 * listener is attached to.
 */
package dallavo;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libaiperson.DallaVoMakeActivity;

/** Dragging the preset figures closes the keyboard so the list is not covered. */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final DallaVoMakeActivity activity;

    public ScrollListener(DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acts only on the start of a drag, and only if the input reports the keyboard open, so
        // hideSoftInput is not called on every scroll.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && activity.etInput.keyboardVisible) {
            CommonUtils.hideSoftInput(activity.etInput);
        }
    }
}
