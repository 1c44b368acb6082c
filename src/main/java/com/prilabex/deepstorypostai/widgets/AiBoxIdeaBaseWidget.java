/*
 * Hosts a tab row above a ViewPager2 and keeps the two in step: choosing a tab moves the pager,
 * and swiping the pager selects the matching tab. A selected tab shows its title in main_orange
 * and makes its indicator visible; an unselected tab shows the title in color_9B9CA2 and hides the
 * indicator. This class creates no tabs and no pages. The constructor only inflates the layout,
 * checks the required views and wires the two listeners, so tabs with custom views and the pager
 * adapter must be supplied from outside.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.InspirationBean;
import com.prilabex.baselib.net.Contact;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.IdeaFragmentAdapter;

import java.util.List;

import app.layoutbinding.TitleSubtitleBinding;

import app.anim.base.TabSelectAdapter;

import app.callbacks.FragmentHelper;

import views.ViewFinder;

public class AiBoxIdeaBaseWidget extends FrameLayout {
    public final Context context;
    public TitleSubtitleBinding binding;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public Contact.IdeaHintScrollCallBack scrollCallBack;
    public androidx.lifecycle.Lifecycle lifecycleOwner;
    public FragmentManager fragmentManager;
    public List<InspirationBean> ideas;
    public IdeaFragmentAdapter adapter;
    public int parentHeight;

    public AiBoxIdeaBaseWidget(@NonNull Context context) {
        this(context, null);
    }

    public AiBoxIdeaBaseWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxIdeaBaseWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        View root = LayoutInflater.from(this.context).inflate(2131558891, this, false);
        // Inflation fails at once, naming the resource, when either the tab row or the pager is
        // missing.
        TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(2131363806, root);
        if (tabs == null) {
            String resourceName = root.getResources().getResourceName(2131363806);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(2131364794, root);
        if (pager == null) {
            String resourceName = root.getResources().getResourceName(2131364794);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new TitleSubtitleBinding((ConstraintLayout) root, tabs, pager, 2);
        tabLayout = tabs;
        viewPager = pager;

        // Both callbacks expect every tab to carry a custom view that contains the title view and
        // item_tab_indicator.
        TabSelectAdapter tabSelectListener = new TabSelectAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabCustomView = tab.getCustomView();
                TextView title = tabCustomView.findViewById(2131364549);
                View indicator = tabCustomView.findViewById(R.id.item_tab_indicator);
                title.setTextColor(AiBoxIdeaBaseWidget.this.context.getColor(R.color.main_orange));
                indicator.setVisibility(View.VISIBLE);
                // Moving the pager fires onPageSelected, which selects this same tab again;
                // TabLayout reports that as a reselection, so onTabSelected is not entered again.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabCustomView = tab.getCustomView();
                TextView title = tabCustomView.findViewById(2131364549);
                View indicator = tabCustomView.findViewById(R.id.item_tab_indicator);
                indicator.setVisibility(View.GONE);
                title.setTextColor(AiBoxIdeaBaseWidget.this.context.getColor(R.color.color_9B9CA2));
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectListener);

        // Must come after tabLayout is assigned, because the callback copies the widget's
        // tabLayout reference in its constructor.
        TabSyncPageCallback pageCallback = new TabSyncPageCallback(this);

        viewPager.registerOnPageChangeCallback(pageCallback);

        addView(binding.getRoot());
    }

    /**
     * Mirrors pager page changes onto the tab row through the TabLayout it captured at
     * construction.
     */
    public static final class TabSyncPageCallback extends ViewPager2.OnPageChangeCallback {
        public final TabLayout tabLayout;

        public TabSyncPageCallback(AiBoxIdeaBaseWidget widget) {
            this.tabLayout = widget.tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            // The page index is used as the tab index, so tabs and pages must be added in the same
            // order.
            tabLayout.selectTab(tabLayout.getTabAt(position), true);
        }
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    public void setIdeaHintScrollCallBack(Contact.IdeaHintScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }
}
