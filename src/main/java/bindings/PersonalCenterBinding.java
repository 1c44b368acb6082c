/*
 * Inflates activity_personal_center and resolves each of its views by id once, in the private
 * constructor, so inflate is the only way to get an instance. The gift animation, VIP state, VIP
 * card and function container widgets are looked up like the plain views. find throws a
 * NullPointerException carrying the id's resource name when a view is absent, so a layout that
 * lost a required view fails at inflate instead of at first use.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxActiveVipStateWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxVipCardWidget;

import views.ViewFinder;

/** Views of activity_personal_center (PersonalCenterActivity). */
public final class PersonalCenterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxSubGiftAnimWidget giftWidget;
    public final AiBoxActiveVipStateWidget activeVipStateWidget;
    public final AiBoxVipCardWidget vipCardWidget;
    public final ImageView backButton;
    public final ImageView avatarImage;
    public final ImageView headImage;
    public final ImageView settingsIcon;
    public final AiBoxPersonalCenterFuncContainer funcContainer;
    public final TextView titleText;
    public final TextView loginText;
    public final LinearLayout userNameLayout;
    public final TextView vipBadge;
    public final TextView vipExpireText;
    public final View guideView;
    public final View userInfoArea;

    private PersonalCenterBinding(View view) {
        // The inflated view is the root. The cast throws ClassCastException if the layout's top
        // element is not a ConstraintLayout.
        root = (ConstraintLayout) view;
        giftWidget = find(view, R.id.pc_gift);
        activeVipStateWidget = find(view, R.id.pc_state);
        vipCardWidget = find(view, R.id.pc_card);
        backButton = find(view, R.id.pc_back);
        avatarImage = find(view, R.id.pc_avatar);
        headImage = find(view, R.id.pc_head);
        settingsIcon = find(view, R.id.pc_settings);
        funcContainer = find(view, R.id.pc_func);
        titleText = find(view, R.id.pc_title);
        loginText = find(view, R.id.pc_login);
        userNameLayout = find(view, R.id.pc_name_layout);
        vipBadge = find(view, R.id.pc_badge);
        vipExpireText = find(view, R.id.pc_expire);
        guideView = find(view, R.id.pc_guide);
        userInfoArea = find(view, R.id.pc_info);
    }

    /**
     * T is inferred from the field each call assigns to, which lets one helper return every widget
     * type.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewFinder.findChildViewById(id, root);
        if (view == null) {
            // getResourceName gives the id's package:type/name form for the message, and throws
            // Resources.NotFoundException for an unknown id.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Inflated with no parent and not attached, so the root has no parent layout params until the
     * caller adds it somewhere.
     */
    public static PersonalCenterBinding inflate(LayoutInflater inflater) {
        return new PersonalCenterBinding(inflater.inflate(R.layout.activity_personal_center, null, false));
    }

    /**
     * A covariant override, returning the ConstraintLayout with no cast needed.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
