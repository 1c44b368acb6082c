/*
 * Character picker panel with two tabs. The subtitle tab hides the pager area; the title tab shows
 * it and, in stage 1 only, fetches characters extracted from scriptContent for the current
 * videoStyle. Results are looked up per videoStyle in personCache, and pendingRequests stops a
 * second request for a style whose request is still running. Network answers arrive through
 * PersonRequestCallback and are posted to the main thread through mainHandler. Callers set inputs
 * with updateParams, read a trimmed JSON copy with getLocalPersonData and reset with clearCaches.
 * An overlay tap sends the extracted result to a query endpoint and opens a PopSelectPerson popup.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.entities.ExtractPersonEntity;
import com.prilabex.baselib.net.DataService;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.PersonAdapter;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.pop.PersonSearchCallback;
import com.prilabex.deepstorypostai.pop.PopSelectPerson;

import app.binding.PointsPageBinding;
import app.callbacks.FragmentHelper;
import app.camera.FuncSelectListener;
import app.handlers.PersonSelectDismiss;
import app.tasks.DispatchTask;
import app.user.JsonParser;
import views.ViewFinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class AiBoxPersonSelectWidget extends FrameLayout implements View.OnClickListener {

    /**
     * Bound to the main looper so PersonRequestCallback can hand network results back to the UI
     * thread.
     */
    public Handler mainHandler;

    /**
     * Set on a cache hit; the overlay opens the popup only while this is non-null.
     */
    public ExtractPersonEntity extractEntity;

    public final Context context;

    public PersonAdapter adapter;
    public String scriptContent;
    public String videoStyle;
    /**
     * Only 1 enables the title tab and extraction; any other value shows the footer instead.
     */
    public int stage;


    public PointsPageBinding binding;

    /**
     * Keyed by videoStyle, so returning to an earlier style reuses its result without a new
     * request.
     */
    public final HashMap<String, ExtractPersonEntity> personCache = new HashMap<>();
    /**
     * Maps videoStyle to true while its request is in flight, and onResponse sets it back to
     * false. A missing key counts as not pending.
     */
    public final HashMap<String, Boolean> pendingRequests = new HashMap<>();

    /**
     * After both maps are emptied, the simulated subtitle click hides the pager.
     * getLocalPersonData then returns "", and nothing is fetched until the title tab is chosen
     * again, which finds no cached entry and sends a new request.
     */
    public final void clearCaches() {
        personCache.clear();
        pendingRequests.clear();
        binding.subtitle.performClick();
    }
    public AiBoxPersonSelectWidget(Context context) {
        this(context,null);
    }

    /**
     * Created on the first overlay tap and reused afterwards.
     */
    public PopSelectPerson personSelectPop;



    /**
     * All three inputs are stored before any view work, because the fetch below reads them.
     * Outside stage 1 the title tab is hidden and the subtitle tab is selected by a simulated
     * click, so the pager is hidden and no fetch starts. Example: updateParams(1, script, styleA)
     * while the title tab is selected shows the loading panel and fetches for styleA.
     */
    public final void updateParams(int stageId, String scriptContent, String videoStyle) {
        this.scriptContent = scriptContent;
        this.videoStyle = videoStyle;
        this.stage = stageId;

        if (stageId == 1) {
            binding.title.setVisibility(VISIBLE);
        } else {
            binding.title.setVisibility(GONE);
            binding.subtitle.performClick();
        }

        if (((ConstraintLayout) binding.pager).getVisibility() == VISIBLE) {
            ((RelativeLayout) binding.pointsPanel).setVisibility(VISIBLE);
            getExtractPersonByVideo();
        }

    }

    /**
     * The result comes either straight from personCache, filling the adapter at once, or later
     * from the network through PersonRequestCallback. Requires scriptContent and videoStyle to be
     * set by updateParams.
     */
    public void getExtractPersonByVideo() {
        if (stage != 1) {
            ((RelativeLayout) binding.pointsPanel).setVisibility(GONE);
            ((RelativeLayout) binding.footer).setVisibility(VISIBLE);
            return;
        }

        ((RelativeLayout) binding.footer).setVisibility(GONE);

        ExtractPersonEntity entity = personCache.get(videoStyle);
        if (entity != null) {
            this.extractEntity = entity;
            ((RelativeLayout) binding.pointsPanel).setVisibility(GONE);
            adapter.replaceItems(extractEntity.getResult().getPeopleList());
            return;
        }


        //正在请求中，则直接返回
        if (pendingRequests.get(videoStyle) != null && pendingRequests.get(videoStyle)) {
            return;
        }


        // Field order matters: scriptContent is index 0 and videoStyle is index 1. onResponse
        // reads form.value(1) to clear the pending flag for this style.
        FormBody form = new FormBody.Builder()
                .add("scriptContent", scriptContent)
                .add("videoStyle", videoStyle)
                .build();


        // The flag is set before the request is queued, so a repeat tap during the request is
        // stopped by the check above.
        pendingRequests.put(videoStyle,true);


        ((RelativeLayout) binding.tabs).setVisibility(GONE);
        DataService.postEnqueueSetDuration(60 * 1000, form, "https://api.example/papp/ai_video/extract_characters", new PersonRequestCallback(this, form));
    }

    /** The extraction request's answer, handed to the main thread through mainHandler. */
    public static final class PersonRequestCallback implements Callback {
        public final AiBoxPersonSelectWidget widget;
        /**
         * Lets the callback recover videoStyle and pass the request inputs on to the main thread.
         */
        public final FormBody form;

        public PersonRequestCallback(AiBoxPersonSelectWidget widget, FormBody form) {
            this.widget = widget;
            this.form = form;
        }

        /**
         * Only posts the form, with code 17, to the main thread; no view is touched on the network
         * thread.
         */
        @Override
        public final void onFailure(Call call, IOException e) {
            widget.mainHandler.post(new DispatchRunnable(this, 17, form));
        }

        /**
         * The body string is read here, off the main thread, and can be consumed only once. The
         * pending flag for form.value(1), which is the videoStyle, is cleared before the JSON is
         * posted with code 11, so a later request for that style is allowed.
         */
        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            String responseJson = response.body().string();
            widget.pendingRequests.put(form.value(1), false);
            widget.mainHandler.post(new DispatchTask(widget, responseJson, form, 11));
        }
    }

    /**
     * Returns "" unless the current videoStyle has a cached result and the pager is visible.
     * Otherwise it builds a new ResultBean holding story type, region and time. For each person it
     * adds a new bean with only relation ID, name, character type, public flag and animal type,
     * then serializes it. The cached entity is not modified. Example: three cached people give a
     * JSON list of three reduced entries.
     */
    public String getLocalPersonData() {
        ExtractPersonEntity entity = personCache.get(videoStyle);
        String result = "";
        JsonParser jsonParser = new JsonParser();
        if (entity != null && ((ConstraintLayout) binding.pager).getVisibility() == VISIBLE) {
            ExtractPersonEntity.ResultBean resultBean = entity.getResult();

            List<ExtractPersonEntity.ResultBean.PeopleListBean> rawList = resultBean.getPeopleList();
            ExtractPersonEntity.ResultBean.PeopleListBean simpleBean;
            ExtractPersonEntity.ResultBean newResultBean = new ExtractPersonEntity.ResultBean();
            newResultBean.setStoryType(resultBean.getStoryType());
            newResultBean.setStoryRegion(resultBean.getStoryRegion());
            newResultBean.setStoryTime(resultBean.getStoryTime());
            List<ExtractPersonEntity.ResultBean.PeopleListBean> newRawList = new ArrayList<>();
            for (int i = 0; i < rawList.size(); i++) {
                ExtractPersonEntity.ResultBean.PeopleListBean beanRaw = rawList.get(i);
                simpleBean = new ExtractPersonEntity.ResultBean.PeopleListBean();
                simpleBean.setRelationId(beanRaw.getRelationId());
                simpleBean.setCharacterName(beanRaw.getCharacterName());
                simpleBean.setCharacterType(beanRaw.getCharacterType());
                simpleBean.setIsPublicCharacter(beanRaw.getIsPublicCharacter());
                simpleBean.setAnimalType(beanRaw.getAnimalType());
                newRawList.add(simpleBean);
            }
            newResultBean.setPeopleList(newRawList);

            result = jsonParser.toJson(newResultBean);

        }

        return result;
    }

    public AiBoxPersonSelectWidget(Context context, AttributeSet attrs) {
       this(context,attrs,0);
    }

    /**
     * Inflates points_page with no parent, then looks up all eleven required children in order. id
     * holds the ID being sought, so a missing view is named in the exception. The binding is built
     * and the root added only when every lookup succeeds.
     */
    public AiBoxPersonSelectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 初始化主线程 Handler
        mainHandler = new Handler(Looper.getMainLooper());
        View root = LayoutInflater.from(this.context).inflate(R.layout.points_page,null,false);
        int id = R.id.icon;
        ImageView iconView = ViewFinder.findChildView(R.id.icon, root);
        if (iconView != null) {
            id = R.id.overlay;
            RelativeLayout overlayLayout = ViewFinder.findChildView(R.id.overlay, root);
            if (overlayLayout != null) {
                id = R.id.pager;
                LottieAnimationView loadingAnimation = ViewFinder.findChildView(R.id.pager, root);
                if (loadingAnimation != null) {
                    id = R.id.pointOverlay;
                    RelativeLayout pointOverlayLayout = ViewFinder.findChildView(R.id.pointOverlay, root);
                    if (pointOverlayLayout != null) {
                        id = R.id.pointsPanel;
                        RelativeLayout pointsPanelLayout = ViewFinder.findChildView(R.id.pointsPanel, root);
                        if (pointsPanelLayout != null) {
                            id = R.id.points_pager;
                            RelativeLayout pointsPagerLayout = ViewFinder.findChildView(R.id.points_pager, root);
                            if (pointsPagerLayout != null) {
                                id = R.id.tabs;
                                ConstraintLayout tabsLayout = ViewFinder.findChildView(R.id.tabs, root);
                                if (tabsLayout != null) {
                                    id = R.id.divider;
                                    RecyclerView personList = ViewFinder.findChildView(R.id.divider, root);
                                    if (personList != null) {
                                        id = R.id.sub_title;
                                        TextView subTitleView = ViewFinder.findChildView(R.id.sub_title, root);
                                        if (subTitleView != null) {
                                            id = R.id.subtitle;
                                            TextView subtitleView = ViewFinder.findChildView(R.id.subtitle, root);
                                            if (subtitleView != null) {
                                                id = R.id.title;
                                                TextView titleView = ViewFinder.findChildView(R.id.title, root);
                                                if (titleView != null) {


                PointsPageBinding  pointsPageBinding = new PointsPageBinding((ConstraintLayout) root, iconView, overlayLayout, loadingAnimation, pointOverlayLayout, pointsPanelLayout, pointsPagerLayout, tabsLayout, personList, subTitleView, subtitleView, titleView);

            this.binding = pointsPageBinding;

            // Both tabs and the overlay send clicks to onClick, which tells them apart by
            // identity.
            subtitleView.setOnClickListener(this);
            binding.title.setOnClickListener(this);

            ((RelativeLayout) pointsPageBinding.overlay).setOnClickListener(this);


            // The adapter is created once; cache hits replace its items instead of creating a new
            // adapter.
            adapter = new PersonAdapter(this.context);
            FragmentHelper.setLinearLayoutManager(0, (RecyclerView) binding.divider);
            ((RecyclerView) binding.divider).setAdapter(adapter);
            addView(pointsPageBinding.getRoot());
            return;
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
        throw new NullPointerException("Missing required view with ID: ".concat(
                root.getResources().getResourceName(id)));
    }



    /**
     * Each tab tints itself main_bg and the other default_bg. Choosing the title tab shows the
     * loading panel before fetching, and on a cache hit the fetch hides it again at once.
     */
    @Override
    public final void onClick(View v) {
        if (v == binding.subtitle) {
            ((ConstraintLayout) binding.pager).setVisibility(GONE);
            binding.icon.setVisibility(GONE);
            binding.subtitle.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.main_bg)));
            binding.title.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.default_bg)));
        } else if (v == binding.title) {
            ((ConstraintLayout) binding.pager).setVisibility(VISIBLE);
            binding.icon.setVisibility(VISIBLE);
            binding.title.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.main_bg)));
            binding.subtitle.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.default_bg)));
            ((RelativeLayout) binding.pointsPanel).setVisibility(VISIBLE);
            getExtractPersonByVideo();
        } else if (v == binding.overlay) {
            // An overlay tap does nothing until an extraction result exists. Each tap sends a new
            // query with the result serialized to JSON and the current videoStyle.
            // PersonSearchCallback is given the popup instance.
            if (extractEntity != null) {
                if (personSelectPop == null) {
                    personSelectPop = new PopSelectPerson(this.context);
                }
                String extractGson = new JsonParser().toJson(extractEntity.getResult());
                DataService.postEnqueue(new FormBody.Builder().add("extractCharactersContent", extractGson).add("videoStyle", videoStyle)
                        .build(), "https://api.example/papp/ai_video/query_characters", new PersonSearchCallback(personSelectPop));
                personSelectPop.showPopupWindow();
                PopSelectPerson pop = personSelectPop;
                // callback is reassigned on every tap with code 17 and this widget, replacing the
                // one set by the previous tap.
                pop.callback = new FuncSelectListener(17, this);
                pop.setOnDismissListener(new PersonSelectDismiss(this));
            }
        }
    }
}
