/*
 * Holds the three-image page's views: a scroll view, recommendation and idea lists, a tab layout,
 * and the prompt editor with its clear button and word-count text. It also holds three picker
 * slots, left, middle and right, each with the same set of views: an album button, a preview
 * layout with its chosen image and cancel button, a violation text and a crop view. The
 * constructor stores every view as given with no checks, and getRoot returns the ConstraintLayout
 * root.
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
 * Views of fragment_ai_img_video_three (the three-image page).
 */
public final class ThreeFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final NestedScrollView imgVideoScrollview;
    public final RecyclerView recommendMRv;
    /**
     * The album buttons start three parallel left, middle and right sets, completed by the
     * thirdLeft, thirdMiddle and thirdRight fields and the threeLeft, threeMiddle and threeRight
     * crops. Adding a view to one slot means adding it to each set and to the constructor.
     */
    public final ConstraintLayout selectThirdLeftAlbumBtn;
    public final ConstraintLayout selectThirdMiddleAlbumBtn;
    public final ConstraintLayout selectThirdRightAlbumBtn;
    public final TabLayout tabLayout;
    public final AiBoxPrinterEditText thirdAiBoxPrinter;
    public final ConstraintLayout thirdClearEdit;
    public final ImageView thirdLeftImgCancelChoose;
    public final ImageView thirdLeftImgChooseLocal;
    public final ConstraintLayout thirdLeftShowLocalView;
    /**
     * Each slot keeps its violation text in its own field, so a slot's warning is set through that
     * slot's field alone.
     */
    public final TextView thirdLeftViolation;
    public final RecyclerView thirdLingganRv;
    public final ImageView thirdMiddleImgCancelChoose;
    public final ImageView thirdMiddleImgChooseLocal;
    public final ConstraintLayout thirdMiddleShowLocalView;
    public final TextView thirdMiddleViolation;
    public final ImageView thirdRightImgCancelChoose;
    public final ImageView thirdRightImgChooseLocal;
    public final ConstraintLayout thirdRightShowLocalView;
    public final TextView thirdRightViolation;
    public final TextView thirdTvWords;
    /**
     * The crop views are typed as plain View, so only View members are reachable without a cast.
     */
    public final View threeLeftCrop;
    public final View threeMiddleCrop;
    public final View threeRightCrop;
    public final TextView tvAiDes;
    public final TextView tvIdeaAll;
    /**
     * Also a plain View, with no type beyond View available here.
     */
    public final View vBottom;

    /**
     * Takes twenty-nine views, stored in parameter order with no null or type checks. A caller
     * that swaps two arguments of the same type, such as thirdLeftViolation and
     * thirdRightViolation, compiles but binds the wrong view.
     */
    public ThreeFragmentBinding(ConstraintLayout rootView, NestedScrollView imgVideoScrollview, RecyclerView recommendMRv, ConstraintLayout selectThirdLeftAlbumBtn, ConstraintLayout selectThirdMiddleAlbumBtn, ConstraintLayout selectThirdRightAlbumBtn, TabLayout tabLayout, AiBoxPrinterEditText thirdAiBoxPrinter, ConstraintLayout thirdClearEdit, ImageView thirdLeftImgCancelChoose, ImageView thirdLeftImgChooseLocal, ConstraintLayout thirdLeftShowLocalView, TextView thirdLeftViolation, RecyclerView thirdLingganRv, ImageView thirdMiddleImgCancelChoose, ImageView thirdMiddleImgChooseLocal, ConstraintLayout thirdMiddleShowLocalView, TextView thirdMiddleViolation, ImageView thirdRightImgCancelChoose, ImageView thirdRightImgChooseLocal, ConstraintLayout thirdRightShowLocalView, TextView thirdRightViolation, TextView thirdTvWords, View threeLeftCrop, View threeMiddleCrop, View threeRightCrop, TextView tvAiDes, TextView tvIdeaAll, View vBottom) {
        this.rootView = rootView;
        this.imgVideoScrollview = imgVideoScrollview;
        this.recommendMRv = recommendMRv;
        this.selectThirdLeftAlbumBtn = selectThirdLeftAlbumBtn;
        this.selectThirdMiddleAlbumBtn = selectThirdMiddleAlbumBtn;
        this.selectThirdRightAlbumBtn = selectThirdRightAlbumBtn;
        this.tabLayout = tabLayout;
        this.thirdAiBoxPrinter = thirdAiBoxPrinter;
        this.thirdClearEdit = thirdClearEdit;
        this.thirdLeftImgCancelChoose = thirdLeftImgCancelChoose;
        this.thirdLeftImgChooseLocal = thirdLeftImgChooseLocal;
        this.thirdLeftShowLocalView = thirdLeftShowLocalView;
        this.thirdLeftViolation = thirdLeftViolation;
        this.thirdLingganRv = thirdLingganRv;
        this.thirdMiddleImgCancelChoose = thirdMiddleImgCancelChoose;
        this.thirdMiddleImgChooseLocal = thirdMiddleImgChooseLocal;
        this.thirdMiddleShowLocalView = thirdMiddleShowLocalView;
        this.thirdMiddleViolation = thirdMiddleViolation;
        this.thirdRightImgCancelChoose = thirdRightImgCancelChoose;
        this.thirdRightImgChooseLocal = thirdRightImgChooseLocal;
        this.thirdRightShowLocalView = thirdRightShowLocalView;
        this.thirdRightViolation = thirdRightViolation;
        this.thirdTvWords = thirdTvWords;
        this.threeLeftCrop = threeLeftCrop;
        this.threeMiddleCrop = threeMiddleCrop;
        this.threeRightCrop = threeRightCrop;
        this.tvAiDes = tvAiDes;
        this.tvIdeaAll = tvIdeaAll;
        this.vBottom = vBottom;
    }

    /**
     * Overrides with the narrower ConstraintLayout return type, so callers of this class get the
     * layout type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
