package tasks;

import com.prilabex.baselib.widgets.AiBoxBornClickView;

/**
 * A view step run on the main executor; target must be the class its case casts to. Type 3 turns
 * the smear page's generate button on or off.
 */
public final class ViewUiTask implements Runnable {
    public final int type;
    public final Object target;
    public final boolean flag;

    public ViewUiTask(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        ((AiBoxBornClickView) target).setBornEnabled(flag);
    }
}
