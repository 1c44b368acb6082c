/*
 * Presenter base that passes its ProtocolWebViewClient to BasePresenter, keeps it as view, and
 * touches the AppPrefs singleton during construction.
 */
package app.subscription;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.AppPrefs;

import app.base.ProtocolWebViewClient;

public class PresenterBase extends BasePresenter {
    public final ProtocolWebViewClient view;

    public PresenterBase(ProtocolWebViewClient view) {
        super(view);
        this.view = view;
        AppPrefs.getInstance();
    }
}
