package com.prilabex.deepstorypostai.ui;

import android.view.View;

import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.deepstorypostai.pop.PopVideoScript;

/**
 * Opens the script popup for a schedule entity.
 */
public final class ScriptClickListener implements View.OnClickListener {

    public final MixVideoScheduleEntity entity;
    public final AiMixVideoScheduleActivity activity;


    public ScriptClickListener(AiMixVideoScheduleActivity activity, MixVideoScheduleEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        String scripts = entity.text;
        // The script text is set only when the popup is first created; later clicks reuse that
        // text even if the entity differs.
        if (activity.scriptPopup == null) {
            activity.scriptPopup = new PopVideoScript(activity);
            activity.scriptPopup.setData(activity.taskId, 0, 0, scripts);
        }
        activity.scriptPopup.showPopupWindow();
    }
}
