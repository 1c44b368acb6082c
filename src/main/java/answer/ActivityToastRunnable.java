package answer;

import android.view.View;
import android.widget.Toast;

import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.deepstorypostai.ui.ViewStateRunnable;
import com.prilabex.libaiperson.DallaVoMakeActivity;

import java.util.List;

import sytevo.ResultCode;

/**
 * One piece of the AI-written script, on the main thread. Each chunk is typed into the input; the
 * last one (is_end) hands over to processStreamResult, which continues a cut-off reply or checks
 * the finished one. A failure ends the answer with a toast and gives the input back.
 */
public final class ActivityToastRunnable implements Runnable {
    public final int code;
    public final DallaVoMakeActivity activity;
    public final AiBaiduChatStreamResult result;
    public final List<AiBaiduChatMessage> messages;

    public ActivityToastRunnable(int code, DallaVoMakeActivity activity, AiBaiduChatStreamResult result,
                                 List<AiBaiduChatMessage> messages) {
        this.code = code;
        this.activity = activity;
        this.result = result;
        this.messages = messages;
    }

    @Override
    public void run() {
        if (code != ResultCode.Success.code || result == null) {
            activity.etInput.stopPrint();
            activity.viewBinding.tvAiCreatea.setVisibility(View.VISIBLE);
            new ViewStateRunnable(activity, true, 3).run();
            Toast.makeText(activity, code == ResultCode.NetworkError.code
                    ? "无法连接到网络，请检查网络连接" : "AI生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.setStreamResult(result);
        activity.setChatMessages(messages);
        if (result.result != null) {
            activity.etInput.fullText.append(result.result);
        }
        activity.etInput.startPrint();
        if (result.is_end) {
            activity.etInput.needContinue = result.is_truncated;
            activity.processStreamResult();
        }
    }
}
