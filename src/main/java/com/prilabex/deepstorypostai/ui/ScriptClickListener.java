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
        // The popup is created on first use and reused; each click shows this entity's script and
        // keeps the like state chosen in the popup.
        if (activity.scriptPopup == null) {
            activity.scriptPopup = new PopVideoScript(activity);
            activity.scriptPopup.setData(activity.taskId, 0, 0, scripts);
        }
        activity.scriptPopup.setData(activity.taskId, activity.scriptPopup.likeState, 0, scripts);
        activity.scriptPopup.showPopupWindow();
    }
}
