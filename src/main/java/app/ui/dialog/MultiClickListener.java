package app.ui.dialog;

import android.view.View;

import androidx.media3.ui.StyledPlayerControlView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.search.SearchView;
import com.prilabex.baselib.ui.SelectPictureActivity;

import app.anim.base.PictureResultCallback;

/**
 * 类：{@link MultiClickListener} 功能描述：多个控件点击监听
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
            case 0:
                StyledPlayerControlView.a((StyledPlayerControlView) target);
                break;
            case 1: {
                MaterialDatePicker picker = (MaterialDatePicker) target;
                picker.C1.setEnabled(picker.R0().G());
                picker.A1.toggle();
                // p1 flips between 0 and 1, and any other starting value becomes 1.
                picker.p1 = picker.p1 == 1 ? 0 : 1;
                picker.W0(picker.A1);
                picker.V0();
                break;
            }
            case 2: {
                SearchView searchView = (SearchView) target;
                // The call is skipped while the search view is already hidden or in the middle of
                // hiding.
                if (!searchView.B.equals(SearchView.TransitionState.HIDDEN)
                        && !searchView.B.equals(SearchView.TransitionState.HIDING)) {
                    searchView.o.j();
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
