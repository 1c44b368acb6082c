package runnable;

import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;

/**
 * A UI step posted by a page, chosen by index. Index 2: the personal centre's current list told
 * whether it shows records (onShowList); the page's select mode follows it.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object value;

    public IndexedRunnable(int index, Object target, Object value) {
        this.index = index;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (index == 2) {
            ((AiPersonalCenterActivity) target).setSelectMode((Boolean) value);
        }
    }
}
