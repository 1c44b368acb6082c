package app.subscription;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.AppPrefs;

import app.base.BaseView;

/**
 * Keeps its own reference to the view and calls AppPrefs.getInstance() during construction.
 */
public class PresenterBase extends BasePresenter {
    public final BaseView view;

    public PresenterBase(BaseView view) {
        super(view);
        this.view = view;
        AppPrefs.getInstance();
    }
}
