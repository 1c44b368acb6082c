package app.anim.base;

import com.prilabex.baselib.entities.WarnCheckEntity;

/**
 * Results of the content checks of AliOssWarnCheckPresenter; a caller overrides the one its check
 * reports through. code is a ResultCode; hasRisk is true when the content must not be used (also
 * on failures).
 */
public abstract class WarnCheckDispatcher {
    public void onWarnStart(int code, int type, String result, String input, boolean hasRisk) {
    }

    public void onWarnUpdate(String result, String input, boolean hasRisk, int code) {
    }

    public void onWarnEntity(int code, WarnCheckEntity entity, String input, boolean hasRisk) {
    }

    public void onWarnFinish(String result, String bucket, boolean hasRisk, int code) {
    }

    public void onWarnCancel(String input, boolean hasRisk) {
    }
}
