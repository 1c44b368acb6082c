/*
 * Builds the custom view for each channel tab when a TabLayoutMediator asks for a position, and
 * labels it with the channel name at that index. Position 0 starts with the selected look: the
 * v_hen marker is visible and the text is bold F6F6F6. Every other tab starts unselected: the
 * marker is invisible and the text is normal C9C9C9. TabSelectionListener2 toggles these same
 * styles later.
 */
package com.prilabex.libainovel.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import com.prilabex.libainovel.R;

public final class ChannelTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final TweetActivity activity;
    public final List<String> channels;

    public ChannelTabConfigurator(TweetActivity activity, ArrayList<String> list) {
        this.activity = activity;
        this.channels = list;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // The tab layout is passed only to supply layout params, and attachToRoot is false because
        // the tab takes ownership through setCustomView.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.layout_ai_novel_channel_tab_item, this.activity.binding.tabChannelLayout, false);
        View findViewById = inflate.findViewById(R.id.tv_channel);
        View findViewById2 = inflate.findViewById(R.id.v_hen);
        // This sets only the starting style, so later selection changes must be restyled by a tab
        // selection listener.
        if (i == 0) {
            findViewById2.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById;
            textView.setTextColor(this.activity.getColor(com.prilabex.baselib.R.color.color_F6F6F6));
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            findViewById2.setVisibility(View.INVISIBLE);
            TextView textView2 = (TextView) findViewById;
            textView2.setTextColor(this.activity.getColor(com.prilabex.baselib.R.color.color_C9C9C9));
            textView2.setTypeface(null, Typeface.NORMAL);
        }
        TextView textView3 = (TextView) findViewById;
        // The channels list needs an entry for every tab position, or get throws
        // IndexOutOfBoundsException.
        textView3.setText((CharSequence) this.channels.get(i));
        tab.setCustomView(inflate);
    }
}
