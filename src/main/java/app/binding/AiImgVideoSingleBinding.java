/*
 * Holds the views of the single-image page so page code reaches them by field. The constructor
 * stores each argument as given and then does the one lookup of its own: it finds the single-image
 * Group under root by its id. That field therefore depends only on root being the inflated layout
 * that contains the group. When a caller passes the same view as root and pageLayout, both fields
 * refer to one object, so a change made through either one shows in both. getRoot returns root for
 * the ViewBinding contract.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.libimgvideo.R;

/**
 * Views of fragment_ai_img_video_single (the single-image page). The root is passed twice, as the
 * root and as the page layout (root view of the form). The first commit builds it under the name of
 * the trailer result page's binding (AiTrailerMakeResultBinding), which holds other views.
 */
public final class AiImgVideoSingleBinding implements ViewBinding {
    /**
     * The findViewById call at the end of the constructor searches this view and its descendants,
     * so the group is found only when it lies within the tree that root holds.
     */
    public final ConstraintLayout root;
    public final AiBoxPrinterEditText boxPrinter;
    /**
     * The code here does not tie this field to root; it holds whatever view the caller passes in
     * this position.
     */
    public final ConstraintLayout pageLayout;
    public final ConstraintLayout dsModeView;
    public final ConstraintLayout funManage;
    public final ConstraintLayout lingganView;
    public final ConstraintLayout singleEditView;
    public final ConstraintLayout tsWordVideo;
    public final ConstraintLayout clearEdit;
    public final ImageView peopleLingganIcon;
    public final ImageView recommendTitleIcon;
    public final ImageView sceneryLingganIcon;
    public final ImageView imgSetDsDoor;
    public final ImageView imgSingleCancelChoose;
    public final ImageView imagePreview;
    public final ConstraintLayout imgUploadView;
    public final NestedScrollView scrollView;
    public final RecyclerView peopleRecycler;
    public final ConstraintLayout peopleLingganView;
    public final RecyclerView recommendRecycler;
    public final RecyclerView sceneryRecycler;
    public final ConstraintLayout selectSingleAlbumBtn;
    public final ConstraintLayout singleImgUploadView;
    public final ConstraintLayout singleShowLocalView;
    public final TextView singleViolation;
    public final TabLayout tabLayout;
    public final TextView aiDes;
    public final TextView sameIdeaView;
    public final TextView peopleLingganTitle;
    public final TextView rHint;
    public final TextView recommendTitle;
    public final TextView sceneryLingganTitle;
    public final TextView words;
    public final View vBottom;
    /** The group of the single-image views (single_view_group), which the page's caller does not pass. */
    public final Group singleViewGroup;

    /**
     * Each argument is copied into the field of the same name. There is no Group parameter, so
     * singleViewGroup is the only field this binding fills itself.
     */
    public AiImgVideoSingleBinding(ConstraintLayout root, AiBoxPrinterEditText boxPrinter, ConstraintLayout pageLayout, ConstraintLayout dsModeView, ConstraintLayout funManage, ConstraintLayout lingganView, ConstraintLayout singleEditView, ConstraintLayout tsWordVideo, ConstraintLayout clearEdit, ImageView peopleLingganIcon, ImageView recommendTitleIcon, ImageView sceneryLingganIcon, ImageView imgSetDsDoor, ImageView imgSingleCancelChoose, ImageView imagePreview, ConstraintLayout imgUploadView, NestedScrollView scrollView, RecyclerView peopleRecycler, ConstraintLayout peopleLingganView, RecyclerView recommendRecycler, RecyclerView sceneryRecycler, ConstraintLayout selectSingleAlbumBtn, ConstraintLayout singleImgUploadView, ConstraintLayout singleShowLocalView, TextView singleViolation, TabLayout tabLayout, TextView aiDes, TextView sameIdeaView, TextView peopleLingganTitle, TextView rHint, TextView recommendTitle, TextView sceneryLingganTitle, TextView words, View vBottom) {
        this.root = root;
        this.boxPrinter = boxPrinter;
        this.pageLayout = pageLayout;
        this.dsModeView = dsModeView;
        this.funManage = funManage;
        this.lingganView = lingganView;
        this.singleEditView = singleEditView;
        this.tsWordVideo = tsWordVideo;
        this.clearEdit = clearEdit;
        this.peopleLingganIcon = peopleLingganIcon;
        this.recommendTitleIcon = recommendTitleIcon;
        this.sceneryLingganIcon = sceneryLingganIcon;
        this.imgSetDsDoor = imgSetDsDoor;
        this.imgSingleCancelChoose = imgSingleCancelChoose;
        this.imagePreview = imagePreview;
        this.imgUploadView = imgUploadView;
        this.scrollView = scrollView;
        this.peopleRecycler = peopleRecycler;
        this.peopleLingganView = peopleLingganView;
        this.recommendRecycler = recommendRecycler;
        this.sceneryRecycler = sceneryRecycler;
        this.selectSingleAlbumBtn = selectSingleAlbumBtn;
        this.singleImgUploadView = singleImgUploadView;
        this.singleShowLocalView = singleShowLocalView;
        this.singleViolation = singleViolation;
        this.tabLayout = tabLayout;
        this.aiDes = aiDes;
        this.sameIdeaView = sameIdeaView;
        this.peopleLingganTitle = peopleLingganTitle;
        this.rHint = rHint;
        this.recommendTitle = recommendTitle;
        this.sceneryLingganTitle = sceneryLingganTitle;
        this.words = words;
        this.vBottom = vBottom;
        // findViewById returns null when no view under root carries the id single_view_group, so
        // code that shows or hides the group has to allow for null. A ConstraintLayout Group
        // applies its visibility to every view it references, so toggling this one field shows or
        // hides the single-image views together. The lookup reads only root, which is already set
        // by the time this line runs.
        this.singleViewGroup = root.findViewById(R.id.single_view_group);
    }

    /**
     * Returns the stored root, the view the host attaches; it is the same object on every call.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
