/*
 * Click handler that fires UserManage's static webCallback once per click.
 */
package app.handlers;

import android.view.View;

import com.prilabex.baselib.mgr.UserManage;

import app.anim.base.DoneCallback;

public final class CurrentUserClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Copied into a local so the null check and the call use the same reference; with no
        // callback set, a click does nothing.
        DoneCallback doneCallback = UserManage.webCallback;
        if (doneCallback != null) {
            doneCallback.onDone();
        }
    }
}
