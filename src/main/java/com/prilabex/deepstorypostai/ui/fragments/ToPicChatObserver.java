/*
 * Reacts to a request to open the picture chat inside ChatFragment. It shows ChatRecordFragment in
 * the actionA container and clears the picture view model's keyword. On the first occasion only,
 * it shows the history-session hint popup anchored on groupA.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.pop.PopHistorySessionHint;

public final  class ToPicChatObserver implements Observer {
    public final ChatFragment fragment;

    public ToPicChatObserver(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        Log.d("wdc", "getToPicChatFragmentLiveData");
        for (Fragment child : this.fragment.getChildFragmentManager().getFragments()) {
            if (child != null && child instanceof ChatRecordFragment) {
                break;
            }
        }

        this.fragment.showFragment(this.fragment.getChildFragmentManager(), ChatRecordFragment.class, this.fragment.binding.actionA.getId());
        // The keyword is cleared both through setKeyword and by setting keywordData directly, so
        // observers of the LiveData also receive the empty value.
        this.fragment.picViewModel.setKeyword("");
        this.fragment.picViewModel.keywordData.setValue("");
        ChatFragment hintFragment = this.fragment;
        // Show the history session hint only once
        if (AppPrefs.getPreferences().getInt("pop_history_session_hint", 0) == 0) {
            // commit writes the flag synchronously before the popup appears. The preference moves
            // from 0 to 1 here and is never reset by this code, so the hint shows only while it
            // reads 0.
            AppPrefs.getPreferences().edit().putInt("pop_history_session_hint", 1).commit();
            (new PopHistorySessionHint(hintFragment.fragmentActivity)).showPopupWindow((ImageView) hintFragment.binding.groupA);
        }

    }
}
