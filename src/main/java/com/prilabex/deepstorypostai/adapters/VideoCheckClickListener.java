/*
 * In select mode, a click toggles the entity's checked flag, mirrors it onto the check box and
 * notifies the refresh listener when one is set. Outside select mode, a click does nothing.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.prilabex.baselib.entities.VideoDetailEntity;

/**
 * 故事选择框点击事件回调
 */
public final class VideoCheckClickListener implements View.OnClickListener {
    public final VideoDetailAdapter2 owner;
    public final VideoDetailEntity entity;
    public final CheckBox checkBox;

    public VideoCheckClickListener(VideoDetailAdapter2 owner, VideoDetailEntity entity, CheckBox checkBox) {
        this.owner = owner;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    /**
     * 选择模式下切换条目的选中状态
     */
    @Override
    public void onClick(View view) {
        if (owner.selectMode) {
            // The entity flag is flipped first, and the check box is then set from it, so both
            // always agree after a click.
            entity.checked = !entity.checked;
            checkBox.setChecked(entity.checked);
            if (owner.refreshListener != null) {
                owner.refreshListener.onRefresh();
            }
        }
    }
}
