/*
 * Hosts a three-tab channel screen with a collapsing header and two creation entries. createView
 * inflates the layout, checks that every required child exists and keeps seven of them in an
 * AiNovelMainBinding. initListener reads that binding, so it has to run after createView; it sizes
 * the status-bar spacer and wires up the clicks, pages and tabs. onClick sends taps on the two
 * creation cards to TweetActivity and a tap on the close icon finishes the host activity.
 */
package com.prilabex.libainovel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.libainovel.R;
import com.prilabex.libainovel.ui.TweetActivity;
import app.novel.history.MediaPagerAdapter;
import app.activity.AppBootstrap;
import app.base.BaseBindFragment;
import bindings.AiNovelMainBinding;
import views.ViewFinder;

import java.util.ArrayList;

public class AiNovelMainFragment extends BaseBindFragment<BasePresenter> {
/**
 * Assigned in initListener before the click listeners are registered, so onClick always finds it
 * set.
 */
public AppSetup statManager;
/**
 * Assigned in createView only when every required child is found; initListener and onClick
 * dereference it without a null check.
 */
public AiNovelMainBinding binding;

@Override
public final BasePresenter createPresenter() {
  return new BasePresenter(this);
}

@Override
public final View createView(LayoutInflater inflater, ViewGroup container) {
  View view = getLayoutInflater().inflate(R.layout.fragment_ai_novel_main, null, false);
  // Holds the ID being checked, so after a break it still names the view that was missing.
  int id;
  // 逐个查找必需的子视图，缺失时跳出并抛出异常
  bind:
  {
    id = R.id.app_bar_layout;
    if ((AppBarLayout) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.c_kltw;
    ConstraintLayout cKltw = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
    if (cKltw == null) {
      break bind;
    }
    id = R.id.c_zltw;
    ConstraintLayout cZltw = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
    if (cZltw == null) {
      break bind;
    }
    id = R.id.collapse_layout;
    if ((CollapsingToolbarLayout) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.container_tab;
    if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.container_top;
    if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.coordinator;
    if ((CoordinatorLayout) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.img_page_close;
    ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
    if (imgPageClose == null) {
      break bind;
    }
    id = R.id.img_top_b1;
    if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.img_top_b2;
    if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.tab_channel_layout;
    TabLayout tabChannelLayout = (TabLayout) ViewFinder.findChildViewById(id, view);
    if (tabChannelLayout == null) {
      break bind;
    }
    id = R.id.tv_page_title;
    if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.tv_t1_hint1;
    if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.tv_t1_hint2;
    if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.tv_t2_hint1;
    if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.tv_t2_hint2;
    if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.tv_top_t1;
    if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.tv_top_t2;
    if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    id = R.id.view_pager;
    ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(id, view);
    if (viewPager == null) {
      break bind;
    }
    id = R.id.view_status_bar;
    View viewStatusBar = ViewFinder.findChildViewById(id, view);
    if (viewStatusBar == null) {
      break bind;
    }
    id = R.id.view_top_bar;
    if (ViewFinder.findChildViewById(id, view) == null) {
      break bind;
    }
    // The inflated root itself must be a ConstraintLayout. The binding keeps only seven views, and
    // the other lookups only confirm that the layout contains them.
    ConstraintLayout root = (ConstraintLayout) view;
    binding = new AiNovelMainBinding(root, cKltw, cZltw, imgPageClose, tabChannelLayout, viewPager, viewStatusBar);
    return root;
  }
  // Reached only through a break. For example, if tab_channel_layout is absent, id still equals
  // R.id.tab_channel_layout, and getResourceName turns it into the full resource name for the
  // message.
  throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
}

@Override
public final void initView() {
}

@Override
public final void initListener() {
  // The spacer view gets exactly the status bar height, which is read from the host activity.
  int statusBarHeight = StatusBarUtils.getStatusBarHeight(fragmentActivity);
  binding.viewStatusBar.getLayoutParams().height = statusBarHeight;
  statManager = AppSetup.getInstance();
  
  binding.cKltw.setOnClickListener(this);
  binding.cZltw.setOnClickListener(this);
  binding.imgPageClose.setOnClickListener(this);
  
  //输入一个 FragmentActivity 实例对象对 ViewPager 进行初始化
  MediaPagerAdapter adapter = new MediaPagerAdapter(getFragmentActivity());
  
  // Swiping is turned off below and the offscreen limit equals the adapter's page count, so every
  // page stays created and the tabs are the only way to change page.
  binding.viewPager.setAdapter(adapter);
  //是否允许滑动
  binding.viewPager.setUserInputEnabled(false);
  
  //预加载布局
  binding.viewPager.setOffscreenPageLimit(adapter.getItemCount());
  binding.tabChannelLayout.setTabRippleColor(null);//取消TAB的点击效果
  //设置选项
  ArrayList<String> titles = new ArrayList<>();
  // These three titles go to ChannelTabConfigurator, which TabLayoutMediator calls once for each
  // adapter page with that tab's position.
  titles.add("全部");
  titles.add("男频");
  titles.add("女频");
  
  TabLayoutMediator mediator = new TabLayoutMediator(binding.tabChannelLayout, binding.viewPager, new ChannelTabConfigurator(this, titles));
  // attach() builds the tabs from the adapter now and keeps tab selection and pager position in
  // sync from then on; the pager must already have its adapter.
  mediator.attach();
  
  binding.viewPager.registerOnPageChangeCallback(new PageSelectedListener());
  binding.tabChannelLayout.addOnTabSelectedListener(new TabSelectedListener(this));
  
}

@Override
public final void initData() {

}

@Override
public final void onClick(View v) {
  // Both creation cards send the same report(2, TWEET_CREATE). They differ only in the tweetType
  // extra, 1 or 2, passed to TweetActivity.
  if (v == binding.cKltw) {
    //创作标记
    statManager.report(2, AppSetup.TWEET_CREATE);
    // The starting context is the activity returned by AppBootstrap, not this fragment's host.
    Activity activity = AppBootstrap.getCurrentActivity();
    Intent intent = new Intent(activity, TweetActivity.class);
    intent.putExtra("tweetType", 1);
    activity.startActivity(intent);
  } else if (v == binding.cZltw) {
    statManager.report(2, AppSetup.TWEET_CREATE);
    Activity activity = AppBootstrap.getCurrentActivity();
    Intent intent = new Intent(activity, TweetActivity.class);
    intent.putExtra("tweetType", 2);
    activity.startActivity(intent);
  } else if (v == binding.imgPageClose) {
    // Closing finishes the whole host activity, not just this fragment.
    fragmentActivity.finish();
  }
}

}
