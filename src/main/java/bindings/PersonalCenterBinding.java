package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.prilabex.deepstorypostai.widgets.AiBoxActiveVipStateWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxVipCardWidget;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class PersonalCenterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxSubGiftAnimWidget giftWidget;
    public final AiBoxActiveVipStateWidget stateWidget;
    public final AiBoxVipCardWidget cardWidget;
    public final ImageView backView;
    public final ImageView avatarView;
    public final ImageView settingsView;
    public final AiBoxPersonalCenterFuncContainer container;
    public final TextView titleView;
    public final TextView loginView;
    public final TextView badgeView;
    public final View guide;
    public final View infoArea;

    public PersonalCenterBinding(ConstraintLayout root, AiBoxSubGiftAnimWidget giftWidget, AiBoxActiveVipStateWidget stateWidget, AiBoxVipCardWidget cardWidget, ImageView backView, ImageView avatarView, ImageView settingsView, AiBoxPersonalCenterFuncContainer container, TextView titleView, TextView loginView, TextView badgeView, View guide, View infoArea) {
        this.root = root;
        this.giftWidget = giftWidget;
        this.stateWidget = stateWidget;
        this.cardWidget = cardWidget;
        this.backView = backView;
        this.avatarView = avatarView;
        this.settingsView = settingsView;
        this.container = container;
        this.titleView = titleView;
        this.loginView = loginView;
        this.badgeView = badgeView;
        this.guide = guide;
        this.infoArea = infoArea;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
