/*
 * Base for dialogs with the NormalDialog style that attach themselves to the app's current
 * activity and guard show and dismiss against repeated or late calls. Subclasses supply a layout
 * id and may override onDialogStart, which runs after each onStart.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.activity.AppBootstrap;
import com.prilabex.baselib.R;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.NormalDialog);
        // An owner is set only when AppBootstrap reports a current activity; without one, dismiss
        // below does nothing.
        if (getOwnerActivity() == null && AppBootstrap.getCurrentActivity() != null) {
            setOwnerActivity(AppBootstrap.getCurrentActivity());
        }
    }

    public void onDialogStart() {
    }

    public abstract int getLayoutId();

    @Override // android.app.Dialog
    public final void onStart() {
        super.onStart();
        onDialogStart();
    }

    @Override // android.app.Dialog
    public final void onStop() {
        super.onStop();
    }

    @Override // android.app.Dialog
    public void dismiss() {
        // Dismissal is skipped while the owner is missing, destroyed or finishing, and any
        // exception from the platform dismiss is swallowed.
        if (getOwnerActivity() == null || getOwnerActivity().isDestroyed() || getOwnerActivity().isFinishing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (Exception unused) {
        }
    }

    @Override // android.app.Dialog
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 leaves the content view for the subclass to set.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
