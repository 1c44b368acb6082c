/*
 * Shows the personal center: a collapsing header with account and membership state above a tab
 * strip where each tab hosts one kind of AI creation history. The overridden hooks split the work.
 * createContentView checks and binds every required view, initData builds the tabs from
 * HomeTab.hsitoryPageTabList and picks the starting one from the launch extra, and initView wires
 * the view models whose LiveData drive loading, panels, tutorial and share results. On each resume
 * the user-info presenter is asked again, and its answer in onUserInfoResult either resets the
 * header to the logged-out look or passes the entity to a UI-thread runnable. Edit mode, page
 * events and scroll-to-bottom state reach the shown history fragment through the shared view
 * models.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.TutorialEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.EventBus;
import com.prilabex.baselib.mgr.SdServiceManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.pop.PopKFTeach;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.pop.PopSendKLVideoRemind;
import com.prilabex.baselib.presenters.UserInfoPresenter;
import com.prilabex.baselib.ui.WebPageActivity;
import com.prilabex.baselib.utils.ActionClickListener;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.viewmodel.AiBornTutorialViewModel;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxActiveVipStateWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxVipCardWidget;
import com.prilabex.libainovel.ui.NovelDetailActivity;

import syrolin.MellaZoHistoryFragment;
import app.base.BaseBindFragment;
import app.activity.AppBootstrap;
import databinding.ActivityAiPersonalCenterBinding;
import dispatch.DispatchRunnable;
import views.ViewFinder;
import imgvideo.history.AiImgVideoHistoryFragment;
import app.callbacks.ToastHelper;
import app.anim.base.DoneCallback;
import app.anim.base.PanelListener;
import app.anim.base.RefreshCallback;
import sytevo.HomeTab;
import sytevo.PageEventCode;
import runnable.IndexedRunnable;
import task.TaskCallback;
import app.camera.TaskRunner;
import app.camera.TaskRunner2;
import app.aitask.BookViewModel;
import viewmodel.BundleViewModel;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.deepstorypostai.ui.fragments.ProductTabFragment;
import com.prilabex.deepstorypostai.ui.fragments.WorksTabFragment;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;
import com.prilabex.libaimusic.ui.fragment.AiMusicHistoryFragment;
import com.prilabex.libaiperson.fragment.DallaVoHistoryFragment;
import com.prilabex.libaipicmosaic.fragment.MellaZoMosaicHistoryFragment;
import com.prilabex.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.prilabex.libaippt.ui.fragment.AiPPTHistoryFragment;
import com.prilabex.libpicdance.ui.fragment.DanceHistoryFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The activity is its own listener for presenter results, refresh, done, panel, scroll and
 * remind-confirm callbacks, so each of those arrives as one of the methods below.
 */
public class AiPersonalCenterActivity extends BaseBindActivity implements Contact.UserInfoDataView, RefreshCallback, DoneCallback, PanelListener, NestedScrollView.OnScrollChangeListener, PopSendKLVideoRemind.RemindConfirmListener {
    /**
     * Tab position chosen in initData; it stays DEFAULT_PAGE (0) when the launch extra matches no
     * tab's type id.
     */
    public int selectedTabIndex = DEFAULT_PAGE;

    public ActivityAiPersonalCenterBinding binding;
    public TextView tutorialButton;
    public Handler mainHandler;
    public AppSetup tracker;
    /**
     * Set by setEditMode before the view changes are posted, so it already holds the new mode
     * while those changes are still queued.
     */
    public boolean editMode;
    /**
     * Null until the teach button is first tapped; onPause and onResume use it to pause and resume
     * the popup's video while the popup is showing.
     */
    public PopKFTeach teachPopup;
    public TextView manageButton, teachButton, settingsButton, vipLabel, loginText, cancelButton;
    public ImageView backButton, collapsedBackButton, userIdView, headerImage;
    public View loginArea, emptyDeleteHint;
    public TabLayout tabLayout;
    public AiBoxActiveVipStateWidget activeVipStateWidget;
    public AiBoxVipCardWidget vipCardWidget;
    public TaskViewModel mainViewModel;
    public BundleViewModel aiViewModel;
    public TaskListViewModel fragmentViewModel;

    public BookViewModel refreshViewModel;
    public ConstraintLayout deleteArea;
    public NestedScrollView scrollView;

