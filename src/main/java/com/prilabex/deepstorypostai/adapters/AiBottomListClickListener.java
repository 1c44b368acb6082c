/*
 * Opens the AI explore screen for a tapped bottom-list entry after configuring the presenter for
 * the home fragment's activity. The entry's first-level name goes to the new screen. The adapter's
 * callback is read at click time, and with none set the tap is ignored.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import app.base.BaseBindFragment;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBottomListBean;
import com.prilabex.baselib.ui.AiContainerActivity;
import com.prilabex.deepstorypostai.ui.fragments.AiExploreFragment;
import com.prilabex.deepstorypostai.ui.fragments.AiHomeFragment;

import sytevo.HomeTab;

public final class AiBottomListClickListener implements View.OnClickListener {

    public final BottomListAdapter adapter;
    public final AiBottomListBean bean;

    public AiBottomListClickListener(BottomListAdapter adapter, AiBottomListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        BottomListAdapter.BottomListCallback callback = this.adapter.listener;
        if (callback != null) {
            AiBottomListBean bean = this.bean;
            // The callback set on the adapter must be the AiHomeFragment, or this cast throws
            // ClassCastException.
            BaseBindFragment fragment = (AiHomeFragment) callback;
            fragment.getPresenter();
            BasePresenter.configure(fragment.fragmentActivity, false, false);
            // The screen starts under the AI_EXPLORE tab id, with AiExploreFragment as its content
            // and the bean's first-level name as the extra argument.
            AiContainerActivity.start(HomeTab.AI_EXPLORE.id, AiExploreFragment.class, bean.firstLevelName);
        }
    }
}
