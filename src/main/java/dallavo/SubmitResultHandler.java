/*
 * Reads the value SubmitTaskListener posts to the submit result and shows a toast only for the two
 * failure values.
 */
package dallavo;

import android.widget.Toast;

import com.prilabex.libaiperson.DallaVoMakeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Tells the user why a script was not submitted; passed text shows nothing here. */
public final class SubmitResultHandler implements Function1<String, Unit> {
    public final DallaVoMakeActivity activity;

    public SubmitResultHandler(DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(String text) {
        // null is posted when the audit call did not return Success. "" is posted when the audit
        // flagged the text. Any other string is the passed text and falls through silently.
        if (text == null) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else if (text.isEmpty()) {
            Toast.makeText(activity, "您输入的内容违规，请修改后重试", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
