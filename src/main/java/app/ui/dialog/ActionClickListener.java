package app.ui.dialog;

import android.view.View;

import com.prilabex.baselib.ui.HuaXiIncomeActivity;
import com.prilabex.baselib.ui.SelectVideoActivity;
import com.prilabex.deepstorypostai.ui.ArithmeticActivity;

import app.anim.base.PictureResultCallback;

/**
 * 类：{@link ActionClickListener} 功能描述：操作项点击
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // kind selects the target type. Values above 4 fall to the DrawingFragment branch.
        switch (kind) {
            case 2:
                HuaXiIncomeActivity mActivity = (HuaXiIncomeActivity) target;
                mActivity.finish();
                break;
            case 3:
                SelectVideoActivity mAct = (SelectVideoActivity) target;
                PictureResultCallback callback = SelectVideoActivity.callback;
                mAct.finish();
                break;
            case 4:
                ArithmeticActivity arithmeticActivity = (ArithmeticActivity) target;
                arithmeticActivity.finish();
                break;
            default:
                com.prilabex.deepstorypostai.ui.fragments.DrawingFragment
                        frag =
                        (com.prilabex.deepstorypostai.ui.fragments.DrawingFragment) target;
                // The drawing page's keyboard mask was tapped: the keyboard goes down, then the
                // prompt is marked as having lost focus (the layout listener hides the mask and
                // the edit panel once the keyboard is gone).
                frag.hideKeyboard();
                frag.onInputFocusLost();
                break;
        }
    }
}
