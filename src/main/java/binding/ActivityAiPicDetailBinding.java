/*
 * Bundles the views of a picture-detail screen as final fields passed to the constructor. getRoot
 * serves the ViewBinding interface. Two fields are second names for views already held: reeditView
 * is the same object as regenerateLayout, and editView the same as editEntryLayout. A visibility
 * or listener change made through either name therefore acts on the one view.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;
import com.prilabex.baselib.widgets.AiBoxPointsView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class ActivityAiPicDetailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxPointsView pointsView;
    public final ConstraintLayout editLayout;
    public final ConstraintLayout bottomLayout;
    public final LinearLayout sendLayout;
    public final EditText editText;
    /**
     * A constraint Group: setting its visibility applies to every view it references, so one call
     * shows or hides the whole top set.
     */
    public final Group topGroup;
    public final ImageView moreImage;
    public final ImageView backImage;
    public final LinearLayout regenerateLayout;
    public final LinearLayout saveAlbumLayout;
    public final LinearLayout promptLayout;
    public final LinearLayout shareLayout;
    public final ConstraintLayout editEntryLayout;
    public final ViewPager2 viewPager;
    /** The re-edit and edit entries under the names the page-change listener reads. */
    public final LinearLayout reeditView;
    public final ConstraintLayout editView;

    /**
     * Takes fifteen views. The two alias fields have no parameters of their own and are filled
     * from regenerateLayout and editEntryLayout at the end.
     */
    public ActivityAiPicDetailBinding(ConstraintLayout root, AiBoxPointsView pointsView, ConstraintLayout editLayout, ConstraintLayout bottomLayout, LinearLayout sendLayout, EditText editText, Group topGroup, ImageView moreImage, ImageView backImage, LinearLayout regenerateLayout, LinearLayout saveAlbumLayout, LinearLayout promptLayout, LinearLayout shareLayout, ConstraintLayout editEntryLayout, ViewPager2 viewPager) {
        this.root = root;
        this.pointsView = pointsView;
        this.editLayout = editLayout;
        this.bottomLayout = bottomLayout;
        this.sendLayout = sendLayout;
        this.editText = editText;
        this.topGroup = topGroup;
        this.moreImage = moreImage;
        this.backImage = backImage;
        this.regenerateLayout = regenerateLayout;
        this.saveAlbumLayout = saveAlbumLayout;
        this.promptLayout = promptLayout;
        this.shareLayout = shareLayout;
        this.editEntryLayout = editEntryLayout;
        this.viewPager = viewPager;
        // Reads the parameters, not the fields, so the order of these last assignments relative to
        // the ones above does not matter.
        this.reeditView = regenerateLayout;
        this.editView = editEntryLayout;
    }

    /**
     * The declared return type is the wider View, although a ConstraintLayout is stored. Callers
     * that need it as a ConstraintLayout must use root or cast.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
