/*
 * Holds typed references to the text-to-video page's views, handed in ready-made. The constructor
 * only stores them, so every view must come from the same inflated tree for getRoot and the fields
 * to agree. getRoot returns root as a ConstraintLayout, which is covariant with the View return in
 * ViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.baselib.widgets.ObservableNestedScrollView;
import com.prilabex.libimgvideo.widgets.CustomHorizontalScrollView;

/**
 * Views of fragment_ai_word_video_outer (the text-to-video page).
 */
public final class FragmentDrawingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxPrinterEditText aiBoxPrinter;
    public final ConstraintLayout cDsModeView;
    public final ConstraintLayout cLingganView;
    public final ConstraintLayout cSingleEditView;
    /**
     * A ConstraintLayout, separate from the imgClear ImageView, so listeners attached to one do
     * not reach the other.
     */
    public final ConstraintLayout clearEdit;
    public final ImageView imgClear;
    public final ImageView imgPeopleLingganIcon;
    public final ImageView imgSetDsDoor;
    /**
     * A custom scroll view type; the binding only keeps the reference, so registering scroll
     * callbacks is left to its users.
     */
    public final ObservableNestedScrollView imgVideoScrollview;
    public final LinearLayout lShowView;
    public final ConstraintLayout lingganEidtView;
    public final ConstraintLayout lingganMgr;
    public final RecyclerView lingganRv;
    public final ConstraintLayout lingganView;
    public final RecyclerView peopleLingganRv;
    public final ConstraintLayout peopleLingganView;
    public final RelativeLayout rLinggan;
    /**
     * Also a custom scroll type; like every field here it is final, so replacing the view means
     * building a new binding.
     */
    public final CustomHorizontalScrollView svLinggan;
    public final TextView tvAiDes;
    public final TextView tvPeopleLingganTitle;
    public final TextView tvWords;
    /**
     * Typed only as View, so it can be any widget; calls beyond View methods need a cast.
     */
    public final View vMsBg;

    /**
     * Nine ConstraintLayout arguments appear in the list, so two of them swapped still compiles
     * while wiring the wrong views.
     */
    public FragmentDrawingBinding(ConstraintLayout root, AiBoxPrinterEditText aiBoxPrinter, ConstraintLayout cDsModeView, ConstraintLayout cLingganView, ConstraintLayout cSingleEditView, ConstraintLayout clearEdit, ImageView imgClear, ImageView imgPeopleLingganIcon, ImageView imgSetDsDoor, ObservableNestedScrollView imgVideoScrollview, LinearLayout lShowView, ConstraintLayout lingganEidtView, ConstraintLayout lingganMgr, RecyclerView lingganRv, ConstraintLayout lingganView, RecyclerView peopleLingganRv, ConstraintLayout peopleLingganView, RelativeLayout rLinggan, CustomHorizontalScrollView svLinggan, TextView tvAiDes, TextView tvPeopleLingganTitle, TextView tvWords, View vMsBg) {
        this.root = root;
        this.aiBoxPrinter = aiBoxPrinter;
        this.cDsModeView = cDsModeView;
        this.cLingganView = cLingganView;
        this.cSingleEditView = cSingleEditView;
        this.clearEdit = clearEdit;
        this.imgClear = imgClear;
        this.imgPeopleLingganIcon = imgPeopleLingganIcon;
        this.imgSetDsDoor = imgSetDsDoor;
        this.imgVideoScrollview = imgVideoScrollview;
        this.lShowView = lShowView;
        this.lingganEidtView = lingganEidtView;
        this.lingganMgr = lingganMgr;
        this.lingganRv = lingganRv;
        this.lingganView = lingganView;
        this.peopleLingganRv = peopleLingganRv;
        this.peopleLingganView = peopleLingganView;
        this.rLinggan = rLinggan;
        this.svLinggan = svLinggan;
        this.tvAiDes = tvAiDes;
        this.tvPeopleLingganTitle = tvPeopleLingganTitle;
        this.tvWords = tvWords;
        this.vMsBg = vMsBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
