/*
 * Holds the views of one inflated layout for a personal page. The constructor stores 31 views it
 * is given, then fills a second set of fields. Some are plain aliases of those views. Others are
 * looked up at construction time as the parent of a given text view, and vipExpireText is simply
 * infoText. Because the parents are read only once, the views must already be attached to their
 * parents before the constructor runs.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.deepstorypostai.widgets.AiBoxActiveVipStateWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxVipCardWidget;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class ActivityAiPersonalCenterBinding implements ViewBinding {
    /**
     * Returned by getRoot; the other views are expected to lie under it.
     */
    public final ConstraintLayout root;
    public final AiBoxActiveVipStateWidget activeVipState;
    public final AiBoxVipCardWidget vipCard;
    public final AppBarLayout appBar;
    public final ConstraintLayout deleteLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout toolbarLayout;
    public final FrameLayout frameLayout;
    public final ImageView backImage;
    public final ImageView collapsedBackImage;
    public final ImageView userIdImage;
    public final ImageView headerImageView;
    public final NestedScrollView scroll;
    public final TabLayout tabs;
    public final TextView shareText;
    public final TextView cancelText;
    public final TextView manageText;
    public final TextView infoText;
    public final TextView hintText;
    public final TextView toolbarTitleText;
    public final TextView settingsText;
    public final TextView loginTextView;
    public final TextView vipLabelText;
    public final TextView teachText;
    public final TextView tutorialText;
    public final View dividerView;
    public final View emptyDeleteView;
    public final View contentView;
    public final View accountInfoView;
    public final View statusBarView;
    public final View loginView;
    /**
     * Views above under the names the page, its tab listener and dispatchers read. The rows that
     * the code shows and hides as one are the parents of their texts in the layout: the works
     * actions (manage, share) and the default actions (settings, tutorial), the VIP info row and
     * the user name row.
     */
    public final TextView loginText;
    public final ImageView headerImage;
    public final AiBoxActiveVipStateWidget activeVipStateWidget;
    public final AiBoxVipCardWidget vipCardWidget;
    public final TabLayout tabLayout;
    public final NestedScrollView scrollView;
    public final AppBarLayout appBarLayout;
    public final FrameLayout fragmentContainer;
    public final View worksActions;
    public final View manageGroup;
    public final View defaultActions;
    public final View vipInfoLayout;
    public final TextView vipExpireText;
    public final View userNameLayout;

    /**
     * Takes 31 views in the order of the declared fields, with no null checks. Several arguments
     * share a type (many TextView and View parameters), so a swap compiles but binds the wrong
     * view. A null shareText, tutorialText, vipLabelText or loginTextView throws here, because
     * their getParent is called.
     */
    public ActivityAiPersonalCenterBinding(ConstraintLayout root, AiBoxActiveVipStateWidget activeVipState, AiBoxVipCardWidget vipCard, AppBarLayout appBar, ConstraintLayout deleteLayout, ConstraintLayout headerLayout, ConstraintLayout toolbarLayout, FrameLayout frameLayout, ImageView backImage, ImageView collapsedBackImage, ImageView userIdImage, ImageView headerImageView, NestedScrollView scroll, TabLayout tabs, TextView shareText, TextView cancelText, TextView manageText, TextView infoText, TextView hintText, TextView toolbarTitleText, TextView settingsText, TextView loginTextView, TextView vipLabelText, TextView teachText, TextView tutorialText, View dividerView, View emptyDeleteView, View contentView, View accountInfoView, View statusBarView, View loginView) {
        this.root = root;
        this.activeVipState = activeVipState;
        this.vipCard = vipCard;
        this.appBar = appBar;
        this.deleteLayout = deleteLayout;
        this.headerLayout = headerLayout;
        this.toolbarLayout = toolbarLayout;
        this.frameLayout = frameLayout;
        this.backImage = backImage;
        this.collapsedBackImage = collapsedBackImage;
        this.userIdImage = userIdImage;
        this.headerImageView = headerImageView;
        this.scroll = scroll;
        this.tabs = tabs;
        this.shareText = shareText;
        this.cancelText = cancelText;
        this.manageText = manageText;
        this.infoText = infoText;
        this.hintText = hintText;
        this.toolbarTitleText = toolbarTitleText;
        this.settingsText = settingsText;
        this.loginTextView = loginTextView;
        this.vipLabelText = vipLabelText;
        this.teachText = teachText;
        this.tutorialText = tutorialText;
        this.dividerView = dividerView;
        this.emptyDeleteView = emptyDeleteView;
        this.contentView = contentView;
        this.accountInfoView = accountInfoView;
        this.statusBarView = statusBarView;
        this.loginView = loginView;
        // Each alias is given the parameter itself, so it is the same object as its twin: text set
        // through loginText shows in loginTextView, and likewise for the header image, widgets,
        // tabs, scroll view, app bar and container.
        this.loginText = loginTextView;
        this.headerImage = headerImageView;
        this.activeVipStateWidget = activeVipState;
        this.vipCardWidget = vipCard;
        this.tabLayout = tabs;
        this.scrollView = scroll;
        this.appBarLayout = appBar;
        this.fragmentContainer = frameLayout;
        // One chained assignment gives worksActions and manageGroup the same parent view, so
        // hiding either hides the other. getParent returns a ViewParent. The cast throws
        // ClassCastException if that parent is not a View, and a text with no parent leaves both
        // fields null.
        this.worksActions = this.manageGroup = (View) shareText.getParent();
        this.defaultActions = (View) tutorialText.getParent();
        this.vipInfoLayout = (View) vipLabelText.getParent();
        // Not a parent lookup: vipExpireText is infoText itself.
        this.vipExpireText = infoText;
        // The parent of loginTextView, the same view that loginText aliases, so this row and that
        // text change together when the row is hidden.
        this.userNameLayout = (View) loginTextView.getParent();
    }

    @Override
    public View getRoot() {
        // Returns the same root on every call.
        return root;
    }
}
