/*
 * Records an action through ActionRecorder whenever the teach popup reports its contact-service
 * choice.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.pop.PopKFTeach;
import com.prilabex.baselib.utils.ActionRecorder;

public final class PopKFTeachCallback implements PopKFTeach.ContactCallback {
    @Override
    public final void onContactService() {
        ActionRecorder.getInstance().record();
    }
}
