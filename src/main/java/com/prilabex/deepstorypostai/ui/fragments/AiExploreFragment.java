/*
 * Builds an explore screen from three RecyclerViews: a two-column grid of fixed AI feature cards,
 * a list of category tabs, and a bottom list rebuilt from whichever tab is selected. The grid's
 * card order depends on the user's attribution ad type and whether it is paid. Clicks on grid
 * cards and on bottom cards both come back to onItemClick, which maps the card's funcId to the
 * screen to open. initListener assigns the recycler fields and the activity-scoped
 * StringViewModel, and initView dereferences them, so initListener must run before initView.
 * selectFunctionByName lets other code pick a tab by name, and that ends in the same
 * onFunctionSelected path a tab tap uses.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.j_2;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBoxExploreEntity;
import com.prilabex.baselib.entities.AiExploreFunctionEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.AiExploreAdapter;
import com.prilabex.deepstorypostai.adapters.ExploreAdapter;
import com.prilabex.deepstorypostai.adapters.ExploreFunctionAdapter;
import com.prilabex.deepstorypostai.ui.AiFunctionResultObserver;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.deepstorypostai.ui.ChatActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;
import com.prilabex.libaimusic.AiBoxMusicActivity;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.pop.PopDallaVoGuide;
import com.prilabex.libaipicenhance.SyroLinActivity;
import com.prilabex.libaipicmosaic.MellaZoMosaicActivity;
import com.prilabex.libaipicsing.CalnoVikMakeActivity;
import com.prilabex.libaippt.AiPowerPointActivity;
import com.prilabex.libimgvideo.ui.AiImgVideoBActivity;
import com.prilabex.libpicdance.MellaZoDanceActivity;
import com.prilabex.libpicdance.ui.MellaZoDanceMakeActivity;

import app.activity.AppBootstrap;
import app.aitask.StringViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import app.binding.ToolbarBinding;
import app.callbacks.ToastHelper;
import app.callbacks.FragmentHelper;
import app.callbacks.StartupHelper;
import views.ViewFinder;
import sytevo.HomeTab;
import sytevo.VideoCreationType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Acts as the item click listener for both card adapters, so onItemClick receives grid cards and
 * tab-derived bottom cards alike.
 */
public class AiExploreFragment extends BaseBindFragment<BasePresenter> implements BaseViewHolder.OnItemClickListener {
    public static final int DEFAULT_POS = 0;
    /**
     * Created in createView; initListener takes its group, footer and header views as the grid,
     * tab and bottom recyclers.
     */
    public ToolbarBinding binding;
    /**
     * All three stay null until initListener copies them out of binding; initView calls methods on
     * them directly, so it fails if run before initListener.
     */
    public RecyclerView gridRecycler, tabListView, bottomRecycler;
    public ExploreFunctionAdapter tabAdapter;
    public AiExploreAdapter exploreAdapter;
    public ExploreAdapter bottomAdapter;
    /**
     * Obtained in initListener from the host activity's ViewModelProvider; initView hands it to
     * the background task, so it must already be set by then.
     */
    public StringViewModel viewModel;
    public String pendingText;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the inflated root is returned without being added to parent.
        View rootView = inflater.inflate(2131558642, parent, false);
        // id always holds the last ID looked up, so when a lookup fails the exception below names
        // that exact view; for example, if rv_create is found but rv_tab is not, the message names
        // rv_tab.
        int id = R.id.rv_create;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(id, rootView);
        if (recyclerView != null) {
            id = R.id.rv_tab;
            RecyclerView recyclerView2 = (RecyclerView) ViewFinder.find(id, rootView);
            if (recyclerView2 != null) {
                id = R.id.rv_history;
                RecyclerView recyclerView3 = (RecyclerView) ViewFinder.find(id, rootView);
                if (recyclerView3 != null) {
                    // Only reached when all three lookups succeed; the root is cast to
                    // ConstraintLayout, so the layout's root view must be one.
                    binding = new ToolbarBinding((ConstraintLayout) rootView, recyclerView, recyclerView2, recyclerView3, 2);
                    return binding.rootView;
                }
            }
        }
        // Reached on the first null lookup; turns the numeric ID into its resource name so the
        // message is readable.
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // Nothing in this class fills the tab adapter, which is why selectFunctionByName checks
        // for an empty item list before using it.
        tabAdapter = new ExploreFunctionAdapter(fragmentActivity);
        FragmentHelper.setLinearLayoutManager(0, tabListView);
        tabListView.setAdapter(tabAdapter);
        tabListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Only the first tab (position 0) gets a dp_16 left inset; every other tab, and a
                // view with NO_POSITION (-1), gets no added offset.
                int position = parent.getChildAdapterPosition(view);

