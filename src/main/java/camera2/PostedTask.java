package camera2;

import java.util.List;

import app.adapter.ZaltaRelWorksAdapter;

/**
 * A step posted to the main thread by kind. 15: the dance works list, with the works already picked
 * for the trailer checked (TaskRunner2 17), replaces what the adapter shows.
 */
public final class PostedTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public PostedTask(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((ZaltaRelWorksAdapter) target).replaceItems((List) payload);
        }
    }
}
