/*
 * Holds the views of the subscription page, which the code that inflates the layout passes in
 * ready-made, and returns the root through the ViewBinding contract. Two fields are second names
 * for views that already have a field. Writing through either name changes the same view.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the subscription management page (fragment_renewal_cancel_agreement): the content, empty
 * and loading states, the loading icon, the action button (contact us / refund / cancel auto
 * renewal) and the texts of the subscription.
 */
public final class RenewalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout emptyLayout;
    @NonNull
    public final ConstraintLayout loadingLayout;
    @NonNull
    public final ImageView loadingIcon;
    @NonNull
    public final TextView actionButton;
    /** actionButton and autoRenewStateText under the names the closed-subscription step reads. */
    public final TextView actionLayout;
    public final TextView stateText;
    @NonNull
    public final TextView expiresTimeText;
    @NonNull
    public final TextView remainDaysText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView autoRenewStateText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView subscribeAmountText;
    @NonNull
    public final TextView refundAmountText;

    /**
     * Many parameters share a type, so arguments given in the wrong order still compile and bind
     * the wrong views. The order must match the parameter list, with actionButton sixth and
     * autoRenewStateText tenth. Each reference is stored as given, with no null check.
     */
    public RenewalBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ConstraintLayout emptyLayout,
                          ConstraintLayout loadingLayout, ImageView loadingIcon, TextView actionButton,
                          TextView expiresTimeText, TextView remainDaysText, TextView labelText,
                          TextView autoRenewStateText, TextView tipText, TextView subscribeAmountText,
                          TextView refundAmountText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.loadingLayout = loadingLayout;
        this.loadingIcon = loadingIcon;
        this.actionButton = actionButton;
        // After this assignment, actionLayout == actionButton holds for the life of the binding.
        this.actionLayout = actionButton;
        this.expiresTimeText = expiresTimeText;
        this.remainDaysText = remainDaysText;
        this.labelText = labelText;
        this.autoRenewStateText = autoRenewStateText;
        this.stateText = autoRenewStateText;
        this.tipText = tipText;
        this.subscribeAmountText = subscribeAmountText;
        this.refundAmountText = refundAmountText;
    }

    /**
     * Returns the root passed to the constructor, which is the view a host shows.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
