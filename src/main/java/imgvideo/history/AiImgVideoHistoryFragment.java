/*
 * Shows the image-to-video history as a two-column grid and handles loading, retry, playback,
 * multi-select and deletion. initListener builds the handler, adapter and RecyclerView, puts this
 * fragment into both SdServiceManage slots and observes two activity-scoped LiveData values;
 * initView relies on those being in place. Server pages arrive in onImgVideoHistoryResult and are
 * appended by AppendHistoryRunnable, which starts AiVideoTaskPoller for the item findActiveItem
 * reports. Selection lives in the adapter's selectedIds map and is reset by setMode, while onClear
 * and the retry click send requests and onDeleteResult applies the delete outcome. When
 * UserManage.isMytiaoshiChannel() holds, one local item from preferences replaces the server load.
 */
package imgvideo.history;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AppBootstrap;
import app.mellazo.mosaic.UiTaskRunnable;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.aivideo.AiVideoTaskPoller;
import app.anim.base.EditModeListener;
import app.anim.base.IntentCallback;
import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import app.callbacks.CommonHelpers;
import app.callbacks.StringHelper;
import app.databinding.FragmentAiMusicHistoryBinding;
import app.drm.DrmUtils;
import imgvideo.adapters.AiImgVideoHistoryAdapter;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.ImgVideoTSBean;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.SdServiceManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.DeleteImgVideoHistoryCallback;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;
import com.prilabex.baselib.presenters.RetryImgVideoCallback;
import com.prilabex.baselib.utils.AppCommentHelper;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import json.JsonParser;

/**
 * AI 图生视频 —— 作品管理（历史）：列表渲染、轮询、选择模式、加载状态。
 */
