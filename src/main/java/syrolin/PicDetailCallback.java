/*
 * Watermark-callback listener that holds the detail activity and a record token; it declares no
 * methods of its own.
 */
package syrolin;

import com.prilabex.baselib.mgr.WatermarkCallback;
import com.prilabex.libaipicenhance.ui.SyroLinPicDetailActivity;

public final class PicDetailCallback implements WatermarkCallback.Listener {
    public final SyroLinPicDetailActivity activity;
    public final String token;

    public PicDetailCallback(SyroLinPicDetailActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

}
