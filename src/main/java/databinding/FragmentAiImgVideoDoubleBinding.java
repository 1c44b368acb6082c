/*
 * Holds the views of a page that takes two images, one left and one right. Each side has an album
 * button, a chosen-image preview, a cancel button and a violation text, and the page adds tabs,
 * two lists and a scroll area. The constructor stores its 23 arguments unchanged and getRoot
 * returns the outer ConstraintLayout, so the binding adds no behavior of its own.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

/**
 * Views of fragment_ai_img_video_double (the two-image page).
 */
public final class FragmentAiImgVideoDoubleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout cDsModeView;
    public final AiBoxPrinterEditText doubleAiBoxPrinter;
    public final ConstraintLayout doubleClearEdit;
    public final ImageView doubleLeftImgCancelChoose;
    public final ImageView doubleLeftImgChooseLocal;
    public final ConstraintLayout doubleLeftShowLocalView;
    public final TextView doubleLeftViolation;
    public final RecyclerView doubleLingganRv;
    /**
     * The right side mirrors the left one field for field, with the same types. Left and right
     * arguments swapped in a call would compile, and the fields would then name the other side's
     * views.
     */
    public final ImageView doubleRightImgCancelChoose;
    public final ImageView doubleRightImgChooseLocal;
    public final ConstraintLayout doubleRightShowLocalView;
    public final TextView doubleRightViolation;
    public final TextView doubleTvWords;
    public final ImageView imgSetDsDoor;
    public final NestedScrollView imgVideoScrollview;
    /**
     * recommendMRv and doubleLingganRv are separate RecyclerViews, so each needs its own adapter
     * and layout manager to show items.
     */
    public final RecyclerView recommendMRv;
    public final ConstraintLayout selectDoubleLeftAlbumBtn;
    public final ConstraintLayout selectDoubleRightAlbumBtn;
    public final TabLayout tabLayout;
    public final TextView tvAiDes;
    public final TextView tvIdeaAll;
    public final View vBottom;

    /**
     * Every argument is stored as given, with no null check. The left and right groups each take
     * two ImageViews, a ConstraintLayout and a TextView in the same order, and that order alone
     * keeps each field tied to its side.
     */
    public FragmentAiImgVideoDoubleBinding(ConstraintLayout rootView, ConstraintLayout cDsModeView, AiBoxPrinterEditText doubleAiBoxPrinter, ConstraintLayout doubleClearEdit, ImageView doubleLeftImgCancelChoose, ImageView doubleLeftImgChooseLocal, ConstraintLayout doubleLeftShowLocalView, TextView doubleLeftViolation, RecyclerView doubleLingganRv, ImageView doubleRightImgCancelChoose, ImageView doubleRightImgChooseLocal, ConstraintLayout doubleRightShowLocalView, TextView doubleRightViolation, TextView doubleTvWords, ImageView imgSetDsDoor, NestedScrollView imgVideoScrollview, RecyclerView recommendMRv, ConstraintLayout selectDoubleLeftAlbumBtn, ConstraintLayout selectDoubleRightAlbumBtn, TabLayout tabLayout, TextView tvAiDes, TextView tvIdeaAll, View vBottom) {
        this.rootView = rootView;
        this.cDsModeView = cDsModeView;
        this.doubleAiBoxPrinter = doubleAiBoxPrinter;
        this.doubleClearEdit = doubleClearEdit;
        this.doubleLeftImgCancelChoose = doubleLeftImgCancelChoose;
        this.doubleLeftImgChooseLocal = doubleLeftImgChooseLocal;
        this.doubleLeftShowLocalView = doubleLeftShowLocalView;
        this.doubleLeftViolation = doubleLeftViolation;
        this.doubleLingganRv = doubleLingganRv;
        this.doubleRightImgCancelChoose = doubleRightImgCancelChoose;
        this.doubleRightImgChooseLocal = doubleRightImgChooseLocal;
        this.doubleRightShowLocalView = doubleRightShowLocalView;
        this.doubleRightViolation = doubleRightViolation;
        this.doubleTvWords = doubleTvWords;
        this.imgSetDsDoor = imgSetDsDoor;
        this.imgVideoScrollview = imgVideoScrollview;
        this.recommendMRv = recommendMRv;
        this.selectDoubleLeftAlbumBtn = selectDoubleLeftAlbumBtn;
        this.selectDoubleRightAlbumBtn = selectDoubleRightAlbumBtn;
        this.tabLayout = tabLayout;
        this.tvAiDes = tvAiDes;
        this.tvIdeaAll = tvIdeaAll;
        this.vBottom = vBottom;
    }

    /**
     * Returns the first constructor argument typed as ConstraintLayout, so callers need no cast to
     * use it as a layout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
