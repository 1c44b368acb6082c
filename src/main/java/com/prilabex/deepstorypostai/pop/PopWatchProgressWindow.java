package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/** Tip under the result page's progress button: where the making progress of a trailer is kept. */
public class PopWatchProgressWindow extends BasePopupWindow {
    public final TextView tipText;

    public PopWatchProgressWindow(Context context) {
        super(context);
        tipText = new TextView(context);
        tipText.setText("宣传片生成需要几分钟，可以先离开本页，生成进度可在历史记录中查看");
        tipText.setTextColor(Color.WHITE);
        tipText.setBackgroundColor(Color.parseColor("#CC000000"));
        tipText.setPadding(24, 16, 24, 16);
        setContentView(tipText);
        setOutSideDismiss(true);
    }

    /** The task's making progress (its schedule, a percent) shown in the tip while it is open. */
    public final void updateProgress(com.prilabex.baselib.entities.TaskEntity task) {
        String schedule = task == null || task.schedule == null ? "0" : task.schedule;
        tipText.setText("生成进度 " + schedule + "%，可以先离开本页，生成进度可在历史记录中查看");
    }
}
