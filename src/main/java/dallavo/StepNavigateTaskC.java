package dallavo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.prilabex.libaiperson.DallaVoMakeActivity;

/**
 * Watches the make page's script input: shows its length against the 500 limit, offers clearing
 * once there is text, and allows making only for 21 to 499 characters with a figure chosen (an own
 * figure in mode 1, the presets loaded in mode 2).
 */
public final class StepNavigateTaskC implements TextWatcher {
    public static final int MAX_LENGTH = 500;
    public final DallaVoMakeActivity activity;

    public StepNavigateTaskC(DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        activity.tvInputLimit.setText(length + "/" + MAX_LENGTH);
        activity.tvClear.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
        boolean hasFigure = activity.getMakeMode() == 1
                ? activity.rvAdapter.getSelectedItem() != null
                : activity.getPreCharacter() != null;
        if (length > 20 && length < MAX_LENGTH && hasFigure) {
            activity.enableMakeButton();
        } else {
            activity.disableMakeButton();
        }
    }
}
