/*
 * Hosts a tabbed history screen made of a ViewPager2 filled by MainPageAdapter, a TabLayout built
 * from the adapter's page ids, and a toolbar that toggles an edit mode with select-all, cancel and
 * delete. Button presses and PanelListener callbacks become PageEventCode events. Each event is
 * posted to TaskListViewModel through a setter chosen by the current page's fragment type, so each
 * page kind has its own channel. The page to open comes from the launching intent, both at
 * creation and in onNewIntent. On resume the activity makes itself SdServiceManage's controller.
 * Leaving through back clears that controller and configService before finishing.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.TutorialEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.SdServiceManage;
import com.prilabex.baselib.ui.WebPageActivity;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.viewmodel.AiBornTutorialViewModel;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.MainPageAdapter;
import com.prilabex.deepstorypostai.ui.fragments.ProductTabFragment;
import com.prilabex.deepstorypostai.ui.fragments.HistoryZLVideoFragment;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;
import com.prilabex.libaimusic.ui.fragment.AiMusicHistoryFragment;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaiperson.fragment.DallaVoHistoryFragment;
import com.prilabex.libaipicmosaic.fragment.MellaZoMosaicHistoryFragment;
import com.prilabex.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.prilabex.libaippt.ui.fragment.AiPPTHistoryFragment;
import com.prilabex.libpicdance.ui.fragment.DanceHistoryFragment;

import java.util.ArrayList;

import app.activity.AppBootstrap;
import app.binding.PointsPageBinding;
import sytevo.HomeTab;
import sytevo.PageEventCode;
import app.anim.base.EditModeListener;
import app.anim.base.PanelListener;
import app.base.BaseBindFragment;
import app.camera.TaskRunner;
import app.aitask.TaskListViewModel;
import views.ViewFinder;

/**
 * Serves as the PanelListener that pages call to enable delete, show or hide the edit button, flip
 * select-all and end edit mode.
 */
public class AiBoxHistoryPagerActivity extends BaseBindActivity<BasePresenter> implements PanelListener {
    /**
     * Set in createContentView. The view fields below are aliases of its children, assigned in
     * initData.
     */
    public PointsPageBinding binding;

    public Handler handler;

    public ImageView backButton;
    public ImageView editButton;
    public TextView selectAllButton;
    public TextView cancelButton;
    public TextView deleteButton;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TextView tutorialView;

    public HistoryTabListener tabListener;
    public TabPageChangeListener pageChangeListener;

    public MainPageAdapter pagerAdapter;

    public TaskListViewModel fragmentViewModel;
    public AiBornTutorialViewModel tutorialViewModel;
    public TutorialEntity tutorial;

    /**
     * True between setEditMode(true) and setEditMode(false). The back callback reads it to choose
     * between leaving edit mode and finishing.
     */
    public boolean editing;
    /**
     * Tracks the select-all state shown on selectAllButton. Leaving edit mode resets it to false.
     */
    public boolean allSelected;
    /**
     * Index passed to getFragmentHolder in every dispatch method to find the page that should
     * receive an event.
     */
    public int currentPosition;