    /**
     * Kept index-aligned with fragmentClasses: entry i of each holds the HomeTab id and the
     * fragment class for the same tab, since initData always appends to both together.
     */
    public ArrayList<Integer> fragmentTypeIds;
    public ArrayList<Class> fragmentClasses;
    /**
     * Receives tab switches; initData also calls it directly for the first tab.
     */
    public PersonalTabListener tabChangeListener;

    public static final int DEFAULT_PAGE = 0;

    /**
     * Tutorial whose URL the tutorial button opens in a web page.
     */
    public TutorialEntity tutorial;

    /**
     * The same views under the names the user-info task (TaskRunner2's default case) reads: the VIP
     * label, the login area, the name text (the "click to login" text when logged out), the head
     * image, the state text, and the two cards standing for points (the "become a member" card when
     * there are none, the member card when there are).
     */
    public TextView vipBadge, userNameText, loginStateText;
    public View loginButton;
    public ImageView avatarImage;
    public AiBoxActiveVipStateWidget pointsView;
    public AiBoxVipCardWidget pointsLayout;

    @Override
    public final BasePresenter createPresenter() {
        // This activity is passed in as the presenter's UserInfoDataView, so results come back
        // through onUserInfoResult.
        return new UserInfoPresenter(this);
    }

    /**
     * Launches from whatever activity AppBootstrap reports as current, so no Context is needed.
     * pageFrom is a HomeTab id that initData matches against the tab list; for example, passing
     * HomeTab.AI_MUSIC.id opens on the music history tab when that tab is present.
     */
    public static void start(int pageFrom) {
        Activity activity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(activity, AiPersonalCenterActivity.class);
        intent.putExtra("KEY_PAGE_FROM", pageFrom);
        activity.startActivity(intent);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent, so the root comes back unattached and becomes the content
        // view as a whole.
        View rootView = getLayoutInflater().inflate(2131558461, null, false);
        int id;
        // 任一必需控件缺失时抛出异常
        missingView:
        {
            // id is reassigned before each lookup so that, on any break, it still names the first
            // missing view for the error message below.
            id = 2131361897;
            AiBoxActiveVipStateWidget activeVipState = (AiBoxActiveVipStateWidget) ViewFinder.findChildViewById(id, rootView);
            if (activeVipState == null) break missingView;
            id = 2131361934;
            AiBoxVipCardWidget vipCard = (AiBoxVipCardWidget) ViewFinder.findChildViewById(id, rootView);
            if (vipCard == null) break missingView;
            id = 2131361987;
            AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
            if (appBar == null) break missingView;
            id = 2131362130;
            // Some views are only checked for presence and are not handed to the binding.
            if ((CardView) ViewFinder.findChildViewById(id, rootView) == null) break missingView;
            id = 2131362267;
            if ((CollapsingToolbarLayout) ViewFinder.findChildViewById(id, rootView) == null) break missingView;
            id = 2131362301;
            ConstraintLayout deleteLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (deleteLayout == null) break missingView;
            id = 2131362338;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (headerLayout == null) break missingView;
            id = 2131362340;
            ConstraintLayout toolbarLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (toolbarLayout == null) break missingView;
            id = 2131362355;
            if ((CoordinatorLayout) ViewFinder.findChildViewById(id, rootView) == null) break missingView;
            id = 2131362607;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (frameLayout == null) break missingView;
            id = 2131362891;
            ImageView backImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (backImage == null) break missingView;
            id = 2131362892;
            ImageView collapsedBackImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (collapsedBackImage == null) break missingView;
            id = 2131363027;
            ImageView userIdImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (userIdImage == null) break missingView;
            id = 2131363042;
            ImageView headerImageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (headerImageView == null) break missingView;
            id = 2131363171;
            if ((LinearLayout) ViewFinder.findChildViewById(id, rootView) == null) break missingView;
            id = 2131363339;
            NestedScrollView scroll = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
            if (scroll == null) break missingView;
            id = 2131363808;
            TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(id, rootView);
            if (tabs == null) break missingView;
            id = 2131364025;
            TextView shareText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (shareText == null) break missingView;
            id = 2131364032;
            TextView cancelText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (cancelText == null) break missingView;
            id = 2131364152;
            TextView manageText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (manageText == null) break missingView;
            id = 2131364164;
            TextView infoText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (infoText == null) break missingView;
            id = 2131364456;
            TextView hintText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (hintText == null) break missingView;
            id = 2131364474;
            TextView toolbarTitleText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (toolbarTitleText == null) break missingView;
            id = 2131364500;
            TextView settingsText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (settingsText == null) break missingView;
            id = 2131364611;
            TextView loginTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (loginTextView == null) break missingView;
            id = 2131364612;
            TextView vipLabelText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (vipLabelText == null) break missingView;
            id = 2131364613;
            TextView teachText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (teachText == null) break missingView;
            id = 2131364618;
            TextView tutorialText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tutorialText == null) break missingView;
            id = 2131364737;
            View dividerView = ViewFinder.findChildViewById(id, rootView);
            if (dividerView == null) break missingView;
            id = 2131364764;
            View emptyDeleteView = ViewFinder.findChildViewById(id, rootView);
            if (emptyDeleteView == null) break missingView;
            id = 2131364772;
            if (ViewFinder.findChildViewById(id, rootView) == null) break missingView;
            id = 2131364774;
            View contentView = ViewFinder.findChildViewById(id, rootView);
            if (contentView == null) break missingView;
            id = 2131364795;
            View accountInfoView = ViewFinder.findChildViewById(id, rootView);
            if (accountInfoView == null) break missingView;
            id = 2131364813;
            View statusBarView = ViewFinder.findChildViewById(id, rootView);
            if (statusBarView == null) break missingView;
            id = 2131364818;
            View loginView = ViewFinder.findChildViewById(id, rootView);
            if (loginView == null) break missingView;

            // Reached only when every lookup succeeded; the cast relies on the layout's root being
            // a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) rootView;
            // Arguments must follow the binding constructor's parameter order; swapping two views
            // of the same type would still compile but bind the wrong view.
            binding = new ActivityAiPersonalCenterBinding(root, activeVipState, vipCard, appBar,
                    deleteLayout, headerLayout, toolbarLayout, frameLayout,
                    backImage, collapsedBackImage, userIdImage, headerImageView, scroll,
                    tabs, shareText, cancelText, manageText, infoText,
                    hintText, toolbarTitleText, settingsText, loginTextView, vipLabelText,
                    teachText, tutorialText, dividerView, emptyDeleteView, contentView,
                    accountInfoView, statusBarView, loginView);
            return root;
        }
        // Reached only through a break; getResourceName turns the failing id into its resource
        // name for the exception text.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        ActivityStackManage.getInstance().register(this);
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        // Main-looper handler that onRefresh and showVipState use to get work onto the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        tracker = AppSetup.getInstance();

