/*
 * Handles the image-to-video config reply for AiImgVideoBFragment2. An empty reply shows a network
 * toast. Code 1 stores configResult and rebuilds the screen: it sets the mode entry's visibility,
 * derives ideaList, then builds idea tabs or fills the thumbnails, loads the two-image
 * recommendations, and restores any pending history. Any other code reports and toasts the
 * server's msg. HistoryDtoObserver reads the same configResult and historyItem fields, so
 * whichever of the two arrives last triggers restoreFromHistory.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

import app.callbacks.StringHelper;

import java.util.ArrayList;
import json.JsonParser;

/**
 * 配置数据加载观察者
 */
public final class ConfigLoadObserver implements Observer {

    public final AiImgVideoBFragment2 fragment;

    public ConfigLoadObserver(AiImgVideoBFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        AiImgVideoBFragment2 frag = this.fragment;
        int i = AiImgVideoBFragment2.DEFAULT_FLAG;

        // A null or empty payload is treated as a failed request and is never parsed.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(frag.fragmentActivity,
                    "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(str);
            // Only code 1 is success; the result field is itself a JSON string, parsed a second
            // time into the config entity.
            if (json.getInteger("code").intValue() == 1) {
                // 解析配置结果
                frag.configResult = 
                        JsonParser.fromJson(ImgToVideoConfigResultEntity.class, json.getString("result"));

                // 根据海螺开关显示/隐藏
                if (UserManage.isHailuoSwitchOn()) {
                    // INVISIBLE, so the entry keeps its layout space.
                    frag.binding.cDsModeView.setVisibility(View.VISIBLE);
                } else {
                    frag.binding.cDsModeView.setVisibility(View.INVISIBLE);
                }

                // 按条件过滤掉含“拥抱”的灵感
                if (UserManage.isToutiaoOrAttributed() && frag.configResult.referenceVideos != null) {
                    // Builds copies instead of editing entities in place, so
                    // configResult.referenceVideos keeps every inspiration while ideaList holds
                    // the filtered view. A label whose items all match still appears, with an
                    // empty list; for example, three items with one mentioning 拥抱 leave the other
                    // two in order.
                    ArrayList<ImgToVideoConfigResultEntity.IdeaEntity> filtered = new ArrayList<>();
                    for (ImgToVideoConfigResultEntity.IdeaEntity idea : frag.configResult.referenceVideos) {
                        ImgToVideoConfigResultEntity.IdeaEntity newIdea =
                                new ImgToVideoConfigResultEntity.IdeaEntity();
                        newIdea.labelName = idea.labelName;
                        newIdea.inspirationList = new ArrayList<>();
                        for (InspirationListDTO item : idea.inspirationList) {
                            if (!item.inspirationWords.contains("拥抱")) {
                                newIdea.inspirationList.add(item);
                            }
                        }
                        filtered.add(newIdea);
                    }
                    frag.ideaList = filtered;
                } else {
                    // Without the filter, ideaList is the same list object as referenceVideos.
                    frag.ideaList = frag.configResult.referenceVideos;
                }

                // 设置 Tab 或刷新缩略图
                TabLayout tabLayout = frag.binding.tabLayout;
                if (UserManage.getUserBean().pikaSwitch) {
                    // Tabs are built only while the layout has none, so a repeated config emission
                    // adds no duplicate set and existing tabs keep their labels.
                    if (tabLayout.getTabCount() <= 0) {
                        tabLayout.setVisibility(View.VISIBLE);
                        frag.binding.tvIdeaAll.setVisibility(View.VISIBLE);
                        // A null or empty ideaList hides the tab row it just showed, while
                        // tvIdeaAll stays visible.
                        if (frag.ideaList != null && !frag.ideaList.isEmpty()) {
                            LayoutInflater inflater = LayoutInflater.from(frag.fragmentActivity);
                            for (int j = 0; j < frag.ideaList.size(); j++) {
                                ImgToVideoConfigResultEntity.IdeaEntity idea = frag.ideaList.get(j);
                                View navView = inflater.inflate(R.layout.layout_tab_item_same_idea,
                                        tabLayout, false);
                                TextView tvName = (TextView) navView.findViewById(R.id.tv_tab_name);
                                RelativeLayout rlMain = (RelativeLayout) navView.findViewById(R.id.rl_tab_m);
                                String labelName = idea.labelName;
                                tvName.setText(labelName);
                                // Labels containing 拜年 get a distinct colour and a leading icon;
                                // others keep the layout defaults.
                                if (labelName.contains("拜年")) {
                                    tvName.setTextColor(frag.fragmentActivity.getColor(R.color.color_BE4848));
                                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            R.mipmap.xcbn_tab_icon, 0, 0, 0);
                                }
                                TabLayout.Tab tab = tabLayout.newTab();
                                tab.setCustomView(navView);
                                tabLayout.addTab(tab);
                            }
                            frag.styleHelper = new TabSelectionHandler(frag);
                            tabLayout.addOnTabSelectedListener(frag.styleHelper);
                            // The handler is registered after the tabs were added, so it missed
                            // the first tab's selection; calling it directly applies the selected
                            // styling to tab 0.
                            frag.styleHelper.onTabSelected(tabLayout.getTabAt(0));
                        } else {
                            // GONE, so the tab row takes no space when there are no ideas.
                            tabLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 隐藏 Tab，恢复缩略图列表
                    tabLayout.setVisibility(View.GONE);
                    frag.binding.tvIdeaAll.setVisibility(View.GONE);
                    // With tabs hidden, only the first idea labelled exactly 文字灵感 feeds the
                    // thumbnails; if none matches, the adapter keeps its current items.
                    if (frag.ideaList != null) {
                        for (int k = 0; k < frag.ideaList.size(); k++) {
                            ImgToVideoConfigResultEntity.IdeaEntity idea = frag.ideaList.get(k);
                            if ("文字灵感".equals(idea.labelName)) {
                                frag.thumbAdapter.replaceItems(idea.inspirationList);
                                break;
                            }
                        }
                    }
                }

                // 设置推荐列表
                frag.recommendAdapter.replaceItems(frag.configResult.twoImage);

                // 如有历史数据则恢复
                if (frag.historyItem != null) {
                    // Covers history that arrived before the config.
                    frag.restoreFromHistory();
                }
            } else {
                // A failure with an empty msg is silent: nothing is reported or shown.
                String errMsg = json.getString("msg");
                if (!TextUtils.isEmpty(errMsg)) {
                    UserManage.reportRequestError("imgtovideoconfig", errMsg);
                    Toast.makeText(frag.fragmentActivity, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
