/*
 * Serves two different layouts with one class. The detail-page constructor fills the page fields
 * and their role aliases; the test constructor fills the root, three texts and seven upload views.
 * Whichever constructor runs, every field of the other form is null, and rootView records the root
 * of the form in use, which getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;
import com.prilabex.deepstorypostai.widgets.ZoomImageInspirationView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class MellaZoInspirationBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayoutCompat compatLayout;
    public final ZoomImageInspirationView zoomImage;
    public final ImageView imageView;
    public final TextView firstText;
    public final RelativeLayout relativeLayout;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    /**
     * Root of the test form. It is null in the detail-page form, where rootLayout holds the root
     * instead.
     */
    public final LinearLayoutCompat root;
    public final TextView resetText;
    public final TextView clearText;
    public final TextView debugText;
    /**
     * upload1 to upload7 share one type and are stored in argument order, so a swapped pair
     * compiles without error.
     */
    public final AiBoxFuncTestVideoUploadView upload1;
    public final AiBoxFuncTestVideoUploadView upload2;
    public final AiBoxFuncTestVideoUploadView upload3;
    public final AiBoxFuncTestVideoUploadView upload4;
    public final AiBoxFuncTestVideoUploadView upload5;
    public final AiBoxFuncTestVideoUploadView upload6;
    public final AiBoxFuncTestVideoUploadView upload7;
    /**
     * Each constructor sets this to its own root argument, so getRoot works for either form
     * without knowing which one built it.
     */
    private final View rootView;
    /** The inspiration detail page's views under the names the page and its dispatcher read. */
    public final ImageView backButton;
    public final TextView retryButton;
    public final RelativeLayout errorLayout;
    public final TextView promptText;
    public final TextView styleText;
    public final TextView actionText;
    public final TextView generateButton;
    public final TextView titleText;
    public final ZoomImageInspirationView coverImage;

    /**
     * Detail-page form takes eleven views; compatLayout and secondText get no role alias. Every
     * test-form field is null afterwards.
     */
    public MellaZoInspirationBinding(ConstraintLayout rootLayout, LinearLayoutCompat compatLayout, ZoomImageInspirationView zoomImage, ImageView imageView, TextView firstText, RelativeLayout relativeLayout, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText) {
        this.rootView = rootLayout;
        this.rootLayout = rootLayout;
        this.compatLayout = compatLayout;
        this.zoomImage = zoomImage;
        this.imageView = imageView;
        this.firstText = firstText;
        this.relativeLayout = relativeLayout;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        // Role aliases point at the same objects as the positional fields: backButton is
        // imageView, retryButton is firstText, errorLayout is relativeLayout and coverImage is
        // zoomImage.
        this.backButton = imageView;
        this.retryButton = firstText;
        this.errorLayout = relativeLayout;
        this.promptText = thirdText;
        this.styleText = fourthText;
        // actionText and generateButton are both fifthText, so a text change through one name also
        // changes the text shown through the other.
        this.actionText = this.generateButton = fifthText;
        this.titleText = sixthText;
        this.coverImage = zoomImage;
        this.root = null;
        this.resetText = null;
        this.clearText = null;
        this.debugText = null;
        this.upload1 = null;
        this.upload2 = null;
        this.upload3 = null;
        this.upload4 = null;
        this.upload5 = null;
        this.upload6 = null;
        this.upload7 = null;
    }

    /**
     * Test form: the root, the reset, clear and debug texts, and seven uploads. Every page field
     * and alias becomes null, so detail-page code given this form throws NullPointerException on
     * its first field access.
     */
    public MellaZoInspirationBinding(LinearLayoutCompat root, TextView resetText, TextView clearText, TextView debugText, AiBoxFuncTestVideoUploadView upload1, AiBoxFuncTestVideoUploadView upload2, AiBoxFuncTestVideoUploadView upload3, AiBoxFuncTestVideoUploadView upload4, AiBoxFuncTestVideoUploadView upload5, AiBoxFuncTestVideoUploadView upload6, AiBoxFuncTestVideoUploadView upload7) {
        this.rootView = root;
        this.root = root;
        this.resetText = resetText;
        this.clearText = clearText;
        this.debugText = debugText;
        this.upload1 = upload1;
        this.upload2 = upload2;
        this.upload3 = upload3;
        this.upload4 = upload4;
        this.upload5 = upload5;
        this.upload6 = upload6;
        this.upload7 = upload7;
        this.rootLayout = null;
        this.compatLayout = null;
        this.zoomImage = null;
        this.imageView = null;
        this.firstText = null;
        this.relativeLayout = null;
        this.secondText = null;
        this.thirdText = null;
        this.fourthText = null;
        this.fifthText = null;
        this.sixthText = null;
        this.backButton = null;
        this.retryButton = null;
        this.errorLayout = null;
        this.promptText = null;
        this.styleText = null;
        this.actionText = this.generateButton = null;
        this.titleText = null;
        this.coverImage = null;
    }

    /**
     * Returns rootView: rootLayout in the page form, root in the test form.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
