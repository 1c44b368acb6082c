/*
 * Reacts to the network reminder popup. A retry re-runs the answer page's request for some task
 * types, and closing the popup finishes the page.
 */
package app.ppt.callback;

import com.prilabex.baselib.pop.PopNetworkRemind;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;

import sytevo.ChatTaskType;

//网络提醒回调
public final class NetworkRemindCallback implements PopNetworkRemind.RetryCallback {
    //活动对象
    public final AiPowerPointAnswerActivity activity;
    public final ChatTaskType feature;

    public NetworkRemindCallback(AiPowerPointAnswerActivity activity, ChatTaskType feature) {
        this.activity = activity;
        this.feature = feature;
    }

    @Override
    public final void onRetry() {
        int id = feature.id;
        // retry runs only when the feature id matches BaiduChat or AudioStartTask; RiskCheck and
        // any other id leave the page as it is.
        if (id != ChatTaskType.BaiduChat.id) {
            if (id == ChatTaskType.RiskCheck.id) {
            } else if (id == ChatTaskType.AudioStartTask.id) {
                activity.retry();
            }
        } else {
            activity.retry();
        }
    }

    @Override
    public final void onClose() {
        activity.finish();
    }
}
