package app.ui.dialog;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.StyledPlayerControlView;

import com.google.android.material.textfield.PasswordToggleEndIconDelegate;
import com.prilabex.baselib.ui.SelectPictureActivity;

import app.anim.base.PictureResultCallback;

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
            case 0:
                StyledPlayerControlView.a((StyledPlayerControlView) target);
                break;
            case 1: {
                PasswordToggleEndIconDelegate delegate = (PasswordToggleEndIconDelegate) target;
                TextView editText = delegate.f;
                // With no edit text the click does nothing, and q() is not called.
                if (editText != null) {
                    // The cursor position is read before the transformation changes so it can be
                    // put back afterwards. A negative value means there is no selection, and
                    // nothing is restored.
                    int selectionEnd = editText.getSelectionEnd();
                    TextView editText2 = delegate.f;
                    // The text counts as hidden only while a PasswordTransformationMethod is set.
                    // The toggle swaps between that method and none.
                    boolean hasPassword = (editText2 != null && (editText2.getTransformationMethod() instanceof PasswordTransformationMethod));
                    if (hasPassword) {
                        delegate.f.setTransformationMethod(null);
                    } else {
                        delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd);
                    }
                    delegate.q();
                    break;
                }
                break;
            }
           default:
               SelectPictureActivity mActivity = (SelectPictureActivity) target;
               PictureResultCallback callback = SelectPictureActivity.callback;
               mActivity.finish();
               break;
        }
    }
}
