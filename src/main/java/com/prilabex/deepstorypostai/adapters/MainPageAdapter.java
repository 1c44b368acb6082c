/*
 * Builds the ViewPager2 pages for the home tabs: the constructor walks HomeTab.allPageTabList in
 * order and creates one fragment per recognised tab id, keeping fragments and fragmentIds as
 * parallel lists so index i holds both the page and its tab id. createFragment and the getters
 * hand back those prebuilt instances instead of making new ones, and findPositionById maps a tab
 * id back to a page index. The set of pages is fixed at construction, including the VIP-gated test
 * tab.
 */
package com.prilabex.deepstorypostai.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.fragments.ProductTabFragment;
import com.prilabex.deepstorypostai.ui.fragments.HistoryZLVideoFragment;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;
import com.prilabex.libaimusic.ui.fragment.AiMusicHistoryFragment;
import com.prilabex.libaipicmosaic.fragment.MellaZoMosaicHistoryFragment;
import com.prilabex.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.prilabex.libaiperson.fragment.DallaVoHistoryFragment;
import com.prilabex.libaippt.ui.fragment.AiPPTHistoryFragment;
import com.prilabex.libpicdance.ui.fragment.DanceHistoryFragment;

import sytevo.HomeTab;
import syrolin.MellaZoHistoryFragment;
import imgvideo.history.AiImgVideoHistoryFragment;
import app.base.BaseBindFragment;

import java.util.ArrayList;
import java.util.List;

public final class MainPageAdapter extends FragmentStateAdapter {

    /**
     * Tab id for each page, at the same index as in fragments; only ids that produced a fragment
     * are added.
     */
    public ArrayList<Integer> fragmentIds = new ArrayList<>();

    public ArrayList<BaseBindFragment<?>> fragments = new ArrayList<>();

    public MainPageAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        List<HomeTab> tabList = HomeTab.allPageTabList;
        for (int i = 0; i < tabList.size(); i++) {
            HomeTab tab = tabList.get(i);
            int id = tab.id;
            // AI_ASSISTANT gets no page and ids matching no branch are dropped, so page positions
            // can differ from positions in allPageTabList; use findPositionById rather than a
            // tab's list index.
            if (id == HomeTab.AI_ASSISTANT.id) {
                // AI助手不加入页面
            } else if (id == HomeTab.AI_VIDEO.id) {
                fragments.add(new ProductTabFragment());
                fragmentIds.add(id);
            } else if (id == HomeTab.AI_MIX_VIDEO.id) {
                fragments.add(new HistoryZLVideoFragment());
                fragmentIds.add(id);
            } else if (id == HomeTab.AI_IMG_VIDEO.id) {
                fragments.add(new AiImgVideoHistoryFragment());
                fragmentIds.add(id);
            } else if (id == HomeTab.AI_MUSIC.id) {
                fragments.add(new AiMusicHistoryFragment());
                fragmentIds.add(id);
            } else if (id == HomeTab.AI_PIC_DANCE.id) {
                fragments.add(new DanceHistoryFragment());
                fragmentIds.add(id);
            } else if (id == HomeTab.FUNC_TEST_ANIM.id) {
                // Checked only once, when the adapter is built: FUNC_TEST_ANIM adds a
                // DanceHistoryFragment only for a VIP whose user bean has animVideoTestOnOrOff
                // set, so a later change in either needs a new adapter to take effect.
                if (UserManage.isVip() && UserManage.getUserBean().animVideoTestOnOrOff) {
                    // 内测功能
                    fragments.add(new DanceHistoryFragment());
                    fragmentIds.add(id);
                }
            } else if (id == HomeTab.AI_PPT_FILE.id) {
                fragments.add(new AiPPTHistoryFragment());
                fragmentIds.add(id);
            } else if (id == HomeTab.AI_PERSON.id) {
                fragments.add(new DallaVoHistoryFragment());
                fragmentIds.add(id);
            } else if (id == HomeTab.AI_PIC_ENHANCE.id) {
                fragments.add(new MellaZoHistoryFragment());
                fragmentIds.add(id);
            } else if (id == HomeTab.AI_PIC_MOSAIC.id) {
                fragments.add(new MellaZoMosaicHistoryFragment());
                fragmentIds.add(id);
            } else if (id == HomeTab.AI_PIC_SING.id) {
                fragments.add(new CalnoVikHistoryFragment());
                fragmentIds.add(id);
            } else if (id == HomeTab.AI_TRAILER.id) {
                fragments.add(new TrailerListFragment());
                fragmentIds.add(id);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // Returns the instance built in the constructor, so the same fragment object is given each
        // time for a position.
        return fragments.get(position);
    }

    public final BaseBindFragment<?> getFragmentHolder(int position) {
        return fragments.get(position);
    }

    /** getFragmentHolder under the name the history delete confirm calls. */
    public final BaseBindFragment<?> getFragmentAt(int position) {
        return getFragmentHolder(position);
    }

    /**
     * Linear search over fragmentIds; returns the first matching page index, or -1 when the tab
     * has no page, e.g. AI_ASSISTANT.
     */
    public final int findPositionById(int idToFind) {
        for (int i = 0; i < fragmentIds.size(); i++) {
            Integer idInList = fragmentIds.get(i);
            if (idInList != null && idToFind == idInList) {
                return i;
            }
        }
        return -1;
    }
}
