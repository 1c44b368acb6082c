package dallavo;

import android.view.View;
import android.widget.Toast;

import com.prilabex.libaiperson.DallaVoMakeActivity;

/**
 * The AI's script had to be thrown away (flagged words or a reply the model asked to drop): the
 * input and the conversation are cleared and the AI button comes back.
 */
public final class ClearInputRunnable implements Runnable {
    public final DallaVoMakeActivity activity;
    public final int kind;

    public ClearInputRunnable(DallaVoMakeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.etInput.setText("");
        activity.tvClear.setVisibility(View.GONE);
        activity.setStreamResult(null);
        activity.setChatMessages(null);
        activity.viewBinding.tvAiCreatea.setVisibility(View.VISIBLE);
        activity.etInput.setWidgetEditable(true);
        Toast.makeText(activity, "生成的文案内容不合规,请重新生成", Toast.LENGTH_SHORT).show();
    }
}