                if (position == 0) {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.dp_16);
                }
            }
        });
        // Both a tap handled by the adapter and selectFunctionByName reach onFunctionSelected
        // through this listener.
        tabAdapter.listener = this::onFunctionSelected;
        exploreAdapter = new AiExploreAdapter(fragmentActivity);
        // Each entity below pairs a HomeTab id with its display texts and a first-frame resource;
        // onItemClick later dispatches on that same id.
        ArrayList<AiBoxExploreEntity> entityList = new ArrayList<>();

        AiBoxExploreEntity aiVideo = new AiBoxExploreEntity();
        aiVideo.setFuncId(HomeTab.AI_VIDEO.id);
        aiVideo.setProjectName(HomeTab.AI_VIDEO.name);
        aiVideo.setFuncName("生成视频");
        aiVideo.setVideoFirstFrame(2131755322);
        aiVideo.setFuncVideoPath("");

        AiBoxExploreEntity cgv = new AiBoxExploreEntity();
        cgv.setFuncId(HomeTab.AI_IMG_VIDEO.id);
        cgv.setProjectName(HomeTab.AI_IMG_VIDEO.name);
        cgv.setFuncName("生成视频");
        cgv.setVideoFirstFrame(2131755332);
        cgv.setFuncVideoPath("https://cdn.example/aibox/Discover_video/Discover_txt2video.mp4");

        AiBoxExploreEntity musicHome = new AiBoxExploreEntity();
        musicHome.setFuncId(HomeTab.AI_MUSIC.id);
        musicHome.setProjectName(HomeTab.AI_MUSIC.name);
        musicHome.setFuncName("开始写歌");
        musicHome.setExplainMessage("一行灵感生成原创歌曲");
        musicHome.setVideoFirstFrame(2131755325);
        musicHome.setFuncVideoPath("");

        AiBoxExploreEntity dr = new AiBoxExploreEntity();
        dr.setFuncId(HomeTab.AI_DRAWING.id);
        dr.setProjectName(HomeTab.AI_DRAWING.name);
        dr.setFuncName("生成图片");
        dr.setExplainMessage("");
        dr.setVideoFirstFrame(2131755318);
        dr.setFuncVideoPath("");

        AiBoxExploreEntity ppt = new AiBoxExploreEntity();
        ppt.setFuncId(HomeTab.AI_PPT_FILE.id);
        ppt.setProjectName(HomeTab.AI_PPT_FILE.name);
        ppt.setFuncName("开始生成");
        ppt.setExplainMessage("一键生成动态PPT");
        ppt.setVideoFirstFrame(2131755015);
        ppt.setFuncVideoPath("");

        AiBoxExploreEntity toArtistic = new AiBoxExploreEntity();
        toArtistic.setFuncId(HomeTab.AI_ASSISTANT.id);
        // The name and tagline switch on a UserManage flag, but the id stays AI_ASSISTANT, so a
        // click opens the same screen in both cases.
        toArtistic.setProjectName(UserManage.isToutiaoOrAttributed() ? "Deep深度推理助手":HomeTab.AI_ASSISTANT.name);
        toArtistic.setFuncName("开始使用");
        toArtistic.setExplainMessage(UserManage.isToutiaoOrAttributed() ? "性能对标GPT":"性能对标GPT4o正式版");
        toArtistic.setVideoFirstFrame(2131755042);
        toArtistic.setFuncVideoPath("");

        AiBoxExploreEntity zaltaRel = new AiBoxExploreEntity();
        zaltaRel.setFuncId(HomeTab.AI_PIC_DANCE.id);
        zaltaRel.setProjectName(HomeTab.AI_PIC_DANCE.name);
        zaltaRel.setFuncName("生成视频");
        zaltaRel.setExplainMessage("一键让照片跳热舞");
        zaltaRel.setVideoFirstFrame(2131755035);
        zaltaRel.setFuncVideoPath("");

        AiBoxExploreEntity dallaVo = new AiBoxExploreEntity();
        dallaVo.setFuncId(HomeTab.AI_PERSON.id);
        dallaVo.setProjectName(HomeTab.AI_PERSON.name);
        dallaVo.setFuncName("生成视频");
        dallaVo.setExplainMessage("");
        dallaVo.setVideoFirstFrame(2131755319);
        dallaVo.setFuncVideoPath("");

        AiBoxExploreEntity aiSing = new AiBoxExploreEntity();
        aiSing.setFuncId(HomeTab.AI_PIC_SING.id);
        aiSing.setProjectName(HomeTab.AI_PIC_SING.name);
        aiSing.setFuncName("生成视频");
        aiSing.setExplainMessage("宠物萌娃开口唱歌");
        aiSing.setVideoFirstFrame(2131755036);
        aiSing.setFuncVideoPath("");

        AiBoxExploreEntity testAnim = new AiBoxExploreEntity();
        testAnim.setFuncId(HomeTab.FUNC_TEST_ANIM.id);
        testAnim.setProjectName(HomeTab.FUNC_TEST_ANIM.name);
        testAnim.setFuncName("生成视频");
        testAnim.setExplainMessage("");
        testAnim.setVideoFirstFrame(2131755177);
        testAnim.setFuncVideoPath("");

        AiBoxExploreEntity aiMosaic = new AiBoxExploreEntity();
        aiMosaic.setFuncId(HomeTab.AI_PIC_MOSAIC.id);
        aiMosaic.setProjectName(HomeTab.AI_PIC_MOSAIC.name);
        aiMosaic.setFuncName("生成图片");
        aiMosaic.setExplainMessage("");
        aiMosaic.setVideoFirstFrame(2131755320);
        aiMosaic.setFuncVideoPath("");

        AiBoxExploreEntity aiEnhance = new AiBoxExploreEntity();
        aiEnhance.setFuncId(HomeTab.AI_PIC_ENHANCE.id);
        aiEnhance.setProjectName(HomeTab.AI_PIC_ENHANCE.name);
        aiEnhance.setFuncName("生成图片");
        aiEnhance.setExplainMessage("让任何照片细节清晰可见");
        aiEnhance.setVideoFirstFrame(2131755319);
        aiEnhance.setFuncVideoPath("");

        AiBoxExploreEntity aiTrailer = new AiBoxExploreEntity();
        aiTrailer.setFuncId(HomeTab.AI_TRAILER.id);
        aiTrailer.setProjectName(HomeTab.AI_TRAILER.name);
        aiTrailer.setFuncName("生成视频");
        aiTrailer.setVideoFirstFrame(2131755321);
        aiTrailer.setFuncVideoPath("");
        // 按归因广告类型调整功能顺序
        int adType = UserManage.getUserBean().attributionAdType;
        boolean attributionPaid = UserManage.isAttributionPaid();
        // Paid attribution with adType 4 to 12 selects a fixed ordering, and several of them lead
        // with a different card (5 starts with musicHome, 6 with ppt, 7 with toArtistic); any
        // other type, or unpaid attribution, falls to the last branch. Every branch passes the
        // same 11 cards, only in a different order.
        if (adType == 4 && attributionPaid) {
            StartupHelper.addAllBoxEntities(entityList, aiVideo, cgv, dr, dallaVo);
            StartupHelper.addAllBoxEntities(entityList, musicHome, aiMosaic, aiEnhance, zaltaRel);
            entityList.add(aiSing);
            entityList.add(ppt);
            entityList.add(toArtistic);
        } else if (adType == 5 && attributionPaid) {
            StartupHelper.addAllBoxEntities(entityList, musicHome, aiVideo, cgv, dr);
            StartupHelper.addAllBoxEntities(entityList, aiMosaic, aiEnhance, dallaVo, zaltaRel);
            entityList.add(aiSing);
            entityList.add(ppt);
            entityList.add(toArtistic);
        } else if (adType == 6 && attributionPaid) {
            StartupHelper.addAllBoxEntities(entityList, ppt, aiVideo, cgv, dr);
            StartupHelper.addAllBoxEntities(entityList, dallaVo, musicHome, aiMosaic, aiEnhance);
            entityList.add(zaltaRel);
            entityList.add(aiSing);
            entityList.add(toArtistic);
        } else if (adType == 7 && attributionPaid) {
            StartupHelper.addAllBoxEntities(entityList, toArtistic, aiVideo, cgv, dr);
            StartupHelper.addAllBoxEntities(entityList, dallaVo, musicHome, aiMosaic, aiEnhance);
            entityList.add(zaltaRel);
            entityList.add(aiSing);
            entityList.add(ppt);
        } else if (adType == 8 && attributionPaid) {
            StartupHelper.addAllBoxEntities(entityList, aiVideo, cgv, dr, dallaVo);
            StartupHelper.addAllBoxEntities(entityList, musicHome, aiMosaic, aiEnhance, zaltaRel);
            entityList.add(aiSing);
            entityList.add(ppt);
            entityList.add(toArtistic);
        } else if (adType == 9 && attributionPaid) {
            StartupHelper.addAllBoxEntities(entityList, zaltaRel, aiVideo, cgv, dr);
            StartupHelper.addAllBoxEntities(entityList, aiSing, dallaVo, musicHome, aiMosaic);
            entityList.add(aiEnhance);
            entityList.add(ppt);
            entityList.add(toArtistic);
        } else if (adType == 10 && attributionPaid) {
            StartupHelper.addAllBoxEntities(entityList, dallaVo, aiVideo, cgv, dr);
            StartupHelper.addAllBoxEntities(entityList, zaltaRel, aiSing, musicHome, aiMosaic);
            entityList.add(aiEnhance);
            entityList.add(ppt);
            entityList.add(toArtistic);
        } else if (adType == 11 && attributionPaid) {
            StartupHelper.addAllBoxEntities(entityList, aiMosaic, aiVideo, cgv, dr);
            StartupHelper.addAllBoxEntities(entityList, aiEnhance, dallaVo, zaltaRel, aiSing);
            entityList.add(musicHome);
            entityList.add(ppt);
            entityList.add(toArtistic);
        } else if (adType == 12 && attributionPaid) {
            StartupHelper.addAllBoxEntities(entityList, aiSing, aiVideo, cgv, dr);
            StartupHelper.addAllBoxEntities(entityList, aiMosaic, aiEnhance, dallaVo, zaltaRel);
            entityList.add(musicHome);
            entityList.add(ppt);
            entityList.add(toArtistic);
        } else {
            StartupHelper.addAllBoxEntities(entityList, aiVideo, cgv, dr, dallaVo);

            StartupHelper.addAllBoxEntities(entityList, zaltaRel, aiSing, musicHome, aiMosaic);

            entityList.add(aiEnhance);

            entityList.add(ppt);

            entityList.add(toArtistic);
        }
        // Appended after whichever branch ran, so the trailer card always comes last in the grid.
        entityList.add(aiTrailer);
        "toutiao".equals(UserManage.getUmChannel());
        // The grid's items are set before its layout manager, decoration and adapter are attached
        // below.
        exploreAdapter.replaceItems(entityList);
        exploreAdapter.itemClickListener = this;
        // Two columns with vertical scrolling; the decoration below reads the span count from this
        // same manager, so changing it here also moves the column and last-row rules.
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2, GridLayoutManager.VERTICAL, false);
        gridRecycler.setLayoutManager(layoutManager);
        gridRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);
                // Views without an adapter position, such as ones being removed, get no offsets.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Even positions form the left column with dp_16 outside and dp_6 inside; odd
                // positions mirror that, so two neighbouring cards sit dp_6 + dp_6 apart.
                if (position % layoutManager.getSpanCount() == 0) {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.dp_16);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.dp_6);
                } else {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.dp_6);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.dp_16);
                }
                int totalItemCount = parent.getAdapter().getItemCount();
                int spanCount = layoutManager.getSpanCount();
                // Ceiling division for the row count: with 12 items and 2 spans, totalRows = (12 +
                // 1) / 2 = 6, and position 10 gives currentRow = 10 / 2 + 1 = 6, so only cards in
                // that last row get dp_20 below them while the rest get dp_12.
                int totalRows = (totalItemCount + spanCount - 1) / spanCount;
                int currentRow = (position / spanCount) + 1;
                if (currentRow == totalRows) {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_20);
                } else {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_12);
                }
            }
        });
        gridRecycler.setAdapter(exploreAdapter);
        bottomAdapter = new ExploreAdapter(fragmentActivity);
        // Bottom cards use the same click handler as the grid, so their funcId must be a HomeTab
        // id for a click to do anything.
        bottomAdapter.itemClickListener = this;
        FragmentHelper.setLinearLayoutManager(1, bottomRecycler);
        bottomRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);

                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                // Only the final item gets the larger dp_66 bottom inset; with 5 items, position 4
                // gets dp_66 and positions 0 to 3 get dp_12.
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_66);
                } else {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_12);
                }
            }
        });
        bottomRecycler.setAdapter(bottomAdapter);

        showLoading();

        // A new cached thread pool is created on each initView call; the task receives the
        // viewModel that initListener stored.
        Executors.newCachedThreadPool().execute(new j_2(21, viewModel));


    }

    /**
     * The ViewModel is scoped to the host activity, so other fragments in that activity share the
     * same StringViewModel. Both observers use this fragment's view lifecycle as owner, so they
     * receive results only while the fragment's view exists.
     */
    @Override
    public final void initListener() {
        // binding.group, footer and header become the grid, tab and bottom recyclers; these must
        // be assigned before initView touches them.
        gridRecycler = (RecyclerView) binding.group;
        tabListView = (RecyclerView) binding.footer;
        bottomRecycler = (RecyclerView) binding.header;
        // 初始化ViewModel
        viewModel = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory()).get(StringViewModel.class);

        // 观察第一个结果
        viewModel.getFirstResult().observe(getViewLifecycleOwner(), new AiFunctionResultObserver(1, this));

        // 观察第二个结果
        viewModel.getSecondResult().observe(getViewLifecycleOwner(), new SetPendingTextObserver(this));

    }

    /**
     * data must be an AiBoxExploreEntity or the cast throws. The funcId is compared against each
     * HomeTab id in turn, and an id that matches none of them, such as a bottom card with an
     * unlisted aiType, does nothing.
     */
    @Override
    public final void onItemClick(BaseViewHolder holder, Object data, int position) {
        int funId = ((AiBoxExploreEntity) data).getFuncId();
        if (funId == HomeTab.AI_MUSIC.id) {
            fragmentActivity.startActivity(new Intent(fragmentActivity, AiBoxMusicActivity.class));
        } else if (funId == HomeTab.AI_PPT_FILE.id) {
            fragmentActivity.startActivity(new Intent(fragmentActivity, AiPowerPointActivity.class));
        } else if (funId == HomeTab.AI_ASSISTANT.id) {
            fragmentActivity.startActivity(new Intent(fragmentActivity, ChatActivity.class));
        } else if (funId == HomeTab.FUNC_TEST_ANIM.id) {
            fragmentActivity.startActivity(new Intent(fragmentActivity, MellaZoDanceActivity.class));
        } else if (funId == HomeTab.AI_PIC_DANCE.id) {
            // This branch and several below launch from AppBootstrap.getCurrentActivity() via
            // ToastHelper, while the earlier branches start activities from fragmentActivity.
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), MellaZoDanceMakeActivity.class);
        } else if (funId == HomeTab.AI_PERSON.id) {
            // Users whose profile has no saved character get the guide popup instead of the maker
            // screen.
            if (UserManage.getUserBean().isHadDallaVoCharacter) {
                DallaVoMakeActivity.start();
            } else {
                new PopDallaVoGuide(fragmentActivity).showPopupWindow();
            }
        } else if (funId == HomeTab.AI_PIC_SING.id) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), CalnoVikMakeActivity.class);
        } else if (funId == HomeTab.AI_PIC_MOSAIC.id) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), MellaZoMosaicActivity.class);
        } else if (funId == HomeTab.AI_PIC_ENHANCE.id) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), SyroLinActivity.class);
        } else if (funId == HomeTab.AI_VIDEO.id) {
            AiVideoAnswerActivity.launchCustom();
        } else if (funId == HomeTab.AI_IMG_VIDEO.id) {
            AiImgVideoBActivity.start(VideoCreationType.SingleVideo);
        } else if (funId == HomeTab.AI_DRAWING.id) {
            AiDrawingActivity.start(0);
        } else if (funId == HomeTab.AI_TRAILER.id) {
            ToastHelper.launchActivity(AppBootstrap.getCurrentActivity(), AiTrailerMakeActivity.class);
        }

    }

    /**
     * Picks the first tab whose name equals str and runs the same listener a tap would. It returns
     * without change when the tab list is empty (after logging) or when str is null or empty, and
     * an unmatched name leaves the current selection as it was.
     */
    public static void selectFunctionByName(AiExploreFragment fragment, String str) {
        if (fragment.tabAdapter.items.size() == 0) {
            Log.d("wdc", "接口数据未返回");
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        ExploreFunctionAdapter adapter = fragment.tabAdapter;
        List<AiExploreFunctionEntity.ResultBean> items = adapter.items;
        AiExploreFunctionEntity.ResultBean selectedFunction = null;
        items.size();
        for (AiExploreFunctionEntity.ResultBean item : items) {
            if (item.getName().equals(str)) {
                selectedFunction = item;
                break;
            }
        }
        if (selectedFunction != null) {
            int newPos = items.indexOf(selectedFunction);
            // selectedPosition is updated before notifyDataSetChanged so the redraw marks the
            // newly chosen tab.
            adapter.selectedPosition = newPos;
            adapter.notifyDataSetChanged();
            // listener is the onFunctionSelected reference set in initView, so a match also
            // rebuilds the bottom list; it receives the new position read back from the adapter.
            if (adapter.listener != null) {
                int currentSelectedPos = adapter.selectedPosition;
                adapter.listener.onFunctionSelected(selectedFunction, currentSelectedPos);
            }
        }
    }

    /**
     * A tab was picked: the bottom list shows that category's functions as cards; the first tab
     * (热门, no list of its own) shows the functions of every category. Each card opens the
     * HomeTab whose id is the function's aiType.
     */
    public final void onFunctionSelected(AiExploreFunctionEntity.ResultBean tab, int position) {
        // A tab with its own list contributes just that list; a tab whose list is null collects
        // every tab's non-null list in adapter order, so tabs holding 2 and 3 functions give 5
        // cards together.
        List<AiExploreFunctionEntity.FunctionTab> functions = new ArrayList<>();
        if (tab.aiFunctionTabVOList != null) {
            functions.addAll(tab.aiFunctionTabVOList);
        } else {
            for (Object item : tabAdapter.items) {
                AiExploreFunctionEntity.ResultBean other = (AiExploreFunctionEntity.ResultBean) item;
                if (other.aiFunctionTabVOList != null) {
                    functions.addAll(other.aiFunctionTabVOList);
                }
            }
        }
        // Each function becomes a new card; name fills both the project name and the function
        // name, while explainMessage and funcVideoPath are copied from the function.
        List<AiBoxExploreEntity> cards = new ArrayList<>();
        for (AiExploreFunctionEntity.FunctionTab function : functions) {
            AiBoxExploreEntity card = new AiBoxExploreEntity();
            card.setFuncId(function.aiType);
            card.setProjectName(function.name);
            card.funcName = function.name;
            card.explainMessage = function.explainMessage;
            card.funcVideoPath = function.funcVideoPath;
            cards.add(card);
        }
        // The bottom list is replaced as a whole, so a tab with no functions leaves it empty.
        bottomAdapter.replaceItems(cards);
    }

    /**
     * Set to true by onFragmentShow; no code in this class sets it back to false.
     */
    public boolean isShown;

    public final void onFragmentShow() {
        isShown = true;
    }

    public final void onVisibilityChanged(boolean visible) {
    }
}
