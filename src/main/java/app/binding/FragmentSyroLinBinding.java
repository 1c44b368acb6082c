/*
 * Holds typed references to the enhance page's views, all supplied to the constructor and stored
 * without lookups or checks; getRoot returns the root as a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiComparisonImageView;

/**
 * Views of fragment_ai_pic_enhance that the enhance page uses.
 */
public final class FragmentSyroLinBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AiComparisonImageView aiAutoComparison;
    public final AiBoxPointsView aiBoxPoints;
    public final TextView tvTestEnhance;
    public final TextView tvUploadTag;
    /**
     * Typed only as View, so it can be any widget the layout uses; anything beyond View methods
     * needs a cast.
     */
    public final View viewClickUpload;

    /**
     * The two TextView arguments sit next to each other, so swapping them compiles but exchanges
     * the two labels.
     */
    public FragmentSyroLinBinding(ConstraintLayout rootView, AiComparisonImageView aiAutoComparison, AiBoxPointsView aiBoxPoints,
                                  TextView tvTestEnhance, TextView tvUploadTag, View viewClickUpload) {
        this.rootView = rootView;
        this.aiAutoComparison = aiAutoComparison;
        this.aiBoxPoints = aiBoxPoints;
        this.tvTestEnhance = tvTestEnhance;
        this.tvUploadTag = tvUploadTag;
        this.viewClickUpload = viewClickUpload;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
