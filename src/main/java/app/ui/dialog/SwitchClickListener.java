package app.ui.dialog;

import android.view.View;

import com.prilabex.baselib.ui.SelectPictureActivity;

import app.anim.base.PictureResultCallback;

/**
 * Kinds 0 and 1 stood for click lambdas of media3-ui and material password-toggle internals;
 * nothing starts them, so they are left out.
 */
public final class SwitchClickListener implements View.OnClickListener {
    // Selects which target type this listener handles.
    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // kind picks the branch. Any value other than 0 or 1 treats the target as a
        // SelectPictureActivity.
        switch (kind) {
           default:
               SelectPictureActivity mActivity = (SelectPictureActivity) target;
               PictureResultCallback callback = SelectPictureActivity.callback;
               mActivity.finish();
               break;
        }
    }
}
