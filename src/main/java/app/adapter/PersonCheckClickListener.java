/*
 * Handles a tap on a person-work row's check area. If the row's checkbox is disabled, it shows a
 * toast and stops. Otherwise it flips the entity's checked flag and mirrors it on the checkbox.
 * When the adapter has a listener, it casts that listener to DallaVoWorksFragment and, if the
 * fragment's adapter is set, starts AiVideoTaskManager.downloadVideo with a DallaVoUploadCallback.
 * The download starts on both checking and unchecking.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.base.BaseBindFragment;
import com.tormetra.libaitrailer.ui.DallaVoUploadCallback;
import com.tormetra.libaitrailer.ui.DallaVoWorksFragment;
import com.prilabex.baselib.mgr.EventBus;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;
import com.prilabex.libaiperson.manager.AiVideoTaskManager;
import events.StickyEvent;

public final class PersonCheckClickListener implements View.OnClickListener {

    public final PersonWorksAdapter adapter;

    public final DallaVoHistoryItemEntity entity;

    public final int position;

    public final CheckBox checkBox;

    public PersonCheckClickListener(PersonWorksAdapter adapter, CheckBox checkBox, DallaVoHistoryItemEntity entity, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // PersonWorksAdapter.bindItem disables a box only when its entity is unchecked and the
        // user has hasVideoCannotUpload set.
        if (!this.checkBox.isEnabled()) {
            Toast.makeText(this.adapter.pageContext(), "无法选择更多视频素材", Toast.LENGTH_SHORT).show();
            return;
        }
        // The entity's flag is the source of truth, and bindItem restores the checkbox from it on
        // rebind.
        this.entity.checked = !this.entity.checked;
        this.checkBox.setChecked(this.entity.checked);
        PersonWorksAdapter.PersonWorksListener personWorksListener = this.adapter.listener;
        if (personWorksListener != null) {
            final DallaVoHistoryItemEntity entity = this.entity;
            final int position = this.position;
            // A non-null listener must be an DallaVoWorksFragment.
            DallaVoWorksFragment episode = (DallaVoWorksFragment) personWorksListener;
            if (episode.adapter != null) {
                // The sticky event is looked up by the BaseBindFragment class and passed into the
                // callback with the fragment, entity and row position.
                StickyEvent mgr = (StickyEvent) EventBus.getInstance().findStickyEvent(BaseBindFragment.class);
                AiVideoTaskManager.downloadVideo(entity, new DallaVoUploadCallback(episode, entity, mgr, position));
            }
        }
    }
}
