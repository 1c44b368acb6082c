/*
 * Shows reference videos as tabs over a pager, built from a JSON config passed in the
 * KEY_BUNDLE_DATA extra. createContentView wraps the top bar, tab layout and pager in a
 * FrameBinding, and initData parses the config into ImgToVideoConfigResultEntity, closing the
 * screen when it or its referenceVideos list is null. One custom tab and one pager page come from
 * each entry of the same list, so tab and page positions line up, and both start at
 * selectPosition. Tab selection and page changes go through TabSelectedListener and
 * PageChangeCallback, and an InspirationObserver watches the InspirationViewModel data.
 */
package com.prilabex.libimgvideo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import json.JsonParser;
import app.layoutbinding.FrameBinding;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.viewmodel.InspirationViewModel;

import views.ViewFinder;

import imgvideo.adapters.IdeaPagerAdapter;
import history.InspirationObserver;
import history.PageChangeCallback;
import history.TabSelectedListener;

import java.util.List;

import shared.SharedHelper;
import com.prilabex.libimgvideo.R;

public class AiImgVideoSameIdeaActivity extends BaseBindActivity<BasePresenter> {
    public FrameBinding binding;
    public TabLayout tabLayout;
    public ImgToVideoConfigResultEntity configResult;
    public ViewPager2 viewPager;
    public static SharedHelper sharedHelper;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Each required view is looked up in turn; id names the first missing one in the exception.
     */
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_img_video_same_idea, null, false);
        int id = R.id.ai_top_bar;
        AiBoxTopBarView topBar = (AiBoxTopBarView) ViewFinder.find(id, view);
        if (topBar != null) {
            id = R.id.tab_layout;
            TabLayout tabs = (TabLayout) ViewFinder.find(id, view);
            if (tabs != null) {
                id = R.id.view_pager;
                ViewPager2 pager = (ViewPager2) ViewFinder.find(id, view);
                if (pager != null) {
                    binding = new FrameBinding((ConstraintLayout) view, topBar, tabs, pager, 4);
                    return binding.getRootLayout();
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void releaseResources() {
        // Detaches the listener added in initData so the tab layout no longer calls it.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);

    }

    public TabSelectedListener tabSelectedListener;

    @Override
    public final void initData() {

        // The casts rely on FrameBinding holding the top bar, tab layout and pager in these
        // fields; the top bar's action view is hidden here.
        AiBoxTopBarView ai_top_bar = (AiBoxTopBarView) binding.frameLayout;
        ai_top_bar.actionView.setVisibility(View.GONE);

        tabLayout = (TabLayout) binding.topView;
        viewPager = (ViewPager2) binding.bottomView;

        // The config arrives as a JSON string; a null result ends the activity before any tab is
        // built.
        configResult = JsonParser.fromJson(ImgToVideoConfigResultEntity.class, getIntent().getStringExtra("KEY_BUNDLE_DATA"));
        if (configResult == null || configResult.referenceVideos == null) {
            finish();
            return;
        }

        List<ImgToVideoConfigResultEntity.IdeaEntity> ideas = configResult.referenceVideos;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        //添加顶部tab
        int selectPosition = configResult.selectPosition;
        for (int i = 0; i < ideas.size(); i++) {
            ImgToVideoConfigResultEntity.IdeaEntity ideaEntity = ideas.get(i);

            // Inflated against tabLayout for layout params but not attached; the tab takes it as
            // its custom view.
            View view = layoutInflater.inflate(R.layout.layout_tab_item_same_idea, tabLayout, false);
            TextView tvTabName = view.findViewById(R.id.tv_tab_name);
            RelativeLayout rlTabM = view.findViewById(R.id.rl_tab_m);
            // Each tab shows its entry's labelName as text.
            String labelName = ideaEntity.labelName;
            tvTabName.setText(labelName);

            //拜年标签使用特殊颜色和图标
            if (labelName.contains("拜年")) {
                tvTabName.setTextColor(getColor(R.color.color_BE4848));
                tvTabName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon, 0, 0, 0);

            }

            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
        // 添加 TabLayout 的页面切换监听器
        tabSelectedListener = new TabSelectedListener(this);
        // The listener is attached before the first selection so that selection goes through it.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // selectPosition comes from the parsed config; getTabAt returns null when it lies outside
        // 0 to tab count minus one.
        tabSelectedListener.select(tabLayout.getTabAt(selectPosition));

        // The adapter gets the same ideas list as the tabs, one page per entry.
        IdeaPagerAdapter ideaPagerAdapter = new IdeaPagerAdapter(this, ideas);
        // Registered before the adapter is set and the current item moved, so the callback is in
        // place for both.
        viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));
        viewPager.setAdapter(ideaPagerAdapter);
        // Jumps straight to the configured page without animating.
        viewPager.setCurrentItem(configResult.selectPosition, false);

        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        InspirationViewModel inspirationViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(InspirationViewModel.class);
        inspirationViewModel.inspirationData.observe(this, new InspirationObserver(this));
    }

}
