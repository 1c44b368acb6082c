package params;

import com.prilabex.baselib.utils.AttributionManager;

/** The acsparam every request carries: AttributionManager's encrypted common info. */
public final class AcsParamProvider {
    private AcsParamProvider() {
    }

    public static String getAcsParam() {
        return AttributionManager.encryptedCommonInfo();
    }
}
