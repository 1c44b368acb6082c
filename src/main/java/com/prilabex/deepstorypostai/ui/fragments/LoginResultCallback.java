/*
 * Resumes a chat send that was held back until login. When ChatFragment2 has a pendingEntity and
 * UserManage reports the basic user state, that entity is sent and then set to null so it goes out
 * only once; otherwise it stays pending.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.mgr.UserManage;

public final class LoginResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ChatFragment2 owner;

    public LoginResultCallback(final ChatFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(final ActivityResult activityResult) {
        if (this.owner.pendingEntity != null && UserManage.isBasicUserState()) {
            this.owner.sendChat(this.owner.pendingEntity);
            this.owner.pendingEntity = null;
        }
    }
}
