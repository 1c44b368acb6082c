/*
 * Holds the function-test screen's views as public final fields, set once by the constructor from
 * views the caller already has. Unlike the ViewBinding classes beside it, it declares no getRoot,
 * so callers read the root field directly.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.prilabex.deepstorypostai.widgets.AiBoxFuncTestVideoUploadView;

/**
 * Views of the AI video function test screen (ui.test.AiVideoFuncTestActivity): the video upload,
 * the add-frame button, the script, size and frame-time fields, the back icon, the frame list, the
 * title and the submit text.
 */
public final class ActivityAiVideoFuncTestBinding {
    public final ConstraintLayout root;
    public final AiBoxFuncTestVideoUploadView uploadView;
    public final Button countButton;
    public final EditText scriptEdit;
    public final EditText sizeEdit;
    public final NestedScrollView scrollView;
    public final EditText frameTimeEdit;
    public final ImageView actionView;
    public final LinearLayoutCompat itemContainer;
    public final TextView titleText;
    public final TextView submitText;

    /**
     * Stores each argument as given, without checks. The three EditTexts are not adjacent, because
     * scrollView sits between sizeEdit and frameTimeEdit, and a misordered pair of same-typed
     * arguments still compiles, so keep the call site matched to this list.
     */
    public ActivityAiVideoFuncTestBinding(ConstraintLayout root, AiBoxFuncTestVideoUploadView uploadView,
            Button countButton, EditText scriptEdit, EditText sizeEdit, NestedScrollView scrollView,
            EditText frameTimeEdit, ImageView actionView, LinearLayoutCompat itemContainer, TextView titleText,
            TextView submitText) {
        this.root = root;
        this.uploadView = uploadView;
        this.countButton = countButton;
        this.scriptEdit = scriptEdit;
        this.sizeEdit = sizeEdit;
        this.scrollView = scrollView;
        this.frameTimeEdit = frameTimeEdit;
        this.actionView = actionView;
        this.itemContainer = itemContainer;
        this.titleText = titleText;
        this.submitText = submitText;
    }
}
