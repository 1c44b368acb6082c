/*
 * Holds the views of the picture-sing making page: a top bar and points view, a collapsing app bar
 * over a nested scroll area, the upload containers, a picture preview with its close button, a tab
 * row and a list. The constructor stores each of its 18 arguments in the field of the same name,
 * and getRoot hands back the outer ConstraintLayout, so the class adds no behavior beyond keeping
 * the references together.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget;

/**
 * Views of activity_ai_pic_sing_make that the picture-sing page uses.
 */
public final class AiPicSingMakeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CalnoVikModeUploadWidget aiModeUpload;
    public final AiBoxPointsView aiPoints;
    public final AiBoxTopBarView aiTopBar;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapseLayout;
    public final ConstraintLayout containerUpload;
    public final ConstraintLayout containerUploadModule;
    /**
     * A ConstraintLayout Group, so its visibility is applied to the views it references; it draws
     * nothing itself.
     */
    public final Group groupPicture;
    public final ImageView imgPicClose;
    public final ImageView imgPicture;
    public final LinearLayout linearAddPicture;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView recyclerViewSame;
    public final TabLayout tabLayout;
    public final TextView tvClickBorn;
    public final TextView tvIllegalRemind;
    public final View viewDisableClick;

    /**
     * No argument is checked for null or matched against an id, so the caller must pass views in
     * this order. The two ConstraintLayout containers or the two ImageViews could be swapped
     * without a compile error.
     */
    public AiPicSingMakeBinding(ConstraintLayout rootView, CalnoVikModeUploadWidget aiModeUpload,
            AiBoxPointsView aiPoints, AiBoxTopBarView aiTopBar, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapseLayout, ConstraintLayout containerUpload,
            ConstraintLayout containerUploadModule, Group groupPicture, ImageView imgPicClose,
            ImageView imgPicture, LinearLayout linearAddPicture, NestedScrollView nestedScrollView,
            RecyclerView recyclerViewSame, TabLayout tabLayout, TextView tvClickBorn,
            TextView tvIllegalRemind, View viewDisableClick) {
        this.rootView = rootView;
        this.aiModeUpload = aiModeUpload;
        this.aiPoints = aiPoints;
        this.aiTopBar = aiTopBar;
        this.appBarLayout = appBarLayout;
        this.collapseLayout = collapseLayout;
        this.containerUpload = containerUpload;
        this.containerUploadModule = containerUploadModule;
        this.groupPicture = groupPicture;
        this.imgPicClose = imgPicClose;
        this.imgPicture = imgPicture;
        this.linearAddPicture = linearAddPicture;
        this.nestedScrollView = nestedScrollView;
        this.recyclerViewSame = recyclerViewSame;
        this.tabLayout = tabLayout;
        this.tvClickBorn = tvClickBorn;
        this.tvIllegalRemind = tvIllegalRemind;
        this.viewDisableClick = viewDisableClick;
    }

    /**
     * getRoot is typed as ConstraintLayout, a narrower return type than ViewBinding asks for, so
     * callers get the layout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
