/*
 * Handles a tap on a picture-sing work's check area. A disabled check box only shows a toast.
 * Otherwise the tap flips entity.checked and shows it in the check box. Then, when the adapter's
 * listener is a CalnoVikWorksFragment whose own adapter is set, it looks up the sticky event
 * stored for BaseBindFragment and starts CalnoVikTask.downloadVideo. CalnoVikUploadCallback is
 * given the fragment, the entity, that event and the row position.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.base.BaseBindFragment;
import events.StickyEvent;
import app.calnovik.CalnoVikTask;

import com.tormetra.libaitrailer.ui.CalnoVikUploadCallback;
import com.tormetra.libaitrailer.ui.CalnoVikWorksFragment;
import com.prilabex.baselib.mgr.EventBus;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

/**
 * 选中点击事件
 */
public final class PicSingCheckListener implements View.OnClickListener {

    public final PicSingWorksAdapter adapter;
    public final CheckBox checkBox;
    public final CalnoVikHistoryItemEntity entity;
    public final int position;

    public PicSingCheckListener(PicSingWorksAdapter adapter, CheckBox checkBox, CalnoVikHistoryItemEntity entity, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // PicSingWorksAdapter disables the box for unchecked items while hasVideoCannotUpload is
        // true. In that case the toast is the only result and the entity is left unchanged.
        if (!checkBox.isEnabled()) {
            Toast.makeText(adapter.pageContext(), "无法选择更多视频素材", Toast.LENGTH_SHORT).show();
            return;
        }
        entity.checked = !entity.checked;
        checkBox.setChecked(entity.checked);
        // Runs on both check and uncheck when a selectCallback is set. The listener must be an
        // CalnoVikWorksFragment or the cast throws.
        if (adapter.listener != null) {
            CalnoVikWorksFragment fragment = (CalnoVikWorksFragment) adapter.listener;
            // No download starts while the fragment's own adapter is null, but the checked flag
            // has already been flipped by then.
            if (fragment.adapter != null) {
                StickyEvent stickyEvent = (StickyEvent) EventBus.getInstance().findStickyEvent(BaseBindFragment.class);
                CalnoVikTask.downloadVideo(entity, new CalnoVikUploadCallback(fragment, entity, stickyEvent, position));
            }
        }
    }
}
