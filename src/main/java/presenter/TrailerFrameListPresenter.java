package presenter;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.net.Contact;

/** Presenter of the trailer storyboard page: its frame list request reports to that page. */
public class TrailerFrameListPresenter extends BasePresenter {
    public final Contact.AiTrailerFrameListDataView view;

    public TrailerFrameListPresenter(Contact.AiTrailerFrameListDataView view) {
        super(view);
        this.view = view;
    }
}
