/*
 * Shows the user's image-to-video history as a two-column grid whose items can be checked to add
 * their video to a shared selection. initView requests the first page from
 * ImgVideoHistoryPresenter, and the reply arrives in onImgVideoHistoryResult. Later pages are
 * requested by AiImgVideoHistoryObserver when the activity's load-more event fires, using the
 * hasNext and page fields. Replies are filtered to successful, unexpired items, and items already
 * in the last saved trailer selection are pre-marked in checkedCounts. Checking an item gets its
 * video locally, downloading it if needed, and then registers or removes its path through
 * toggleSelection.
 */
package com.tormetra.libaitrailer.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AiImgVideoHistoryAdapter;
import app.aitask.AiTrailerWorksSelectViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.mgr.EventBus;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.pop.trailers.PopSelectVideoMaterial;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.RemindDialogs;

import events.StickyEvent;
import worksbinding.FragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class AiImgVideoWorksFragment extends BaseBindFragment implements Contact.ImgVideoHistoryDataView, BaseViewHolder.OnItemViewClickListener<AiImgVideoHistoryEntity.ListDTO> {
    public static final int INITIAL_VALUE = 0;
    public AiImgVideoHistoryAdapter adapter;
    public FragmentBinding binding;
    /**
     * Set from the latest non-empty reply; the load-more observer requests another page only while
     * it is true.
     */
    public boolean hasNext;
    /**
     * Zero while the first page is shown. The observer increments it before each further request,
     * and any value above zero makes a reply append to the adapter instead of replacing its items.
     */
    public int page;
    public RecyclerView recyclerView;

    @Override
    public void initData() {
    }

    @Override
    public BasePresenter createPresenter() {
        return new ImgVideoHistoryPresenter(this);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.binding = FragmentBinding.inflate(layoutInflater, viewGroup);
        return this.binding.getRoot();
    }

    @Override
    public void initView() {
        showLoading();
        ((ImgVideoHistoryPresenter) getPresenter()).loadImgVideoHistory(0, 0);
    }

    @Override
    public void initListener() {
        new Handler(Looper.getMainLooper());
        AppSetup.init();
        this.recyclerView = this.binding.recyclerView;
        this.adapter = new AiImgVideoHistoryAdapter(this.fragmentActivity);
        this.adapter.itemViewClickListener = this;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 2));
        // The view model is obtained from the activity, so every fragment of that activity shares
        // the same loadMoreEvent; the observer stays registered for this fragment's lifecycle.
        new androidx.lifecycle.ViewModelProvider(this.fragmentActivity, new ReflectiveViewModelFactory()).get(AiTrailerWorksSelectViewModel.class).loadMoreEvent.observe(this, new AiImgVideoHistoryObserver(this));
    }

    @Override
    public void onImgVideoHistoryResult(int i, AiImgVideoHistoryEntity aiImgVideoHistoryEntity, int i2, String str) {
        hideLoading();
        // A status of 0 shows the empty state and returns before the entity is read.
        if (i == 0) {
            showEmptyState();
            return;
        }
        List<AiImgVideoHistoryEntity.ListDTO> list = aiImgVideoHistoryEntity.list;
        list.isEmpty();
        boolean next = aiImgVideoHistoryEntity.next;
        hideLoading();
        if (list.isEmpty()) {
            showEmptyState();
            return;
        }
        this.hasNext = next;
        this.binding.emptyView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        ArrayList arrayList = new ArrayList();
        // Keeps items whose generation succeeded and whose addTime FileUtils.isExpired does not
        // reject; for example, 10 items with 3 failed and 2 others expired leave 5.
        for (AiImgVideoHistoryEntity.ListDTO listDTO : list) {
            boolean isBornSuccess = listDTO.getIsBornSuccess();
            boolean z = FileUtils.isExpired(listDTO.addTime);
            if (isBornSuccess && !z) {
                arrayList.add(listDTO);
            }
        }
        if (arrayList.isEmpty()) {
            showEmptyState();
            return;
        }
        int i3 = this.page;
        AiImgVideoHistoryAdapter aiImgVideoHistoryAdapter = this.adapter;
        boolean z2 = i3 == 0;
        int size = arrayList.size();
        aiImgVideoHistoryAdapter.getClass();
        // Items already in the last trailer selection are re-marked, with ids compared as strings.
        // The checkedCounts keys are adapter positions.
        int offset = z2 ? 0 : aiImgVideoHistoryAdapter.items.size();
        List<AiTrailerSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
        if (trailerSelectList.size() > 0) {
            for (int i4 = INITIAL_VALUE; i4 < arrayList.size(); i4++) {
                AiImgVideoHistoryEntity.ListDTO listDTO2 = (AiImgVideoHistoryEntity.ListDTO) arrayList.get(i4);
                for (AiTrailerSelectEntity aiTrailerSelectEntity : trailerSelectList) {
                    if (String.valueOf(listDTO2.id).equals(aiTrailerSelectEntity.id)) {
                        aiImgVideoHistoryAdapter.checkedCounts.put(offset + i4, listDTO2.id);
                    }
                }
            }
        }
        aiImgVideoHistoryAdapter.addItems(size, arrayList, z2);
    }

    @Override
    public void onRetryResult(int i, int i2, String str) {
    }

    @Override
    public void onDeleteResult(int i, String str) {
    }

    /**
     * Used for failed, empty and fully filtered replies; besides swapping the grid for the empty
     * view, it resets the stored image-video born inline id to 0.
     */
    public final void showEmptyState() {
        this.recyclerView.setVisibility(View.GONE);
        this.binding.emptyView.setVisibility(View.VISIBLE);
        UserManage.setImgVideoBornInlineId(0);
    }

    /**
     * Only taps on the show area and the check area do anything: the show area opens a preview,
     * and the check area toggles selection.
     */
    public final void onItemViewClick(BaseViewHolder baseViewHolder, View view, AiImgVideoHistoryEntity.ListDTO listDTO, int i) {
        CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.cb_img_video_edit);
        View view2 = baseViewHolder.getView(R.id.view_show_area);
        View view3 = baseViewHolder.getView(R.id.view_check_area);
        if (view == view2) {
            String F = FileUtils.getDirPath(this.fragmentActivity, "ai_img_video");
            // The local copy is named from the item id and the url's extension, with mp4 passed as
            // the fallback; for example, id 42 with an mp4 url gives video_42.mp4.
            String str = "video_" + listDTO.id + "." + FileUtils.getExtension(listDTO.video, "mp4");
            String str2 = listDTO.video;
            String str3 = F + "/" + str;
            // The preview uses the local copy when FileUtils.exists accepts it against
            // UserManage.minVideoBytes, and otherwise uses the remote video url.
            if (FileUtils.exists(UserManage.minVideoBytes, str3)) {
                str2 = F + "/" + str;
            }
            listDTO.videoFilePath = str2;
            RemindDialogs.showVideoMaterialSelector(this.fragmentActivity, str2, i, new PopSelectVideoMaterial.VideoSelectListener() {
                @Override
                public final void onVideoSelected(int i1) {
                    // An already checked item is left checked, so choosing from the preview never
                    // removes a selection.
                    if (checkBox.isChecked()) {
                        return;
                    }
                    // selecting from the preview acts like tapping the item's check area
                    AiImgVideoWorksFragment.this.onItemViewClick(baseViewHolder, view3, listDTO, i1);
                }
            });
        } else if (view == view3) {
            if (!checkBox.isEnabled()) {
                Toast.makeText(this.fragmentActivity, "无法选择更多视频素材", Toast.LENGTH_SHORT).show();
                return;
            }
            // The box is flipped first so that toggleSelection, whether called now or after the
            // download, reads the new state.
            checkBox.setChecked(!checkBox.isChecked());
            String F2 = FileUtils.getDirPath(this.fragmentActivity, "ai_img_video");
            String str4 = "video_" + listDTO.id + "." + FileUtils.getExtension(listDTO.video, "mp4");
            String str5 = F2 + "/" + str4;
            // With a usable local copy the selection changes at once. Otherwise the video is
            // downloaded to the same directory and name, and toggleSelection runs in the save
            // callback, for unchecking as well as checking.
            if (FileUtils.exists(UserManage.minVideoBytes, str5)) {
                listDTO.videoFilePath = F2 + "/" + str4;
                toggleSelection(listDTO.videoFilePath, checkBox, i, listDTO);
                return;
            }
            FileUtils.downloadFile(listDTO.video, F2, str4, new FileUtils.BitmapSaveCallback() {
                @Override
                public final void onSaved(String videoFilePath) {
                    listDTO.videoFilePath = videoFilePath;
                    int i2 = AiImgVideoWorksFragment.INITIAL_VALUE;
                    AiImgVideoWorksFragment.this.toggleSelection(videoFilePath, checkBox, i, listDTO);
                }
            });
        }
    }

    /**
     * Applies a check box change to the shared selection held by the sticky event registered under
     * BaseBindFragment and keeps the adapter's checkedCounts in step. It then notifies the event
     * and redraws the list.
     */
    public final void toggleSelection(String str, CheckBox checkBox, int i, AiImgVideoHistoryEntity.ListDTO listDTO) {
        StickyEvent stickyEvent = (StickyEvent) EventBus.getInstance().findStickyEvent(BaseBindFragment.class);
        if (checkBox.isChecked()) {
            // addVideoOverLimit returning true means the video was refused, and the toast says it
            // is over 5MB.
            if (stickyEvent.addVideoOverLimit(String.valueOf(listDTO.id), str)) {
                Toast.makeText(this.fragmentActivity, "该视频大于5MB，请选择其他视频上传", Toast.LENGTH_SHORT).show();
                this.adapter.checkedCounts.remove(Integer.valueOf(i));
                BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
                int id = listDTO.id;
                List list = baseRecyclerAdapter.items;
                // The row is found by id, stopping at the first match, and redrawn from the
                // adapter state.
                for (int i2 = INITIAL_VALUE; i2 < list.size(); i2++) {
                    if (((AiImgVideoHistoryEntity.ListDTO) list.get(i2)).id == id) {
                        baseRecyclerAdapter.notifyItemChangedOnMain(i2);
                        break;
                    }
                }
            } else {
                this.adapter.checkedCounts.put(i, listDTO.id);
            }
        } else {
            stickyEvent.removeVideo(str);
            this.adapter.checkedCounts.remove(Integer.valueOf(i));
        }
        stickyEvent.notifyChanged();
        this.adapter.refreshOnMain();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        if (!z) {
            this.adapter.refreshOnMain();
        }
    }
}
