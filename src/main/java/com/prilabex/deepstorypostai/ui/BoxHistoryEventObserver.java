/*
 * Handles page events from a LiveData for the history pager activity. It switches the delete
 * button on or off. On the two delete-finished events it leaves edit mode and sends CancelEdit to
 * the history page now shown. That page is found from the activity's current pager position, and
 * its fragment type decides which fragmentViewModel setter gets the event. ShowEditBtn only leaves
 * edit mode. The events are checked by separate ifs in a row, so an event that matches none of
 * them does nothing.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import com.prilabex.deepstorypostai.ui.fragments.ProductTabFragment;
import com.prilabex.deepstorypostai.ui.fragments.HistoryZLVideoFragment;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;
import com.prilabex.libpicdance.ui.fragment.DanceHistoryFragment;
import app.base.BaseBindFragment;
import sytevo.PageEventCode;

public final class BoxHistoryEventObserver implements Observer {
    public final AiBoxHistoryPagerActivity activity;

    public BoxHistoryEventObserver(AiBoxHistoryPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes the LiveData carries only PageEventCode values; any other type throws
        // ClassCastException, while null passes the cast and matches no branch.
        PageEventCode event = (PageEventCode) obj;

        if (event == PageEventCode.DelBtnEnable) {
            activity.binding.deleteButton.setEnabled(true);
        }
        if (event == PageEventCode.DelBtnNotEnable) {
            activity.binding.deleteButton.setEnabled(false);
        }
        // Deleting everything clears both edit mode and the select-all state; DelItemsBack below
        // clears only edit mode and leaves select-all as it was.
        if (event == PageEventCode.DelAllBack) {
            activity.setEditMode(false);
            activity.setAllSelected(false);
            // If the holder lookup returns null, no instanceof test matches and no page is told to
            // cancel.
            BaseBindFragment fragment = activity.pagerAdapter.getFragmentHolder(activity.currentPosition);

            // Tell the visible history page to leave edit mode
            if (fragment instanceof ProductTabFragment) {
                // The setter names do not follow the fragment names (ProductTabFragment goes to
                // setDanceHistoryItem), so keep this pairing the same as the copy in the
                // DelItemsBack chain below.
                activity.fragmentViewModel.setDanceHistoryItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof HistoryZLVideoFragment) {
                activity.fragmentViewModel.setRedrawItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof com.prilabex.libaippt.ui.fragment.AiPPTHistoryFragment) {
                activity.fragmentViewModel.setPptItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof com.prilabex.libaimusic.ui.fragment.AiMusicHistoryFragment) {
                activity.fragmentViewModel.setHumanItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof DanceHistoryFragment) {
                activity.fragmentViewModel.setDanceItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof com.prilabex.libaiperson.fragment.DallaVoHistoryFragment) {
                activity.fragmentViewModel.setSingItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof com.prilabex.libaipicmosaic.fragment.MellaZoMosaicHistoryFragment) {
                activity.fragmentViewModel.setHistoryItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof com.prilabex.libaipicsing.ui.fragment.CalnoVikHistoryFragment) {
                activity.fragmentViewModel.setShareItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof TrailerListFragment) {
                activity.fragmentViewModel.setVoiceItem(PageEventCode.CancelEdit);
            }
        }
        // Same page dispatch as DelAllBack, without resetting select-all.
        if (event == PageEventCode.DelItemsBack) {
            activity.setEditMode(false);
            BaseBindFragment fragment = activity.pagerAdapter.getFragmentHolder(activity.currentPosition);

            if (fragment instanceof ProductTabFragment) {
                activity.fragmentViewModel.setDanceHistoryItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof HistoryZLVideoFragment) {
                activity.fragmentViewModel.setRedrawItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof com.prilabex.libaippt.ui.fragment.AiPPTHistoryFragment) {
                activity.fragmentViewModel.setPptItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof com.prilabex.libaimusic.ui.fragment.AiMusicHistoryFragment) {
                activity.fragmentViewModel.setHumanItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof DanceHistoryFragment) {
                activity.fragmentViewModel.setDanceItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof com.prilabex.libaiperson.fragment.DallaVoHistoryFragment) {
                activity.fragmentViewModel.setSingItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof com.prilabex.libaipicmosaic.fragment.MellaZoMosaicHistoryFragment) {
                activity.fragmentViewModel.setHistoryItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof com.prilabex.libaipicsing.ui.fragment.CalnoVikHistoryFragment) {
                activity.fragmentViewModel.setShareItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof TrailerListFragment) {
                activity.fragmentViewModel.setVoiceItem(PageEventCode.CancelEdit);
            }
        }
        // Only edit mode is turned off here; the delete button keeps its current enabled state.
        if (event == PageEventCode.ShowEditBtn) {
            activity.setEditMode(false);
        }
    }
}
