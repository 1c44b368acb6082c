/*
 * Builds and drives an Android home-screen fragment. It inflates a layout, binds its views into a
 * HomeBinding, fills several RecyclerViews (books, video creation types, grouped tool lists,
 * feature cards and a paged inspiration list) and routes taps to other activities. Setup runs in
 * two steps that depend on each other: initListener creates the handler, adapters and
 * GameplayListViewModel, and initView then uses the handler and view model to request user info,
 * app info, the list and the books. Results come back through the view model observers and through
 * onUserInfoResult, which decides whether to open the VIP purchase page. The static isFirstStart
 * flag set in initListener is read later in onUserInfoResult to choose that page's entry source.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBottomListBean;
import com.prilabex.baselib.entities.AiInspirationListEntity;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.InspirationListBean;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopServiceUpdate;
import com.prilabex.baselib.utils.AppCommentHelper;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.libimgvideo.widgets.CustomNestedScrollView;
import com.prilabex.baselib.widgets.HorizontalRecyclerView;
import com.prilabex.deepstorypostai.adapters.BookAdapter;
import com.prilabex.deepstorypostai.adapters.BottomListAdapter;
import com.prilabex.deepstorypostai.adapters.CoverItemAdapter;
import com.prilabex.deepstorypostai.adapters.InspirationListAdapter;
import com.prilabex.deepstorypostai.adapters.ToolAdapter;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.deepstorypostai.ui.ChatActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;
import com.prilabex.deepstorypostai.viewmodel.GameplayListViewModel;
import com.prilabex.libainovel.ui.AiNovelMainActivity;
import com.prilabex.libainovel.ui.NovelDetailActivity;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.pop.PopDallaVoGuide;
import com.prilabex.libaipicenhance.SyroLinActivity;
import com.prilabex.libaipicmosaic.MellaZoMosaicActivity;
import com.prilabex.libaipicsing.CalnoVikMakeActivity;
import com.prilabex.libaippt.AiPowerPointActivity;
import com.prilabex.libimgvideo.ui.AiImgVideoBActivity;
import com.prilabex.libpicdance.ui.MellaZoDanceMakeActivity;

import app.activity.AppBootstrap;
import app.base.AppInfoObserver;
import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import app.base.ToastTask;
import app.callback.ChildClickListener;
import databinding.HomeBinding;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.ToastHelper;
import views.ViewFinder;
import sytevo.SyteVoType;
import sytevo.EnterSource;
import sytevo.HomeFeatureType;
import sytevo.VideoCreationType;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements several adapter and data callback interfaces, so each adapter and the presenter call
 * back into this one fragment instead of into separate listener objects.
 */
public class AiHomeFragment extends BaseBindFragment<BasePresenter> implements BaseViewHolder.OnItemViewClickListener, ToolAdapter.ToolItemListener, InspirationListAdapter.InspirationListListener, Contact.UserInfoDataView, CoverItemAdapter.CoverItemListener, BottomListAdapter.BottomListCallback, ChildClickListener {

    public ToolAdapter videoTypeAdapter;
    public InspirationListAdapter inspirationAdapter;
    public BottomListAdapter bottomAdapter;
    public BookAdapter novelAdapter;
    public CoverItemAdapter aiToolAdapter;
    /**
     * Created in initListener; initView, onClick and openBook call it, so they rely on
     * initListener having run first.
     */
    public GameplayListViewModel aiViewModel;
    public HomeBinding binding;
    /**
     * Main-looper handler created in initListener; initView posts the delayed comment-dialog check
     * through it, so those callbacks run on the main thread.
     */
    public Handler handler;
    public AppSetup eventTracker;
    /**
     * Static, so it is shared by every instance; it is true only when the preference read in
     * initListener was still 0, and onUserInfoResult reads it to pick the purchase page's entry
     * source.
     */
    public static boolean isFirstStart;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Full inspiration list that pages are cut from; getInspirationPage hands out sub-list views
     * backed by this list rather than copies.
     */
    public List<InspirationListBean> inspirations = new ArrayList<>();
    /**
     * Set to false once a page comes back empty; nothing here sets it back to true, so paging
     * stops for the life of the instance.
     */
    public boolean hasMoreInspirations = true;

