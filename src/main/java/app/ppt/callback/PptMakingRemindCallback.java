package app.ppt.callback;

import com.prilabex.libaippt.pop.PopPPTMakingRemind;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;

//PPT制作中提示回调
public final class PptMakingRemindCallback implements PopPPTMakingRemind.MakingRemindCallback {
    //页面
    public final AiPowerPointAnswerActivity activity;

    public PptMakingRemindCallback(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

}
