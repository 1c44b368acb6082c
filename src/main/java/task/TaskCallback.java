package task;

import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;

import sytevo.PageEventCode;

/**
 * Confirm answer of a delete reminder, chosen by kind. Kind 12: the personal centre's "delete the
 * selected records" was confirmed; the current tab's list deletes them.
 */
public final class TaskCallback implements PopDeleteRemind.DeleteCallback {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfirm() {
        if (kind == 12) {
            ((AiPersonalCenterActivity) target).dispatchAction(PageEventCode.ClickDelBtn);
        }
    }
}
