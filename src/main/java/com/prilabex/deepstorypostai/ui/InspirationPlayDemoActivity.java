/*
 * Shows a two-column grid of gameplay video items and ties their playback to the activity
 * lifecycle. Items come either from a JSON bean in the intent, applied directly, or from a network
 * list request whose result reaches InspirationListObserver through the view model. initView uses
 * adapter and viewModel, so initData must run before it. Playback starts through
 * adapter.updatePlayback after loading and on resume, and stops through
 * GameplayVideoAdapter.releaseAll on pause and destroy.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.InspirationListBean;
import com.prilabex.baselib.entities.PlayGuideDataEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AppSetup;

import app.binding.ButtonBarBinding;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.StringHelper;
import com.prilabex.deepstorypostai.adapters.GameplayVideoAdapter;
import com.prilabex.deepstorypostai.viewmodel.StringResultViewModelB;
import com.prilabex.deepstorypostai.viewmodel.TextCallback;
import views.ViewFinder;

public class InspirationPlayDemoActivity extends BaseBindActivity<BasePresenter> implements GameplayVideoAdapter.OnGameplayClickListener {
    public StringResultViewModelB viewModel;
    public AppSetup appInfo;
    public GameplayVideoAdapter adapter;
    public ButtonBarBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // id is updated before each lookup so the exception names the first view found missing.
        View view = getLayoutInflater().inflate(2131558519, null, false);
        int id = 2131362341;
        ConstraintLayout topBar = (ConstraintLayout) ViewFinder.findView(2131362341, view);
        if (topBar != null) {
            id = 2131362891;
            ImageView backIcon = (ImageView) ViewFinder.findView(2131362891, view);
            if (backIcon != null) {
                id = 2131363617;
                RecyclerView list = (RecyclerView) ViewFinder.findView(2131363617, view);
                if (list != null) {
                    id = 2131364631;
                    TextView label = (TextView) ViewFinder.findView(2131364631, view);
                    if (label != null) {
                        id = 2131364813;
                        View divider = ViewFinder.findView(2131364813, view);
                        if (divider != null) {
                            return (binding = new ButtonBarBinding((ConstraintLayout) view, topBar, backIcon, list, label, divider, 0)).getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        String bundleTitle = getIntent().getStringExtra("KEY_BUNDLE_TITLE");
        String bundleRequestTitle = getIntent().getStringExtra("KEY_BUNDLE_REQUEST_TITLE");
        String bundleBean = getIntent().getStringExtra("KEY_BUNDLE_BEAN");
        // A non-empty title wins and triggers the network request; otherwise the serialized bean
        // is used, and with neither extra nothing is loaded.
        if (TextUtils.isEmpty(bundleTitle)) {
            if (!TextUtils.isEmpty(bundleBean)) {
                InspirationListBean inspirationListBean = (InspirationListBean) StringHelper.fromJson(InspirationListBean.class, bundleBean);
                if (inspirationListBean != null) {
                    binding.label.setText(inspirationListBean.firstLevelName);
                    adapter.replaceItems(inspirationListBean.gameplayInfoInnerList);
                    adapter.notifyDataSetChanged();
                    // Posted to the list's message queue so playback is chosen after the
                    // RecyclerView has handled the data change, not against the old children.
                    binding.iconB.post(() -> adapter.updatePlayback(binding.iconB));
                }
            }
        } else {
            binding.label.setText(bundleTitle);
            PlayGuideDataEntity guideData = UserManage.getPlayGuideData();
            // guideData.firstLevelId fills both firstLevelId and gameplayId; without guide data
            // both are 0, e.g. funName dance gives
            // ?firstLevelId=0&gameplayId=0&funName=dance&ver=1, and a missing request-title extra
            // is appended as the text null.
            DataService.getEnqueue("https://app.beta.example/papp/ai_gameplay/list"
                    + (guideData != null
                    ? "?firstLevelId=" + guideData.firstLevelId + "&gameplayId=" + guideData.firstLevelId
                    + "&funName=" + bundleRequestTitle + "&ver=1"
                    : "?firstLevelId=0&gameplayId=0&funName=" + bundleRequestTitle + "&ver=1"),
                    new TextCallback(viewModel));
        }
    }

    @Override
    public final void initData() {
        appInfo = AppSetup.getInstance();

        binding.iconA.setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.iconB.setLayoutManager(gridLayoutManager);
        adapter = new GameplayVideoAdapter(this, this);
        binding.iconB.setAdapter(adapter);
        binding.iconB.addOnScrollListener(new InspirationScrollListener(this));
        // Scoped to this activity; the observer is bound to its lifecycle, so results arriving
        // after destruction are not delivered.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(StringResultViewModelB.class);
        viewModel.result.observe(this, new InspirationListObserver(this));
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.iconA) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // adapter is still null if initData never ran, and the release is skipped then.
        if (adapter != null) {
            GameplayVideoAdapter.releaseAll(binding.iconB);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Released on every pause and restarted in onResume, so no video plays while the screen is
        // hidden; onResume assumes initData has already set adapter.
        GameplayVideoAdapter.releaseAll(binding.iconB);
    }

    @Override
    public final void onResume() {
        super.onResume();
        adapter.updatePlayback(binding.iconB);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
