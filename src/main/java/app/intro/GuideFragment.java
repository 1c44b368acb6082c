/*
 * Shows the guide's feature-selection list: a vertical RecyclerView of looping preview videos,
 * each row with a checkbox, and a counter text that also acts as the continue control. initView
 * builds the entity list, choosing its members and order from the user's attribution ad type and
 * paid state. It swaps in locally downloaded videos where present, checks every row and shows the
 * count. Playback follows visibility: once scrolling settles, playVisibleVideos starts rows whose
 * card is fully on screen and releases the others, while playingViews keeps the started players so
 * that hiding or destroying the fragment can release them. initView uses the adapter and
 * recyclerView created in initListener, so initListener must run first.
 */
package app.intro;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.guidetest1158.AiSelectFuncEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ThresholdChecker;
import com.prilabex.deepstorypostai.adapters.AiSelectFuncAdapter;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.guide.GuideLoadEngineActivity;

import app.base.BaseBindFragment;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.CaptionBinding;
import app.callbacks.FragmentHelper;
import helpers.FragmentSetup;
import app.activity.AppBootstrap;
import views.ViewFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class GuideFragment extends BaseBindFragment<BasePresenter> implements BaseViewHolder.OnItemViewClickListener<AiSelectFuncEntity> {
    public static final int DEFAULT_ZERO;
    /**
     * Set in initListener from the binding; playVisibleVideos returns early while it is still
     * null.
     */
    public RecyclerView recyclerView;
    public TextView countText;
    public AiSelectFuncAdapter adapter;
    /**
     * Set while playVisibleVideos walks the children, so a call that arrives during a pass returns
     * at once.
     */
    public boolean updatingVisibility;
    public AppSetup statsReporter;
    public CaptionBinding binding;
    /**
     * Players started by playVisibleVideos. A view started again on a later pass is added again,
     * so the list can hold the same view more than once until releasePlayingVideos clears it.
     */
    public final ArrayList<BaseVideoView> playingViews = new ArrayList<>();

    static {
        DEFAULT_ZERO = 0;
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onItemViewClick(final BaseViewHolder viewHolder, final View clickedView, final AiSelectFuncEntity item, final int position) {
        // Only a tap on the row's toggle view flips the checkbox; clicks on any other child view
        // are ignored here.
        final View view = viewHolder.getView(2131364750);
        CheckBox checkBox = (CheckBox) viewHolder.getView(2131362195);
        if (clickedView == view) {
            checkBox.setChecked(!checkBox.isChecked());
            AiSelectFuncAdapter aiSelectFuncAdapter = this.adapter;
            boolean checked = checkBox.isChecked();
            // The state is stored by adapter position, so updateSelectCount counts selections
            // without reading any views.
            aiSelectFuncAdapter.checkedStates.put(position, Boolean.valueOf(checked));
            updateSelectCount();
        }
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container) {
        View inflate = inflater.inflate(2131558708, container, false);
        // id always holds the view currently being looked up, so the exception below names the
        // first required child that is missing.
        int id = 2131363236;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildView(2131363236, inflate);
        if (lottieAnimationView != null) {
            id = 2131363524;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(2131363524, inflate);
            if (recyclerView != null) {
                id = 2131364092;
                TextView textView = (TextView) ViewFinder.findChildView(2131364092, inflate);
                if (textView != null) {
                    id = 2131364482;
                    if (ViewFinder.findChildView(2131364482, inflate) != null) {
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        this.binding = new CaptionBinding(root, lottieAnimationView, recyclerView, textView, 0);
                        return root;
                    }
                }
            }
        }
        // Reached when any required child is absent; the message carries that child's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public void initData() {
        // Releases any players left from an earlier pass before the list is filled again.
        releasePlayingVideos();
    }

    @Override
    public void initListener() {
        this.statsReporter = AppSetup.getInstance();
        // Reports guide event 6 when the screen is set up; a tap on the counter reports event 7.
        this.statsReporter.report(6, AppSetup.GUIDE_TAG);
        this.recyclerView = (RecyclerView) this.binding.divider;
        this.countText = this.binding.label;
        this.adapter = new AiSelectFuncAdapter(this.fragmentActivity);
        // Row clicks come back to onItemViewClick.
        this.adapter.itemViewClickListener = this;
        RecyclerView recycler = this.recyclerView;
        FragmentHelper.setLinearLayoutManager(1, recycler);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                // Start playback once scrolling has stopped
                if (i == 0) {
                    GuideFragment.this.playVisibleVideos();
                }
            }
        });
        // The count text is the continue control and is handled in onClick.
        this.countText.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Twelve candidate entries, each with a title, a preview video URL and a resource id. Only
        // a subset, in an order chosen below, reaches the list.
        ArrayList<AiSelectFuncEntity> arrayList = new ArrayList<>();
        AiSelectFuncEntity aiSelectFuncEntity = new AiSelectFuncEntity("\u56fe\u751f\u89c6\u9891", "https://media.example/aibox/inrto_video/intro_list/Test/test_sigle_i2v.mp4", 2131755343);
        AiSelectFuncEntity aiSelectFuncEntity2 = new AiSelectFuncEntity("\u56fe\u751f\u89c6\u9891-\u53cc\u56fe", "https://media.example/aibox/inrto_video/intro_list/Test/test_double_i2v.mp4", 2131755342);
        AiSelectFuncEntity aiSelectFuncEntity3 = new AiSelectFuncEntity("\u56fe\u751f\u89c6\u9891-\u4e09\u56fe\u878d\u5408", "https://video.example/aibox/inrto_video/intro_list/Test/i2v_triple.mp4", 2131755696);
        AiSelectFuncEntity aiSelectFuncEntity4 = new AiSelectFuncEntity("\u7279\u6548\u53d8\u8eab", "https://media.example/aibox/inrto_video/intro_list/Test/test_AIeffects.mp4", 2131755336);
        AiSelectFuncEntity aiSelectFuncEntity5 = new AiSelectFuncEntity("\u4e00\u952e\u6210\u7247", "https://media.example/aibox/inrto_video/intro_list/Test/test_t2v.mp4", 2131755341);
        AiSelectFuncEntity aiSelectFuncEntity6 = new AiSelectFuncEntity("\u91cd\u7ed8\u589e\u5f3a", "https://media.example/aibox/inrto_video/intro_list/Test/test_redraw.mp4", 2131755339);
        AiSelectFuncEntity aiSelectFuncEntity7 = new AiSelectFuncEntity("\u7167\u7247\u8df3\u821e", "https://media.example/aibox/inrto_video/intro_list/Test/test_dance.mp4", 2131755334);
        AiSelectFuncEntity aiSelectFuncEntity8 = new AiSelectFuncEntity("\u7167\u7247\u5531\u6b4c", "https://media.example/aibox/inrto_video/intro_list/Test/lip.mp4", 2131755551);
        AiSelectFuncEntity aiSelectFuncEntity9 = new AiSelectFuncEntity("\u53e3\u64ad\u89c6\u9891", "https://media.example/aibox/inrto_video/intro_list/Test/test_avatar.mp4", 2131755338);
        AiSelectFuncEntity aiSelectFuncEntity10 = new AiSelectFuncEntity("AI\u7ed8\u56fe", "https://media.example/aibox/inrto_video/intro_list/Test/test_t2i.mp4", 2131755335);
        AiSelectFuncEntity aiSelectFuncEntity11 = new AiSelectFuncEntity("\u4e00\u952ePPT", "https://media.example/aibox/inrto_video/intro_list/Test/test_AIPPT.mp4", 2131755340);
        AiSelectFuncEntity aiSelectFuncEntity12 = new AiSelectFuncEntity("\u4e00\u952e\u6210\u66f2", "https://media.example/aibox/inrto_video/intro_list/Test/test_music.mp4", 2131755337);
        // Every specific branch below also requires the paid state, so an unpaid user always gets
        // the final else list whatever the ad type. For example, ad type 3 with paid state gives
        // entries 4 through 12 in order, which is nine rows. Ad type 3 without it gives the
        // default eleven rows: 1 to 4, 6 to 9, then 11, 10 and 12.
        boolean isAttributionPaid = UserManage.isAttributionPaid();
        int i = UserManage.getUserBean().attributionAdType;
        // The feature list and its order depend on the attribution ad type
        if (i == 5 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity5, aiSelectFuncEntity6, aiSelectFuncEntity7, aiSelectFuncEntity8);
            arrayList.add(aiSelectFuncEntity9);
            arrayList.add(aiSelectFuncEntity10);
            arrayList.add(aiSelectFuncEntity11);
        } else if (i == 3 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity4, aiSelectFuncEntity5, aiSelectFuncEntity6, aiSelectFuncEntity7);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity8, aiSelectFuncEntity9, aiSelectFuncEntity10, aiSelectFuncEntity11);
            arrayList.add(aiSelectFuncEntity12);
        } else if (i == 4 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity5, aiSelectFuncEntity6, aiSelectFuncEntity7, aiSelectFuncEntity8);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity9, aiSelectFuncEntity11, aiSelectFuncEntity10, aiSelectFuncEntity12);
        } else if (i == 6 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity5, aiSelectFuncEntity6, aiSelectFuncEntity7, aiSelectFuncEntity8);
            arrayList.add(aiSelectFuncEntity9);
            arrayList.add(aiSelectFuncEntity10);
            arrayList.add(aiSelectFuncEntity12);
        } else if (i == 2 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity5, aiSelectFuncEntity6, aiSelectFuncEntity7, aiSelectFuncEntity8);
            arrayList.add(aiSelectFuncEntity9);
            arrayList.add(aiSelectFuncEntity11);
            arrayList.add(aiSelectFuncEntity12);
        } else if (i == 9 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity5, aiSelectFuncEntity6, aiSelectFuncEntity8, aiSelectFuncEntity9);
            arrayList.add(aiSelectFuncEntity11);
            arrayList.add(aiSelectFuncEntity10);
            arrayList.add(aiSelectFuncEntity12);
        } else if (i == 10 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity5, aiSelectFuncEntity6, aiSelectFuncEntity7, aiSelectFuncEntity8);
            arrayList.add(aiSelectFuncEntity11);
            arrayList.add(aiSelectFuncEntity10);
            arrayList.add(aiSelectFuncEntity12);
        } else if (i == 11 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity5, aiSelectFuncEntity7, aiSelectFuncEntity8, aiSelectFuncEntity9);
            arrayList.add(aiSelectFuncEntity11);
            arrayList.add(aiSelectFuncEntity10);
            arrayList.add(aiSelectFuncEntity12);
        } else if (i == 12 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity6, aiSelectFuncEntity5, aiSelectFuncEntity7, aiSelectFuncEntity9);
            arrayList.add(aiSelectFuncEntity11);
            arrayList.add(aiSelectFuncEntity10);
            arrayList.add(aiSelectFuncEntity12);
        } else if (i == 13 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity6, aiSelectFuncEntity7, aiSelectFuncEntity8, aiSelectFuncEntity9);
            arrayList.add(aiSelectFuncEntity11);
            arrayList.add(aiSelectFuncEntity10);
            arrayList.add(aiSelectFuncEntity12);
        } else if (i == 14 && isAttributionPaid) {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity6, aiSelectFuncEntity7, aiSelectFuncEntity8, aiSelectFuncEntity9);
            arrayList.add(aiSelectFuncEntity11);
            arrayList.add(aiSelectFuncEntity10);
            arrayList.add(aiSelectFuncEntity12);
            if (UserManage.getUserBean().attributionAdType == 14) {
                UserManage.isAttributionPaid();
            }
        } else {
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity, aiSelectFuncEntity2, aiSelectFuncEntity3, aiSelectFuncEntity4);
            FragmentSetup.addAllEntities(arrayList, aiSelectFuncEntity6, aiSelectFuncEntity7, aiSelectFuncEntity8, aiSelectFuncEntity9);
            arrayList.add(aiSelectFuncEntity11);
            arrayList.add(aiSelectFuncEntity10);
            arrayList.add(aiSelectFuncEntity12);
        }
        // Entry 3 is dropped unless threeImgSwitch is exactly 1. The removal does nothing when the
        // chosen branch never added it, as with ad type 3.
        if (!(UserManage.getUserBean().threeImgSwitch == 1)) {
            arrayList.remove(aiSelectFuncEntity3);
        }
        // Downloaded videos are looked for in the download_resources directory, under the file
        // name FileUtils derives from each URL.
        String dirPath = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "download_resources");
        for (AiSelectFuncEntity aiSelectFuncEntity13 : arrayList) {
            // Only http or https URLs are mapped; any other value, such as a local path set
            // earlier, is kept as it is.
            if (aiSelectFuncEntity13.videoUrl.startsWith("https") || aiSelectFuncEntity13.videoUrl.startsWith("http")) {
                String fileName = FileUtils.getFileName(aiSelectFuncEntity13.videoUrl);
                File file = new File(dirPath, fileName);
                // Play the already downloaded copy when there is one
                if (ThresholdChecker.isAboveThreshold(file.getPath())) {
                    // The entity's URL is overwritten in place, so playVisibleVideos later reads
                    // the local path instead of the remote one.
                    aiSelectFuncEntity13.videoUrl = file.getPath();
                } else {
                    ThresholdChecker.getInstance();
                    FileUtils.getFileName(aiSelectFuncEntity13.videoUrl);
                }
            }
        }
        this.adapter.replaceItems(arrayList);
        AiSelectFuncAdapter aiSelectFuncAdapter = this.adapter;
        List list = aiSelectFuncAdapter.items;
        // After the items are replaced, positions 0 to size-1 are all marked checked, so every row
        // starts selected and the count equals the list size.
        for (int i2 = 0; i2 < list.size(); i2++) {
            aiSelectFuncAdapter.checkedStates.put(i2, Boolean.TRUE);
        }
        aiSelectFuncAdapter.refreshOnMain();
        // Posting to the RecyclerView runs this work on its message queue after initView returns,
        // not inside it.
        this.recyclerView.post(new DispatchRunnable(3, this));
        // At this point the count equals the list size, for example 11 for the default list when
        // threeImgSwitch is 1, or 10 when it is not.
        updateSelectCount();
    }

    /**
     * Plays the videos of fully visible items and releases the others.
     */
    public void playVisibleVideos() {
        RecyclerView recyclerView = this.recyclerView;
        // Skips the pass when the views are not set up yet or another pass is already running.
        if (recyclerView == null || this.updatingVisibility) {
            return;
        }
        BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
        if (baseRecyclerAdapter != null && !baseRecyclerAdapter.items.isEmpty()) {
            // Only the children currently attached to the RecyclerView are visited; each child's
            // holder is read from its view tag.
            int childCount = recyclerView.getChildCount();
            this.updatingVisibility = true;
            for (int i = 0; i < childCount; i++) {
                View childAt = this.recyclerView.getChildAt(i);
                if (childAt != null) {
                    AiSelectFuncAdapter.AiSelectFuncViewHolder aiSelectFuncViewHolder = (AiSelectFuncAdapter.AiSelectFuncViewHolder) childAt.getTag();
                    // A child without a holder tag ends the pass early, and the guard is cleared
                    // so later calls still run. Children after it keep their current playback
                    // state.
                    if (aiSelectFuncViewHolder == null) {
                        this.updatingVisibility = false;
                        return;
                    }
                    Rect rect = new Rect();
                    aiSelectFuncViewHolder.cardView.getLocalVisibleRect(rect);
                    int height = aiSelectFuncViewHolder.cardView.getHeight();
                    BaseVideoView baseVideoView = aiSelectFuncViewHolder.videoView;
                    // A card counts as fully visible only when its local visible rect spans
                    // exactly 0 to its height. For example, a 400-pixel card clipped by 50 pixels
                    // at the top has rect.top of 50, so it is paused and released.
                    if (rect.top != 0 || rect.bottom != height) {
                        baseVideoView.pause();
                        baseVideoView.release();
                    } else {
                        // Each start builds a new controller and loads the URL of the adapter item
                        // at the holder's position, which may be a local file chosen in initView.
                        BaseVideoController controller = new StandardVideoController(this.fragmentActivity);
                        baseVideoView.setVideoController(controller);
                        baseVideoView.setUrl(this.adapter.items.get(aiSelectFuncViewHolder.position).videoUrl);
                        controller.addControlComponent(aiSelectFuncViewHolder.playerView, true);
                        baseVideoView.setScreenScaleType(5);
                        // Previews play muted and looped.
                        baseVideoView.setMute(true);
                        baseVideoView.setLooping(true);
                        baseVideoView.start();
                        // Recorded so that releasePlayingVideos can stop the player later.
                        this.playingViews.add(baseVideoView);
                    }
                }
            }
            // Cleared only after all children have been handled, so a scroll event during the loop
            // does not start a second pass.
            this.updatingVisibility = false;
        }
    }

    public void releasePlayingVideos() {
        ArrayList<BaseVideoView> arrayList = this.playingViews;
        if (arrayList != null && !arrayList.isEmpty()) {
            // Each element is cast to VideoView, so every entry must be a VideoView or the cast
            // throws.
            for (int i = 0; i < this.playingViews.size(); i++) {
                ((VideoView) this.playingViews.get(i)).pause();
                ((VideoView) this.playingViews.get(i)).release();
            }
            // Clearing after the release means a second call finds nothing to do.
            this.playingViews.clear();
        }
    }

    public void updateSelectCount() {
        AiSelectFuncAdapter aiSelectFuncAdapter = this.adapter;
        int size = 0;
        // Counts only the entries whose stored state is true; unchecked rows stay in the map as
        // false. For example, 11 rows with two toggled off give 9.
        for (Integer num : aiSelectFuncAdapter.checkedStates.keySet()) {
            if (num != null) {
                Boolean checked = aiSelectFuncAdapter.checkedStates.get(num);
                if (checked != null && checked.booleanValue()) {
                    size++;
                }
            }
        }
        // The count fills the numeric argument of the formatted string resource.
        this.countText.setText(getString(2131951781, Integer.valueOf(size)));
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that arrive too quickly are dropped.
        if (ViewFinder.isFastClick(v)) {
            return;
        }
        if (v == this.countText) {
            this.statsReporter.report(7, AppSetup.GUIDE_TAG);
            // Opens the loading screen, then finishes whichever activity AppBootstrap reports as
            // current.
            this.fragmentActivity.startActivity(new Intent(this.fragmentActivity, GuideLoadEngineActivity.class));
            AppBootstrap.getCurrentActivity().finish();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Hiding removes the list and releases the players, so nothing plays while the
            // fragment is hidden.
            this.recyclerView.setVisibility(View.GONE);
            releasePlayingVideos();
            return;
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        // When the fragment is shown again, the list is made visible before a task is posted to
        // it.
        this.recyclerView.post(new ActionRunnable2(10, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the rows on the main thread each time the fragment resumes.
        this.adapter.refreshOnMain();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The looping previews end with the guide.
        releasePlayingVideos();
    }
}
