package app.ui.dialog;

import android.view.View;

import com.google.android.material.search.SearchView;
import com.prilabex.baselib.ui.SelectPictureActivity;

import app.anim.base.PictureResultCallback;

/**
 * 类：{@link MultiClickListener} 功能描述：多个控件点击监听
 * Kinds 0 and 1 stood for click lambdas of media3-ui and material date picker internals; nothing
 * starts them, so they are left out. Kind 2 hides a search view through its public hide().
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 to 2 are fixed. Any other value treats the target as a SelectPictureActivity.
        switch (kind) {
            case 2: {
                SearchView searchView = (SearchView) target;
                // Hides the search view; nothing happens while it is already hidden or hiding.
                searchView.hide();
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
