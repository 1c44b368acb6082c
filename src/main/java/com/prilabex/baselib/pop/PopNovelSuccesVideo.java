/*
 * Shows a modal popup over a dimmed background that holds one or two fragment pages in a
 * ViewPager2, with a tab strip above them. The constructor inflates the layout, and onViewCreated
 * looks up the views. setupTabs must then be called to choose which pages and titles appear.
 * Outside taps and back presses are turned off, so within this class only the close button
 * dismisses it.
 */
package com.prilabex.baselib.pop;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prilabex.baselib.R;
import com.prilabex.libainovel.ui.NovelDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.activity.AppBootstrap;
import app.gallery.TabFragmentAdapter;

import razerdp.basepopup.BasePopupWindow;

public class PopNovelSuccesVideo extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TabFragmentAdapter pagerAdapter;
    public View topTabBg;

    public PopNovelSuccesVideo(NovelDetailActivity context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_black_70));
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    @Override
    public void onClick(View view) {
        if(view == closeButton){
            dismiss();
        }

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_novel_succes_video);
    }

    @Override
    public void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_page_close);
        ConstraintLayout dataVipTabsContainer = contentView.findViewById(R.id.con_view);
        viewPager = contentView.findViewById(R.id.view_data_pager);
        tabLayout = contentView.findViewById(R.id.tab_layout);

        topTabBg = contentView.findViewById(R.id.v_top_tab_bg);
        closeButton.setOnClickListener(this);

    }

    /**
     * showFragment 0 keeps the tab strip and builds both titles. A value of 1 or 2 hides the strip
     * and its background and builds a single title. Any other nonzero value hides them and builds
     * no title. The same value goes to TabFragmentAdapter, and titles are matched to its pages by
     * position, so the list needs one entry per page.
     */
    public void setupTabs(int showFragment) {

        if (showFragment != 0){
            tabLayout.setVisibility(View.GONE);
            topTabBg.setVisibility(View.GONE);
        }
        pagerAdapter = new TabFragmentAdapter(
                (FragmentActivity) AppBootstrap.getCurrentActivity(), showFragment);
        // With swiping off, pages change only through tab taps. An offscreen limit equal to the
        // page count keeps every page attached instead of rebuilding it when the user switches
        // tabs.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(pagerAdapter.getItemCount());

        tabLayout.setTabRippleColor(null);
        List<String> tabTitles = new ArrayList<>();
        if(showFragment == 0){
            tabTitles.add("动漫视频");
            tabTitles.add("混剪视频");
        }else if(showFragment == 1){
            tabTitles.add("动漫视频");
        }else if(showFragment == 2){
            tabTitles.add("混剪视频");
        }
        TabLayoutMediator.TabConfigurationStrategy strategy =
                (tab, position) -> tab.setText(tabTitles.get(position));
        // The mediator needs an adapter already set on the pager, which is why attach comes after
        // setAdapter. It calls the strategy once per page and reads tabTitles by position.
        new TabLayoutMediator(tabLayout, viewPager, strategy).attach();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
        });

        // The selected tab's title is bold, the others plain.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SpannableString title = new SpannableString(String.valueOf(tab.getText()));
                title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(title);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Turning the text back into a plain String drops the bold StyleSpan that
                // onTabSelected added.
                tab.setText(String.valueOf(tab.getText()));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
