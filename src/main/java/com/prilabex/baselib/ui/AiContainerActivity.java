/*
 * Hosts one fragment, whose class is passed in, inside a frame under a title bar for a page picked
 * by an integer page id. start packs the page id, the fragment class and a top tab name into an
 * Intent. initData reads them back under the same keys. If the page id is missing, it closes the
 * screen. Otherwise it sets the title from HomeTab, shows the fragment and passes the tab name to
 * a StringViewModel scoped to this activity. createContentView must run before initData, because
 * initData reads every control from the binding that createContentView builds.
 */
package com.prilabex.baselib.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.widgets.DeepStoryStatusBarView;

import app.activity.AppBootstrap;
import sytevo.HomeTab;
import app.aitask.StringViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.layoutbinding.VideoPlayerBinding;
import views.ViewFinder;
import com.prilabex.baselib.R;

public class AiContainerActivity extends BaseBindActivity<BasePresenter> {
    
    public ImageView backButton;
    public FrameLayout frameContainer;
    public TextView titleView;
    public ImageView historyButton;
    public StringViewModel viewModel;
    /**
     * Page id from the KEY_PAGE_ID extra; 0 means no usable id, and this is the value the history
     * button records.
     */
    public int pageId;
    public VideoPlayerBinding binding;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_container, null, false);
        // 逐个查找必需的控件，缺少时抛出异常
        int id = R.id.frame_container;
        FrameLayout frame = (FrameLayout) ViewFinder.findChildViewById(id, view);
        if (frame != null) {
            id = R.id.img_explore_bg;
            ImageView imgExploreBg = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgExploreBg != null) {
                id = R.id.img_history;
                ImageView imgHistory = (ImageView) ViewFinder.findChildViewById(id, view);
                if (imgHistory != null) {
                    id = R.id.img_page_close;
                    ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (imgPageClose != null) {
                        id = R.id.status_bar;
                        // status_bar only has to exist; it is not passed into the binding.
                        if ((DeepStoryStatusBarView) ViewFinder.findChildViewById(id, view) != null) {
                            id = R.id.tv_page_title;
                            TextView tvPageTitle = (TextView) ViewFinder.findChildViewById(id, view);
                            if (tvPageTitle != null) {
                                id = R.id.view_top_bg;
                                View viewTopBg = ViewFinder.findChildViewById(id, view);
                                if (viewTopBg != null) {
                                    binding = new VideoPlayerBinding((ConstraintLayout) view, frame, imgExploreBg,
                                            imgHistory, imgPageClose, tvPageTitle, viewTopBg);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {
        ReflectiveViewModelFactory factory = new ReflectiveViewModelFactory();
        // Scoped to this activity through ViewModelProvider, so the same StringViewModel instance
        // is returned while the activity lives, across configuration changes.
        viewModel = new ViewModelProvider(this, factory).get(StringViewModel.class);
        frameContainer = binding.frame;
        backButton = (ImageView) binding.settingWidget;
        titleView = binding.titleText;
        historyButton = (ImageView) binding.coverView;

        Intent intent = getIntent();
        // These are the same objects onClick compares against, so the listener and the comparison
        // stay in step.
        backButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);

        // A missing extra yields the default 0, so an absent id and an explicit 0 both end here
        // with a toast and finish(), and the title, fragment and tab name are never set.
        pageId = intent.getIntExtra("KEY_PAGE_ID", 0);
        if (pageId == 0) {
            Toast.makeText(this, "请传入PageTabId", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String topTabName = intent.getStringExtra("topTabName");
        // The fragment arrives as a Class object, which is Serializable; the generic cast is
        // unchecked and nothing here verifies the class.
        Class<BaseBindFragment<?>> aClass = (Class<BaseBindFragment<?>>) intent.getSerializableExtra("KEY_BUNDLE_DATA");

        titleView.setText(HomeTab.findNameById(pageId));
        showFragment(getSupportFragmentManager(), aClass, frameContainer.getId());
        // getStringExtra returns null when start was not used to pass a tab name, so observers of
        // secondResult can receive null.
        viewModel.secondResult.setValue(topTabName);
    }

    /**
     * Opens this screen from whatever activity AppBootstrap reports as current, using it as the
     * Intent's context. The three extra keys must match those read in initData, and a pageId of 0
     * makes the new screen close at once.
     */
    public static void start(int pageId, Class<? extends BaseBindFragment<?>> aClass,String topTabName) {
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(currentActivity, AiContainerActivity.class);
        intent.putExtra("KEY_PAGE_ID", pageId);
        intent.putExtra("KEY_BUNDLE_DATA", aClass);
        intent.putExtra("topTabName", topTabName);

        currentActivity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; then the back button closes the screen and the history button
        // records the current page id through ActionRecorder.
        super.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == historyButton) {
            ActionRecorder.getInstance().record(pageId);
        }
    }

    @Override
    public final void releaseResources() {
    }
}
