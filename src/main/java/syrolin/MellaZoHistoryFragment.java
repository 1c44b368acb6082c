/*
 * Shows the stored picture-enhancement history as a two-column grid and drives its lifecycle.
 * Records are loaded from the database newest-last, reversed, and handed to the adapter. A pending
 * record starts a polling task on the main-thread handler, and MellaZoQueryObserver keeps
 * re-posting or stopping that task as status replies arrive. The fragment also serves as the
 * shared panel's action and config callback: it switches between normal, edit and select-all
 * modes, tracks selected tokens and deletes them from both the list and the database. Retry
 * uploads a record's source image, and the view model reports back through the two observers
 * registered in initListener.
 */
package syrolin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.db.greendao.SyroLinDbEntityDao;
import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.SdServiceManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.TosUploadUtils;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.libaipicenhance.R;
import com.prilabex.libaipicenhance.ui.SyroLinPicDetailActivity;
import com.prilabex.libaipicenhance.viewmodel.SyroLinViewModel;
import com.prilabex.libaipicenhance.viewmodel.EnhanceSubmitCallback;

import app.activity.AppBootstrap;
import adapters.AiPicHistoryAdapter;
import app.base.BaseBindFragment;
import base.ItemHolder;
import databinding.FragmentAiPicEnhanceHistoryBinding;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.layoutbinding.EmptyStateBinding;
import app.anim.base.EditModeListener;
import app.anim.base.IntentCallback;
import app.anim.base.TabClickAdapter;
import app.anim.base.PanelListener;
import views.ViewFinder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MellaZoHistoryFragment extends BaseBindFragment<BasePresenter> implements ItemHolder.ViewItemListener, ItemHolder.AdapterListener, EditModeListener, IntentCallback {
    public static final int DEFAULT_INDEX = 0;
    public AiPicHistoryAdapter adapter;
    /**
     * Status-polling runnable posted on handler. Callers remove it before posting so only one copy
     * is queued at a time.
     */
    public ActionRunnable2 refreshTask;
    public Handler handler;
    public RecyclerView recyclerView;
    //空页面binding
    public EmptyStateBinding emptyBinding;
    //模式
    public int mode = 1;

    //业务逻辑ViewModel
    public SyroLinViewModel viewModel;
    /**
     * Set before a retry upload starts, so the enhancement-result observer can tell which record
     * is being resubmitted.
     */
    public SyroLinDbEntity retryEntity;  //  当前正在“重试提交”的那条数据
    public FragmentAiPicEnhanceHistoryBinding binding;


    @Override
    public final void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onIntent(Intent data) {
        // The detail screen returns the token of a record removed there; the matching row is
        // dropped and the empty view is shown if nothing remains.
        String token = data.getStringExtra("KEY_TOKEN");
        int position = adapter.indexOfToken(token);
        adapter.removeAt(position);
        if (adapter.data.isEmpty()) {
            showEmptyView();
        }
    }


    @Override
    public final void onItemChildClick(ItemHolder holder, View clickedView, Object rawItem, int position) {
        int tvRetryId = R.id.tv_retry;
        int viewCheckAreaId = R.id.view_check_area;
        int cbPicEnhanceEditId = R.id.cb_pic_enhance_edit;

        SyroLinDbEntity entity = (SyroLinDbEntity) rawItem;
        // In edit mode, only taps on the check area count; they toggle the box and add or remove
        // the token keyed by adapter position. The retry button is ignored while editing.
        if (adapter.editMode) {// 在编辑状态
            CheckBox cb = (CheckBox) holder.getView(cbPicEnhanceEditId);
            if (clickedView == holder.getView(viewCheckAreaId)) {
                cb.setChecked(!cb.isChecked());
                HashMap<Integer, String> selectedMap = adapter.selectedTokens; //所有选中的 token
                if (cb.isChecked()) {// true表示当前为选中
                    selectedMap.put(position, entity.token);
                } else {
                    selectedMap.remove(position);
                }
                PanelListener listener = SdServiceManage.getInstance().controller;
                if (listener != null) {
                    // The bottom panel is shown while at least one item is selected and hidden
                    // when the last one is unchecked.
                    listener.onShowPanel(selectedMap.size() > 0);
                }
            }
        } else if (clickedView == holder.getView(tvRetryId)) {//重试
            retryEntity = entity;

            new BasePresenter(new TabClickAdapter());
            // The source image is uploaded again. The resulting submission is reported through the
            // view model's enhanceResult, which RetryResponseCallback observes.
            TosUploadUtils.uploadImage(entity.normalFilePath, new EnhanceSubmitCallback(viewModel));
        }
    }

    @Override
    public final void onItemClick(ItemHolder holder, Object rawItem, int position) {
        SyroLinDbEntity dbEntity = (SyroLinDbEntity) rawItem;
        // Only successfully generated records open the detail screen, which receives the database
        // _id rather than the token.
        if (dbEntity.getIsBornSuccess()) {
            long id = dbEntity._id;
            Activity activity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(activity, SyroLinPicDetailActivity.class);
            intent.putExtra("KEY_SELECT_ID", id);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onEditMode(boolean isSelectEditMode) {
        adapter.editMode = isSelectEditMode;
        // The selection is cleared here as well as in setMode, because setMode returns early when
        // the mode is already the requested one.
        adapter.selectedTokens.clear();
        adapter.refresh();
        if (isSelectEditMode) {
            setMode(2);
        } else {
            setMode(1);
            PanelListener listener = SdServiceManage.getInstance().controller;
            if (listener != null) {
                listener.onShowPanel(false);
            }
        }
    }

    @Override
    public final void onSelectAll(boolean isAllSelect) {
        if (isAllSelect) {
            // Select-all is mode 3 and deselect-all falls back to plain edit mode 2. Either switch
            // clears the token map through setMode.
            setMode(3);
        } else {
            setMode(2);
        }
    }

    @Override
    public final void onClear() {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        SyroLinDbEntityDao dao = DbMigrationHelper.daoSession.syroLinDbEntityDao;
        // Each selected token is matched against the list by value, not by its stored position, so
        // earlier removals that shift positions don't matter. For example, with selection {0:"a",
        // 3:"c"} and data [a, b, c, d], the list becomes [b, d] and both records are deleted from
        // the database. Tokens no longer in the list are skipped.
        for (Integer key : adapter.selectedTokens.keySet()) {
            if (key == null) {
                continue;
            }
            String token = adapter.selectedTokens.get(key); //获取Token
            SyroLinDbEntity matchedEntity = null;
            List<SyroLinDbEntity> historyList = adapter.data;
            for (SyroLinDbEntity entity : historyList) {
                if (entity.token.equals(token)) {
                    matchedEntity = entity;
                    break;
                }
            }
            if (matchedEntity != null) {
                adapter.data.remove(matchedEntity);
                dao.delete(matchedEntity);
            }
        }
        // The list is redrawn once after all deletions; then the panel is hidden and the empty
        // view is shown if no records are left.
        adapter.refresh();
        PanelListener listener = SdServiceManage.getInstance().controller;
        if (listener != null) {
            listener.onHide();
        }
        if (adapter.data.isEmpty()) {
            showEmptyView();
        }
        Toast.makeText(fragmentActivity, "记录删除成功", Toast.LENGTH_SHORT).show();
    }

    //region 视图相关
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_ai_pic_enhance_history, container, false);
        int missingId = R.id.include_empty;
        // missingId always holds the last ID looked up, so the exception below names the first
        // required view that wasn't found.
        View viewEmpty = ViewFinder.findChildViewById(missingId, rootView);

        if (viewEmpty != null) {
            EmptyStateBinding emptyStateBinding = EmptyStateBinding.bind(viewEmpty);
            missingId = R.id.recycler_view_history;
            RecyclerView recyclerViewHistory = (RecyclerView) ViewFinder.findChildViewById(missingId, rootView);
            if (recyclerViewHistory != null) {
                FrameLayout rootLayout = (FrameLayout) rootView;
                this.binding = new FragmentAiPicEnhanceHistoryBinding(rootLayout, emptyStateBinding, recyclerViewHistory);
                return rootLayout;
            }
        }
        String missingName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final void initView() {
        SdServiceManage panel = SdServiceManage.getInstance();
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        SyroLinDbEntityDao dao = DbMigrationHelper.daoSession.syroLinDbEntityDao;
        List<SyroLinDbEntity> raw = dao.loadAll();
        List<SyroLinDbEntity> historyList = raw;
        boolean isEmpty = historyList.isEmpty();
        if (isEmpty) {
            this.showEmptyView();
        } else {
            List<SyroLinDbEntity> reversedList = historyList;
            // The loaded list is reversed in place, so the last record in the database order
            // appears first in the grid.
            Collections.reverse(reversedList);

            this.adapter.setList(reversedList);

            SyroLinDbEntity retryEntity = adapter.findPendingEntity();
            emptyBinding.getRoot().setVisibility(View.GONE);
            panel.updateState(true);
            if (retryEntity != null) {
                // On the test channel no polling happens. After 4 seconds the pending record is
                // marked Done at full progress, pointed at the configured test image, saved and
                // redrawn.
                if (UserManage.isMytiaoshiChannel()) {
                    this.handler.postDelayed(() -> {
                        // The test channel's pending record is finished with its configured
                        // result picture.
                        retryEntity.status = "Done";
                        retryEntity.progress = 1;
                        retryEntity.filePath = UserManage.getUserBean().syroLinFuncTestResultImgPath;
                        dao.update(retryEntity);
                        adapter.updateItem(retryEntity);
                        panel.updateState(true);
                    }, 4 * 1000L);
                } else {
                    // When the pending record is the only record, the panel is hidden while it is
                    // being processed.
                    if (historyList.size() == 1) {
                        panel.updateState(false);
                    }

                    // Removing before posting keeps a single queued copy of the polling task, and
                    // posting without delay starts the first query at once.
                    this.handler.removeCallbacks(this.refreshTask);
                    this.handler.post(this.refreshTask);
                }
            }
        }
    }

    /**
     * Shows the empty-state layout and hides the panel; the grid itself is left as it is.
     */
    public final void showEmptyView() {
        emptyBinding.getRoot().setVisibility(View.VISIBLE);
        SdServiceManage.getInstance().updateState(false);
    }

    @Override
    public final void initData() {
        // The panel's action callback is cleared here. initListener and onResume set it back to
        // this fragment.
        SdServiceManage.getInstance().actionService = null;
    }

    @Override
    public final void initListener() {
        AppSetup.init();
        // A main-looper handler runs polling and the delayed test-channel update on the UI thread,
        // where the adapter is touched.
        handler = new Handler(Looper.getMainLooper());

        recyclerView = binding.recyclerViewHistory;
        emptyBinding = binding.includeEmpty;

        adapter = new AiPicHistoryAdapter(fragmentActivity);
        adapter.clickListener = this;
        adapter.childClickListener = this;
        recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 2));
        recyclerView.setAdapter(adapter);
        SdServiceManage panel = SdServiceManage.getInstance();
        panel.actionService = this;             //设置面板动作回调
        panel.configService = this;              //设置面板配置回调

        // The refresh task is given this fragment, and the query observer posts and removes it
        // through the fragment's handler and refreshTask fields.
        ActionRunnable2 task = new ActionRunnable2(20, this);
        refreshTask = task;
        // 初始化 ViewModel（由 Activity 持有）
        ReflectiveViewModelFactory factory = new ReflectiveViewModelFactory();
        // The ViewModel is bound to the activity, while both observers follow this fragment's
        // view lifecycle.
        viewModel = new ViewModelProvider(fragmentActivity, factory)
                .get(SyroLinViewModel.class);
        // 观察生图提交结果
        viewModel.enhanceResult.observe(getViewLifecycleOwner(), new RetryResponseCallback(this));
        // 观察状态查询结果
        viewModel.queryResult.observe(getViewLifecycleOwner(), new MellaZoQueryObserver(this));
    }
    //endregion

    //region 功能相关
    public final void setMode(int mode) {//当前模式
        // Setting the mode does nothing before the adapter exists or when the mode doesn't change.
        // Every real switch clears the selected tokens and redraws before applying the
        // all-selected flag, which is true only for mode 3.
        int oldMode = this.mode;//之前模式
        if (adapter == null) {
            return;
        }
        if (oldMode == mode) {
            return;
        }
        this.mode = mode;// 保存新模式
        if (mode == 1) { //正常模式
            adapter.editMode = false;
            adapter.selectedTokens.clear();
            adapter.refresh();
            adapter.setAllSelected(false);
        } else {
            adapter.editMode = true;
            adapter.selectedTokens.clear();
            adapter.refresh();
            adapter.setAllSelected(mode == 3);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SdServiceManage panel = SdServiceManage.getInstance();
        // The panel callbacks are set again on every resume, since initData clears the action
        // callback and other screens may replace them.
        panel.actionService = this;
        panel.configService = this;
        List<SyroLinDbEntity> historyList = adapter.data;
        boolean isMytiaoshi = UserManage.isMytiaoshiChannel();
        // The test channel always shows the panel and skips polling. Elsewhere, polling restarts
        // if a record is still pending, and the panel shows only outside edit mode and when the
        // list has records.
        if (isMytiaoshi) {
            panel.updateState(true);
        } else {
            SyroLinDbEntity retryEntity = adapter.findPendingEntity();
            if (retryEntity != null) {
                handler.removeCallbacks(refreshTask);
                handler.post(refreshTask);
            }

            if (adapter.editMode) {//是否处于编辑模式
                panel.updateState(false);
            } else {
                panel.updateState(!historyList.isEmpty());
            }
        }
    }
    //endregion
}
