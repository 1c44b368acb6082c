/*
 * Keeps the idea tab strip and the thumbnail list in step. When a tab is chosen, its index is
 * saved on the fragment's configResult and its custom view is restyled as selected. The matching
 * entry of the fragment's ideaList then supplies the thumbnail adapter's items. When a tab loses
 * selection, only its look is reset. Titles containing "拜年" get their own colours and icon in both
 * states. Tab positions are used directly as ideaList indexes, so tabs must be added in the same
 * order as that list.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.anim.base.TabSelectAdapter;
import app.base.BaseRecyclerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;

import java.util.ArrayList;
import com.prilabex.libimgvideo.R;

/**
 * 选中/取消选中 Tab 时更新样式，选中时刷新对应的灵感列表
 */
public final class IdeaTabListener extends TabSelectAdapter {
    public final AiImgVideoThreeFragment fragment;

    public IdeaTabListener(AiImgVideoThreeFragment aiImgVideoThreeFragment) {
        this.fragment = aiImgVideoThreeFragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        AiImgVideoThreeFragment aiImgVideoThreeFragment = this.fragment;
        // Saved before any view work, so the index is recorded even for a tab without a custom
        // view.
        aiImgVideoThreeFragment.configResult.selectPosition = position;
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_name);
            RelativeLayout relativeLayout = (RelativeLayout) tab.getCustomView().findViewById(R.id.rl_tab_m);
            // Selected "拜年" tabs get their own background tint, the xcbn_tab_icon_s icon and their
            // own text colour. Other tabs get the default tint and text colour, and their icon is
            // not touched.
            if (textView.getText().toString().contains("拜年")) {
                relativeLayout.setBackgroundTintList(ColorStateList.valueOf(aiImgVideoThreeFragment.fragmentActivity.getColor(R.color.color_433232)));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon_s, 0, 0, 0);
                textView.setTextColor(aiImgVideoThreeFragment.fragmentActivity.getColor(R.color.color_FC6565));
            } else {
                relativeLayout.setBackgroundTintList(ColorStateList.valueOf(aiImgVideoThreeFragment.fragmentActivity.getColor(R.color.color_323743)));
                textView.setTextColor(aiImgVideoThreeFragment.fragmentActivity.getColor(R.color.color_6780FC));
            }
        }
        // Runs whether or not the tab has a custom view. A position past the end of ideaList makes
        // get throw IndexOutOfBoundsException.
        ImgToVideoConfigResultEntity.IdeaEntity ideaEntity = this.fragment.ideaList.get(position);
        // The adapter gets a copy, so later changes to its items do not alter the entity's
        // inspirationList.
        ArrayList arrayList = new ArrayList(ideaEntity.inspirationList);
        AiImgVideoThreeFragment owner = this.fragment;
        BaseRecyclerAdapter baseRecyclerAdapter = owner.thumbAdapter;
        baseRecyclerAdapter.getClass();
        baseRecyclerAdapter.items = arrayList;
        owner.thumbAdapter.refreshOnMain();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        AiImgVideoThreeFragment aiImgVideoThreeFragment = this.fragment;
        int idleState = AiImgVideoThreeFragment.IDLE_STATE;
        aiImgVideoThreeFragment.getClass();
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_name);
            RelativeLayout relativeLayout = (RelativeLayout) tab.getCustomView().findViewById(R.id.rl_tab_m);
            String charSequence = textView.getText().toString();
            // Every unselected tab loses the selected background tint, whatever its title.
            relativeLayout.setBackgroundTintList(ColorStateList.valueOf(aiImgVideoThreeFragment.fragmentActivity.getColor(R.color.color_trans_0)));
            // "拜年" tabs return to the plain xcbn_tab_icon and their own idle text colour. Other
            // tabs only change text colour, because selection never set an icon on them.
            if (charSequence.contains("拜年")) {
                textView.setTextColor(aiImgVideoThreeFragment.fragmentActivity.getColor(R.color.color_BE4848));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon, 0, 0, 0);
            } else {
                textView.setTextColor(aiImgVideoThreeFragment.fragmentActivity.getColor(R.color.color_878787));
            }
        }
    }
}
