/*
 * Keeps a page header's back button, three right-hand buttons and title, and can be built three
 * ways, each of which fixes or takes a type. bind looks up the five views under a RelativeLayout
 * root and yields type 1. The six-argument ConstraintLayout constructor yields type 2 and puts an
 * image, an animation view and a frame into the button slots. The seven-argument constructor
 * accepts any type. getRoot chooses its cast by that type.
 */
package app.layoutbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.R;

import views.ViewFinder;

public final class PageHeaderBinding implements ViewBinding {

    /**
     * Caller-chosen in the seven-argument constructor, 1 from bind and the RelativeLayout
     * constructor, and 2 from the animation constructor.
     */
    public final int type;

    public final ViewGroup rootLayout;

    /**
     * Declared as View rather than ImageView because type 2 stores a FrameLayout here.
     */
    public final View backButton;

    public final View rightButton1;

    public final View rightButton2;

    public final View rightButton3;

    public final TextView pageTitle;

    public PageHeaderBinding(ConstraintLayout root, ViewGroup back, View right1, ViewGroup right2, TextView title, TextView right3, int type) {
        this.type = type;
        rootLayout = root;
        backButton = back;
        rightButton1 = right1;
        rightButton2 = right2;
        pageTitle = title;
        rightButton3 = right3;
    }

    public PageHeaderBinding(RelativeLayout root, ImageView back, ImageView right1, ImageView right2, ImageView right3, TextView title) {
        type = 1;
        rootLayout = root;
        backButton = back;
        rightButton1 = right1;
        rightButton2 = right2;
        rightButton3 = right3;
        pageTitle = title;
    }

    /**
     * Slot mapping for type 2: image goes to rightButton1, animationView to rightButton2, frame to
     * backButton and view to rightButton3.
     */
    public PageHeaderBinding(ConstraintLayout root, ImageView image, LottieAnimationView animationView, FrameLayout frame, TextView title, View view) {
        type = 2;
        rootLayout = root;
        rightButton1 = image;
        rightButton2 = animationView;
        backButton = frame;
        pageTitle = title;
        rightButton3 = view;
    }

    /**
     * Looks up the five children in a fixed order: back, right1, right2, right3, then title. It
     * stops at the first one missing. The root must be a RelativeLayout, because it is cast when
     * the binding is built.
     */
    public static PageHeaderBinding bind(View view) {
        // id is reassigned before each lookup, so the exception names the first missing view. For
        // example, if right2 is absent, id still holds page_right_btn2 when the nested checks fall
        // through.
        int id = R.id.page_back_btn;
        ImageView back = (ImageView) ViewFinder.v(id, view);
        if (back != null) {
            id = R.id.page_right_btn1;
            ImageView right1 = (ImageView) ViewFinder.v(id, view);
            if (right1 != null) {
                id = R.id.page_right_btn2;
                ImageView right2 = (ImageView) ViewFinder.v(id, view);
                if (right2 != null) {
                    id = R.id.page_right_btn3;
                    ImageView right3 = (ImageView) ViewFinder.v(id, view);
                    if (right3 != null) {
                        id = R.id.tv_page_title;
                        TextView title = (TextView) ViewFinder.v(id, view);
                        if (title != null) {
                            return new PageHeaderBinding((RelativeLayout) view, back, right1, right2, right3, title);
                        }
                    }
                }
            }
        }

        // Reached from any failed lookup; the id resolves to its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Types 0 and 2 cast the root to ConstraintLayout; any other type, such as type 1 built by
     * bind with its RelativeLayout root, returns the root as it is.
     */
    public final ViewGroup getRoot() {
        switch (type) {
            case 0:
                return (ConstraintLayout) rootLayout;
            case 2:
                return (ConstraintLayout) rootLayout;
            default:
                return rootLayout;
        }
    }
}
