/*
 * Opens the video script popup on the test schedule screen when clicked. The popup is created and
 * filled on the first click and reused on every later click.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.pop.PopVideoScript;

public final class ScriptPopClickListener implements android.view.View.OnClickListener {
    public final AiFuncTestVideoScheduleActivity scheduleActivity;

    public ScriptPopClickListener(AiFuncTestVideoScheduleActivity activity) {
        scheduleActivity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        AiFuncTestVideoScheduleActivity $this = scheduleActivity;

        String script = UserManage.getUserBean().aiVideoFuncTestScript;

        // Logic: If scriptPop is null, initialize it and set content
        if ($this.scriptPop == null) {
            PopVideoScript popVideoScript = new PopVideoScript($this);
            $this.scriptPop = popVideoScript;
            popVideoScript.setData($this.taskId, -1, 0, script);
        }
        $this.scriptPop.showPopupWindow();
    }
}