        // 获取控件引用
        backButton = binding.backImage;
        collapsedBackButton = binding.collapsedBackImage;
        loginArea = binding.loginView;
        userIdView = binding.userIdImage;
        loginText = binding.loginText;
        vipLabel = binding.vipLabelText;
        headerImage = binding.headerImage;
        activeVipStateWidget = binding.activeVipStateWidget;

        vipCardWidget = binding.vipCardWidget;
        tabLayout = binding.tabLayout;
        teachButton = binding.teachText;
        settingsButton = binding.settingsText;
        manageButton = binding.manageText;
        deleteArea = binding.deleteLayout;
        emptyDeleteHint = binding.emptyDeleteView;
        cancelButton = binding.cancelText;
        scrollView = binding.scrollView;
        tutorialButton = binding.tutorialText;
        vipBadge = vipLabel;
        loginButton = loginArea;
        userNameText = loginText;
        avatarImage = headerImage;
        loginStateText = binding.hintText;
        pointsView = activeVipStateWidget;
        pointsLayout = vipCardWidget;
        // 状态栏占位高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The placeholder takes the status bar's height so the header starts below the transparent
        // status bar set above.
        binding.statusBarView.getLayoutParams().height = statusBarHeight;

        fragmentTypeIds = new ArrayList<>();
        fragmentClasses = new ArrayList<>();

