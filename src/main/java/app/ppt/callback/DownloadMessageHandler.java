/*
 * Turns download result messages into state on one of two PPT activities. The messageType chosen
 * at construction fixes which activity type the stored BaseBindActivity is cast to. Each message
 * then carries a Boolean success flag in obj that becomes downloadState.
 */
package app.ppt.callback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.libaippt.ui.AiPPTShowActivity;
import com.prilabex.libaippt.ui.PowerPointWebActivity;

//PPT下载结果的消息处理程序
public final class DownloadMessageHandler implements Handler.Callback {
    public final int messageType;
    //活动对象
    public final BaseBindActivity activity;

    public DownloadMessageHandler(BaseBindActivity base, int messageType) {
        this.messageType = messageType;
        //赋值上下文
        this.activity = base;
    }

    @Override
    public final boolean handleMessage(Message response) {
        // messageType 0 casts to AiPPTShowActivity and any other value to PowerPointWebActivity,
        // so a mismatched activity throws ClassCastException on the first message.
        switch (messageType) {
            case 0:
                AiPPTShowActivity aiPPTShowActivity = (AiPPTShowActivity) activity;
                if (response.what == 101) {
                    //下载成功为6，失败为7
                    aiPPTShowActivity.downloadState = !((Boolean) response.obj) ? 7 : 6;
                }
                // Returning false lets the Handler's own handleMessage run after this callback as
                // well.
                return false;
            default:
                PowerPointWebActivity detailActivity = (PowerPointWebActivity) activity;
                //如果消息类型是下载
                if (response.what == 101) {
                    // obj must be a non-null Boolean here, or the cast fails.
                    boolean isDownload = (Boolean) response.obj;
                    //显示下载结果
                    if (detailActivity.displayDownload) {
                        Toast.makeText(detailActivity, isDownload ? "下载成功" : "下载失败", Toast.LENGTH_SHORT).show();
                    }
                    detailActivity.downloadState = !isDownload ? 7 : 6;
                }
                return false;
        }
    }
}
