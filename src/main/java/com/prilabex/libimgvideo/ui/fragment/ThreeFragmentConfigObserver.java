/*
 * Applies the image-to-video config reply to AiImgVideoThreeFragment. An empty or failed reply
 * only shows a toast. A good reply is parsed into configResult and turned into ideaList, with "拥抱"
 * inspirations removed for attributed users. The list is then shown either as one tab per category
 * or, with pikaSwitch off, as the "文字灵感" list alone. Next, threePictures fills ideaAdapter, and a
 * pending history item is restored last.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.entities.InspirationListDTO;
import app.callbacks.StringHelper;

import java.util.ArrayList;
import json.JsonParser;

public final class ThreeFragmentConfigObserver implements androidx.lifecycle.Observer {
    public final AiImgVideoThreeFragment f;
    public ThreeFragmentConfigObserver(AiImgVideoThreeFragment f) { this.f = f; }

    @Override
    public final void onChanged(Object o) {
        String s = (String) o;
        // An empty reply is treated as no network: a toast is shown and no state changes.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(f.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        com.alibaba.fastjson.JSONObject jsonResult = com.alibaba.fastjson.JSON.parseObject(s);
        Integer code = jsonResult.getInteger("code");
        // Any code other than 1 stops here. The error is reported and shown only when msg is
        // non-empty; otherwise the failure is silent.
        if (code != 1) {
            String msg = jsonResult.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                UserManage.reportRequestError("imgtovideoconfig", msg);
                Toast.makeText(f.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        f.configResult = JsonParser.fromJson(ImgToVideoConfigResultEntity.class, jsonResult.getString("result"));
        // For these users each category is rebuilt with the same label, dropping inspirations
        // whose words contain "拥抱". For example, a category holding one hug item and one other
        // item keeps only the other. A category that ends up empty is still kept.
        if (UserManage.isToutiaoOrAttributed() && f.configResult.referenceVideos != null) {
            ArrayList<ImgToVideoConfigResultEntity.IdeaEntity> ideaEntities = new ArrayList<>();
            for (ImgToVideoConfigResultEntity.IdeaEntity ideaEntity : f.configResult.referenceVideos) {
                ImgToVideoConfigResultEntity.IdeaEntity ideaEntity1 = new ImgToVideoConfigResultEntity.IdeaEntity();
                ideaEntity1.labelName = ideaEntity.labelName;
                ideaEntity1.inspirationList = new ArrayList<>();
                for (InspirationListDTO inspirationListDTO : ideaEntity.inspirationList) {
                    if (!inspirationListDTO.inspirationWords.contains("拥抱")) {
                        ideaEntity1.inspirationList.add(inspirationListDTO);
                    }
                }
                ideaEntities.add(ideaEntity1);
            }
            f.ideaList = ideaEntities;
        } else {
            // Otherwise the list is used exactly as parsed, and it may be null.
            f.ideaList = f.configResult.referenceVideos;
        }
        TabLayout tabLayout = f.binding.tabLayout;
        // 图生动画显示Tab
        if (UserManage.getUserBean().pikaSwitch) {
            // Tabs are built only once. When tabs already exist, a later config reply leaves the
            // tabs and their visibility as they are.
            if (tabLayout.getTabCount() <= 0) {
                tabLayout.setVisibility(View.VISIBLE);
                f.binding.tvIdeaAll.setVisibility(View.VISIBLE);
                if (f.ideaList != null && !f.ideaList.isEmpty()) {
                    LayoutInflater layoutInflater = LayoutInflater.from(f.fragmentActivity);
                    for (int i = 0; i < f.ideaList.size(); i++) {
                        ImgToVideoConfigResultEntity.IdeaEntity ideaEntity2 = f.ideaList.get(i);
                        View tabView = layoutInflater.inflate(R.layout.layout_tab_item_same_idea, tabLayout, false); // 加载自定义Tab布局
                        TextView textView = tabView.findViewById(R.id.tv_tab_name);
                        RelativeLayout layout = tabView.findViewById(R.id.rl_tab_m);
                        String labelName = ideaEntity2.labelName;
                        textView.setText(labelName);
                        // Unselected styling for "拜年" labels is set here because the selection
                        // listener is not attached while the tabs are added.
                        if (labelName.contains("拜年")) {
                            textView.setTextColor(f.fragmentActivity.getColor(R.color.color_BE4848));
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon, 0, 0, 0);
                        }
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setCustomView(tabView); //将自定义 Tab 设置到 Tab 上
                        tabLayout.addTab(tab);
                    }
                    f.promptHelper = new IdeaTabListener(f);
                    tabLayout.addOnTabSelectedListener(f.promptHelper); // 添加 Tab 选择监听器
                    // TabLayout selects the first tab added, and that happens before this listener
                    // is attached. The selection is therefore replayed here so it also fills the
                    // thumbnails; getTabAt(0) exists because at least one tab was just added.
                    f.promptHelper.onTabSelected(tabLayout.getTabAt(0)); // 手动触发第一个 Tab 的选择，确保应用了第一个 Tab 的样式
                } else {
                    // With no categories the tab strip is hidden again, while tvIdeaAll stays
                    // visible.
                    tabLayout.setVisibility(View.GONE);
                }
            }
        } else {
            tabLayout.setVisibility(View.GONE);
            f.binding.tvIdeaAll.setVisibility(View.GONE);
            // Without tabs, only the first category labelled "文字灵感" feeds the thumbnails. If no
            // category matches, or ideaList is null, the adapter keeps its old items.
            if (f.ideaList != null) {
                for (int i = 0; i < f.ideaList.size(); i++) {
                    ImgToVideoConfigResultEntity.IdeaEntity ideaEntity = f.ideaList.get(i);
                    if ("文字灵感".equals(ideaEntity.labelName)) {
                        f.thumbAdapter.replaceItems(ideaEntity.inspirationList);
                        break;
                    }
                }
            }
        }
        ImgToVideoConfigResultEntity resultEntity = f.configResult;
        // The three-picture list is shown only when present; a null list leaves ideaAdapter's
        // current items.
        if (resultEntity != null && resultEntity.threePictures != null) {
            f.ideaAdapter.items = resultEntity.threePictures;
            f.ideaAdapter.notifyDataSetChanged();
        }
        // Restoring runs only after ideaList and both adapters have been updated by the steps
        // above.
        if (f.historyItem != null) {
            f.restoreFromHistory();
        }
    }
}
