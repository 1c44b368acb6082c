/*
 * Holds direct references to the views of one screen for a video-making task: a player with clip
 * views, progress and percent text, option check boxes, argument inputs and state groups. Every
 * field is final and set once in the constructor from its arguments, with no lookup by id, so
 * whoever builds it must already have found each view. Four panel fields are second names for four
 * of those arguments, so each alias and its original always point at the same object.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxVideoClipView;
import com.prilabex.baselib.widgets.AiBoxVideoLoadClipView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.widgets.AiBoxEffectProgressBar;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class AiFuncTestVideoScheduleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxEffectProgressBar effectProgressBar;
    public final AiBoxVideoClipView clipView;
    public final AiBoxVideoLoadClipView loadClipView;
    public final AiBoxVideoView videoView;
    /**
     * The same object as errorPanel, so visibility or children changed through either name show
     * through the other.
     */
    public final LinearLayout completeGroup;
    public final CheckBox optionCheckBoxB;
    public final CheckBox optionCheckBoxA;
    /**
     * The same object as playPanel.
     */
    public final ConstraintLayout innerLayoutA;
    /**
     * The same object as retryPanel.
     */
    public final ConstraintLayout innerLayoutB;
    public final ConstraintLayout scriptButton;
    public final EditText argEditOne;
    public final EditText argEditTwo;
    /**
     * The same object as generatingPanel. Being a ConstraintLayout Group, its visibility is
     * applied to the views it references.
     */
    public final Group generatingGroup;
    public final Group placeholderGroup;
    public final Group controlGroup;
    public final ImageView topImage;
    public final ImageView fullscreenButton;
    public final ImageView backButton;
    public final ImageView loadingIcon;
    public final ImageView statusImage;
    public final ImageView moreButton;
    public final ImageView playButton;
    public final LottieAnimationView loadingAnim;
    public final TextView infoText;
    public final TextView scriptPreview;
    public final TextView percentText;
    public final TextView scriptText;
    public final TextView generateButton;
    public final TextView completeText;
    public final TextView durationText;
    public final TextView timeText;
    public final View lockOverlayB;
    public final View lockOverlayA;
    public final View loadingView;
    /** Panels under the names the state step reads: making, finished (error/result), play and retry areas. */
    public final Group generatingPanel;
    public final LinearLayout errorPanel;
    public final ConstraintLayout playPanel;
    public final ConstraintLayout retryPanel;

    /**
     * Copies its 35 arguments into the fields one by one and checks none of them, so a null passed
     * in stays null in its field and only fails when that field is used. Parameter order is the
     * only link between a view and its field, so swapping two arguments of the same type, such as
     * the two CheckBoxes or the two EditTexts, still compiles and swaps their roles.
     */
    public AiFuncTestVideoScheduleBinding(ConstraintLayout root, AiBoxEffectProgressBar effectProgressBar, AiBoxVideoClipView clipView, AiBoxVideoLoadClipView loadClipView, AiBoxVideoView videoView, LinearLayout completeGroup, CheckBox optionCheckBoxB, CheckBox optionCheckBoxA, ConstraintLayout innerLayoutA, ConstraintLayout innerLayoutB, ConstraintLayout scriptButton, EditText argEditOne, EditText argEditTwo, Group generatingGroup, Group placeholderGroup, Group controlGroup, ImageView topImage, ImageView fullscreenButton, ImageView backButton, ImageView loadingIcon, ImageView statusImage, ImageView moreButton, ImageView playButton, LottieAnimationView loadingAnim, TextView infoText, TextView scriptPreview, TextView percentText, TextView scriptText, TextView generateButton, TextView completeText, TextView durationText, TextView timeText, View lockOverlayB, View lockOverlayA, View loadingView) {
        this.root = root;
        this.effectProgressBar = effectProgressBar;
        this.clipView = clipView;
        this.loadClipView = loadClipView;
        this.videoView = videoView;
        this.completeGroup = completeGroup;
        this.optionCheckBoxB = optionCheckBoxB;
        this.optionCheckBoxA = optionCheckBoxA;
        this.innerLayoutA = innerLayoutA;
        this.innerLayoutB = innerLayoutB;
        this.scriptButton = scriptButton;
        this.argEditOne = argEditOne;
        this.argEditTwo = argEditTwo;
        this.generatingGroup = generatingGroup;
        this.placeholderGroup = placeholderGroup;
        this.controlGroup = controlGroup;
        this.topImage = topImage;
        this.fullscreenButton = fullscreenButton;
        this.backButton = backButton;
        this.loadingIcon = loadingIcon;
        this.statusImage = statusImage;
        this.moreButton = moreButton;
        this.playButton = playButton;
        this.loadingAnim = loadingAnim;
        this.infoText = infoText;
        this.scriptPreview = scriptPreview;
        this.percentText = percentText;
        this.scriptText = scriptText;
        this.generateButton = generateButton;
        this.completeText = completeText;
        this.durationText = durationText;
        this.timeText = timeText;
        this.lockOverlayB = lockOverlayB;
        this.lockOverlayA = lockOverlayA;
        this.loadingView = loadingView;
        // The aliases are assigned last and take the same parameters as their originals rather
        // than reading other fields. For example, generatingPanel and generatingGroup both receive
        // the generatingGroup argument, so they match even if the order above changes.
        this.generatingPanel = generatingGroup;
        this.errorPanel = completeGroup;
        this.playPanel = innerLayoutA;
        this.retryPanel = innerLayoutB;
    }

    /**
     * Returns the root argument, the outermost view of this binding as ViewBinding requires.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
