/*
 * RenewalPresenter variant bound to a SubscribeDataView, kept as view8 so the callbacks in this
 * package can reach it.
 */
package app.subscription;

import com.prilabex.baselib.net.Contact;

public final class SubscribeDataPresenter extends RenewalPresenter {
    public final Contact.SubscribeDataView view8;

    public SubscribeDataPresenter(Contact.SubscribeDataView view) {
        super(view);
        this.view8 = view;
    }

    /** renew(enabled) under the name the free-upgrade popup calls. */
    public final void loadSubscribeData(boolean enabled) {
        renew(enabled);
    }
}