    /**
     * Appends the next page of up to 50 items after the last item the adapter already shows; with
     * an empty adapter it starts from the first item. It returns early when paging has ended or no
     * inspiration data is present yet.
     */
    public final void loadMoreInspirations() {
        if (!hasMoreInspirations) {
            return;
        }
        if (inspirations.size() == 0) {
            return;
        }
        final List<InspirationListBean> exitItems = inspirationAdapter.items;
        final List<InspirationListBean> pageList;
        if (exitItems.size() > 0) {
            pageList = getInspirationPage(exitItems.get(exitItems.size() - 1));
        } else {
            pageList = getInspirationPage(null);
        }
        if (pageList.size() > 0) {
            // The append and notifyDataSetChanged are queued through the RecyclerView's post, so
            // they run on the main thread rather than inside the caller.
            binding.inspirationRecycler.post(new Runnable() {
                @Override
                public void run() {
                    inspirationAdapter.items.addAll(pageList);
                    inspirationAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // An empty page means the adapter's last item is already the last inspiration.
            hasMoreInspirations = false;
        }
    }

    /**
     * Page size is 50. Example with 120 items: null gives indices 0–49; the last item at 49 is
     * below 120 - 50 = 70, so the next page is 50–99; the last at 99 is not below 70, so the page
     * is the rest, 100–119; the last at 119 equals size - 1, so an empty list comes back.
     */
    public final List<InspirationListBean> getInspirationPage(InspirationListBean inspirationListBean) {
        if (inspirationListBean == null) {
            // With 50 or fewer items the whole list itself is returned, not a sub-list.
            if (inspirations.size() > 50) {
                return inspirations.subList(0, 50);
            }
            return inspirations;
        }
        // indexOf matches by equals and finds the first occurrence; an item not in the list gives
        // -1, which skips the end check and starts the page again at index 0.
        int indexOf = inspirations.indexOf(inspirationListBean);
        if (indexOf >= inspirations.size() - 1) {
            return new ArrayList<>();
        }
        // Strictly below size - 50 means at least 50 items follow, so a full page fits and indexOf
        // + 51 never passes the size; otherwise only the remaining tail is returned.
        if (indexOf < inspirations.size() - 50) {
            return inspirations.subList(indexOf + 1, indexOf + 50 + 1);
        }
        return inspirations.subList(indexOf + 1, inspirations.size());
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; the root is later cast to ConstraintLayout and returned as
        // the fragment's view.
        View root = inflater.inflate(2131558659, null, false);
        int id;
        // Binds every required child view; the first missing one is reported below
        missingId:
        {
            // id is set before each lookup so that, when a check breaks out of the block, the
            // message below names the view that was not found.
            id = 2131362063;
            // Some views are looked up only to confirm they exist and are not kept in the binding.
            if ((ConstraintLayout) ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131362083;
            if ((ConstraintLayout) ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131362092;
            ConstraintLayout bannerOne = (ConstraintLayout) ViewFinder.findById(id, root);
            if (bannerOne == null) {
                break missingId;
            }
            id = 2131362094;
            ConstraintLayout bannerTwo = (ConstraintLayout) ViewFinder.findById(id, root);
            if (bannerTwo == null) {
                break missingId;
            }
            id = 2131362381;
            CardView videoEntry = (CardView) ViewFinder.findById(id, root);
            if (videoEntry == null) {
                break missingId;
            }
            id = 2131362597;
            if ((ConstraintLayout) ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131362690;
            ImageView vipEntry = (ImageView) ViewFinder.findById(id, root);
            if (vipEntry == null) {
                break missingId;
            }
            id = 2131362695;
            if ((HorizontalScrollView) ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131362718;
            ImageView coverImage = (ImageView) ViewFinder.findById(id, root);
            if (coverImage == null) {
                break missingId;
            }
            id = 2131362800;
            if ((ImageView) ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131362837;
            ImageView avatarView = (ImageView) ViewFinder.findById(id, root);
            if (avatarView == null) {
                break missingId;
            }
            id = 2131362844;
            if ((ImageView) ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131362945;
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findById(id, root);
            if (loadingAnimation == null) {
                break missingId;
            }
            id = 2131363337;
            CustomNestedScrollView scrollView = (CustomNestedScrollView) ViewFinder.findById(id, root);
            if (scrollView == null) {
                break missingId;
            }
            id = 2131363618;
            RecyclerView coverRecycler = (RecyclerView) ViewFinder.findById(id, root);
            if (coverRecycler == null) {
                break missingId;
            }
            id = 2131363625;
            RecyclerView bottomRecycler = (RecyclerView) ViewFinder.findById(id, root);
            if (bottomRecycler == null) {
                break missingId;
            }
            id = 2131363626;
            RecyclerView inspirationRecycler = (RecyclerView) ViewFinder.findById(id, root);
            if (inspirationRecycler == null) {
                break missingId;
            }
            id = 2131363627;
            RecyclerView toolRecycler = (RecyclerView) ViewFinder.findById(id, root);
            if (toolRecycler == null) {
                break missingId;
            }
            id = 2131363628;
            HorizontalRecyclerView bookRecycler = (HorizontalRecyclerView) ViewFinder.findById(id, root);
            if (bookRecycler == null) {
                break missingId;
            }
            id = 2131363756;
            Space statusBarSpace = (Space) ViewFinder.findById(id, root);
            if (statusBarSpace == null) {
                break missingId;
            }
            id = 2131363970;
            TextView titleText = (TextView) ViewFinder.findById(id, root);
            if (titleText == null) {
                break missingId;
            }
            id = 2131364344;
            if ((TextView) ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131364359;
            TextView novelEntry = (TextView) ViewFinder.findById(id, root);
            if (novelEntry == null) {
                break missingId;
            }
            id = 2131364360;
            if ((TextView) ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131364361;
            if ((TextView) ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131364362;
            if ((TextView) ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131364363;
            TextView closeTwo = (TextView) ViewFinder.findById(id, root);
            if (closeTwo == null) {
                break missingId;
            }
            id = 2131364452;
            TextView closeOne = (TextView) ViewFinder.findById(id, root);
            if (closeOne == null) {
                break missingId;
            }
            id = 2131364680;
            if (ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            id = 2131364818;
            if (ViewFinder.findById(id, root) == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; the binding receives the root plus the
            // views kept in locals above, in constructor order.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new HomeBinding(rootLayout, bannerOne, bannerTwo, videoEntry,
                    vipEntry, coverImage, avatarView, loadingAnimation, scrollView,
                    coverRecycler, bottomRecycler, inspirationRecycler, toolRecycler, bookRecycler,
                    statusBarSpace, titleText, novelEntry, closeTwo, closeOne);
            return rootLayout;
        }
        // getResourceName turns the failing ID into its resource name for the exception text.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
    }

    /**
     * Uses handler and aiViewModel, which initListener creates, so initListener must have run
     * before this method.
     */
    @Override
    public final void initView() {
        AppCommentHelper.getInstance();
        // Counts app entries on the stored user bean and saves it at once so the count persists
        // across starts.
        UserManage.getUserBean().appEnterCount++;
        UserManage.saveUserBean();
        UserManage.needCheckUser = true;
        // Passes this fragment as the callback, so the result arrives in onUserInfoResult.
        getPresenter().getUserInfo(this);
        BasePresenter presenter = getPresenter();
        Activity activity = AppBootstrap.getCurrentActivity();
        // Without a network the app-info request is skipped and only a ToastTask runs on the
        // current activity's UI thread.
        if (!CommonUtils.isNetworkConnected(activity)) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new ToastTask(activity, 0));
        } else {
            String versionName = CommonUtils.getVersionName(activity);
            // App info is requested with a fixed app key string and the current version name; the
            // presenter subscribes AppInfoObserver to the response.
            Observable appInfo = DataService.Companion.getInstanceDebug().getAppInfo("deepstory", versionName);
            presenter.addSubscription(appInfo, new AppInfoObserver(null));
        }
        // For VIP users the needCheckUser flag set above is cleared again, and the comment-dialog
        // check runs 300 ms later on the main thread.
        if (UserManage.isVip()) {
            UserManage.needCheckUser = false;
            AppCommentHelper commentHelper = AppCommentHelper.getInstance();
            handler.postDelayed(commentHelper::checkShowCommentDialog, 300L);
        }
        // Both results arrive through the listResult and booksResult observers registered at the
        // end of initListener.
        aiViewModel.loadList();
        aiViewModel.loadBooks();
    }

    @Override
    public final void initListener() {
        // Sizes the spacer to the status bar height so the content below starts under the status
        // bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(fragmentActivity);
        ViewGroup.LayoutParams layoutParams = binding.statusBarSpace.getLayoutParams();
        layoutParams.height = statusBarHeight;
        binding.statusBarSpace.setLayoutParams(layoutParams);
        handler = new Handler(Looper.getMainLooper());
        eventTracker = AppSetup.getInstance();
        // The preference is 0 only before its first write below; commit writes it synchronously,
        // so every later start reads 1 and isFirstStart becomes false.
        int anInt = AppPrefs.getPreferences().getInt("first_start_app_record", 0);
        isFirstStart = anInt == 0;
        AppPrefs.getPreferences().edit().putInt("first_start_app_record", 1).commit();

        // The header always shows the AiStory feature's cover and name.
        binding.coverImage.setImageResource(HomeFeatureType.AiStory.cover);
        binding.titleText.setText(HomeFeatureType.AiStory.name);
        // All these views share this fragment's onClick, which tells them apart by comparing view
        // identity.
        binding.avatarView.setOnClickListener(this);
        binding.videoEntry.setOnClickListener(this);
        binding.vipEntry.setOnClickListener(this);
        binding.closeOne.setOnClickListener(this);

        binding.novelEntry.setOnClickListener(this);
        binding.closeTwo.setOnClickListener(this);

        novelAdapter = new BookAdapter(fragmentActivity, this);
        LinearLayoutManager novelLayout = new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false);
        binding.bookRecycler.setLayoutManager(novelLayout);
        binding.bookRecycler.setAdapter(novelAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false);
        videoTypeAdapter = new ToolAdapter(fragmentActivity, this);
        // The tool row lists every VideoCreationType value in declaration order.
        videoTypeAdapter.replaceItems(new ArrayList<>(Arrays.asList(VideoCreationType.values())));
        binding.toolRecycler.setLayoutManager(layoutManager);
        binding.toolRecycler.setAdapter(videoTypeAdapter);

        // Nested scrolling is off so this list moves with the outer scroll view instead of
        // scrolling on its own.
        binding.bottomRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false);
        binding.bottomRecycler.setLayoutManager(linearLayoutManager);
        
        bottomAdapter = new BottomListAdapter(fragmentActivity, this, this);
        binding.bottomRecycler.setAdapter(bottomAdapter);
        // Three fixed groups of four SyteVoType entries each; tapping an entry is expected to
        // reach a type handled in navigateToTool, and the group labels are shown as given.
        AiBottomListBean firstComposite = new AiBottomListBean();
        firstComposite.firstLevelName = "AI视频";
        firstComposite.childList.add(SyteVoType.Pic_Dance);
        firstComposite.childList.add(SyteVoType.Pic_Sing);
        firstComposite.childList.add(SyteVoType.Pic_Video);
        firstComposite.childList.add(SyteVoType.Word_Video);

        AiBottomListBean secondComposite = new AiBottomListBean();
        secondComposite.firstLevelName = "AI绘图";
        secondComposite.childList.add(SyteVoType.Pic_Change);
        secondComposite.childList.add(SyteVoType.PIC_MOSAIC);
        secondComposite.childList.add(SyteVoType.PIC_ENHANCE);
        secondComposite.childList.add(SyteVoType.DRAWING);

        AiBottomListBean threeComposite = new AiBottomListBean();
        threeComposite.firstLevelName = "AI生产力";
        threeComposite.childList.add(SyteVoType.PPT_FILE);
        threeComposite.childList.add(SyteVoType.Promotional_Video);
        threeComposite.childList.add(SyteVoType.NUMBER_PERSON);
        threeComposite.childList.add(SyteVoType.CHAT);

        List<AiBottomListBean> list = new ArrayList<>();
        list.add(firstComposite);
        list.add(secondComposite);
        list.add(threeComposite);
        // Items are assigned directly, and refreshOnMain then redraws the list.
        bottomAdapter.items = list;
        bottomAdapter.refreshOnMain();

        // Same as the bottom list: the inspiration list grows inside the outer scroll view rather
        // than scrolling by itself.
        binding.inspirationRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager inspirationLayoutManager = new LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false);
        binding.inspirationRecycler.setLayoutManager(inspirationLayoutManager);
        inspirationAdapter = new InspirationListAdapter(fragmentActivity, this, this);
        binding.inspirationRecycler.setAdapter(inspirationAdapter);

        // A span count of 2 with horizontal orientation lays the feature cards out in two rows
        // that scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2, RecyclerView.HORIZONTAL, false);

        binding.coverRecycler.setLayoutManager(gridLayoutManager);
        aiToolAdapter = new CoverItemAdapter(fragmentActivity, this);
        binding.coverRecycler.setAdapter(aiToolAdapter);
        List<HomeFeatureType> featureCardTypes = new ArrayList<>();
        // Only HomeFeatureType values flagged isRv become cards; the rest are left out of this
        // row.
        for (HomeFeatureType aiItemType : HomeFeatureType.values()) {
            if (aiItemType.isRv) {
                featureCardTypes.add(aiItemType);
            }
        }
        aiToolAdapter.replaceItems(featureCardTypes);
        binding.loadingAnimation.setVisibility(View.VISIBLE);

        binding.scrollView.setOnScrollChangeListener(new ScrollVisibilityListener(this, inspirationLayoutManager));

        // The view model is created after every adapter exists, so observer callbacks that fill
        // adapters find them set.
        aiViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(GameplayListViewModel.class);
        aiViewModel.listResult.observe(this, new InspirationListObserver(this));
        aiViewModel.booksResult.observe(this, new RecommendListObserver(this));
        binding.avatarView.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isVip = UserManage.isVip();
        int userPoints = UserManage.getUserPoints();
        // The purchase entry is hidden for VIP users and for anyone with points above 0, e.g. a
        // non-VIP user with 5 points; only a non-VIP user with 0 or fewer points sees it.
        if (isVip || userPoints > 0) {
            binding.vipEntry.setVisibility(View.GONE);
        } else {
            binding.vipEntry.setVisibility(View.VISIBLE);
        }
        // Redraws the inspiration list 100 ms after resuming; the null check covers a resume
        // before initListener has created the adapter.
        binding.inspirationRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.Adapter<?> adapter = inspirationAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, 100);
        binding.bookRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);

    }

    @Override
    public final void onItemViewClick(BaseViewHolder holder, View view, Object data, int position) {
        AiInspirationListEntity.ResultBean resultBean = (AiInspirationListEntity.ResultBean) data;
    }

    /**
     * Fills the book row with four placeholder entries marked isNetWork; openBook treats a tap on
     * such an entry as a request to reload rather than to open a book.
     */
    public final void loadBooks() {
        List<BookEntity> books = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            BookEntity book = new BookEntity();
            book.isNetWork = true;
            books.add(book);
        }
        novelAdapter.items = books;
        novelAdapter.refreshOnMain();
    }


    /**
     * Reports two events and applies the shared configure call, then opens the screen for the
     * given type; a type not listed here falls through with only the events reported.
     */
    public final void navigateToTool(SyteVoType syteVoType) {
        eventTracker.report(1, AppSetup.EVENT_Z);
        eventTracker.report(1, AppSetup.EVENT_N);
        BasePresenter.configure(fragmentActivity, false, false);
        if (SyteVoType.Pic_Dance == syteVoType) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), MellaZoDanceMakeActivity.class);
        } else if (SyteVoType.Pic_Sing == syteVoType) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), CalnoVikMakeActivity.class);
        } else if (SyteVoType.Pic_Video == syteVoType) {
            AiImgVideoBActivity.start(VideoCreationType.SingleVideo);
        } else if (SyteVoType.Word_Video == syteVoType) {
            AiImgVideoBActivity.start(VideoCreationType.WordToVideo);
        } else if (SyteVoType.Pic_Change == syteVoType) {
            AiDrawingActivity.start(1);
        } else if (SyteVoType.PIC_MOSAIC == syteVoType) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), MellaZoMosaicActivity.class);
        } else if (SyteVoType.PIC_ENHANCE == syteVoType) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), SyroLinActivity.class);
        } else if (SyteVoType.DRAWING == syteVoType) {
            AiDrawingActivity.start(0);
        } else if (SyteVoType.NUMBER_PERSON == syteVoType) {
            // For NUMBER_PERSON the make screen opens only when the user bean's
            // isHadDallaVoCharacter is set; otherwise PopDallaVoGuide is shown instead.
            if (UserManage.getUserBean().isHadDallaVoCharacter) {
                DallaVoMakeActivity.start();
            } else {
                new PopDallaVoGuide(fragmentActivity).showPopupWindow();
            }
        } else if (SyteVoType.PPT_FILE == syteVoType) {
            fragmentActivity.startActivity(new Intent(fragmentActivity, AiPowerPointActivity.class));
        } else if (SyteVoType.CHAT == syteVoType) {
            fragmentActivity.startActivity(new Intent(fragmentActivity, ChatActivity.class));
        } else if (SyteVoType.Promotional_Video == syteVoType) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), AiTrailerMakeActivity.class);
        }
    }

    /**
     * Placeholder entries from loadBooks trigger showLoading and a fresh loadBooks on the view
     * model; real entries report an event and open the detail screen by the book's id.
     */
    public final void openBook(BookEntity book) {
        BasePresenter.configure(fragmentActivity, false, false);
        if (book.isNetWork) {
            showLoading();
            aiViewModel.loadBooks();
        } else {
            eventTracker.report(1, AppSetup.EVENT_W);
            NovelDetailActivity.launch(book.id);
        }
    }

    @Override
    public final void onClick(@NonNull View v) {
        // Runs the same configure call as the other entry points before any branch is chosen.
        BasePresenter.configure(fragmentActivity, false, false);
        if (v == binding.avatarView) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), AiPersonalCenterActivity.class);
        } else if (v == binding.videoEntry) {
            eventTracker.report(1, AppSetup.EVENT_N);
            eventTracker.report(1, AppSetup.EVENT_J);
            eventTracker.report(1, AppSetup.EVENT_R);
            AiVideoAnswerActivity.launchCustom();
        } else if (v == binding.vipEntry) {
            if (UserManage.isVip()) {//如果已经是VIP隐藏
                binding.vipEntry.setVisibility(View.GONE);
            } else {
                // 跳转购买
                VipPayActivity.fromGuide = false;
                Intent intent = new Intent(fragmentActivity, VipPayActivity.class);
                UserManage.setFrontTag(EnterSource.NOT_FIRST_LOGIN_ENTER.fromType);
                // Request code 1000 matches the one onUserInfoResult uses, so both purchase
                // launches return to the activity under one code.
                fragmentActivity.startActivityForResult(intent, 1000);
            }
        } else if (v == binding.closeOne) {
            // Closing a banner hides it and reloads the matching data: banner one reloads the
            // list, banner two reloads the books.
            binding.bannerOne.setVisibility(View.GONE);
            aiViewModel.loadList();
        } else if (v == binding.novelEntry) {
            eventTracker.report(1, AppSetup.EVENT_X);
            eventTracker.report(1, AppSetup.EVENT_Y);
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), AiNovelMainActivity.class);
        } else if (v == binding.closeTwo) {
            binding.bannerTwo.setVisibility(View.GONE);
            aiViewModel.loadBooks();
        }
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoEntity, final String shutDownTip, final int code, final int flag) {
        Log.d("devtrace", "onUserInfoResult 主页面用户信息接口回调 code = " + code);
        // The work moves to the UI thread because it changes view visibility and shows popups.
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 0 ends handling here; a popup with the passed tip is shown only when flag
                // is 1, and the VIP and purchase steps below are skipped.
                if (code == 0) {
                    if (flag == 1) {
                        PopServiceUpdate update = new PopServiceUpdate(fragmentActivity);
                        update.tipText.setText(shutDownTip);
                        update.showPopupWindow();
                    }
                    return;
                }
                if (UserManage.isVip()) {
                    // Shows the stored shutdown tip at most once per day: the saved date is
                    // compared with todayDateInt, then updated and saved before the popup opens.
                    if (UserManage.getUserBean().show_shut_down_tip && UserManage.getUserBean().show_service_shut_down_date != CommonUtils.todayDateInt()) {
                        //修改显示标记
                        UserManage.getUserBean().show_service_shut_down_date = CommonUtils.todayDateInt();
                        UserManage.saveUserBean();
                        PopServiceUpdate update = new PopServiceUpdate(fragmentActivity);
                        update.tipText.setText(UserManage.getUserBean().shut_down_tip);
                        update.showPopupWindow();
                    }
                    // VIP users never see the purchase entry and never reach the purchase launch
                    // below.
                    binding.vipEntry.setVisibility(View.GONE);
                    return;
                }
                // The non-VIP path reports 23 events with first argument 0, where the click
                // handlers pass 1.
                eventTracker.report(0, AppSetup.EVENT_D);
                eventTracker.report(0, AppSetup.EVENT_F);
                eventTracker.report(0, AppSetup.EVENT_G);
                eventTracker.report(0, AppSetup.EVENT_H);
                eventTracker.report(0, AppSetup.EVENT_I);
                eventTracker.report(0, AppSetup.EVENT_J);
                eventTracker.report(0, AppSetup.EVENT_C);
                eventTracker.report(0, AppSetup.EVENT_K);
                eventTracker.report(0, AppSetup.EVENT_L);
                eventTracker.report(0, AppSetup.EVENT_E);
                eventTracker.report(0, AppSetup.EVENT_N);
                eventTracker.report(0, AppSetup.EVENT_O);
                eventTracker.report(0, AppSetup.EVENT_P);
                eventTracker.report(0, AppSetup.EVENT_Q);
                eventTracker.report(0, AppSetup.EVENT_R);
                eventTracker.report(0, AppSetup.EVENT_S);
                eventTracker.report(0, AppSetup.EVENT_T);
                eventTracker.report(0, AppSetup.EVENT_U);
                eventTracker.report(0, AppSetup.EVENT_V);
                eventTracker.report(0, AppSetup.EVENT_W);
                eventTracker.report(0, AppSetup.EVENT_X);
                eventTracker.report(0, AppSetup.EVENT_Y);
                eventTracker.report(0, AppSetup.EVENT_Z);
                binding.vipEntry.setVisibility(View.VISIBLE);

                // isFirstStart picks the entry source: GUIDE_ENTER with fromGuide true on the
                // first start, NOT_FIRST_LOGIN_ENTER with fromGuide false otherwise; fromGuide is
                // a static field set before the launch.
                if (isFirstStart) {
                    // 如果是第一次启动应用
                    VipPayActivity.fromGuide = true;
                    Intent intent = new Intent(fragmentActivity, VipPayActivity.class);
                    UserManage.setFrontTag(EnterSource.GUIDE_ENTER.fromType);
                    fragmentActivity.startActivityForResult(intent, 1000);
                } else {
                    VipPayActivity.fromGuide = false;
                    Intent intent = new Intent(fragmentActivity, VipPayActivity.class);
                    UserManage.setFrontTag(EnterSource.NOT_FIRST_LOGIN_ENTER.fromType);
                    fragmentActivity.startActivityForResult(intent, 1000);
                }

            }
        });
    }
}