        // A HomeTab gets a tab only if its id has a branch here, and a matched id appends to both
        // lists at once. Unmatched ids are dropped, so tab positions follow hsitoryPageTabList
        // order minus those entries.
        List<HomeTab> hsitoryPageTabList = HomeTab.hsitoryPageTabList;
        for (int i = 0; i < hsitoryPageTabList.size(); i++) {
            HomeTab mode = hsitoryPageTabList.get(i);
            String title = mode.name;
            int typeId = mode.id;
            if (typeId == HomeTab.AI_IMG_VIDEO.id) {
                fragmentClasses.add(AiImgVideoHistoryFragment.class);
                fragmentTypeIds.add(typeId);
            } else if (typeId == HomeTab.AI_History_VIDEO.id) {
                fragmentClasses.add(ProductTabFragment.class);
                fragmentTypeIds.add(typeId);
            } else if (typeId == HomeTab.AI_MIX_VIDEO.id) {
                fragmentClasses.add(WorksTabFragment.class);
                fragmentTypeIds.add(typeId);
            } else if (typeId == HomeTab.AI_MUSIC.id) {
                fragmentClasses.add(AiMusicHistoryFragment.class);
                fragmentTypeIds.add(typeId);
            } else if (typeId == HomeTab.AI_PERSON.id) {
                fragmentClasses.add(DallaVoHistoryFragment.class);
                fragmentTypeIds.add(typeId);
            } else if (typeId == HomeTab.AI_PPT_FILE.id) {
                fragmentClasses.add(AiPPTHistoryFragment.class);
                fragmentTypeIds.add(typeId);
            } else if (typeId == HomeTab.AI_PIC_DANCE.id) {
                fragmentClasses.add(DanceHistoryFragment.class);
                fragmentTypeIds.add(typeId);

            }  else if (typeId == HomeTab.AI_PIC_SING.id) {
                fragmentClasses.add(CalnoVikHistoryFragment.class);
                fragmentTypeIds.add(typeId);
            }  else if (typeId == HomeTab.AI_PIC_MOSAIC.id) {
                fragmentClasses.add(MellaZoMosaicHistoryFragment.class);
                fragmentTypeIds.add(typeId);
            }  else if (typeId == HomeTab.AI_PIC_ENHANCE.id) {
                fragmentClasses.add(MellaZoHistoryFragment.class);
                fragmentTypeIds.add(typeId);
            } else if (typeId == HomeTab.AI_TRAILER.id) {
                fragmentClasses.add(TrailerListFragment.class);
                fragmentTypeIds.add(typeId);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // Tabs are added in list order, so tab position i lines up with index i of fragmentTypeIds
        // and fragmentClasses; a type id of 0 gets no tab.
        for (int i = 0; i < fragmentTypeIds.size(); i++) {
            Integer typeId = fragmentTypeIds.get(i);
            if (typeId == 0) {
                continue; // 跳过默认值
            }
            // The tab label comes from HomeTab.findNameById, not from the title read in the loop
            // above.
            String title = HomeTab.findNameById(typeId);
            // 加载自定义布局
            View customTab = inflater.inflate(R.layout.item_personal_tab, tabLayout, false);
            // Each tab gets its own params. Only the outer tabs get a 6 dp edge margin, and with a
            // single tab the i == 0 branch wins, so only the start margin is set.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // 设置自定义 margin
            if (i == 0) {
                layoutParams.setMarginStart(ViewSizeUtils.dpToPx(6)); // 第一个 Tab 左 margin
            } else if (i == fragmentTypeIds.size() - 1) {
                layoutParams.setMarginEnd(ViewSizeUtils.dpToPx(6)); // 最后一个 Tab 右 margin
            }
            customTab.setLayoutParams(layoutParams); // 应用布局参数
            TextView tabTitle = customTab.findViewById(R.id.tv_tab_name);
            tabTitle.setText(title);
            // 添加到选项卡
            tabLayout.addTab(tabLayout.newTab().setCustomView(customTab));
        }

        // Attached before the selection below, so selecting a tab other than the first fires it.
        tabChangeListener = new PersonalTabListener(this);
        tabLayout.addOnTabSelectedListener(tabChangeListener);

        // 1. 获取传入的 selectedFragmentType
        int selectedFragmentType = getIntent().getIntExtra("KEY_PAGE_FROM", DEFAULT_PAGE);

        // 2. 在 fragmentTypeIds 中查找匹配项
        int tabPosition = -1;
        // Takes the first position whose id equals the extra. For example, if the extra equals
        // fragmentTypeIds.get(2), tabPosition becomes 2; an extra that matches no id leaves it at
        // -1.
        for (int i = 0; i < fragmentTypeIds.size(); i++) {
            Integer typeId = fragmentTypeIds.get(i);
            if (typeId != null && selectedFragmentType == typeId) {
                tabPosition = i;
                break;
            }
        }

        // 3. 处理选中结果
        if (tabPosition == -1) {
            // No match falls back to the first tab.
            selectedTabIndex = DEFAULT_PAGE;
        } else {
            selectedTabIndex = tabPosition;
        }

        // 4. 选中对应 Tab
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTabIndex);
        // The first tab added to a TabLayout is already selected, so when selectedTabIndex is 0
        // this call counts as a reselection rather than a new selection.
        tabLayout.selectTab(tab, true);
        // Queued on the tab layout, so PersonalCenterTask kind 0 runs later on the UI thread
        // instead of inside initData.
        tabLayout.post(new PersonalCenterTask(this, 0));
        // Makes up for the reselection above: the listener is invoked directly so the first tab
        // still gets its selection handling.
        if (selectedTabIndex == 0) {
            tabChangeListener.onTabSelected(tabLayout.getTabAt(0));
        }

        // Only a launch extra that matched a tab starts PersonalCenterTask2 kind 0 on a background
        // thread from a new cached pool.
        if (tabPosition > -1) {
            Executors.newCachedThreadPool().submit(new PersonalCenterTask2(this, 0));
        }


        // 内容区高度 = 屏幕高度 - 头部高度 - 20
        ConstraintLayout header = binding.root;
        header.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
        int headerHeight = header.getMeasuredHeight();

        // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the header area reports its full
        // wanted height.
        ConstraintLayout imageArea = binding.headerLayout;
        imageArea.measure(View.MeasureSpec.AT_MOST, 0); // 第一个参数是宽度测量方式
        int headerVisibleHeight = imageArea.getMeasuredHeight();

        ViewGroup.LayoutParams params = binding.contentView.getLayoutParams();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // For example, a 2400 px screen and a 600 px measured header give 1800, and the content
        // view is set to 1780 px.
        int contentHeight = screenHeight - headerVisibleHeight;
        params.height = contentHeight - 20;

        // All these views route to onClick, which tells them apart by view identity.
        backButton.setOnClickListener(this);
        collapsedBackButton.setOnClickListener(this);

        loginText.setOnClickListener(this);
        teachButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        tutorialButton.setOnClickListener(this);
        userIdView.setOnClickListener(this);
        deleteArea.setOnClickListener(this);
        emptyDeleteHint.setOnClickListener(this);
        // A static field holds this activity; releaseResources clears it again, but only if it
        // still points here.
        UserManage.dialogCallback = this;

        binding.shareText.setOnClickListener(this);
        // Every scroll change reaches onScrollChange, which publishes whether the bottom has been
        // reached.
        scrollView.setOnScrollChangeListener(this);

        binding.activeVipStateWidget.setVisibility(View.VISIBLE);
        // Members see the member card; everyone else sees the active-VIP-state widget. The two are
        // shown one at a time.
        if (UserManage.isVip()) {
            activeVipStateWidget.setVisibility(View.GONE);
            vipCardWidget.setVisibility(View.VISIBLE);
        } else {
            activeVipStateWidget.setVisibility(View.VISIBLE);
            vipCardWidget.setVisibility(View.GONE);
        }
        // Swaps the back controls as the app bar collapses and expands.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public boolean expanded = true;
            public int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Read on the first callback, when the app bar has been laid out, and then cached
                // for later callbacks.
                if (scrollRange == -1) {
                    scrollRange = binding.appBarLayout.getTotalScrollRange();
                }

                // 折叠状态判断
                if (scrollRange + verticalOffset == 0) {
                    // 避免重复处理
                    if (!expanded) expanded = true;
                    else return;

                    // 启用 Transition 动画
                    TransitionManager.beginDelayedTransition(binding.toolbarLayout);
                    TransitionManager.beginDelayedTransition(binding.headerLayout);

                    // When collapsed, the small back icon shows and the toolbar title also acts as
                    // an exit, because onClick finishes the activity on it.
                    binding.collapsedBackImage.setVisibility(View.VISIBLE);
                    binding.backImage.setVisibility(View.GONE);
                    binding.toolbarTitleText.setOnClickListener(AiPersonalCenterActivity.this); // 折叠时绑定
                    binding.root.requestLayout();
                } else {
                    // 避免重复处理
                    if (expanded) expanded = false;
                    else return;

                    // 启用 Transition 动画
                    TransitionManager.beginDelayedTransition(binding.toolbarLayout);
                    TransitionManager.beginDelayedTransition(binding.headerLayout);

                    binding.collapsedBackImage.setVisibility(View.GONE);
                    binding.backImage.setVisibility(View.VISIBLE);
                    binding.toolbarTitleText.setOnClickListener(null); // 展开时取消
                    binding.root.requestLayout();
                }
            }
        });

    }


    @Override
    public final void releaseResources() {
        // Each static hook is cleared only if it still points at this activity, so an instance
        // that has registered since keeps its registration.
        if (UserManage.dialogCallback == this) {
            UserManage.dialogCallback = null;
        }
        if (SdServiceManage.getInstance().controller == this) {
            SdServiceManage.getInstance().controller = null;
        }
    }

    @Override
    public final void initView() {
        // Scoped to this activity, so anything asking this activity's provider for the same
        // classes gets these same instances.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        mainViewModel = viewModelProvider.get(TaskViewModel.class);
        aiViewModel = viewModelProvider.get(BundleViewModel.class);
        refreshViewModel = viewModelProvider.get(BookViewModel.class);
        AiBornTutorialViewModel versionModel = viewModelProvider.get(AiBornTutorialViewModel.class);
        fragmentViewModel = viewModelProvider.get(TaskListViewModel.class);
        // Observers are bound to this activity's lifecycle, so they receive values only while it
        // is started and are removed when it is destroyed.
        fragmentViewModel.deleteItem.observe(this, new PersonalCenterEventObserver(this));
        mainViewModel.loading.observe(this, new PersonalCenterLoadingObserver(this));
        mainViewModel.refreshData.observe(this, new PersonalCenterObserver(this));

        aiViewModel.bundleData.observe(this, new BundleObserver());
        mainViewModel.showPanel.observe(this, new PersonalCenterToggleObserver(this));
        versionModel.tutorialLiveData.observe(this, new PersonalCenterTutorialObserver(this));
        // Requested after the tutorial observer is attached; the result reaches
        // PersonalCenterTutorialObserver.
        versionModel.getVideoBornTutorial();


        EventBus eventBus = EventBus.getInstance();
        eventBus.postEvent(AiPersonalCenterActivity.class, aiViewModel);
        eventBus.postEvent(AiPersonalCenterActivity.class, mainViewModel);
        //分享
        refreshViewModel.shareData.observe(this, new PersonalCenterShareObserver(this));
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click, even ones the fast-click guard below then drops.
        super.onClick(v);
        if (ViewFinder.isFastClick(v)) {
            return;
        }
        // The toolbar title only has this listener while the app bar is collapsed.
        if (v == collapsedBackButton || v == backButton || v == binding.toolbarTitleText) { // 退出
            finish();
            return;
        } else if (v == loginArea || v == loginText) {
            // A user already in the basic user state gets no action here; anyone else is sent to
            // the login screen.
            if (UserManage.isBasicUserState()) {
                return;
            }
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            return;
        } else if (v == tutorialButton) {
            // A true result from the network check ends the click before the tutorial URL is read.
            if (CommonUtils.checkNetworkAndNotify()) return;
            String tutorialUrl = tutorial.getTutorialUrl();
            Activity activity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(activity, WebPageActivity.class);
            intent.putExtra("HTML_URL", tutorialUrl);
            intent.putExtra("KEY_BUNDLE_DATA", true);
            activity.startActivity(intent);
        } else if (v == userIdView) {
            // Copies the user code to the clipboard as plain text labelled "copy"; no confirmation
            // is shown here.
            String userCode = UserManage.getUserCode();
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("copy", userCode);
            clipboardManager.setPrimaryClip(clip);

        } else if (v == teachButton) {
            // Each tap creates a new popup and overwrites the reference, so onPause and onResume
            // act on the latest popup only.
            teachPopup = new PopKFTeach(this, new PopKFTeachCallback());
            teachPopup.showPopupWindow();
        } else if (v == settingsButton) {
            ToastHelper.startActivity(AppBootstrap.getCurrentActivity(), SettingActivity.class);
        } else if (v == manageButton) {
            setEditMode(true);
        } else if (v == cancelButton) {
            setEditMode(false);
        } else if (v == deleteArea) {
            // The delete confirmation goes to TaskRunner kind 6 with the question text and
            // TaskCallback kind 12 bound to this activity, and runs on the current activity's UI
            // thread.
            TaskCallback confirmCallback = new TaskCallback(12, this);
            Activity activity = AppBootstrap.getCurrentActivity();
            activity.runOnUiThread(new TaskRunner(activity, "是否删除选中的记录", confirmCallback, 6));
        } else if (v == emptyDeleteHint) {
            Toast.makeText(this, "请选择需要删除的记录", Toast.LENGTH_SHORT).show();
        } else if (v == binding.shareText) { // 分享
            // Code 2 is reported on every share tap. When the novel-tweet guard consumes the tap,
            // code 3 is reported and nothing loads; otherwise share info is requested and handled
            // by the share observer.
            tracker.report(2, AppSetup.EVENT_SHARE);
            Context context = new WeakReference<Context>(this).get();
            if (AiFuncGuard.tryConsumeNovelTweet()) {
                tracker.report(3, AppSetup.EVENT_SHARE);
                return;
            }
            refreshViewModel.loadShareCommandInfo();

        }
    }



    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only when the popup is showing and has a video view; onResume later resumes it.
        if (teachPopup != null && teachPopup.isShowing() && teachPopup.videoView != null) {
            teachPopup.videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume and cleared in releaseResources if it still points here.
        SdServiceManage.getInstance().controller = this;
        // Sends the resume event to the current history fragment's slot in fragmentViewModel.
        dispatchAction(PageEventCode.onResume);
        ((UserInfoPresenter) getPresenter()).requestUserInfo(this);

        if (teachPopup != null && teachPopup.isShowing()) {
            // Resumes only when the player reports state 4, leaving other states as they are.
            if (teachPopup.videoView != null && teachPopup.videoView.getCurrentPlayState() == 4) {
                teachPopup.videoView.resume();
            }
        }
    }

    /**
     * The flag changes at once on the calling thread, while ViewStateRunnable kind 1 applies the
     * view changes on the UI thread. The manage button passes true; cancel and onHide pass false.
     */
    public final void setEditMode(boolean enabled) {
        this.editMode = enabled;
        runOnUiThread(new ViewStateRunnable(this, enabled,1));
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfo, String errorMessage, int errorCode, int vipType) {
        if (errorCode == 0 || userInfo == null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUserUi();
                }
            });
            return;
        }
        // Each field is copied into the stored user bean and saved before the header update is
        // queued.
        int offRefund = userInfo.offRefund;
        UserManage.getUserBean().offRefund = offRefund;
        UserManage.saveUserBean();
        int renewalCount = userInfo.refundCount;
        UserManage.getUserBean().renewalCount = renewalCount;
        UserManage.saveUserBean();
        // Hands the entity to the user-info task that fills the header views listed above the
        // vipBadge field.
        runOnUiThread(new TaskRunner2(this, 29, userInfo));
    }

    /**
     * Resets the header to the logged-out look whatever the membership: label cleared, account
     * info hidden, login prompt shown and user state stored as -1. For the label, a member with
     * stored type 3 keeps its space (INVISIBLE), while type 5 or a non-member collapses it (GONE).
     */
    public final void refreshUserUi() {
        boolean authorized = UserManage.isVip();
        int vipType = AppPrefs.getPreferences().getInt("SP_KEY_USER_VIP_TYPE", 0);
        if (authorized) { // 是否会员
            if (vipType == 5) {
                vipLabel.setVisibility(View.GONE);
            } else {
                vipLabel.setVisibility(View.INVISIBLE);
            }
        } else {
            vipLabel.setVisibility(View.GONE);
        }

        if (authorized) { // 是否会员
            userIdView.setImageResource(R.mipmap.ic_v_id);
        } else {
            userIdView.setImageResource(R.mipmap.ic_id);
        }

        vipLabel.setText("");
        binding.accountInfoView.setVisibility(View.GONE);
        loginArea.setEnabled(true);
        Context context = AppBootstrap.getCurrentActivity();
        String loginLabel = context.getString(R.string.hint_click_login);
        loginText.setText(loginLabel);
        loginArea.setOnClickListener(AiPersonalCenterActivity.this);
        // -1 is the value onDone reads as "not logged in".
        AppPrefs.setUserState(-1);
    }

    @Override
    public final void onToggle(boolean isChecked) {

    }

    @Override
    public final void onHide() {
        // Hiding the panel also leaves edit mode.
        setEditMode(false);
    }

    @Override
    public final void onRefresh() {
        // Posts d_2 kind 26 with this activity to the main handler, so it runs on the UI thread
        // whichever thread calls onRefresh.
        mainHandler.post(new androidx.activity.d_2(26, this));
    }

    public final void showVipState(UserInfoEntity userInfo) {

        // 展示
        activeVipStateWidget.setVisibility(View.GONE);
        vipCardWidget.setVisibility(View.VISIBLE);
        // The member card shows at once; DispatchRunnable kind 28 receives the entity 500 ms later
        // on the main thread.
        mainHandler.postDelayed(new DispatchRunnable(this, 28, userInfo), 500);

    }



    /** Points (or VIP) to show: the member card in place of the "become a member" card. */
    public final void showPoints(UserInfoEntity userInfo) {
        showVipState(userInfo);
    }

    /** The logged-out look of refreshUserUi. */
    public final void showNotLoggedIn() {
        refreshUserUi();
    }

    /**
     * Routes the event to the fragmentViewModel setter that matches the shown fragment's class;
     * for example, on the music history tab it goes to setHumanItem. It returns false when routed
     * and true when no class matches, null included.
     */
    public final boolean dispatchAction(PageEventCode action) {
        BaseBindFragment<?> currentFragment = getCurrentFragment();

        if (currentFragment instanceof ProductTabFragment) {
            fragmentViewModel.setDanceHistoryItem(action);
        }
        else if (currentFragment instanceof WorksTabFragment) {
            fragmentViewModel.setRedrawItem(action);
        }
        else if (currentFragment instanceof AiPPTHistoryFragment) {
            fragmentViewModel.setPptItem(action);
        }
        else if (currentFragment instanceof DallaVoHistoryFragment) {
            fragmentViewModel.setSingItem(action);
        }
        else if (currentFragment instanceof CalnoVikHistoryFragment) {
            fragmentViewModel.setShareItem(action);
        }
        else if (currentFragment instanceof DanceHistoryFragment) {
            fragmentViewModel.setDanceItem(action);
        } else if (currentFragment instanceof AiMusicHistoryFragment) {
            fragmentViewModel.setHumanItem(action);
        }
        else if (currentFragment instanceof MellaZoMosaicHistoryFragment) {
            fragmentViewModel.setHistoryItem(action);
        }
        else {
            return true;
        }
        return false;
    }


    @Override
    public final void onDone() {
        // State -1 (written by refreshUserUi) means not logged in and 1 means already cancelled;
        // any other state gets the cancellation popup, whose confirm goes to ActionClickListener
        // kind 2.
        int userState = AppPrefs.getUserState();
        if (userState == -1) {
            Toast.makeText(this, "您还没有登录呢", Toast.LENGTH_SHORT).show();
            return;
        }
        if (userState == 1) {
            Toast.makeText(this, "您的账号已经注销", Toast.LENGTH_SHORT).show();
            return;
        }
        PopReminder promptDialog = new PopReminder(this);
        promptDialog.showWithConfirm("注销账户\n\n您确定要清空所有数据并注销账户吗",
                new ActionClickListener(this, promptDialog,2));
        promptDialog.showPopupWindow();
    }

    @Override
    public final void onShowPanel(boolean isShow) {
        // LiveData.setValue must run on the main thread; the new value reaches
        // PersonalCenterToggleObserver.
        mainViewModel.showPanel.setValue(isShow);
    }

    @Override
    public final void onShowList(boolean b) {
        // Queued on the manage button, so IndexedRunnable kind 2 runs on the UI thread with the
        // flag.
        manageButton.post(new IndexedRunnable(2, this, b));
    }


    @Override
    public final void onConfirm(int taskId, int remindState) {
        // Opens the novel detail page from the current activity, passing taskId as the book id and
        // remindState as the param type.
        Activity activity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(activity, NovelDetailActivity.class);
        intent.putExtra("bookId", taskId);
        intent.putExtra("paramType", remindState);
        activity.startActivity(intent);
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 判断是否滚动到底部
        boolean isAtBottom = !v.canScrollVertically(1);
        // Published on every scroll change, even when the value has not changed since the last
        // one.
        mainViewModel.scrollBottom.setValue(isAtBottom);

    }

    /** Whether the shown list has records to pick: the manage button shows only then (posted after the edit mode's end, which shows it). */
    public final void setSelectMode(boolean selectable) {
        // INVISIBLE rather than GONE keeps the button's layout space, so nearby views don't shift.
        manageButton.post(() -> manageButton.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE));
    }

    /** Account cancelled (ActionClickListener kind 2): the page takes the logged-out look, as the settings page's cancellation does. */
    public final void cancelAccount() {
        refreshUserUi();
    }
}
