package dispatch;

import app.mellazo.dance.DanceStyleGroupAdapter;

/**
 * Runs one deferred step chosen by type; target and arg must be the classes that case casts to.
 */
public final class SubscribeErrorRunnable implements Runnable {
    public final int value;
    public final int type;
    public final Object target;
    public final Object arg;

    public SubscribeErrorRunnable(int value, int type, Object target, Object arg) {
        this.value = value;
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            case 2: {
                // value is the group row; the row holding the chosen style scrolls it into view.
                DanceStyleGroupAdapter adapter = (DanceStyleGroupAdapter) target;
                DanceStyleGroupAdapter.GroupViewHolder holder = (DanceStyleGroupAdapter.GroupViewHolder) arg;
                if (value == adapter.selectedGroup && adapter.selectedItem >= 0) {
                    holder.videoList.scrollToPosition(adapter.selectedItem);
                }
                return;
            }
        }
    }
}
