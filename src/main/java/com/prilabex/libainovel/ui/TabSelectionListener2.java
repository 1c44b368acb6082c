/*
 * Restyles channel tabs as the selection moves. The newly selected tab shows its v_hen marker with
 * bold F6F6F6 text. The tab being left hides the marker and goes back to normal C9C9C9 text. These
 * styles match the ones ChannelTabConfigurator applies at creation.
 */
package com.prilabex.libainovel.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.libainovel.R;

public final class TabSelectionListener2 implements TabLayout.OnTabSelectedListener {
    public final TweetActivity activity;

    public TabSelectionListener2(TweetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Every tab must carry the custom view containing v_hen and tv_channel, or this lookup
        // fails with a NullPointerException.
        View view = tab.getCustomView();
        View findViewById = view.findViewById(R.id.v_hen);
        TextView textView = (TextView) view.findViewById(R.id.tv_channel);
        findViewById.setVisibility(View.VISIBLE);
        textView.setTextColor(this.activity.getColor(com.prilabex.baselib.R.color.color_F6F6F6));
        textView.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        View findViewById = view.findViewById(R.id.v_hen);
        TextView textView = (TextView) view.findViewById(R.id.tv_channel);
        // INVISIBLE keeps the marker's space reserved, unlike GONE.
        findViewById.setVisibility(View.INVISIBLE);
        textView.setTextColor(this.activity.getColor(com.prilabex.baselib.R.color.color_C9C9C9));
        textView.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
