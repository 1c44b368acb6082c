/*
 * Holds the test screen's views in final fields for the activity to read and wire. Unlike the
 * ViewBinding classes in this package, it has no getRoot, so callers use the root field directly.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;

/**
 * Views of the image-to-video inspiration test screen (AiInspirationImaToVideoTestActivity): three
 * video uploads, five size boxes, the editable flag, the video text and the submit and reset texts.
 */
public final class InspirationVideoTestBinding {
    public final ConstraintLayout root;
    public final AiBoxFuncTestVideoUploadView coverVideo1Upload;
    public final AiBoxFuncTestVideoUploadView coverVideo2Upload;
    public final AiBoxFuncTestVideoUploadView finalVideoUpload;
    /**
     * Five size boxes numbered 1 to 5. Nothing here groups them, so they are not made mutually
     * exclusive.
     */
    public final CheckBox sizeCheck1;
    public final CheckBox sizeCheck2;
    public final CheckBox sizeCheck3;
    public final CheckBox sizeCheck4;
    public final CheckBox sizeCheck5;
    public final CheckBox canEditCheck;
    public final EditText videoTextEdit;
    public final TextView submitText;
    public final TextView resetText;

    /**
     * Takes thirteen arguments in field order and stores them without checks. The three upload
     * views share a type, as do the five size boxes, so passing them out of order compiles but
     * swaps their roles.
     */
    public InspirationVideoTestBinding(ConstraintLayout root, AiBoxFuncTestVideoUploadView coverVideo1Upload,
            AiBoxFuncTestVideoUploadView coverVideo2Upload, AiBoxFuncTestVideoUploadView finalVideoUpload,
            CheckBox sizeCheck1, CheckBox sizeCheck2, CheckBox sizeCheck3, CheckBox sizeCheck4, CheckBox sizeCheck5,
            CheckBox canEditCheck, EditText videoTextEdit, TextView submitText, TextView resetText) {
        this.root = root;
        this.coverVideo1Upload = coverVideo1Upload;
        this.coverVideo2Upload = coverVideo2Upload;
        this.finalVideoUpload = finalVideoUpload;
        this.sizeCheck1 = sizeCheck1;
        this.sizeCheck2 = sizeCheck2;
        this.sizeCheck3 = sizeCheck3;
        this.sizeCheck4 = sizeCheck4;
        this.sizeCheck5 = sizeCheck5;
        this.canEditCheck = canEditCheck;
        this.videoTextEdit = videoTextEdit;
        this.submitText = submitText;
        this.resetText = resetText;
    }
}
