// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the beauty camera SDK's preview view (the SDK is not served by any registry): a
 * SurfaceView the camera previews into; tasks for it run on the UI thread.
 */
public class RenderView extends SurfaceView {
    public RenderView(Context context) {
        super(context);
    }

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void queueTask(Runnable task) {
        post(task);
    }
}
