/*
 * Shows tweet lists split into three channel tabs over a ViewPager2. createContentView checks that
 * every required view in the layout exists and then builds the binding from the ones it keeps.
 * initData reads the tweet type, sets the title and banner, then wires the pager, the tabs and
 * their listeners. Clicking the close image finishes the activity.
 */
package com.prilabex.libainovel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.libainovel.R;

import app.novel.history.TweetPagerAdapter;

import views.ViewFinder;

import tweetbindings.ActivityTweetBinding;

import java.util.ArrayList;

public class TweetActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_TWEET_TYPE = 0;
    public ActivityTweetBinding binding;
    public int tweetType;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_tweet, null, false);
        // missingId always holds the ID checked last, so the exception below names the first view
        // that is absent. For example, if container_tab is missing, missingId is still
        // R.id.container_tab when the lookups stop.
        int missingId = R.id.app_bar_layout;
        // Several views, such as the app bar, collapse layout, containers, coordinator and the two
        // bar views, are only checked for presence and are not kept in the binding.
        if ((AppBarLayout) ViewFinder.findChildViewById(missingId, view) != null) {
            missingId = R.id.collapse_layout;
            if ((CollapsingToolbarLayout) ViewFinder.findChildViewById(missingId, view) != null) {
                missingId = R.id.container_tab;
                if ((ConstraintLayout) ViewFinder.findChildViewById(missingId, view) != null) {
                    missingId = R.id.container_top;
                    if ((ConstraintLayout) ViewFinder.findChildViewById(missingId, view) != null) {
                        missingId = R.id.coordinator;
                        if ((CoordinatorLayout) ViewFinder.findChildViewById(missingId, view) != null) {
                            missingId = R.id.img_banner;
                            ImageView imgBanner = (ImageView) ViewFinder.findChildViewById(missingId, view);
                            if (imgBanner != null) {
                                missingId = R.id.img_page_close;
                                ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(missingId, view);
                                if (imgPageClose != null) {
                                    missingId = R.id.tab_channel_layout;
                                    TabLayout tabChannelLayout = (TabLayout) ViewFinder.findChildViewById(missingId, view);
                                    if (tabChannelLayout != null) {
                                        missingId = R.id.tv_page_title;
                                        TextView tvPageTitle = (TextView) ViewFinder.findChildViewById(missingId, view);
                                        if (tvPageTitle != null) {
                                            missingId = R.id.view_pager;
                                            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(missingId, view);
                                            if (viewPager != null) {
                                                missingId = R.id.view_status_bar;
                                                if (ViewFinder.findChildViewById(missingId, view) != null) {
                                                    missingId = R.id.view_top_bar;
                                                    if (ViewFinder.findChildViewById(missingId, view) != null) {
                                                        // The binding takes the root plus the five views the
                                                        // activity uses; the root must be a ConstraintLayout
                                                        // for this cast.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        binding = new ActivityTweetBinding(root, imgBanner, imgPageClose,
                                                                tabChannelLayout, tvPageTitle, viewPager);
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, since the full chain returns early.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {}

    @Override
    public final void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to 1, which selects the 口令推文 title and banner. Every other
        // value, including 0, takes the 直链推文 branch.
        tweetType = intent.getIntExtra("tweetType", 1);
        if (tweetType == 1) {
            binding.tvPageTitle.setText("口令推文");
            binding.imgBanner.setImageResource(R.mipmap.kl_banner);
        } else {
            binding.tvPageTitle.setText("直链推文");
            binding.imgBanner.setImageResource(R.mipmap.zl_banner);
        }
        // Clicks arrive in onClick below, which checks for this view.
        binding.imgPageClose.setOnClickListener(this);
        // The adapter receives the same tweet type, so the pages match the title chosen above.
        TweetPagerAdapter adapter = new TweetPagerAdapter(this, tweetType);
        binding.viewPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only through tab selection.
        binding.viewPager.setUserInputEnabled(false);
        // Keeping as many pages offscreen as the adapter has keeps all pages alive. ViewPager2
        // rejects a limit of 0, so the adapter must report at least one page.
        binding.viewPager.setOffscreenPageLimit(adapter.getItemCount());
        binding.tabChannelLayout.setTabRippleColor(null);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("男频");
        titles.add("女频");
        TabLayoutMediator mediator = new TabLayoutMediator(binding.tabChannelLayout,
                binding.viewPager, new ChannelTabConfigurator(this, titles));
        // attach must follow setAdapter; TabLayoutMediator fails to attach while the pager has no
        // adapter.
        mediator.attach();
        binding.viewPager.registerOnPageChangeCallback(new PageSelectListener());
        binding.tabChannelLayout.addOnTabSelectedListener(new TabSelectionListener2(this));
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first for every click; only the close image also finishes the
        // activity.
        super.onClick(view);
        if (view == binding.imgPageClose) {
            finish();
        }
    }

    @Override
    public final void releaseResources() {

    }
}
