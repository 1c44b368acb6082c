/*
 * Drives a RecyclerView list of image-to-video generation history rows, each a ListDTO held in the
 * base adapter's items list. bindItem shows one of four panels per row based on the item's state:
 * queued, being made, succeeded or failed. In select mode it also shows a checkbox whose final
 * checked state comes from selectedIds, keyed by row position. removeById, updateItem and
 * setAllSelected change the items or the selection and then ask for a redraw through refreshOnMain
 * or notifyItemChangedOnMain. findActiveItem also writes the id it finds into UserManage as a side
 * effect.
 */
package imgvideo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.drm.DrmUtils;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.libimgvideo.R;
import tasks.FilterApplyTask;

import java.util.HashMap;
import java.util.List;

public final class AiImgVideoHistoryAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * Maps row position to item id for rows the user has ticked. Keys are positions at the time
     * they were stored, not ids. bindItem treats a missing or non-positive value as unchecked.
     */
    public HashMap<Integer, Integer> selectedIds = new HashMap<>();
    /**
     * When true, bindItem shows the checkbox and its touch area on every row; when false, both are
     * hidden and the box is unchecked.
     */
    public boolean selectMode;
    /**
     * Holds the last value passed to setAllSelected. bindItem applies it to selectable checkboxes
     * before the selectedIds lookup sets the final checked state.
     */
    public boolean allSelected;
    /**
     * Main-looper handler used to post the cover filter task for finished rows.
     */
    public final Handler mainHandler;

    public AiImgVideoHistoryAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Context used by bindItem for image loading and for formatting strings.
        this.context = (Context) DrmUtils.getActivity(fragmentActivity);
        new HashMap<>();
    }

    /**
     * Decides which items can be ticked or removed by removeById: queued, succeeded or failed
     * ones. The making state tested by getIsBorn is not part of this check.
     */
    public static boolean isSelectable(AiImgVideoHistoryEntity.ListDTO listDTO) {
        return listDTO.getIsBornFailed() || listDTO.getIsInline() || listDTO.getIsBornSuccess();
    }

    // Removes the first finished or queued item with the given id.
    public final void removeById(int i) {
        // Linear scan that stops at the first item whose id matches and that passes isSelectable.
        // A matching item in the making state is skipped, so for items [id 5 making, id 5 failed]
        // the second one is removed.
        AiImgVideoHistoryEntity.ListDTO listDTO;
        boolean z;
        List<AiImgVideoHistoryEntity.ListDTO> items = this.items;
        int i2 = 0;
        while (true) {
            if (i2 >= items.size()) {
                listDTO = null;
                break;
            }
            AiImgVideoHistoryEntity.ListDTO listDTO2 = items.get(i2);
            boolean z2 = listDTO2.id == i;
            if (isSelectable(listDTO2)) {
                z = true;
            } else {
                z = false;
            }
            if (!z2 || !z) {
                i2++;
            } else {
                listDTO = listDTO2;
                break;
            }
        }
        // No match: return without a refresh, leaving the list as it was.
        if (listDTO == null) {
            return;
        }
        // Removes by object reference rather than by index, then redraws the whole list, so later
        // rows shift up one position.
        items.remove(listDTO);
        refreshOnMain();
    }

    // Returns the first queued or in-progress item and records its id as the active task.
    public final AiImgVideoHistoryEntity.ListDTO findActiveItem() {
        List<AiImgVideoHistoryEntity.ListDTO> items = this.items;
        // The stored id is cleared first so that it stays 0 when no item is queued or being made.
        UserManage.setImgVideoBornInlineId(0);
        // Items are scanned in list order, so with several active items only the earliest one's id
        // is stored and returned.
        for (AiImgVideoHistoryEntity.ListDTO listDTO : items) {
            boolean z = listDTO.getIsInline() || listDTO.getIsBorn();
            if (z) {
                UserManage.setImgVideoBornInlineId(listDTO.id);
                return listDTO;
            }
        }
        // null means nothing is queued or being made.
        return null;
    }

    /**
     * Copies server state from item onto the list entry with the same id and redraws only that
     * row. Nothing happens when no entry has that id. Nothing happens either when the entry is
     * being made and its taskStatus is unchanged, or when it is queued with the same taskStatus
     * and queueCount. For example, a queued entry showing queueCount 3 ignores an update with 3
     * but copies one with 2.
     */
    public final void updateItem(AiImgVideoHistoryEntity.ListDTO item) {
        boolean z;
        int id = item.id;
        List<AiImgVideoHistoryEntity.ListDTO> items = this.items;
        int i = 0;
        while (true) {
            if (i >= items.size()) {
                return;
            }
            AiImgVideoHistoryEntity.ListDTO listDTO = items.get(i);
            if (listDTO.id != item.id) {
                i++;
            } else {
                // An entry in the making state is refreshed only when taskStatus moves on, so
                // repeated progress polls do not rebind it.
                if (!listDTO.getIsBorn() || listDTO.taskStatus != item.taskStatus) {
                    if (listDTO.getIsInline() && listDTO.taskStatus == item.taskStatus && listDTO.queueCount == item.queueCount) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        return;
                    }
                    // The field-by-field copy keeps the existing object in the list. id and
                    // addTime are not copied, so the row keeps its original date.
                    listDTO.cover = item.cover;
                    listDTO.taskStatus = item.taskStatus;
                    listDTO.failReason = item.failReason;
                    listDTO.canRetry = item.canRetry;
                    listDTO.prompt = item.prompt;
                    listDTO.queueCount = item.queueCount;
                    listDTO.waitMin = item.waitMin;
                    listDTO.cfg = item.cfg;
                    listDTO.video = item.video;
                    listDTO.videoFilePath = item.videoFilePath;
                    listDTO.firstImageUrl = item.firstImageUrl;
                    listDTO.twoImageUrl = item.twoImageUrl;
                    listDTO.threeImageUrl = item.threeImageUrl;
                    listDTO.failNotes = item.failNotes;
                    listDTO.msg = item.msg;
                    listDTO.type = item.type;
                    listDTO.videoMode = item.videoMode;
                    listDTO.videoType = item.videoType;
                    // Notifies only index i, the position found by the scan.
                    notifyItemChangedOnMain(i);
                    return;
                }
                return;
            }
        }
    }

    /**
     * With z true, each selectable item's position is mapped to its id, and items being made get
     * no entry. With z false, selectedIds is cleared whenever the list holds a selectable item.
     * Either way the whole list is redrawn afterwards.
     */
    public final void setAllSelected(boolean z) {
        this.allSelected = z;
        List<AiImgVideoHistoryEntity.ListDTO> items = this.items;
        for (int i = 0; i < items.size(); i++) {
            AiImgVideoHistoryEntity.ListDTO listDTO = items.get(i);
            if (isSelectable(listDTO)) {
                if (z) {
                    this.selectedIds.put(Integer.valueOf(i), Integer.valueOf(listDTO.id));
                } else {
                    this.selectedIds.clear();
                }
            }
        }
        refreshOnMain();
    }

    @Override // app.base.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder baseViewHolder, Object obj, final int i) {
        // Exactly one of the inline, making, success and failed panels is VISIBLE per row;
        // each branch sets the other three to GONE.
        AiImgVideoHistoryEntity.ListDTO listDTO = (AiImgVideoHistoryEntity.ListDTO) obj;
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img_normal_pic);
        View historyBgView = (ConstraintLayout) baseViewHolder.getView(R.id.container_inline);
        AiBoxCircleBallLoadWidget aiBoxCircleBallLoadWidget = (AiBoxCircleBallLoadWidget) baseViewHolder.getView(R.id.ai_box_load);
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_inline);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.tv_video_tpye);
        ConstraintLayout moveTypeBgView = (ConstraintLayout) baseViewHolder.getView(R.id.container_making);
        TextView textView3 = (TextView) baseViewHolder.getView(R.id.tv_making);
        ConstraintLayout failedBgView = (ConstraintLayout) baseViewHolder.getView(R.id.container_failed);
        TextView textView4 = (TextView) baseViewHolder.getView(R.id.tv_failed);
        TextView retryVideoView = (TextView) baseViewHolder.getView(R.id.tv_retry);
        ConstraintLayout videoPlayLayout = (ConstraintLayout) baseViewHolder.getView(R.id.container_success);
        ImageView videoPlayView = (ImageView) baseViewHolder.getView(R.id.img_video_play);
        View fl2 = baseViewHolder.getView(R.id.view_check_area);
        CheckBox checkBoxView = (CheckBox) baseViewHolder.getView(R.id.cb_img_video_edit);
        TextView videoNameText = (TextView) baseViewHolder.getView(R.id.tv_video_title);
        TextView videoDateTimeText = (TextView) baseViewHolder.getView(R.id.tv_video_date_time);
        TextView addMusicTypeText = (TextView) baseViewHolder.getView(R.id.tv_add_music_type);
        // The music tag is hidden up front and shown again only in the success branch.
        addMusicTypeText.setVisibility(View.GONE);
        boolean isBornSuccess = listDTO.getIsBornSuccess();
        int i2 = listDTO.queueCount;
        String str = listDTO.waitMin;
        String str2 = listDTO.cover;
        // In the isMytiaoshiChannel case the picture is a thumbnail of the local video file, taken
        // from VideoManager, instead of the cover URL.
        if (UserManage.isMytiaoshiChannel()) {
            Bitmap thumbnail = VideoManager.getInstance().getThumbnail(listDTO.videoFilePath);
            if (isBornSuccess) {
                imageView.setImageBitmap(thumbnail);
            } else {
                ImageLoader.loadImage(this.context, imageView, thumbnail);
            }
        } else if (!TextUtils.isEmpty(str2)) {
            if (isBornSuccess) {
                // A finished row with a cover posts a FilterApplyTask to the main handler instead
                // of loading the image directly. Other rows load the cover URL, and rows without a
                // cover fall back to the default history background.
                this.mainHandler.post(new FilterApplyTask(this, imageView, str2, 12));
            } else {
                ImageLoader.loadImage(this.context, imageView, str2);
            }
        } else {
            ImageLoader.loadImage(this.context, imageView, com.prilabex.baselib.R.mipmap.history_default_bg, true);
        }
        if (listDTO.getIsInline()) {
            historyBgView.setVisibility(View.VISIBLE);
            failedBgView.setVisibility(View.GONE);
            moveTypeBgView.setVisibility(View.GONE);
            videoPlayLayout.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            if (listDTO.getHaveMusic()) {
                // The queue text takes queueCount and waitMin. Items with music use the seconds
                // format, others the minutes format.
                textView.setText(this.context.getString(R.string.format_ai_img_video_inline_num_second, String.valueOf(i2), String.valueOf(str)));
            } else {
                textView.setText(this.context.getString(R.string.format_ai_img_video_inline_num_min, String.valueOf(i2), String.valueOf(str)));
            }
        } else if (listDTO.getIsBorn()) {
            historyBgView.setVisibility(View.GONE);
            moveTypeBgView.setVisibility(View.VISIBLE);
            failedBgView.setVisibility(View.GONE);
            videoPlayLayout.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            // The making text uses the seconds format in the isMytiaoshiChannel case or for music
            // items, and the minutes format otherwise.
            if (UserManage.isMytiaoshiChannel() || listDTO.getHaveMusic()) {
                textView3.setText(this.context.getString(R.string.format_ai_img_video_making_num_second, String.valueOf(str)));
            } else {
                textView3.setText(this.context.getString(R.string.format_ai_img_video_making_num_min, String.valueOf(str)));
            }
        } else if (isBornSuccess) {
            historyBgView.setVisibility(View.GONE);
            failedBgView.setVisibility(View.GONE);
            videoPlayLayout.setVisibility(View.VISIBLE);
            moveTypeBgView.setVisibility(View.GONE);
            textView2.setVisibility(View.VISIBLE);
            // videoType values 1 to 4 map to fixed Chinese labels; any other value hides the
            // label.
            if (listDTO.videoType == 1) {
                textView2.setText("单图");
            } else if (listDTO.videoType == 2) {
                textView2.setText("双图");
            } else if (listDTO.videoType == 3) {
                textView2.setText("三图");
            } else if (listDTO.videoType == 4) {
                textView2.setText("文生视频");
            } else {
                textView2.setVisibility(View.GONE);
            }
            if (listDTO.getHaveMusic()) {
                addMusicTypeText.setVisibility(View.VISIBLE);
            }
            // Both the success panel and its play icon are registered with the base class click
            // handling for this row and position.
            bindViewClickListener(baseViewHolder, videoPlayLayout, listDTO, i);
            bindViewClickListener(baseViewHolder, videoPlayView, listDTO, i);
        } else {
            historyBgView.setVisibility(View.GONE);
            moveTypeBgView.setVisibility(View.GONE);
            videoPlayLayout.setVisibility(View.GONE);
            failedBgView.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.GONE);
            // An empty failReason shows the generic failure text and always shows retry. A given
            // reason shows retry only when canRetry is 1.
            if (TextUtils.isEmpty(listDTO.failReason)) {
                textView4.setText(R.string.string_born_failed);
                retryVideoView.setVisibility(View.VISIBLE);
            } else {
                textView4.setText(listDTO.failReason);
                if (listDTO.canRetry == 1) {
                    retryVideoView.setVisibility(View.VISIBLE);
                } else {
                    retryVideoView.setVisibility(View.GONE);
                }
            }
            // The retry button is registered in every failed row, even when it is hidden.
            bindViewClickListener(baseViewHolder, retryVideoView, listDTO, i);
        }
        videoNameText.setText(listDTO.prompt);
        videoDateTimeText.setText(listDTO.addTime);
        // In select mode the checkbox is disabled for items that are not selectable. Selectable
        // rows register both the checkbox and the larger check area; rows being made register only
        // the area.
        if (this.selectMode) {
            checkBoxView.setVisibility(View.VISIBLE);
            fl2.setVisibility(View.VISIBLE);
            boolean selectable = isSelectable(listDTO);
            checkBoxView.setEnabled(selectable);
            if (selectable) {
                checkBoxView.setChecked(this.allSelected);
                bindViewClickListener(baseViewHolder, checkBoxView, listDTO, i);
                bindViewClickListener(baseViewHolder, fl2, listDTO, i);
            } else if (listDTO.getIsBorn()) {
                bindViewClickListener(baseViewHolder, fl2, listDTO, i);
            }
            // The final checked state comes from selectedIds by position, overriding the
            // allSelected value set above. A stored id above 0 checks the box and a missing entry
            // counts as 0, so position 2 stored with id 57 shows checked.
            Integer num = this.selectedIds.get(Integer.valueOf(i));
            if (num == null) {
                num = 0;
            }
            checkBoxView.setChecked(num.intValue() > 0);
            return;
        }
        // Outside select mode the checkbox is hidden and reset, so a reused view does not keep a
        // tick.
        checkBoxView.setVisibility(View.GONE);
        fl2.setVisibility(View.GONE);
        checkBoxView.setChecked(false);
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int getItemLayoutId(int i) {
        return R.layout.item_ai_img_video_history_layout;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int getItemViewType(int i) {
        // Returning the position makes every row its own view type, so RecyclerView never hands
        // one position's holder to a different position.
        return i;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }
}
