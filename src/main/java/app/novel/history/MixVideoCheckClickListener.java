/*
 * Handles a click on the check area of a mix video row. In select mode it toggles the row's
 * checked flag in place and mirrors it on the checkbox, so the adapter's items and later rebinds
 * see the new flag. Outside select mode it opens a finished video instead.
 */
package app.novel.history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.libainovel.fragments.MixVideoHistoryFragment;

public final class MixVideoCheckClickListener implements View.OnClickListener {

    public final MixVideoHistoryAdapter adapter;
    public final VideoDetailEntity entity;
    public final CheckBox checkBox;

    public MixVideoCheckClickListener(MixVideoHistoryAdapter adapter, VideoDetailEntity entity, CheckBox checkBox) {
        this.adapter = adapter;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // Rows whose mix is still being made cannot be toggled; they get a short toast instead.
        if (this.adapter.selectMode) {
            if (!this.entity.isMixMaking()) {
                VideoDetailEntity current = this.entity;
                current.checked = !current.checked;
                this.checkBox.setChecked(this.entity.checked);
                if (this.adapter.listener != null) {
                    // The listener must be a MixVideoHistoryFragment or this cast throws;
                    // updateDelButton is called after every toggle.
                    MixVideoHistoryFragment mHistoryFragment = (MixVideoHistoryFragment) this.adapter.listener;
                    mHistoryFragment.updateDelButton();
                }
            } else {
                Toast.makeText(this.checkBox.getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            }
        } else if (this.entity.mixTaskStatus == 100 && this.adapter.listener != null) {
            MixVideoHistoryFragment mFragmnet = (MixVideoHistoryFragment) this.adapter.listener;
            mFragmnet.saveAndStart(this.entity);
        }
    }
}
