package dallavo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libaiperson.DallaVoMakeActivity;

/** A touch on the make page outside the input closes the keyboard; the touch still scrolls. */
public final class ActivityTouchListener implements View.OnTouchListener {
    public final DallaVoMakeActivity activity;

    public ActivityTouchListener(DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.etInput.keyboardVisible) {
            CommonUtils.hideSoftInput(activity.etInput);
        }
        return false;
    }
}
