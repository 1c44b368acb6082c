/*
 * Click handler for a home feature tile. It logs the tool click and show events, configures the
 * presenter, then opens the screen that matches the tile's name. Music, digital person, chat and
 * explore each log their own open event first. A tile with any other name only logs and
 * configures, and nothing happens without a listener.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Intent;
import android.view.View;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.AiContainerActivity;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.ui.ChatActivity;
import com.prilabex.deepstorypostai.ui.fragments.AiExploreFragment;
import com.prilabex.deepstorypostai.ui.fragments.AiHomeFragment;
import com.prilabex.libaimusic.AiBoxMusicActivity;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.pop.PopDallaVoGuide;

import sytevo.HomeFeatureType;
import sytevo.HomeTab;

public final class MenuItemClickListener implements View.OnClickListener {
    public final CoverItemAdapter owner;
    public final HomeFeatureType item;

    public MenuItemClickListener(CoverItemAdapter owner, HomeFeatureType item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        CoverItemAdapter.CoverItemListener listener = owner.listener;
        if (listener != null) {
            // The adapter's listener must be an AiHomeFragment; its tracker, presenter and
            // activity are used below.
            AiHomeFragment homeFragment = (AiHomeFragment) listener;
            // Both click and show events are logged on every tap, before the tile is matched.
            homeFragment.eventTracker.report(1, AppSetup.eventToolClick);
            homeFragment.eventTracker.report(1, AppSetup.eventToolShow);
            homeFragment.getPresenter();
            BasePresenter.configure(homeFragment.fragmentActivity, false, false);
            // Tiles are matched by comparing name strings, so two types with equal names would
            // open the same screen.
            if (HomeFeatureType.AiMusic.name.equals(item.name)) {
                homeFragment.eventTracker.report(1, AppSetup.eventMusicOpen);
                homeFragment.fragmentActivity.startActivity(new Intent(homeFragment.fragmentActivity, AiBoxMusicActivity.class));
            } else if (HomeFeatureType.NumberPerson.name.equals(item.name)) {
                homeFragment.eventTracker.report(1, AppSetup.eventPersonOpen);
                // Users who already have a character go straight to the maker; others see the
                // guide popup instead.
                if (UserManage.getUserBean().isHadDallaVoCharacter) {
                    DallaVoMakeActivity.start();
                } else {
                    new PopDallaVoGuide(homeFragment.fragmentActivity).showPopupWindow();
                }
            } else if (HomeFeatureType.AiChat.name.equals(item.name)) {
                homeFragment.eventTracker.report(1, AppSetup.eventChatOpen);
                homeFragment.fragmentActivity.startActivity(new Intent(homeFragment.fragmentActivity, ChatActivity.class));
            } else if (HomeFeatureType.All.name.equals(item.name)) {
                homeFragment.eventTracker.report(1, AppSetup.eventExploreOpen);
                // Explore opens inside the shared container activity under the explore tab id,
                // with an empty extra argument.
                AiContainerActivity.start(HomeTab.AI_EXPLORE.id, AiExploreFragment.class, "");
            }
        }
    }
}
