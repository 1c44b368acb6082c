package databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.prilabex.deepstorypostai.widgets.AiBoxSecondLevelToolbar;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class AiVideoMakeResultBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final AiBoxSecondLevelToolbar toolbar;
    public final View (ImageView)ViewFinder.findView(2131362030;
    public final View rootView);
    public final View (ImageView)ViewFinder.findView(2131362044;
    public final View (ConstraintLayout)ViewFinder.findView(2131362075;
    public final View (ConstraintLayout)ViewFinder.findView(2131362105;
    public final View (ConstraintLayout)ViewFinder.findView(2131362106;
    public final View (CardView)ViewFinder.findView(2131362151;
    public final View (CardView)ViewFinder.findView(2131362152;
    public final View (ConstraintLayout)ViewFinder.findView(2131362299;
    public final View (LinearLayoutCompat)ViewFinder.findView(2131362311;
    public final View (ConstraintLayout)ViewFinder.findView(2131362366;
    public final View (TextView)ViewFinder.findView(2131362512;
    public final View (ConstraintLayout)ViewFinder.findView(2131362571;
    public final View (ConstraintLayout)ViewFinder.findView(2131362575;
    public final View (LinearLayout)ViewFinder.findView(2131363248;
    public final View (ProgressBar)ViewFinder.findView(2131363385;
    public final View (TextView)ViewFinder.findView(2131364038;
    public final View (TextView)ViewFinder.findView(2131364052;
    public final View (TextView)ViewFinder.findView(2131364142;
    public final View (TextView)ViewFinder.findView(2131364159;
    public final View (TextView)ViewFinder.findView(2131364198;
    public final View (TextView)ViewFinder.findView(2131364443;
    public final View (TextView)ViewFinder.findView(2131364484;
    public final View (TextView)ViewFinder.findView(2131364501;
    public final View (TextView)ViewFinder.findView(2131364595;
    public final View (TextView)ViewFinder.findView(2131364616;
    public final View (ImageView)ViewFinder.findView(2131364709;
    public final View rootView;

    public AiVideoMakeResultBinding(ConstraintLayout constraintLayout, AiBoxSecondLevelToolbar toolbar, View (ImageView)ViewFinder.findView(2131362030, View rootView), View (ImageView)ViewFinder.findView(2131362044, View rootView), View (ConstraintLayout)ViewFinder.findView(2131362075, View rootView), View (ConstraintLayout)ViewFinder.findView(2131362105, View rootView), View (ConstraintLayout)ViewFinder.findView(2131362106, View rootView), View (CardView)ViewFinder.findView(2131362151, View rootView), View (CardView)ViewFinder.findView(2131362152, View rootView), View (ConstraintLayout)ViewFinder.findView(2131362299, View rootView), View (LinearLayoutCompat)ViewFinder.findView(2131362311, View rootView), View (ConstraintLayout)ViewFinder.findView(2131362366, View rootView), View (TextView)ViewFinder.findView(2131362512, View rootView), View (ConstraintLayout)ViewFinder.findView(2131362571, View rootView), View (ConstraintLayout)ViewFinder.findView(2131362575, View rootView), View (LinearLayout)ViewFinder.findView(2131363248, View rootView), View (ProgressBar)ViewFinder.findView(2131363385, View rootView), View (TextView)ViewFinder.findView(2131364038, View rootView), View (TextView)ViewFinder.findView(2131364052, View rootView), View (TextView)ViewFinder.findView(2131364142, View rootView), View (TextView)ViewFinder.findView(2131364159, View rootView), View (TextView)ViewFinder.findView(2131364198, View rootView), View (TextView)ViewFinder.findView(2131364443, View rootView), View (TextView)ViewFinder.findView(2131364484, View rootView), View (TextView)ViewFinder.findView(2131364501, View rootView), View (TextView)ViewFinder.findView(2131364595, View rootView), View (TextView)ViewFinder.findView(2131364616, View rootView), View (ImageView)ViewFinder.findView(2131364709, View rootView) {
        this.constraintLayout = constraintLayout;
        this.toolbar = toolbar;
        this.(ImageView)ViewFinder.findView(2131362030 = (ImageView)ViewFinder.findView(2131362030;
        this.rootView) = rootView);
        this.(ImageView)ViewFinder.findView(2131362044 = (ImageView)ViewFinder.findView(2131362044;
        this.rootView) = rootView);
        this.(ConstraintLayout)ViewFinder.findView(2131362075 = (ConstraintLayout)ViewFinder.findView(2131362075;
        this.rootView) = rootView);
        this.(ConstraintLayout)ViewFinder.findView(2131362105 = (ConstraintLayout)ViewFinder.findView(2131362105;
        this.rootView) = rootView);
        this.(ConstraintLayout)ViewFinder.findView(2131362106 = (ConstraintLayout)ViewFinder.findView(2131362106;
        this.rootView) = rootView);
        this.(CardView)ViewFinder.findView(2131362151 = (CardView)ViewFinder.findView(2131362151;
        this.rootView) = rootView);
        this.(CardView)ViewFinder.findView(2131362152 = (CardView)ViewFinder.findView(2131362152;
        this.rootView) = rootView);
        this.(ConstraintLayout)ViewFinder.findView(2131362299 = (ConstraintLayout)ViewFinder.findView(2131362299;
        this.rootView) = rootView);
        this.(LinearLayoutCompat)ViewFinder.findView(2131362311 = (LinearLayoutCompat)ViewFinder.findView(2131362311;
        this.rootView) = rootView);
        this.(ConstraintLayout)ViewFinder.findView(2131362366 = (ConstraintLayout)ViewFinder.findView(2131362366;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131362512 = (TextView)ViewFinder.findView(2131362512;
        this.rootView) = rootView);
        this.(ConstraintLayout)ViewFinder.findView(2131362571 = (ConstraintLayout)ViewFinder.findView(2131362571;
        this.rootView) = rootView);
        this.(ConstraintLayout)ViewFinder.findView(2131362575 = (ConstraintLayout)ViewFinder.findView(2131362575;
        this.rootView) = rootView);
        this.(LinearLayout)ViewFinder.findView(2131363248 = (LinearLayout)ViewFinder.findView(2131363248;
        this.rootView) = rootView);
        this.(ProgressBar)ViewFinder.findView(2131363385 = (ProgressBar)ViewFinder.findView(2131363385;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131364038 = (TextView)ViewFinder.findView(2131364038;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131364052 = (TextView)ViewFinder.findView(2131364052;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131364142 = (TextView)ViewFinder.findView(2131364142;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131364159 = (TextView)ViewFinder.findView(2131364159;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131364198 = (TextView)ViewFinder.findView(2131364198;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131364443 = (TextView)ViewFinder.findView(2131364443;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131364484 = (TextView)ViewFinder.findView(2131364484;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131364501 = (TextView)ViewFinder.findView(2131364501;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131364595 = (TextView)ViewFinder.findView(2131364595;
        this.rootView) = rootView);
        this.(TextView)ViewFinder.findView(2131364616 = (TextView)ViewFinder.findView(2131364616;
        this.rootView) = rootView);
        this.(ImageView)ViewFinder.findView(2131364709 = (ImageView)ViewFinder.findView(2131364709;
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return constraintLayout;
    }
}