    public static final int initialTab = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558432, null, false);
        // missingId is advanced just before each lookup, so when one returns null it still holds
        // that view's id. For example, if the TabLayout lookup fails, the exception names that id
        // and not an earlier one.
        int missingId = 2131362655;
        Group group = (Group) ViewFinder.findChildView(2131362655, view);
        if (group != null) {
            missingId = 2131362788;
            ImageView firstImage = (ImageView) ViewFinder.findChildView(2131362788, view);
            if (firstImage != null) {
                missingId = 2131362890;
                ImageView secondImage = (ImageView) ViewFinder.findChildView(2131362890, view);
                if (secondImage != null) {
                    missingId = 2131363807;
                    TabLayout tabs = (TabLayout) ViewFinder.findChildView(2131363807, view);
                    if (tabs != null) {
                        missingId = 2131364125;
                        TextView firstText = (TextView) ViewFinder.findChildView(2131364125, view);
                        if (firstText != null) {
                            missingId = 2131364153;
                            TextView secondText = (TextView) ViewFinder.findChildView(2131364153, view);
                            if (secondText != null) {
                                missingId = 2131364496;
                                TextView thirdText = (TextView) ViewFinder.findChildView(2131364496, view);
                                if (thirdText != null) {
                                    missingId = 2131364571;
                                    TextView fourthText = (TextView) ViewFinder.findChildView(2131364571, view);
                                    if (fourthText != null) {
                                        missingId = 2131364618;
                                        TextView fifthText = (TextView) ViewFinder.findChildView(2131364618, view);
                                        if (fifthText != null) {
                                            missingId = 2131364791;
                                            ViewPager2 pager = (ViewPager2) ViewFinder.findChildView(2131364791, view);
                                            if (pager != null) {
                                                missingId = 2131364818;
                                                View lastView = ViewFinder.findChildView(2131364818, view);
                                                if (lastView != null) {
                                                    // Every child was found, so the binding is built in
                                                    // the constructor's order with the root cast to
                                                    // ConstraintLayout.
                                                    binding = new PointsPageBinding((ConstraintLayout) view, group,
                                                            firstImage, secondImage, tabs, firstText, secondText,
                                                            thirdText, fourthText, fifthText, pager, lastView);
                                                    return binding.getRoot();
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
        // Reached only when a lookup above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {

        pageChangeListener = new TabPageChangeListener(this);

        pagerAdapter = new MainPageAdapter(this);

        // An offscreen limit equal to the page count keeps that many pages alive on each side of
        // the visible one, so every page stays created while the user switches tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.fragmentIds.size());
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);

        // 设置 TabLayout
        ArrayList<Integer> list = pagerAdapter.fragmentIds;

        LayoutInflater inflater = LayoutInflater.from(this);

        // Builds one custom tab per adapter page id, in adapter order, so tab indices follow the
        // pages that get a tab.
        for (int i = 0; i < list.size(); i++) {
            int id = list.get(i);
            // The assistant page gets no tab, although it stays in the adapter.
            if (id == HomeTab.AI_ASSISTANT.id) continue;
            String tabSting = HomeTab.findNameById(id);
            View view = inflater.inflate(R.layout.tab_item_simple_layout, tabLayout, false);
            int count = tabLayout.getTabCount();
            // The first tab added gets a left inset of dp_16. The tab added when the count equals
            // list.size() - 1 gets a right inset of dp_8. With five ids and none skipped, the
            // fifth tab (count 4) takes the right inset. If one id is skipped, only four tabs are
            // added, counts reach 3 at most against a target of 4, and no tab takes the right
            // inset.
            if (count == 0) {
                view.setPadding((int) getResources().getDimension(R.dimen.dp_16), 0, 0, 0);
            } else if (count == list.size() - 1) {
                view.setPadding(0, 0, (int) getResources().getDimension(R.dimen.dp_8), 0);
            }
            TextView tabText = view.findViewById(R.id.tabText);
            tabText.setText(tabSting);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            tab.setCustomView(tab.getCustomView());
            tabLayout.addTab(tab);
        }

        // The listener is registered after the loop, so the automatic selection TabLayout makes
        // when the first tab is added does not reach it.
        tabListener = new HistoryTabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);

        Intent intent = getIntent();
        // KEY_PAGE_FROM defaults to 0. Any positive videoID overrides it and opens the AI video
        // page.
        int tabId = intent.getIntExtra("KEY_PAGE_FROM", 0);
        long videoID = intent.getLongExtra("videoID", 0);
        if (videoID > 0) {
            tabId = HomeTab.AI_VIDEO.id;
        }
        // findPositionById gives -1 for an id the adapter does not hold. The id is still saved as
        // the last history page, but no tab is switched.
        int position = pagerAdapter.findPositionById(tabId);
        AppPrefs.setLastHistoryPagerId(tabId);
        //切换页面
        if (position > -1) {
            // The chosen tab is handed to the listener directly, not selected through TabLayout.
            tabListener.onTabSelected(tabLayout.getTabAt(position));
        }
    }

    @Override
    public final void initData() {

        ActivityStackManage.getInstance().register(this);

        handler = new Handler(Looper.getMainLooper());

        // Binding fields map to roles here: preview is back, icon is edit, footer is select-all,
        // subtitle is cancel, title is delete and overlay is the tutorial link.
        backButton = (ImageView) binding.preview;
        editButton = binding.icon;
        selectAllButton = (TextView) binding.footer;
        cancelButton = binding.subtitle;
        tabLayout = (TabLayout) binding.tabs;
        viewPager = (ViewPager2) binding.pager;
        deleteButton = binding.title;

        tutorialView = (TextView) binding.overlay;

        // All six views share this activity as click listener, and onClick tells them apart by
        // identity.
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        tutorialView.setOnClickListener(this);

        // Both view models come from a provider scoped to this activity and built by
        // ReflectiveViewModelFactory.
        ViewModelProvider provider = new ViewModelProvider(this, new ReflectiveViewModelFactory());

        fragmentViewModel = provider.get(TaskListViewModel.class);
        tutorialViewModel = provider.get(AiBornTutorialViewModel.class);

        // Delete events from TaskListViewModel and tutorial data reach this activity only through
        // these two observers.
        fragmentViewModel.deleteItem.observe(this, new BoxHistoryEventObserver(this));
        tutorialViewModel.tutorialLiveData.observe(this, new HistoryTutorialObserver(this));

        // Starts the tutorial request. Its result comes back through tutorialLiveData.
        tutorialViewModel.getVideoBornTutorial();

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Enabled from the start, so it handles every back press, including backButton clicks
        // routed through onBackPressed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // Both channels receive onKeyDown before the decision below, whether or not edit
                // mode is on.
                fragmentViewModel.setDanceHistoryItem(PageEventCode.onKeyDown);
                fragmentViewModel.setRedrawItem(PageEventCode.onKeyDown);
                // While editing, back only leaves edit mode and keeps the activity open.
                if (editing) {
                    setEditMode(false);
                } else {
                    // Detaches both listeners and clears the shared manager's configService and
                    // controller before finishing.
                    tabLayout.removeOnTabSelectedListener(tabListener);
                    viewPager.unregisterOnPageChangeCallback(pageChangeListener);
                    SdServiceManage manager = SdServiceManage.getInstance();
                    manager.configService = null;
                    manager.controller = null;
                    finish();
                }
            }
        };
        dispatcher.addCallback(callback);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backButton) {

            getOnBackPressedDispatcher().onBackPressed();

        } else if (view == tutorialView) {
            // 跳转至教程
            if (CommonUtils.checkNetworkAndNotify()) return;
            String url = tutorial.getTutorialUrl();
            // The web page is started from AppBootstrap's current activity, not from this one.
            Activity activity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(activity, WebPageActivity.class);
            intent.putExtra("HTML_URL", url);
            intent.putExtra("KEY_BUNDLE_DATA", true);
            activity.startActivity(intent);

        } else if (view == editButton) {
            // 进入编辑模式 删除、全选、取消编辑
            setEditMode(true);

        } else if (view == selectAllButton) {
            // 是否全选进行操作
            allSelected = !allSelected;

            if (allSelected) {
                chooseAll();
            } else {
                resetSelectAll();
            }

            // Delete stays enabled only while everything is selected, until onShowPanel changes
            // it.
            deleteButton.setEnabled(allSelected);

            // configService hears the new state for every page type, on top of the per-page event.
            EditModeListener configService = SdServiceManage.getInstance().configService;
            if (configService != null) {
                configService.onSelectAll(allSelected);
            }

        } else if (view == cancelButton) {
            // 退出编辑 回到正常状态
            setEditMode(false);

        } else if (view == deleteButton) {
            // 删除数据
            HistoryDeleteConfirmListener clickListener = new HistoryDeleteConfirmListener(this);
            Activity activity = AppBootstrap.getCurrentActivity();
            activity.runOnUiThread(new TaskRunner(activity, "是否删除选中的记录", clickListener, 6));
        }
    }

    /**
     * Restores the label and posts CancelChooseAll to the current page's channel. It does not
     * change allSelected, and page types outside this chain get no event.
     */
    public final void resetSelectAll() {
        selectAllButton.setText("全选");

        BaseBindFragment<?> fragment = pagerAdapter.getFragmentHolder(currentPosition);

        if (fragment instanceof ProductTabFragment) {
            fragmentViewModel.setDanceHistoryItem(PageEventCode.CancelChooseAll);
        } else if (fragment instanceof HistoryZLVideoFragment) {
            fragmentViewModel.setRedrawItem(PageEventCode.CancelChooseAll);
        } else if (fragment instanceof AiPPTHistoryFragment) {
            fragmentViewModel.setPptItem(PageEventCode.CancelChooseAll);
        } else if (fragment instanceof AiMusicHistoryFragment) {
            fragmentViewModel.setHumanItem(PageEventCode.CancelChooseAll);
        } else if (fragment instanceof DanceHistoryFragment) {
            fragmentViewModel.setDanceItem(PageEventCode.CancelChooseAll);
        } else if (fragment instanceof DallaVoHistoryFragment) {
            fragmentViewModel.setSingItem(PageEventCode.CancelChooseAll);
        } else if (fragment instanceof MellaZoMosaicHistoryFragment) {
            fragmentViewModel.setHistoryItem(PageEventCode.CancelChooseAll);
        } else if (fragment instanceof CalnoVikHistoryFragment) {
            fragmentViewModel.setShareItem(PageEventCode.CancelChooseAll);
        } else if (fragment instanceof TrailerListFragment) {
            fragmentViewModel.setVoiceItem(PageEventCode.CancelChooseAll);
        }
    }

    /**
     * Swaps the toolbar between normal and edit layouts and tells the current page. For example,
     * on a HistoryZLVideoFragment page, setEditMode(true) shows delete, select-all and cancel,
     * hides back and edit, and posts Edit through setRedrawItem. Page types not listed fall back
     * to configService.onEditMode when a configService is set.
     */
    public final void setEditMode(boolean mode) {
        BaseBindFragment<?> fragment = pagerAdapter.getFragmentHolder(currentPosition);

        // Set before any event is posted, so a callback reached during dispatch already sees the
        // new mode.
        editing = mode;

        if (editing) {
            deleteButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);

            if (fragment instanceof ProductTabFragment) {
                fragmentViewModel.setDanceHistoryItem(PageEventCode.Edit);
            } else if (fragment instanceof HistoryZLVideoFragment) {
                fragmentViewModel.setRedrawItem(PageEventCode.Edit);
            } else if (fragment instanceof AiPPTHistoryFragment) {
                fragmentViewModel.setPptItem(PageEventCode.Edit);
            } else if (fragment instanceof AiMusicHistoryFragment) {
                fragmentViewModel.setHumanItem(PageEventCode.Edit);
            } else if (fragment instanceof DanceHistoryFragment) {
                fragmentViewModel.setDanceItem(PageEventCode.Edit);
            } else if (fragment instanceof DallaVoHistoryFragment) {
                fragmentViewModel.setSingItem(PageEventCode.Edit);
            } else if (fragment instanceof MellaZoMosaicHistoryFragment) {
                fragmentViewModel.setHistoryItem(PageEventCode.Edit);
            } else if (fragment instanceof CalnoVikHistoryFragment) {
                fragmentViewModel.setShareItem(PageEventCode.Edit);
            } else if (fragment instanceof TrailerListFragment) {
                fragmentViewModel.setVoiceItem(PageEventCode.Edit);
            } else {
                EditModeListener configService = SdServiceManage.getInstance().configService;
                if (configService != null) {
                    configService.onEditMode(true);
                }
            }

        } else {
            deleteButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            // Leaving edit mode restores the label, disables delete and clears allSelected, so the
            // next edit session starts with nothing selected.
            selectAllButton.setText("全选");
            deleteButton.setEnabled(false);

            allSelected = false;

            if (fragment instanceof ProductTabFragment) {
                fragmentViewModel.setDanceHistoryItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof HistoryZLVideoFragment) {
                fragmentViewModel.setRedrawItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof AiPPTHistoryFragment) {
                fragmentViewModel.setPptItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof AiMusicHistoryFragment) {
                fragmentViewModel.setHumanItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof DanceHistoryFragment) {
                fragmentViewModel.setDanceItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof DallaVoHistoryFragment) {
                fragmentViewModel.setSingItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof MellaZoMosaicHistoryFragment) {
                fragmentViewModel.setHistoryItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof CalnoVikHistoryFragment) {
                fragmentViewModel.setShareItem(PageEventCode.CancelEdit);
            } else if (fragment instanceof TrailerListFragment) {
                fragmentViewModel.setVoiceItem(PageEventCode.CancelEdit);
            } else {
                EditModeListener configService = SdServiceManage.getInstance().configService;
                if (configService != null) {
                    configService.onEditMode(false);
                }
            }

        }
    }

    @Override
    public final void onShowPanel(boolean can) {
        // Pages call this to enable or disable delete while their selection changes.
        deleteButton.setEnabled(can);

    }

    @Override
    public final void onShowList(boolean bl) {
        // Pages call this to show the edit button only when they report a list.
        if (bl) editButton.setVisibility(View.VISIBLE);
        else editButton.setVisibility(View.GONE);
    }

    @Override
    public final void onToggle(boolean can) {
        // Unlike a select-all click, this leaves the delete button and configService untouched and
        // only posts the page event and label.
        allSelected = can;

        if (allSelected) {
            chooseAll();
        } else {
            resetSelectAll();
        }
    }

    @Override
    public final void onHide() {
        // Pages call this to end edit mode, with the same effect as cancel.
        setEditMode(false);
    }

    /**
     * Mirrors resetSelectAll. It sets the cancel-all label and posts ChooseAll on the current
     * page's channel, with no fallback for other page types.
     */
    public final void chooseAll() {
        selectAllButton.setText("取消全选");

        BaseBindFragment<?> fragment = pagerAdapter.getFragmentHolder(currentPosition);

        if (fragment instanceof ProductTabFragment) {
            fragmentViewModel.setDanceHistoryItem(PageEventCode.ChooseAll);
        } else if (fragment instanceof HistoryZLVideoFragment) {
            fragmentViewModel.setRedrawItem(PageEventCode.ChooseAll);
        } else if (fragment instanceof AiPPTHistoryFragment) {
            fragmentViewModel.setPptItem(PageEventCode.ChooseAll);
        } else if (fragment instanceof AiMusicHistoryFragment) {
            fragmentViewModel.setHumanItem(PageEventCode.ChooseAll);
        } else if (fragment instanceof DanceHistoryFragment) {
            fragmentViewModel.setDanceItem(PageEventCode.ChooseAll);
        } else if (fragment instanceof DallaVoHistoryFragment) {
            fragmentViewModel.setSingItem(PageEventCode.ChooseAll);
        } else if (fragment instanceof MellaZoMosaicHistoryFragment) {
            fragmentViewModel.setHistoryItem(PageEventCode.ChooseAll);
        } else if (fragment instanceof CalnoVikHistoryFragment) {
            fragmentViewModel.setShareItem(PageEventCode.ChooseAll);
        } else if (fragment instanceof TrailerListFragment) {
            fragmentViewModel.setVoiceItem(PageEventCode.ChooseAll);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the tab choice from initView for an intent delivered to the running activity.
        int tabId = intent.getIntExtra("KEY_PAGE_FROM", 0);
        long videoID = intent.getLongExtra("videoID", 0);
        if (videoID > 0) {
            tabId = HomeTab.AI_VIDEO.id;
        }
        int position = pagerAdapter.findPositionById(tabId);
        AppPrefs.setLastHistoryPagerId(tabId);
        if (position > -1) {
            tabListener.onTabSelected(tabLayout.getTabAt(position));
        }

        // Makes this activity the manager's controller again, since the back path clears it.
        SdServiceManage.getInstance().controller = this;

        BaseBindFragment<?> fragment = pagerAdapter.getFragmentHolder(currentPosition);
        // Here only these two page types receive onResume. TrailerManage.isBusy is set before the
        // trailer page's event is posted.
        if (fragment instanceof ProductTabFragment) {
            fragmentViewModel.setDanceHistoryItem(PageEventCode.onResume);
        } else if (fragment instanceof TrailerListFragment) {
            TrailerManage.isBusy = true;
            fragmentViewModel.setVoiceItem(PageEventCode.onResume);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reclaims the shared controller slot each time the activity resumes.
        SdServiceManage.getInstance().controller = this;

        // Five page types receive onResume here. Music, dance and mosaic history pages get no
        // event from this method.
        BaseBindFragment<?> fragment = pagerAdapter.getFragmentHolder(currentPosition);
        if (fragment instanceof ProductTabFragment) {
            fragmentViewModel.setDanceHistoryItem(PageEventCode.onResume);
        } else if (fragment instanceof HistoryZLVideoFragment) {
            fragmentViewModel.setRedrawItem(PageEventCode.onResume);
        } else if (fragment instanceof AiPPTHistoryFragment) {
            fragmentViewModel.setPptItem(PageEventCode.onResume);
        } else if (fragment instanceof DallaVoHistoryFragment) {
            fragmentViewModel.setSingItem(PageEventCode.onResume);
        } else if (fragment instanceof CalnoVikHistoryFragment) {
            fragmentViewModel.setShareItem(PageEventCode.onResume);
        } else if (fragment instanceof TrailerListFragment) {
            fragmentViewModel.setVoiceItem(PageEventCode.onResume);
        }
    }

    @Override
    public final void releaseResources() {

    }

    /** Select-all on or off as a page's delete reports it; off restores the label and clears the page's choice. */
    public final void setAllSelected(boolean selected) {
        allSelected = selected;
        if (selected) {
            // Only the label changes here. Unlike chooseAll, no ChooseAll event is posted to the
            // page.
            selectAllButton.setText("取消全选");
        } else {
            resetSelectAll();
        }
    }
}
