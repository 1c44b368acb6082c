package imgvideo.history;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;

public final class LoginStateObserver implements Observer {
    public final AiImgVideoHistoryFragment fragment;

    public LoginStateObserver(AiImgVideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // Only while the page is shown, as HistoryReadyObserver acts: a value set before the page was made (the
        // centre's onResume for its first tab) reaches it at registration, beside initView's own first load.
        if (!fragment.isVisible()) {
            return;
        }
        // This channel rebuilds its local list through initView. Otherwise, scroll to the top when
        // items exist, then reload from the start.
        if (UserManage.isMytiaoshiChannel()) {
            fragment.initView();
            return;
        }
        fragment.showLoading();
        if (null != fragment.adapter && !fragment.adapter.items.isEmpty()) {
            fragment.recyclerView.scrollToPosition(0);
        }
        ImgVideoHistoryPresenter presenter = (ImgVideoHistoryPresenter) fragment.getPresenter();
        presenter.loadImgVideoHistory(0, 0);
    }
}
