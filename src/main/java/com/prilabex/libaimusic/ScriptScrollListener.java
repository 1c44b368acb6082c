/*
 * Watches the script page's scroll view and also receives style picks from PopMusicStyle.
 * Scrolling up sets isAdvancedShown and may show the scroll-to-bottom button. Reaching the bottom
 * clears the flag and hides the button. A style pick writes the matching name field and its label.
 */
package com.prilabex.libaimusic;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.prilabex.libaimusic.pop.PopMusicStyle;

/**
 * NestedScrollView 滚动监听
 */
public final class ScriptScrollListener implements NestedScrollView.OnScrollChangeListener, PopMusicStyle.StyleSelectListener {
    public final AiMusicScriptAnswerActivity activity;

    public ScriptScrollListener(AiMusicScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AiMusicScriptAnswerActivity act = this.activity;
        // A smaller scrollY means the content moved toward the top. The button appears only while
        // viewBottomVague is GONE. Example: going from 400 to 350 shows it.
        if (scrollY < oldScrollY) {
            act.isAdvancedShown = true;
            if (act.binding.viewBottomVague.getVisibility() == View.GONE) {
                act.binding.imgScrollToBottom.setVisibility(View.VISIBLE);
            }
        }
        // 已滚动到底部时隐藏
        if (!v.canScrollVertically(1)) {
            act.isAdvancedShown = false;
            act.binding.imgScrollToBottom.setVisibility(View.GONE);
        }
    }

    /**
     * A style picked in PopMusicStyle becomes the song's setting for that tab (1 genre, 2 emotion,
     * 3 instrument, 4 rhythm) and shows in its row.
     */
    @Override
    public void onStyleSelected(int tabType, String name) {
        AiMusicScriptAnswerActivity act = this.activity;
        if (tabType == 1) {
            act.musicTypeName = name;
            act.binding.tvMusicType.setText(name);
        } else if (tabType == 2) {
            act.musicEmotionName = name;
            act.binding.tvMusicEmotion.setText(name);
        } else if (tabType == 3) {
            act.instrumentsName = name;
            act.binding.tvInstrumentsType.setText(name);
        } else {
            act.rhythmName = name;
            act.binding.tvMusicRhythm.setText(name);
        }
    }
}