public class AiImgVideoHistoryFragment extends BaseBindFragment
        implements Contact.ImgVideoHistoryDataView,
        BaseViewHolder.OnItemViewClickListener, EditModeListener, IntentCallback {

    public static final int NONE = 0;

    public FragmentAiMusicHistoryBinding binding;
    /**
     * Taken from the activity's ViewModelProvider in initListener, so other fragments of that
     * activity get the same instance; its danceHistoryItem drives LoginStateObserver.
     */
    public TaskListViewModel viewModel;
    public AiImgVideoHistoryAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Next-page flag from the last non-empty server page; initView's local path sets it false and
     * HistoryReadyObserver reads it.
     */
    public boolean hasNext;
    /**
     * Starts true so onResume reports no content until a page with items arrives; an empty page or
     * a delete that empties the list sets it back to true.
     */
    public boolean historyEmpty = true;

    // 1: 普通模式，2: 编辑模式，3: 编辑模式且全选
    public int mode = 1;
    /**
     * Main-looper handler created in initListener; initView's local path uses it for the delayed
     * status change.
     */
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new ImgVideoHistoryPresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentAiMusicHistoryBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    /**
     * Either loads the first page from the server, or in the isMytiaoshiChannel case shows one
     * item built from preferences without any request.
     */
    @Override
    public final void initView() {
        if (UserManage.isMytiaoshiChannel()) {
            // Saved JSON under img_video_ts_data; an empty string or a parse that yields null
            // shows a toast and leaves the list untouched.
            String tsData = AppPrefs.getPreferences().getString(
                    "img_video_ts_data", "");
            ImgVideoTSBean tsBean = TextUtils.isEmpty(tsData)
                    ? null
                    : JsonParser.fromJson(ImgVideoTSBean.class, tsData);
            if (null == tsBean) {
                Toast.makeText(fragmentActivity, "未设置结果视频", Toast.LENGTH_SHORT).show();
                return;
            }
            // The item starts with taskStatus 50, waitMin "3" and the current time; the same
            // object is later set to 100 and handed to adapter.updateItem.
            AiImgVideoHistoryEntity.ListDTO item = new AiImgVideoHistoryEntity.ListDTO();
            item.videoFilePath = tsBean.videoResultPath;
            item.taskStatus = 50;
            item.waitMin = "3";
            item.addTime = CommonUtils.currentDateTime();
            ArrayList<AiImgVideoHistoryEntity.ListDTO> list = new ArrayList<>();
            list.add(item);
            hasNext = false;
            binding.layoutEmpty.setVisibility(View.GONE);
            // replaceItems discards whatever was shown before, unlike the append used for server
            // pages.
            adapter.replaceItems(list);
            // Runs on the main looper after UserManage.requestTimeoutMs plus 200 ms; with a
            // timeout of 3000 ms the change lands at 3200 ms.
            handler.postDelayed(() -> {
                item.taskStatus = 100;
                adapter.updateItem(item);
            }, UserManage.requestTimeoutMs + 200L);
            return;
        }
        showLoading();
        ImgVideoHistoryPresenter presenter = (ImgVideoHistoryPresenter) getPresenter();
        presenter.loadImgVideoHistory(0, 0);
    }

    /**
     * Empties the shared actionService slot and AppCommentHelper.function; initListener and
     * onResume put this fragment back into actionService.
     */
    @Override
    public final void initData() {
        SdServiceManage.getInstance().actionService = null;
        AppCommentHelper.getInstance();
        AppCommentHelper.function = null;
    }

    @Override
    public final void initListener() {
        handler = new Handler(Looper.getMainLooper());
        fragmentActivity.getWindow().setNavigationBarColor(fragmentActivity.getColor(R.color.color_121212));
        AppSetup.init();

        recyclerView = binding.recyclerView;
        fragmentActivity.getIntent().getIntExtra("KEY_PAGE_FROM_TS", 0);
        adapter = new AiImgVideoHistoryAdapter(fragmentActivity);
        adapter.itemViewClickListener = this;
        recyclerView.setAdapter(adapter);
        // Two columns: adapter positions 0, 2, 4 land on the left and 1, 3, 5 on the right, which
        // the decoration below relies on.
        recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 2));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view,
                                             RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Left items get 12 dp outside and 6 dp inside, right items the mirror, so outer
                // margins and the middle gap are all 12 dp. A view with no adapter position gives
                // -1, and -1 % 2 is -1 in Java, so it takes the right-column offsets.
                int position = parent.getChildAdapterPosition(view);
                boolean isLeftPosition = position % 2 == 0;
                if (isLeftPosition) {
                    outRect.left = getResources().getDimensionPixelSize(com.prilabex.baselib.R.dimen.dp_12);
                    outRect.right = getResources().getDimensionPixelSize(com.prilabex.baselib.R.dimen.dp_6);
                } else {
                    outRect.left = getResources().getDimensionPixelSize(com.prilabex.baselib.R.dimen.dp_6);
                    outRect.right = getResources().getDimensionPixelSize(com.prilabex.baselib.R.dimen.dp_12);
                }
            }
        });

        // onResume stores this fragment in both slots again, and initData clears actionService.
        SdServiceManage manager = SdServiceManage.getInstance();
        manager.actionService = this;
        manager.configService = this;
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        viewModel = provider.get(TaskListViewModel.class);
        TaskViewModel taskViewModel = provider.get(TaskViewModel.class);
        // Both observers follow the activity's lifecycle, not the fragment's view, and each checks
        // fragment.isVisible() before acting.
        taskViewModel.scrollBottom.observe(fragmentActivity, new HistoryReadyObserver(this));
        viewModel.danceHistoryItem.observe(fragmentActivity, new LoginStateObserver(this));
    }

    // ================================================================
    //  加载数据回调
    // ================================================================

    @Override
    public final void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity response,
                                              int tag, String msg) {
        hideLoading();
        // A code of 0 returns with the list and the empty view left as they were.
        if (code == 0) {
            return;
        }
        List<AiImgVideoHistoryEntity.ListDTO> data = response.list;
        historyEmpty = data.isEmpty();
        boolean hasNext = response.next;
        hideLoading();
        // An empty page hides the grid, shows the empty layout and resets the inline id to 0,
        // without touching hasNext or the items already shown.
        if (data.isEmpty()) {
            historyEmpty = true;
            recyclerView.setVisibility(View.GONE);
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            UserManage.setImgVideoBornInlineId(0);
            return;
        }
        this.hasNext = hasNext;
        binding.layoutEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The flag is always true here, since empty pages returned above.
        SdServiceManage.getInstance().dispatchResult(this, data.size() > 0);
        // The append is posted to the RecyclerView and adds to the current items rather than
        // replacing them, so a first-page reload must empty the adapter first, as onResume and
        // ResetListRunnable do.
        binding.recyclerView.post(new AppendHistoryRunnable(this, data));
    }

    @Override
    public final void onDeleteResult(int code, String msg) {
        hideLoading();
        if (code == 0) {
            return;
        }
        // Keys are adapter positions and values item ids; removal is by id, so items shifting
        // position during the loop don't change which ones go. A null id becomes 0.
        HashMap<Integer, Integer> checkedPositions = adapter.selectedIds;
        for (Integer integer : checkedPositions.keySet()) {
            Integer value = checkedPositions.get(integer);
            if (value == null) {
                value = 0;
            }
            adapter.removeById(value);
        }
        // Must follow the loop, because setMode(1) clears selectedIds and leaves select mode.
        setMode(1);
        List<AiImgVideoHistoryEntity.ListDTO> data = adapter.items;
        if (data.isEmpty()) {
            historyEmpty = true;
            recyclerView.setVisibility(View.GONE);
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            UserManage.setImgVideoBornInlineId(0);
        }
        SdServiceManage manager = SdServiceManage.getInstance();
        // onHide is sent after each accepted delete, but dispatchResult(false) only when nothing
        // is left.
        if (null != manager.controller) {
            manager.controller.onHide();
        }
        if (data.isEmpty()) {
            manager.dispatchResult(this, false);
        }
    }

    @Override
    public final void onRetryResult(int code, int tag, String msg) {
        if (code == 0) {
            fragmentActivity.runOnUiThread(new ActionRunnable2(27, this));
        } else {
            fragmentActivity.runOnUiThread(new UiTaskRunnable(5, this));
        }
    }

    // ================================================================
    //  选择模式 / UI 交互
    // ================================================================

    public final void setMode(int newMode) {
        // Ignored before the adapter exists or when the mode is unchanged, so a repeated
        // onEditMode(true) keeps the current selection.
        if (adapter == null) return;
        if (mode == newMode) return;

        mode = newMode;
        // Every change clears selectedIds and refreshes before setAllSelected, so going from 3
        // back to 2 drops all picks, and going to 3 starts from an empty map before
        // setAllSelected(true) is applied.
        if (mode == 1) {
            adapter.selectMode = false;
            adapter.selectedIds.clear();
            adapter.refreshOnMain();
            adapter.setAllSelected(false);
        } else {
            adapter.selectMode = true;
            adapter.selectedIds.clear();
            adapter.refreshOnMain();
            adapter.setAllSelected(newMode == 3);
        }
    }

    /**
     * Dispatches on which child view was tapped, compared by identity with views fetched from the
     * holder on each click.
     */
    @Override
    public final void onItemViewClick(BaseViewHolder viewHolder, View view, Object itemData, int position) {
        AiImgVideoHistoryEntity.ListDTO dto = (AiImgVideoHistoryEntity.ListDTO) itemData;
        TextView reLoad = (TextView) viewHolder.getView(R.id.tv_retry);
        ConstraintLayout layoutDance = (ConstraintLayout) viewHolder.getView(R.id.container_success);
        ImageView imgPlay = (ImageView) viewHolder.getView(R.id.img_video_play);
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_img_video_edit);
        View checkAreaView = viewHolder.getView(R.id.view_check_area);
        if (view == reLoad) {
            // Only one generation at a time: retry is refused with a toast while findActiveItem
            // returns an item, before any loading indicator appears.
            AiImgVideoHistoryEntity.ListDTO activeItem = adapter.findActiveItem();
            if (null != activeItem) {
                Toast.makeText(fragmentActivity, "有正在生成的任务，请完成后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            showLoading();
            ImgVideoHistoryPresenter presenter = (ImgVideoHistoryPresenter) getPresenter();
            int id = dto.id;
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            String commonInfo = AttributionManager.encryptedCommonInfo();
            // Retry calls DataService directly with the item id and encrypted common info; the
            // subscription is added to the presenter, and the callback also gets the current
            // activity and the id.
            presenter.addSubscription(
                    DataService.getInstance().retryBornImgVideo("deepstory", id, commonInfo),
                    new RetryImgVideoCallback(presenter, presenter.view, currentActivity, id));
        } else if (view == layoutDance || view == imgPlay) {
            // In this case the item's videoFilePath is passed as it stands, such as the path
            // initView copied from preferences.
            if (UserManage.isMytiaoshiChannel()) {
                Intent intent = new Intent(fragmentActivity, AiImgVideoPlayActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", dto);
                int requestCode = AiImgVideoPlayActivity.DEFAULT_FLAG;
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                Intent playIntent = new Intent(currentActivity, AiImgVideoPlayActivity.class);
                playIntent.putExtra("KEY_BUNDLE_DATA", dto);
                // Launched from AppBootstrap.getCurrentActivity() with startActivity, so no result
                // comes back to this fragment.
                currentActivity.startActivity(playIntent);
                return;
            }
            String appCacheDir = FileUtils.getDirPath(fragmentActivity, "ai_img_video");
            // The cache name is video_<id>.<extension>, the extension taken from dto.video with
            // mp4 as fallback; id 42 with an mp4 URL gives video_42.mp4 inside the ai_img_video
            // directory.
            String fileName = DrmUtils.toStringBuilder("video_")
                    .append(dto.id)
                    .append(".")
                    .append(FileUtils.getExtension(dto.video, "mp4"))
                    .toString();
            String video = dto.video;
            String filePath = CommonHelpers.concatThree(appCacheDir, "/", fileName);
            // The cached file is used when FileUtils.exists accepts it against
            // UserManage.minVideoBytes; otherwise playback uses the remote dto.video.
            if (FileUtils.exists(UserManage.minVideoBytes, filePath)) {
                filePath = CommonHelpers.concatThree(appCacheDir, "/", fileName);
            } else {
                filePath = video;
            }
            dto.videoFilePath = filePath;
            Intent intent = new Intent(fragmentActivity, AiImgVideoPlayActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", dto);
            int requestCode = AiImgVideoPlayActivity.DEFAULT_FLAG;
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            Intent playIntent = new Intent(currentActivity, AiImgVideoPlayActivity.class);
            playIntent.putExtra("KEY_BUNDLE_DATA", dto);
            currentActivity.startActivity(playIntent);
        } else if (view == checkBox || view == checkAreaView) {
            // A tap on the wider check area toggles the box by hand; a tap on the box itself has
            // already toggled it.
            if (view == checkAreaView) {
                checkBox.setChecked(!checkBox.isChecked());
            }
            if (checkBox.isChecked()) {
                // An item for which getIsBorn() holds is never added, though unchecking still
                // removes its position key.
                if (!dto.getIsBorn()) {
                    adapter.selectedIds.put(position, dto.id);
                }
            } else {
                adapter.selectedIds.remove(position);
            }
            // Outside select mode the map changes but the controller hears nothing; an in-progress
            // item gets a toast and stops here too.
            if (adapter.selectMode) {
                if (dto.getIsBorn()) {
                    Toast.makeText(fragmentActivity, "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                int checkedSize = adapter.selectedIds.size();
                boolean isAllSelect = false;
                // Example: with 4 selectable items, 4 entries give onToggle(true) and 3 give
                // onToggle(false); with none selectable and none checked the counts are equal, so
                // onToggle(true) is sent.
                int canCheckedSize = 0;
                List<AiImgVideoHistoryEntity.ListDTO> items = adapter.items;
                for (int i = 0; i < items.size(); i++) {
                    AiImgVideoHistoryEntity.ListDTO item = items.get(i);
                    if (AiImgVideoHistoryAdapter.isSelectable(item)) {
                        canCheckedSize++;
                    }
                }
                isAllSelect = canCheckedSize == adapter.selectedIds.size();
                SdServiceManage manager = SdServiceManage.getInstance();
                if (isAllSelect) {
                    if (null != manager.controller) {
                        manager.controller.onToggle(true);
                    }
                } else {
                    if (null != manager.controller) {
                        manager.controller.onToggle(false);
                    }
                }
                // checkedSize is read before the loop, which changes nothing, so it equals
                // selectedIds.size(); the panel shows while at least one item is checked.
                if (checkedSize > 0) {
                    if (null != manager.controller) {
                        manager.controller.onShowPanel(true);
                    }
                } else {
                    if (null != manager.controller) {
                        manager.controller.onShowPanel(false);
                    }
                }
            }
        }
    }

    @Override
    public final void onEditMode(boolean enableEdit) {
        // Turning edit on always enters mode 2 and shows layoutEdit; turning it off returns to
        // mode 1, which clears the selection through setMode.
        if (enableEdit) {
            setMode(2);
            binding.layoutEdit.setVisibility(View.VISIBLE);
        } else {
            setMode(1);
            binding.layoutEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSelectAll(boolean selectAll) {
        // Unchecking select-all returns to mode 2, which clears every pick, including items
        // checked by hand.
        if (selectAll) {
            setMode(3);
        } else {
            setMode(2);
        }
    }

    @Override
    public final void onClear() {
        // Needs a network and at least one pick; otherwise it returns before showing loading.
        if (!CommonUtils.isNetworkAvailable(fragmentActivity)) {
            Toast.makeText(fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<Integer, Integer> checkedPositions = adapter.selectedIds;
        if (checkedPositions.size() == 0) {
            return;
        }
        // Builds a comma-separated id list and drops the trailing comma: {0→17, 3→25} gives
        // "17,25" or "25,17", as HashMap order is not fixed. A null id is sent as -1.
        StringBuilder names = new StringBuilder();
        for (Integer integer : checkedPositions.keySet()) {
            Integer value = checkedPositions.get(integer);
            if (value == null) {
                value = -1;
            }
            names.append(value);
            names.append(",");
        }
        String fileNames = names.toString();
        fileNames = fileNames.substring(0, fileNames.length() - 1);
        showLoading();
        ImgVideoHistoryPresenter presenter = (ImgVideoHistoryPresenter) getPresenter();
        String commonInfo = AttributionManager.encryptedCommonInfo();
        presenter.addSubscription(
                DataService.getInstance().deleteImgVideoHistory("deepstory", fileNames, commonInfo),
                new DeleteImgVideoHistoryCallback(presenter, presenter.view));
    }

    // ================================================================
    //  IntentCallback
    // ================================================================

    @Override
    public final void onIntent(Intent intent) {
        // Removes the item whose id arrives in KEY_IMG_VIDEO_ID; a missing extra gives 0.
        int idNum = intent.getIntExtra("KEY_IMG_VIDEO_ID", 0);
        adapter.removeById(idNum);
    }

    // ================================================================
    //  生命周期
    // ================================================================

    @Override
    public final void onResume() {
        super.onResume();
        // A set isPolling flag is cleared and, in a post, the list is emptied and reloaded from
        // the first page, since loaded pages append to the current items.
        if (AiVideoTaskPoller.isPolling) {
            AiVideoTaskPoller.isPolling = false;
            recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    adapter.items = new ArrayList<>();
                    adapter.refreshOnMain();
                    ((ImgVideoHistoryPresenter) getPresenter()).loadImgVideoHistory(0, 0);
                }
            });
        } else {
            // Otherwise this fragment is stored again in both SdServiceManage slots, the inline id
            // is recomputed, and dispatchResult is told whether there is content.
            SdServiceManage manager = SdServiceManage.getInstance();
            manager.actionService = this;
            manager.configService = this;
            SdServiceManage manager1 = SdServiceManage.getInstance();
            if (null == adapter) {
                manager1.dispatchResult(this, false);
                return;
            }
            List<AiImgVideoHistoryEntity.ListDTO> data = adapter.items;
            // The inline id becomes that of the first item with getIsBorn(), or stays 0 when none
            // has it.
            UserManage.setImgVideoBornInlineId(0);
            AiImgVideoHistoryEntity.ListDTO activeItem = null;
            for (int i = 0; i < data.size(); i++) {
                AiImgVideoHistoryEntity.ListDTO listDTO = data.get(i);
                if (listDTO.getIsBorn()) {
                    activeItem = listDTO;
                    UserManage.setImgVideoBornInlineId(listDTO.id);
                    break;
                }
            }
            // No adapter, a list whose only item is in progress, or select mode each give false;
            // otherwise the result is !historyEmpty.
            if (adapter.items.size() == 1 && null != activeItem) {
                manager1.dispatchResult(this, false);
                return;
            }
            if (adapter.selectMode) {
                manager1.dispatchResult(this, false);
            } else {
                boolean res = !historyEmpty;
                manager1.dispatchResult(this, res);
            }
        }
    }

    /**
     * After a retry of a failed video was accepted (UiTaskRunnable 5): the list is emptied and the
     * history reloaded from the first page, as onResume does after polling, since results are
     * appended.
     */
    public static final class ResetListRunnable implements Runnable {
        public final AiImgVideoHistoryFragment fragment;

        public ResetListRunnable(AiImgVideoHistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void run() {
            fragment.adapter.items = new ArrayList<>();
            fragment.adapter.refreshOnMain();
            ((ImgVideoHistoryPresenter) fragment.getPresenter()).loadImgVideoHistory(0, 0);
        }
    }
}
