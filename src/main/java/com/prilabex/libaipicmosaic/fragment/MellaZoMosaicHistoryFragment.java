/*
 * Shows the user's mosaic task history as a two-column grid, with an edit mode for batch deletion.
 * initListener creates the handler, adapter, grid layout and view models and wires one observer
 * per LiveData stream. It has to run before initView, which uses them to show a local test item on
 * the debug channel or to request the first page. handleAction is the single entry for page events
 * from the view model and the observers, and it ignores them while the fragment isn't resumed.
 * Responses come back through the observers, which change the adapter and the flags held here.
 */
package com.prilabex.libaipicmosaic.fragment;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AppBootstrap;
import adapters.AiPicMosaicHistoryAdapter;
import sytevo.PageEventCode;
import app.aitask.MontageDetailCallback;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.base.BaseRecyclerAdapter;
import app.binding.DualViewBinding;
import app.callbacks.FragmentHelper;
import views.ViewFinder;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libaipicmosaic.R;
import com.prilabex.libaipicmosaic.entities.MellaZoMosaicHistoryEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MellaZoMosaicHistoryFragment extends BaseBindFragment<BasePresenter> implements AiPicMosaicHistoryAdapter.OnItemClickListener {

    /**
     * Built in createView from the root and the three required child views; the grid, topView and
     * bottomView are reached through it.
     */
    public DualViewBinding binding;
    /**
     * Starts true and is overwritten by each list response from its next field. The delete
     * observer reads it to choose between DelAllBack and DelItemsBack.
     */
    public boolean hasMore = true;
    public TaskListViewModel viewModel;

    public Handler handler;
    public static final int NO_FLAG = 0;

    /**
     * The list observer clears this on every response.
     */
    public boolean isRequesting = false;
    public GridLayoutManager layoutManager;
    public ActivityResultLauncher<Intent> pickImageLauncher;
    public AiPicMosaicHistoryAdapter adapter;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent. The required children are looked up in turn, and missingId
        // tracks the current one so the exception can name the view that was not found.
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_pic_mosaic_history, null, false);
        int missingId = R.id.bottom_interval_v;
        View bottomIntervalView = ViewFinder.findChildViewById(missingId, view);
        if (bottomIntervalView != null) {
            missingId = R.id.empty_data_hint_view;
            LinearLayout emptyDataHintView = (LinearLayout) ViewFinder.findChildViewById(missingId, view);
            if (emptyDataHintView != null) {
                missingId = R.id.pic_mosaic_history_rv;
                RecyclerView historyRecyclerView = (RecyclerView) ViewFinder.findChildViewById(missingId, view);
                if (historyRecyclerView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new DualViewBinding(root, bottomIntervalView, emptyDataHintView, historyRecyclerView);
                    return root;
                }
            }
        }
        // Reached only when a lookup returned null; missingId still holds the ID of that view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // 调试渠道下展示功能测试数据
        if (UserManage.isMytiaoshiChannel()) {
            long now = System.currentTimeMillis();

            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowStr = fmt.format(new Date(now));

            ArrayList<MellaZoMosaicHistoryEntity> functionTestList = new ArrayList<>();

            // The test row starts in the created state (50) with a cover and the current time, so
            // the list isn't empty and the empty view is hidden.
            MellaZoMosaicHistoryEntity historyEntity = new MellaZoMosaicHistoryEntity();
            historyEntity.taskId = "test";
            historyEntity.setBorn();
            historyEntity.addTime = nowStr;
            historyEntity.generateTime = 10;
            historyEntity.cover = UserManage.getUserBean().mellaZoMosaicFuncTestNormalImgPath;
            functionTestList.add(historyEntity);


            ((LinearLayout) binding.bottomView).setVisibility(View.GONE);
            adapter.items = functionTestList;
            adapter.refreshOnMain();
            // After 4 seconds on the main-looper handler, a copy with the same taskId, status 100
            // and one picture with status 4 (a successful image) is passed to the adapter's
            // updateItem.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The test item then shows finished, with the configured result picture.
                    MellaZoMosaicHistoryEntity doneEntity = new MellaZoMosaicHistoryEntity();
                    doneEntity.taskId = "test";
                    doneEntity.taskStatus = 100;
                    doneEntity.addTime = nowStr;
                    doneEntity.generateTime = 10;
                    doneEntity.cover = UserManage.getUserBean().mellaZoMosaicFuncTestNormalImgPath;
                    doneEntity.imgInfos = new ArrayList<>();
                    doneEntity.imgInfos.add(new MellaZoMosaicHistoryEntity.ImgInfo(
                            UserManage.getUserBean().mellaZoMosaicFuncTestResultImgPath, 4));
                    adapter.updateItem(doneEntity);
                }
            }, 4000L);
        } else {
            // Every other channel requests the first page, with the same arguments every reload in
            // this package uses.
            viewModel.loadRedrawList(0, 1);
        }
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        // The handler, adapter and view model are created here and used by initView and the
        // observers, so this method must run first.
        handler = new Handler(Looper.getMainLooper());
        adapter = new AiPicMosaicHistoryAdapter(fragmentActivity, this);
        ((RecyclerView) binding.leftContainer).setAdapter(adapter);
        layoutManager = new GridLayoutManager(fragmentActivity, 2);
        ((RecyclerView) binding.leftContainer).setLayoutManager(layoutManager);
        // Scoped to the activity, so this fragment shares its TaskListViewModel and TaskViewModel
        // with anything else that uses the same activity as owner.
        ViewModelProvider vmProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        viewModel = vmProvider.get(TaskListViewModel.class);
        // Each stream has its own observer bound to this fragment's lifecycle, so values arrive
        // only while the fragment is at least started.
        viewModel.loadingState.observe(this, new LoadingObserver(this));
        viewModel.redrawListJson.observe(this, new HistoryListResponseObserver(this));
        viewModel.sessionJson.observe(this, new DeleteResponseObserver(this));
        viewModel.redrawRetryJson.observe(this, new ReloadResponseObserver(this));
        viewModel.historyItem.observe(this, new ActionObserver(this));
        TaskViewModel taskViewModel = vmProvider.get(TaskViewModel.class);
        taskViewModel.scrollBottom.observe(this, new ScrollStateObserver(this));
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        pickImageLauncher = registerForActivityResult(contract, new ActivityResultListener(this));

    }

    /**
     * Enables the delete button as soon as one checked row is found; it is disabled only after
     * every row has been checked and none is selected.
     */
    public final void updateDelButtonState() {
        BaseRecyclerAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }

        for (MellaZoMosaicHistoryEntity item : (List<MellaZoMosaicHistoryEntity>) adapter.items) {
            if (item.checked) {
                viewModel.setDeleteItem(PageEventCode.DelBtnEnable);
                return;
            }
        }

        viewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
    }

    /**
     * Each event is tested in its own if with no else, so one call can run several branches;
     * onKeyDown first calls itself with CancelEdit. Every event, including those from observers,
     * is dropped while the fragment isn't resumed.
     */
    public final void handleAction(PageEventCode action) {
        if (!isResumed()) {
            return;
        }

        if (action == PageEventCode.onKeyDown) {
            handleAction(PageEventCode.CancelEdit);
        }

        // Entering edit mode clears every selection and the select-all flag, redraws only when the
        // mode actually changes, and shows topView.
        if (action == PageEventCode.Edit) {
            adapter.allChecked = false;
            for (MellaZoMosaicHistoryEntity item : adapter.items) {
                item.checked = false;
            }
            if (!adapter.isEditMode) {
                adapter.isEditMode = true;
                adapter.refreshOnMain();
            }
            binding.topView.setVisibility(View.VISIBLE);
        }

        // Reverses Edit: clears selections, leaves edit mode if it was on, and hides topView.
        if (action == PageEventCode.CancelEdit) {
            adapter.allChecked = false;
            for (MellaZoMosaicHistoryEntity item : adapter.items) {
                item.checked = false;
            }
            if (adapter.isEditMode) {
                adapter.isEditMode = false;
                adapter.refreshOnMain();
            }
            binding.topView.setVisibility(View.GONE);
        }

        if (action == PageEventCode.ChooseAll) {
            adapter.setAllChecked(true);
            updateDelButtonState();
        }

        if (action == PageEventCode.CancelChooseAll) {
            adapter.setAllChecked(false);
            updateDelButtonState();
        }

        // Empties the grid at once, then requests page 0; the rows come back through the list
        // observer.
        if (action == PageEventCode.Refresh) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            viewModel.loadRedrawList(0, 1);
        }
        
        // Joins the ids of checked rows with commas and skips rows still in the created state.
        // With ids 3 and 7 checked, the buffer is "3,7," and the trailing comma is cut to give
        // "3,7". If no row qualifies, nothing is sent and loading isn't shown.
        if (action == PageEventCode.ClickDelBtn ) {
            BaseRecyclerAdapter adapter = this.adapter;
            if(adapter == null){
                return;
            }
            List<MellaZoMosaicHistoryEntity> list = adapter.items;


            StringBuilder taskSb = new StringBuilder();
            for (MellaZoMosaicHistoryEntity item : list) {
                if (item.checked && !item.getIsBorn()) {
                    taskSb.append(item.id).append(",");
                }
            }

            String ids;
            if (!TextUtils.isEmpty(taskSb)) {
                ids = taskSb.substring(0, taskSb.length() - 1);
            } else {
                return;
            }

            // Loading is shown before the request. The response goes to MontageDetailCallback,
            // which holds the view model, not this fragment.
            viewModel.loadingState.setValue(Boolean.TRUE);

            DataService.postEnqueue("https://api.example/papp/part_redraw/batch_del",
                    FragmentHelper.newFormBuilder("acsparam", AttributionManager.encryptedCommonInfo(AppBootstrap.getCurrentActivity()),
                            "appCode", "your-app-code").add("ids", ids).build(), new MontageDetailCallback(viewModel));
        }
        
        // These three events are only passed on to the view model's delete-item state.
        if (action == PageEventCode.DelItemsBack) {
            viewModel.setDeleteItem(PageEventCode.DelItemsBack);
        }
        
        if (action == PageEventCode.DelAllBack) {
            viewModel.setDeleteItem(PageEventCode.DelAllBack);
        }
        
        if (action == PageEventCode.ShowEditBtn) {
            Log.d("dev","mo_ShowEidtBtn");
            viewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
    }
}
