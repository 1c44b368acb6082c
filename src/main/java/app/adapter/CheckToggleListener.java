/*
 * While the owning adapter is in edit mode, a tap flips the row entity's checked flag, shows it in
 * the check box and asks TrailerListFragment to update its delete button. Outside edit mode the
 * tap is ignored.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

public final class CheckToggleListener implements View.OnClickListener {

    public final TrailerHistoryAdapter owner;
    public final VideoDetailEntity entity;
    public final CheckBox checkBox;

    public CheckToggleListener(TrailerHistoryAdapter owner, VideoDetailEntity entity, CheckBox checkBox) {
        this.owner = owner;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        if (owner.inEditMode) {
            entity.checked = !entity.checked;
            checkBox.setChecked(entity.checked);
            // eventListener is cast to TrailerListFragment, so any other listener type would throw
            // here.
            if (owner.eventListener != null) {
                ((TrailerListFragment) owner.eventListener).updateDeleteButton();
            }
        }
    }
}
