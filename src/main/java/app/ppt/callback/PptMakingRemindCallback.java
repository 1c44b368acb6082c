/*
 * Answers the check button of the making-PPT popup by recording the AI PPT file tab id through
 * ActionRecorder.
 */
package app.ppt.callback;

import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.libaippt.pop.PopPPTMakingRemind;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;

import sytevo.HomeTab;

//PPT制作中提示回调
public final class PptMakingRemindCallback implements PopPPTMakingRemind.MakingRemindCallback {
    //页面
    public final AiPowerPointAnswerActivity activity;

    public PptMakingRemindCallback(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    /** "查看": the PPT history, where the PPT being made is. */
    @Override
    public final void onClickCheck() {
        ActionRecorder.getInstance().record(HomeTab.AI_PPT_FILE.id);
    }

}
