/*
 * Shows the task history as a two-column grid and runs its edit, select and delete flow.
 * initListener builds the adapter, the layout manager, the activity-scoped TaskListViewModel and
 * one observer per LiveData, and it registers loginLauncher. initView then either loads page one
 * or, in the debug channel, builds a single local item from a saved thumbnail. The observers in
 * this package write their results back into the shared fields historyAdapter, hasMore,
 * isLoadingMore and binding, and page events arriving on singItem are routed into handleEvent.
 */
package com.prilabex.libaiperson.fragment;

import androidx.activity.result.contract.ActivityResultContracts;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;

import sytevo.PageEventCode;
import app.aitask.MainThreadDataCallback;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.base.BaseRecyclerAdapter;
import app.activity.AppBootstrap;
import app.callbacks.FragmentHelper;
import databinding.AiPersonWorksBinding;
import app.callback2.TaskRunnable;
import voice.VoiceHistoryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DallaVoHistoryFragment  extends BaseBindFragment<BasePresenter> implements VoiceHistoryAdapter.Listener{

    /**
     * Obtained from a provider keyed on the host activity, so other fragments of that activity
     * share the same instance and LiveData. It is null until initListener runs, and initView
     * depends on it.
     */
    public TaskListViewModel viewModel;
    /**
     * Registered in initListener; its results go to ActivityResultListener, which reloads page one
     * only on an OK result.
     */
    public androidx.activity.result.ActivityResultLauncher loginLauncher;
    public AiPersonWorksBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // The binding is stored before the root is returned, so later callbacks can reach
        // recyclerView, editLayout and emptyLayout through it.
        return (binding = AiPersonWorksBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public final void initData() {}

    @Override
    public final void initView(){
        // The debug channel makes no network request. If no thumbnail bitmap is returned, nothing
        // is saved and the grid stays empty.
        if(UserManage.isMytiaoshiChannel()){
            List<DallaVoHistoryItemEntity> list = new ArrayList<>();
            Bitmap bitmap = VideoManager.getInstance().getThumbnail(UserManage.getUserBean().dallaVoFuncTestVideoPath);
            // The image path is the "ai_person" directory, then the platform separator, then a
            // fixed file name, so each run overwrites the same file.
            String picPath = FileUtils.getDirPath(fragmentActivity, "ai_person").concat(File.separator).concat("img_func_test_result.png");
            if(bitmap!=null) {
                // The empty list is handed to StatusCallback, which fills it and passes it to the
                // adapter once the file is written.
                FileUtils.saveBitmap(bitmap, new StatusCallback(this, list), picPath);
            }
        }else {
            // A first argument of 1 with an empty task id requests page one; the paging call in
            // UiActionRunnable passes 0 and the last task id instead.
            viewModel.loadHumanTaskHistory(1, "");
        }
    }

    /**
     * Its items list is read, replaced and mutated in place by HistoryListObserver,
     * DeleteResultObserver and UiActionRunnable.
     */
    public VoiceHistoryAdapter historyAdapter;
    @Override
    public final void initListener(){
        // StatusCallback posts its delayed task on this handler, so the handler must exist before
        // a debug thumbnail save completes.
        mainHandler = new Handler(Looper.getMainLooper());
        historyAdapter = new VoiceHistoryAdapter(fragmentActivity,this);
        binding.recyclerView.setAdapter(historyAdapter);

        // UiActionRunnable type 0 reads the item count and the last visible position from this
        // manager to decide when to page.
        gridLayoutManager = new GridLayoutManager(fragmentActivity, 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        ViewModelProvider vmProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        viewModel = vmProvider.get(TaskListViewModel.class);
        viewModel.loadingState.observe(getViewLifecycleOwner(), new LoadingObserver(this));
        viewModel.videoJson.observe(getViewLifecycleOwner(), new HistoryListObserver(this));
        // bookJson carries the delete response, toastJson the retry response and singItem page
        // events; each observer casts the value to the type it expects.
        viewModel.bookJson.observe(getViewLifecycleOwner(), new DeleteResultObserver(this));
        viewModel.toastJson.observe(getViewLifecycleOwner(), new RetryTaskObserver(this));
        viewModel.singItem.observe(getViewLifecycleOwner(), new EventObserver(this));
        TaskViewModel taskViewModel = vmProvider.get(TaskViewModel.class);
        // scrollBottom comes from a second, separate view model and triggers the load-more check.
        taskViewModel.scrollBottom.observe(getViewLifecycleOwner(), new IdleScrollObserver(this));
        ActivityResultContracts.StartActivityForResult launcherOptions = new ActivityResultContracts.StartActivityForResult();
        // AndroidX requires registerForActivityResult to be called before the fragment reaches
        // STARTED, so this registration cannot move to a later callback.
        loginLauncher = registerForActivityResult(launcherOptions, new ActivityResultListener(this));
    }

    /**
     * Events are dropped while the fragment is hidden. The codes are tested by independent ifs
     * rather than else-ifs, so onKeyDown recursing into CancelEdit is handled the same way as a
     * direct CancelEdit.
     */
    public final void handleEvent(PageEventCode code){
        if(!isVisible())return;
        if(code== PageEventCode.onKeyDown){
            handleEvent(PageEventCode.CancelEdit);
        }
        // All check marks are cleared on entry, but the adapter is refreshed only when the mode
        // actually flips; a repeated Edit therefore does not rebind the list.
        if(code==PageEventCode.Edit){
            historyAdapter.allSelected = false;
            for(DallaVoHistoryItemEntity entity : historyAdapter.items){
                entity.checked = false;
            }
            if(!historyAdapter.editMode) {
                historyAdapter.editMode = true;
                historyAdapter.refreshOnMain();
            }
            binding.editLayout.setVisibility(View.VISIBLE);
        }
        if(code==PageEventCode.CancelEdit){
            historyAdapter.allSelected = false;
            for(DallaVoHistoryItemEntity entity : historyAdapter.items){
                entity.checked = false;
            }
            if(historyAdapter.editMode) {
                historyAdapter.editMode = false;
                historyAdapter.refreshOnMain();
            }
            binding.editLayout.setVisibility(View.GONE);
        }
        // After selecting or clearing all rows, the delete button state is recomputed from the
        // checked flags.
        if(code==PageEventCode.ChooseAll){
            historyAdapter.selectAll(true);
            updateDelButtonState();
        }
        if(code==PageEventCode.CancelChooseAll){
            historyAdapter.selectAll(false);
            updateDelButtonState();
        }
        // Refresh is ignored in the debug channel because its single item exists only locally;
        // otherwise the rows are cleared at once and page one is reloaded.
        if(code==PageEventCode.Refresh){
            if(UserManage.isMytiaoshiChannel())return;
            historyAdapter.items.clear();
            historyAdapter.notifyDataSetChanged();
            viewModel.loadHumanTaskHistory(1, "");
        }
        // Only rows that are both checked and editable are sent. For example, checked editable ids
        // a and b build "a,b,", and the trailing comma is cut to give "a,b".
        if(code==PageEventCode.ClickDelBtn){
            BaseRecyclerAdapter adapter = this.historyAdapter;
            if (adapter == null) {
                return;
            }
            List<DallaVoHistoryItemEntity> items = adapter.items;
            StringBuilder builder = new StringBuilder();
            for (DallaVoHistoryItemEntity entity : items) {
                if (entity.checked && entity.getIsEditable()) {
                    builder.append(entity.taskId);
                    builder.append(",");
                }
            }
            // When no row qualifies, no request is made and the loading state is left untouched.
            if (!TextUtils.isEmpty(builder)) {
                String taskIds = builder.substring(0, builder.length() - 1);
                TaskListViewModel vm = viewModel;
                // Loading is switched on before the request is posted. MainThreadDataCallback is
                // given the view model, and DeleteResultObserver reacts to that view model's
                // bookJson.
                vm.loadingState.setValue(true);
                String encodedParam = AttributionManager.encryptedCommonInfo(AppBootstrap.getCurrentActivity());
                DataService.postEnqueue("https://api.example/papp/delhumantask", FragmentHelper.newFormBuilder("param", encodedParam, "appCode", "YOUR_APP_CODE").add("taskIds", taskIds).build(), new MainThreadDataCallback(vm));
            }
        }
        // These three codes are forwarded unchanged to the view model so its other observers can
        // react to them.
        if(code==PageEventCode.DelItemsBack) {
            viewModel.setDeleteItem(PageEventCode.DelItemsBack);
        }
        if(code==PageEventCode.DelAllBack) {
            viewModel.setDeleteItem(PageEventCode.DelAllBack);
        }
        if(code==PageEventCode.ShowEditBtn) {
            Log.d("dev","person_ShowEidtBtn");
            viewModel.setDeleteItem(PageEventCode.ShowEditBtn);
        }
    }

    /**
     * Stops at the first checked row and reports DelBtnEnable. An empty list, or one with no
     * checked rows, reports DelBtnNotEnable.
     */
    public final void updateDelButtonState(){
        if(historyAdapter ==null)return;
        for(DallaVoHistoryItemEntity item: historyAdapter.items){
            if(item.checked){
                viewModel.setDeleteItem(PageEventCode.DelBtnEnable);
                return;
            }
        }
        viewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
    }

    /**
     * HistoryListObserver clears this when a page is shorter than 50 rows; DeleteResultObserver
     * reads it to choose between DelAllBack and DelItemsBack.
     */
    public boolean hasMore = true;
    /**
     * UiActionRunnable type 0 sets this before requesting the next page, and HistoryListObserver
     * clears it on any response, so only one page request is outstanding at a time.
     */
    public boolean isLoadingMore = false;
    public GridLayoutManager gridLayoutManager;
    public Handler mainHandler;

    // only marks the lifecycle callback as handled
    @Override
    public final void onResume(){
        super.onResume();
    }

    /**
     * Debug builds: once the test video's thumbnail is saved, one local item shows it as being
     * made, and TaskRunnable 6 marks it made 30 s later.
     */
    public static final class StatusCallback implements FileUtils.BitmapSaveCallback {
        public final DallaVoHistoryFragment outer;
        /**
         * The same list that initView created; after the single item is added it becomes the
         * adapter's whole content.
         */
        public final List<DallaVoHistoryItemEntity> list;

        public StatusCallback(DallaVoHistoryFragment outer, List<DallaVoHistoryItemEntity> list) {
            this.outer = outer;
            this.list = list;
        }

        @Override
        public final void onSaved(String fullPath) {
            DallaVoHistoryItemEntity item = new DallaVoHistoryItemEntity();
            // The debug item always uses this fixed task id.
            item.taskId = "debug-test";
            item.setBorn();
            item.pic_url = fullPath;
            item.videoUrl = UserManage.getUserBean().dallaVoFuncTestVideoPath;
            list.add(item);
            outer.historyAdapter.replaceItems(list);
            // This relies on mainHandler, which initListener sets, already existing when the save
            // completes.
            outer.mainHandler.postDelayed(new TaskRunnable(this, 6, item), 30000L);
        }
    }

}
