/*
 * Hosts the three-tab image-to-video screen: a TabLayout above a ViewPager2 whose pages come from
 * MediaPagerAdapter. createView builds the binding, and initListener wires the tab labels, tab
 * styling and tab-to-page sync to it. initListener also obtains a MakeVideoViewModel scoped to the
 * host activity and observes its LiveData, so the pages share that state with this fragment. Those
 * observers mostly react by switching tabs or forwarding values. onResume relies on viewModel,
 * which initListener sets, and every listener relies on binding, which createView sets.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.viewmodel.MakeVideoViewModel;
import views.ViewFinder;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.layoutbinding.RecyclerBinding2;
import app.novel.history.MediaPagerAdapter;

import java.util.ArrayList;

public class AiImgVideoOuterFragment extends BaseBindFragment<BasePresenter> {
   /**
    * Position of the first tab, whose title means "make a single image move".
    */
   public static final int TAB_SINGLE_IMAGE;
   public MakeVideoViewModel viewModel;
   public RecyclerBinding2 binding;

   static {
      TAB_SINGLE_IMAGE = 0;
   }

   @Override
   public final BasePresenter createPresenter() {
      return new BasePresenter(this);
   }

   @Override
   public final View createView(LayoutInflater inflater, ViewGroup container) {
      // The view is inflated without a parent and returned as the binding root, so the caller
      // decides where it is attached.
      View root = inflater.inflate(R.layout.fragment_ai_img_video_outer, null, false);
      // id always holds the last view looked up, so the exception below names the missing one. For
      // example, a missing pager reports middle_view_pager.
      int id = R.id.middle_tab_layout;
      TabLayout tabLayout = (TabLayout) ViewFinder.findView(id, root);
      if (tabLayout != null) {
         id = R.id.middle_view_pager;
         ViewPager2 pager = (ViewPager2) ViewFinder.findView(id, root);
         if (pager != null) {
            this.binding = new RecyclerBinding2((ConstraintLayout) root, tabLayout, pager, 2);
            return this.binding.getRootLayout();
         }
      }

      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void initData() {
   }

   @Override
   public final void initListener() {
      // Swiping is turned off, so pages change only through the tabs. The offscreen limit equals
      // the page count, so every page stays alive and keeps its state across tab switches.
      MediaPagerAdapter adapter = new MediaPagerAdapter(this);
      ((ViewPager2) this.binding.recyclerGroup).setAdapter(adapter);
      ((ViewPager2) this.binding.recyclerGroup).setUserInputEnabled(false);
      ((ViewPager2) this.binding.recyclerGroup).setOffscreenPageLimit(adapter.getItemCount());
      ((TabLayout) this.binding.headerGroup).setTabRippleColor(null);
      // Titles mean "single image animates", "two images interact" and "three images merge". Their
      // order must match the adapter's page positions.
      ArrayList titles = new ArrayList();
      titles.add("单图动起来");
      titles.add("双图互动");
      titles.add("三图融合");
      // TabLayoutMediator requires the pager to have its adapter before attach, so this call must
      // follow setAdapter.
      new TabLayoutMediator((TabLayout) this.binding.headerGroup, (ViewPager2) this.binding.recyclerGroup, new TabTextConfigurator(this, titles)).attach();
      ((ViewPager2) this.binding.recyclerGroup).registerOnPageChangeCallback(new PageChangeCallback());
      ((TabLayout) this.binding.headerGroup).addOnTabSelectedListener(new HistoryTabSelectListener(this));
      // Using the activity as the ViewModel owner gives this fragment and its child pages the same
      // instance.
      MakeVideoViewModel model = new ViewModelProvider(this.fragmentActivity, new ReflectiveViewModelFactory()).get(MakeVideoViewModel.class);
      this.viewModel = model;
      // These observers follow the activity lifecycle, not this fragment's view, so they stay
      // registered while the activity lives.
      model.descriptionText.observe(this.fragmentActivity, new TabChangeObserver(this));
      this.viewModel.templateText.observe(this.fragmentActivity, new AiImgVideoHistoryObserver(this));
      this.viewModel.inspirationTitle.observe(this.fragmentActivity, new InspirationDetailObserver(this));
      this.viewModel.loadingFlag.observe(this.fragmentActivity, new TabSelectionObserver(this));
      this.viewModel.inspirationItem.observe(this.fragmentActivity, new InspirationListObserver(this));
      this.viewModel.selectedType.observe(this.fragmentActivity, new TabSelectObserver(this));
   }

   @Override
   public final void initView() {
   }

   @Override
   public final void onPause() {
      // mark the lifecycle callback as called
      super.onPause();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Clears the text field belonging to the tab currently shown. For example, position 1 clears
      // authorText. A position of -1 (no selection) clears nothing.
      int selected = ((TabLayout) this.binding.headerGroup).getSelectedTabPosition();
      MakeVideoViewModel model = this.viewModel;
      if (selected == 0) {
         model.tagText.setValue("");
      }

      if (selected == 1) {
         model.authorText.setValue("");
      }

      if (selected == 2) {
         model.styleText.setValue("");
      }
   }

   /**
    * Empty on purpose here: hiding or showing this fragment triggers no work.
    */
   @Override
   public final void onHiddenChanged(boolean visible) {
   }
}
