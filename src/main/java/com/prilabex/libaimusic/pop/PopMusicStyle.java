/*
 * A bottom sheet with four tabs that keeps one chosen name per tab. The constructor starts the
 * settings request. The tab views are wired in onViewCreated, and a tab tap rebuilds the list for
 * that tab from styleInfo. Choosing an item stores it for the current tab, rebuilds the list so
 * the mark moves, and then notifies listener. refreshStyleList can run again once styleInfo
 * arrives, to show the server's names.
 */
package com.prilabex.libaimusic.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilabex.baselib.entities.aimusic.AiMusicStyleInfoEntity;
import com.prilabex.baselib.net.DataService;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.presenters.AiMusicPresenter;

import java.util.ArrayList;
import java.util.List;

import music.MusicStyleCallback;
import razerdp.basepopup.BasePopupWindow;

/**
 * Picks the style of a song on four tabs: genre (1), emotion (2), instrument (3) and rhythm (4).
 * The choices come from /papp/ai_audio/setting_info (styleInfo, set by MusicStyleCallback); until
 * they arrive only "随机" is offered. A pick is marked and handed to listener.
 */
public class PopMusicStyle extends BasePopupWindow implements View.OnClickListener {
    /**
     * Ranges over 1 to 4. Any other value falls through to rhythm in refreshStyleList, selectedOf
     * and choose.
     */
    public int tabType = 1;
    /**
     * Empty until a choice is made, so no list item matches it and no item starts marked, not even
     * "随机".
     */
    public String selectedType = "";
    public String selectedEmotion = "";
    public String selectedInstruments = "";
    public String selectedRhythm = "";
    public AiMusicStyleInfoEntity styleInfo;
    public StyleSelectListener listener;
    public final Context context;
    public ImageView closeView;
    public TextView[] tabViews;
    public LinearLayout styleList;

    public PopMusicStyle(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(context.getColor(R.color.color_trans_black_70));
        setPopupGravity(Gravity.BOTTOM);
        setContentView(R.layout.pop_music_style);
        // Sent as soon as the popup is built. The reply is handled by MusicStyleCallback, not by
        // this class.
        DataService.postEnqueue(AiMusicPresenter.params().build(), AiMusicPresenter.HOST + "/papp/ai_audio/setting_info",
                new MusicStyleCallback(this));
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        closeView = contentView.findViewById(R.id.img_close);
        styleList = contentView.findViewById(R.id.ll_style_list);
        // The array order is the tab number minus one: index 0 is genre and index 3 is rhythm.
        // selectTab and onClick both depend on this order.
        tabViews = new TextView[]{contentView.findViewById(R.id.tv_tab_type), contentView.findViewById(R.id.tv_tab_emotion),
                contentView.findViewById(R.id.tv_tab_instruments), contentView.findViewById(R.id.tv_tab_rhythm)};
        closeView.setOnClickListener(this);
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    /** Marks tab (1 to 4) and lists its choices. */
    public final void selectTab(int tab) {
        tabType = tab;
        for (int i = 0; i < tabViews.length; i++) {
            // For tab 3 only index 2 is marked, and the other tabs are cleared.
            tabViews[i].setSelected(i == tab - 1);
        }
        // This needs styleList from onViewCreated, so calling selectTab before the views exist
        // throws NullPointerException.
        refreshStyleList();
    }

    /** The choices of the current tab, "随机" first, the selected one marked. */
    public final void refreshStyleList() {
        List<String> names = new ArrayList<>();
        names.add("随机");
        // Before the settings reply arrives, or when it has no result or no list for this tab, the
        // sheet offers only "随机".
        if (styleInfo != null && styleInfo.result != null) {
            List<String> fromServer = tabType == 1 ? styleInfo.result.musicGenre : tabType == 2 ? styleInfo.result.musicEmotions
                    : tabType == 3 ? styleInfo.result.instrument : styleInfo.result.rhythm;
            if (fromServer != null) {
                names.addAll(fromServer);
            }
        }
        String selected = selectedOf(tabType);
        // The whole list is rebuilt on every call, so old item views and their listeners are
        // dropped.
        styleList.removeAllViews();
        for (String name : names) {
            TextView item = (TextView) View.inflate(context, R.layout.item_music_style, null);
            item.setText(name);
            // Compared by equals. If the server sends a name twice, both copies are marked, and
            // "随机" is marked once it has been chosen.
            item.setSelected(name.equals(selected));
            // Each listener captures its own name. The tab it applies to is read from tabType when
            // the item is tapped.
            item.setOnClickListener(v -> choose(name));
            styleList.addView(item);
        }
    }

    public final String selectedOf(int tab) {
        return tab == 1 ? selectedType : tab == 2 ? selectedEmotion : tab == 3 ? selectedInstruments : selectedRhythm;
    }

    public final void choose(String name) {
        if (tabType == 1) {
            selectedType = name;
        } else if (tabType == 2) {
            selectedEmotion = name;
        } else if (tabType == 3) {
            selectedInstruments = name;
        } else {
            selectedRhythm = name;
        }
        // The list is rebuilt before the listener is called, so the new mark is already visible
        // when the listener runs.
        refreshStyleList();
        if (listener != null) {
            listener.onStyleSelected(tabType, name);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            dismiss();
            return;
        }
        // A tap on tab view i selects tab i + 1, so a tap on the third view selects instrument
        // (3).
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                selectTab(i + 1);
            }
        }
    }

    public interface StyleSelectListener {
        /** tabType 1 genre, 2 emotion, 3 instrument, 4 rhythm. */
        void onStyleSelected(int tabType, String name);
    }
}
