/*
 * Builds the two-tab make-video screen. createView looks up every required view in the inflated
 * layout and wraps them in a PhotoTabBinding. initListener then gets activity-scoped view models,
 * registers observers on their LiveData, and joins a pager that cannot be swiped to the TabLayout
 * through TabLayoutMediator and TabViewBinder. initView sends the config request using whatever
 * the viewModel field holds when it is called. The make-video text's click and the hide/show
 * changes are routed by the selected tab position (0 or any other) into different
 * MakeVideoViewModel LiveData, so these handlers rely on binding and tabViewModel already being
 * set.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.ui.TaskResultObserver;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.prilabex.libimgvideo.viewmodel.ConfigCallback;
import com.prilabex.libimgvideo.viewmodel.MakeVideoViewModel;
import app.base.BaseBindFragment;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.layoutbinding.PhotoTabBinding;
import app.novel.history.NovelDetailPagerAdapter;
import sytevo.HomeTab;
import views.ViewFinder;

import java.util.ArrayList;

public class AiImgVideoBFragment extends BaseBindFragment<BasePresenter> {
    public static final int initialTab = 0;
    /**
     * Set by createView; every view that the later callbacks cast and use comes from this binding.
     */
    public PhotoTabBinding binding;
    public ImgToVideoConfigResultEntity configResult;
    /**
     * Obtained from the activity's ViewModelStore, so any other fragment of the same activity that
     * asks for MakeVideoViewModel gets this same instance.
     */
    public MakeVideoViewModel tabViewModel;
    public AiImgVideoBViewModel viewModel;
    public AppSetup trackHelper;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates with the fragment's own inflater and no parent, so the passed inflater and
        // container are ignored and the container supplies no layout params.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_ai_img_video_b, (ViewGroup) null, false);
        // i always holds the id about to be looked up, so a failed lookup leaves that id for the
        // exception below; for example, a missing outer_view_pager is reported by its resource
        // name.
        int i = R.id.ai_box_points;
        AiBoxPointsView aiBoxPointsView = (AiBoxPointsView) ViewFinder.findById(R.id.ai_box_points, inflate);
        if (aiBoxPointsView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            i = R.id.make_video_btn_view;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findById(R.id.make_video_btn_view, inflate);
            if (constraintLayout2 != null) {
                i = R.id.outer_tab_layout;
                TabLayout tabLayout = (TabLayout) ViewFinder.findById(R.id.outer_tab_layout, inflate);
                if (tabLayout != null) {
                    i = R.id.outer_view_pager;
                    ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findById(R.id.outer_view_pager, inflate);
                    if (viewPager2 != null) {
                        i = R.id.tv_make_video;
                        TextView textView = (TextView) ViewFinder.findById(R.id.tv_make_video, inflate);
                        if (textView != null) {
                            i = R.id.tv_make_video_btn;
                            TextView textView2 = (TextView) ViewFinder.findById(R.id.tv_make_video_btn, inflate);
                            if (textView2 != null) {
                                i = R.id.tv_make_video_no_enabled_btn;
                                View v = ViewFinder.findById(R.id.tv_make_video_no_enabled_btn, inflate);
                                if (v != null) {
                                    i = R.id.v_top_tab_bg;
                                    View v2 = ViewFinder.findById(R.id.v_top_tab_bg, inflate);
                                    if (v2 != null) {
                                        // The root ConstraintLayout fills two constructor slots:
                                        // the binding root and one view field.
                                        PhotoTabBinding photoTabBinding = new PhotoTabBinding(constraintLayout, aiBoxPointsView, constraintLayout, constraintLayout2, tabLayout, viewPager2, textView, textView2, v, v2);
                                        this.binding = photoTabBinding;
                                        return photoTabBinding.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups returned null; getResourceName turns the
        // stored id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initView() {
        AiImgVideoBViewModel model = this.viewModel;
        // The config endpoint is the base URL followed by the path, and ConfigCallback is handed
        // the view model captured on the line above.
        DataService.getEnqueue("https://app.example".concat("/papp/imgtovideoconfigV2"), new ConfigCallback(model));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
        AppSetup b = AppSetup.getInstance();
        this.trackHelper = b;
        // Reports event code 1 for the AI video page; onClick later reports codes 3 and 2 through
        // the same helper stored in trackHelper.
        b.report(1, AppSetup.AI_VIDEO_PAGE);
        // Both providers use the activity as owner, so each get returns the activity-wide instance
        // rather than one bound to this fragment.
        ViewModelProvider provider = new ViewModelProvider(requireActivity(), new ReflectiveViewModelFactory());
        this.tabViewModel = new ViewModelProvider(requireActivity(), new ReflectiveViewModelFactory()).get(MakeVideoViewModel.class);
        // Observers registered with fragmentActivity follow the activity's lifecycle, while the
        // taskResult observer below follows this fragment's lifecycle.
        this.tabViewModel.makeVideoBtn.observe(fragmentActivity, new MakeVideoBtnObserver(this));
        this.viewModel = provider.get(AiImgVideoBViewModel.class);
        this.viewModel.configData.observe(fragmentActivity, new ConfigPointsObserver(this));
        this.viewModel.loadingState.observe(fragmentActivity, new LoadingObserverA(this));
        this.viewModel.commonParam.observe(fragmentActivity, new HistoryTypeObserver(this));
        this.viewModel.taskResult.observe(this, new TaskResultObserver(5, this));
        this.viewModel.funName.observe(fragmentActivity, new TabSwitchObserver(this));
        // Swiping is turned off, so pages change only through the tabs, and the offscreen limit
        // equals the page count, so every page stays created.
        NovelDetailPagerAdapter pagerAdapter = new NovelDetailPagerAdapter(this);
        ((ViewPager2) this.binding.photoView).setAdapter(pagerAdapter);
        ((ViewPager2) this.binding.photoView).setUserInputEnabled(false);
        ((ViewPager2) this.binding.photoView).setOffscreenPageLimit(pagerAdapter.getItemCount());
        ((TabLayout) this.binding.tabLayoutView).setTabRippleColor(null);
        // Titles are in position order, index 0 for the first tab and page and index 1 for the
        // second; TabViewBinder reads them by position.
        ArrayList arrayList = new ArrayList();
        arrayList.add("图生视频");
        arrayList.add("文生视频");
        new TabLayoutMediator((TabLayout) this.binding.tabLayoutView, (ViewPager2) this.binding.photoView, new TabViewBinder(this, arrayList)).attach();
        ((ViewPager2) this.binding.photoView).registerOnPageChangeCallback(new PageSelectedCallback());
        ((TabLayout) this.binding.tabLayoutView).addOnTabSelectedListener(new MiddleTabSelectListener(this));
        // The fragment itself handles the make-video text's click; see onClick.
        this.binding.subtitleText.setOnClickListener(this);
        ((ViewPager2) this.binding.photoView).post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // post defers the read until after layout, when the pager has its measured height;
                // the height is sent as text, so 1240 becomes "1240".
                int height = ((ViewPager2) AiImgVideoBFragment.this.binding.photoView).getHeight();
                AiImgVideoBFragment.this.tabViewModel.errorText.setValue(height + "");
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the make-video text is handled; any other view that uses this listener is ignored.
        if (view != this.binding.subtitleText) {
            return;
        }
        // On that channel the click only records the AI image-video home tab id; nothing is
        // reported or cleared.
        if (UserManage.isMytiaoshiChannel()) {
            ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
        } else if (CommonUtils.checkNetworkAndNotify()) {
        } else {
            // Reached only when the network check returns false; the empty branch above swallows
            // the click when it returns true.
            this.trackHelper.report(3, AppSetup.AI_VIDEO_PAGE);
            this.trackHelper.report(2, AppSetup.MAKE_VIDEO_ACTION);
            // Position 0 clears descriptionText; any other position, including -1 when no tab is
            // selected, clears musicName.
            if (((TabLayout) this.binding.tabLayoutView).getSelectedTabPosition() == 0) {
                this.tabViewModel.descriptionText.setValue("");
            } else {
                this.tabViewModel.musicName.setValue("");
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        // The hidden flag goes to loadingFlag while tab 0 is selected and to successFlag for any
        // other position.
        if (((TabLayout) this.binding.tabLayoutView).getSelectedTabPosition() == 0) {
            this.tabViewModel.loadingFlag.setValue(z);
        } else {
            this.tabViewModel.successFlag.setValue(z);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
