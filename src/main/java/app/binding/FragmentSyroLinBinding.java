package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiComparisonImageView;

/**
 * Views of the picture enhance tab (fragment_ai_pic_enhance): the before/after comparison, the
 * points badge, the test button, the upload label and the view that takes the upload tap.
 */
public final class FragmentSyroLinBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiComparisonImageView aiAutoComparison;
    public final AiBoxPointsView aiBoxPoints;
    public final TextView tvTestEnhance;
    public final TextView tvUploadTag;
    public final View viewClickUpload;

    public FragmentSyroLinBinding(ConstraintLayout root, AiComparisonImageView aiAutoComparison,
            AiBoxPointsView aiBoxPoints, TextView tvTestEnhance, TextView tvUploadTag, View viewClickUpload) {
        this.root = root;
        this.aiAutoComparison = aiAutoComparison;
        this.aiBoxPoints = aiBoxPoints;
        this.tvTestEnhance = tvTestEnhance;
        this.tvUploadTag = tvUploadTag;
        this.viewClickUpload = viewClickUpload;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
