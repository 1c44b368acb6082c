package app.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.google.android.material.search.SearchView;
import com.prilabex.deepstorypostai.ui.CustomerServiceActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

/**
 * Kind 0 stood for media3-ui's subtitle track popup (a StyledPlayerControlView internal); nothing
 * starts it, so it is left out. Kind 1 clears a search view through its public calls.
 */
public final class TrackMenuClickListener implements View.OnClickListener {
    // Selects which target type this listener handles.
    public final int kind;
    public final Object target;

    public TrackMenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // kind selects the target type. Values above 2 fall to the
        // AiBoxPersonalCenterFuncContainer branch.
        switch (kind) {
            case 1: {
                SearchView searchView = (SearchView) target;
                // The query text is cleared before the keyboard is shown for it again.
                searchView.clearText();
                searchView.requestFocusAndShowKeyboard();
                break;
            }
            case 2:
                CustomerServiceActivity mActivity = (CustomerServiceActivity) target;
                mActivity.finish();
                break;
            default:
                AiBoxPersonalCenterFuncContainer container = (AiBoxPersonalCenterFuncContainer) target;
                int i2 = AiBoxPersonalCenterFuncContainer.DEFAULT_MODE;
                container.getClass();
                Intent intent1 = new Intent(container.getContext(), CustomerServiceActivity.class);
                container.getContext().startActivity(intent1);
                break;
        }
    }
}
