/*
 * Reacts to tab changes in AiImgVideoBFragment2. A selected tab records its index in configResult,
 * gets the selected colours, and fills the thumbnail adapter with that category's inspirations. An
 * unselected tab goes back to the idle colours. Labels containing "拜年" use a red theme with their
 * own icon in both states; other tabs use a blue text colour when selected and grey when not.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.content.res.ColorStateList;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.anim.base.TabSelectAdapter;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

import java.util.ArrayList;

public final class TabSelectionHandler extends TabSelectAdapter {
    public final AiImgVideoBFragment2 f;
    public TabSelectionHandler(AiImgVideoBFragment2 f) { this.f = f; }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The index is stored before any styling, so it is kept even for a tab that has no custom
        // view.
        f.configResult.selectPosition = position;
        // Tabs without a custom view skip styling but still update the thumbnail list below.
        if (tab.getCustomView() != null) {
            // 找到自定义视图中的 TextView
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_tab_name);
            // 找到自定义视图中的 RelativeLayout
            RelativeLayout tabLayout = tab.getCustomView().findViewById(R.id.rl_tab_m);
            // 更改选中状态下的样式
            String title = tabTextView.getText().toString();
            if (title.contains("拜年")){
                tabLayout.setBackgroundTintList(ColorStateList.valueOf(f.fragmentActivity.getColor(R.color.color_433232)));
                tabTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon_s, 0, 0, 0);
                tabTextView.setTextColor(f.fragmentActivity.getColor(R.color.color_FC6565));
            }else {
                tabLayout.setBackgroundTintList(ColorStateList.valueOf(f.fragmentActivity.getColor(R.color.color_323743)));
                tabTextView.setTextColor(f.fragmentActivity.getColor(R.color.color_6780FC));
            }
        }
        // The tab index is used directly as an index into f.ideaList, so tabs must be in the same
        // order as that list.
        ImgToVideoConfigResultEntity.IdeaEntity entity = f.ideaList.get(position);
        // The adapter gets a copy, so later changes to its items do not touch the entity's list.
        ArrayList<InspirationListDTO> arrayList = new ArrayList<>(entity.inspirationList);
        f.thumbAdapter.items = arrayList;
        f.thumbAdapter.refreshOnMain();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            // 找到自定义视图中的 TextView
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_tab_name);
            // 找到自定义视图中的 RelativeLayout
            RelativeLayout tabLayout = tab.getCustomView().findViewById(R.id.rl_tab_m);
            // 更改未选中状态下的样式
            String title = tabTextView.getText().toString();
            // Every tab is reset to a transparent tint, and then the text colour for its label is
            // applied.
            tabLayout.setBackgroundTintList(ColorStateList.valueOf(f.fragmentActivity.getColor(R.color.color_trans_0)));
            if (title.contains("拜年")){
                tabTextView.setTextColor(f.fragmentActivity.getColor(R.color.color_BE4848));
                tabTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon, 0, 0, 0);
            }else {
                tabTextView.setTextColor(f.fragmentActivity.getColor(R.color.color_878787));
            }
        }
    }
}
