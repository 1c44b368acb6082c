package g6;

import android.app.Activity;

import com.prilabex.baselib.pop.PopProtocol;

import app.activity.AppBootstrap;

/**
 * The splash's launch flow once the protocol is agreed: makes sure the consented start-up work
 * (AppBootstrap.onProtocolAgreed: device ids, then IApplication.agreed) runs for this launch. The
 * splash itself goes on when its config request answers (SplashConfigCallback).
 */
public final class FlowHelper {

    public static void start(Activity activity, Object options, PopProtocol.ProtocolCallback callback) {
        if (AppBootstrap.app == null) {
            AppBootstrap.app = activity.getApplication();
        }
        AppBootstrap.onProtocolAgreed();
    }
}
