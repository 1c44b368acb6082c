/*
 * Handles a tap on a picture-dance work's check area. When the check box is disabled it only shows
 * a toast. Otherwise it flips entity.checked and mirrors it into the box. When the adapter's
 * listener fragment has its own adapter, it fetches the sticky event stored for BaseBindFragment
 * and starts ZaltaRelManager.downloadResultVideo. ZaltaRelUploadCallback is given the fragment,
 * the entity, that event and the row position.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.base.BaseBindFragment;
import events.StickyEvent;
import app.pic.dance.ZaltaRelManager;

import com.tormetra.libaitrailer.ui.ZaltaRelUploadCallback;
import com.tormetra.libaitrailer.ui.ZaltaRelWorksFragment;
import com.prilabex.baselib.mgr.EventBus;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

/**
 * 选中点击监听（使用普通 View.OnClickListener 实现）
 */
public final class ZaltaRelCheckListener implements View.OnClickListener {

    public final ZaltaRelWorksAdapter adapter;
    public final CheckBox checkBox;
    public final ZaltaRelHistoryEntity entity;
    public final int position;

    public ZaltaRelCheckListener(ZaltaRelWorksAdapter adapter, CheckBox checkBox, ZaltaRelHistoryEntity entity, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // ZaltaRelWorksAdapter disables the box for unchecked works while hasVideoCannotUpload is
        // true, so the work cannot be selected then and only the toast appears.
        if (!checkBox.isEnabled()) {
            Toast.makeText(adapter.pageContext(), "无法选择更多视频素材", Toast.LENGTH_SHORT).show();
            return;
        }
        entity.checked = !entity.checked;
        checkBox.setChecked(entity.checked);
        // Runs on both checking and unchecking, but only when there is a listener with a
        // selectCallback. The listener is cast to ZaltaRelWorksFragment, so any other listener
        // type throws ClassCastException.
        if (adapter.listener != null) {
            ZaltaRelWorksFragment fragment = (ZaltaRelWorksFragment) adapter.listener;
            // When the fragment's adapter is null no download starts, yet the checked flag set
            // above stays flipped.
            if (fragment.adapter != null) {
                StickyEvent stickyEvent = (StickyEvent) EventBus.getInstance().findStickyEvent(BaseBindFragment.class);
                ZaltaRelManager.downloadResultVideo(entity, new ZaltaRelUploadCallback(fragment, entity, stickyEvent, position));
            }
        }
    }
}
