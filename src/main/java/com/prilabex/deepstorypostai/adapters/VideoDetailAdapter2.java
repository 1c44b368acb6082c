/*
 * Binds a list of generated videos, one row per VideoDetailEntity. Each row shows the video's type
 * label, making state (failed, expired, done or in progress), download state, cover, title and
 * date. Selection lives in two places: selectMode and selectAll on the adapter, and a checked flag
 * on each entity. setAllChecked and setSelectMode write these and call refreshOnMain, while
 * bindItem only reads them. Download progress and results arrive through setDownloadResult and
 * updateDownloadProgress, which change the entity and redraw only its row.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;

public final class VideoDetailAdapter2 extends BaseRecyclerAdapter<VideoDetailEntity> {
    public final RefreshListener refreshListener;
    public boolean selectAll;
    public boolean selectMode;
    public final Context activityContext;
    /**
     * actionListener is public and not set by the constructor, so it stays null until the host
     * page assigns it.
     */
    public VideoItemActionListener actionListener;

    public VideoDetailAdapter2(FragmentActivity activity, RefreshListener listener) {
        super(activity);
        // Obtained from DrmUtils.getActivity and cast to Context; ImageLoader uses it for the
        // cover.
        activityContext = (Context) DrmUtils.getActivity(activity);
        refreshListener = listener;
    }


    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * What the row's buttons ask of the hosting list page (the pages implement these the same
     * way): onItemClick opens the more-actions popup anchored at the tapped view; onEdit shares the
     * saved video file; onDelete opens the result page for the task; onShare saves the video to
     * the phone's gallery; onRetry remakes a failed task.
     */
    public interface VideoItemActionListener {
        void onItemClick(View view, VideoDetailEntity entity);

        void onShare(VideoDetailEntity entity);

        void onEdit(VideoDetailEntity entity);

        void onRetry(VideoDetailEntity entity);

        void onDelete(VideoDetailEntity entity);
    }

    /**
     * The entity's state changes even when it is not in items, but then indexOf returns -1 and no
     * row is redrawn. indexOf matches by equals, so the first equal item's row is the one
     * refreshed.
     */
    public final void setDownloadResult(VideoDetailEntity entity, boolean success) {
        if (success) {
            entity.setDownLoadSuccess();
        } else {
            entity.setDownLoadFail();
        }
        int index = items.indexOf(entity);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * A linear scan that returns the first entity whose isMixMaking() is true, or null when none
     * is, including for an empty list.
     */
    public final VideoDetailEntity findMixingEntity() {
        VideoDetailEntity match = null;
        for (VideoDetailEntity item : items) {
            if (item.isMixMaking()) {
                match = item;
                break;
            }
        }
        return match;
    }


    /**
     * Does nothing when the request matches selectAll. Otherwise it writes the same checked value
     * to every entity: with three items and one unchecked, setAllChecked(true) leaves all three
     * checked.
     */
    public final void setAllChecked(boolean shouldSelectAll) {
        if (shouldSelectAll == selectAll) {
            return;
        }

        if (!shouldSelectAll) {
            selectAll = false;
            for (VideoDetailEntity item : items) {
                item.checked = false;
            }
        } else {
            for (VideoDetailEntity item : items) {
                item.checked = true;
            }
        }
        selectAll = shouldSelectAll;
        refreshOnMain();
    }

    /**
     * Selection is cleared on every call, even when the mode does not change. In that case the
     * method returns before refreshOnMain, so the cleared flags show only when rows are next
     * bound.
     */
    public final void setSelectMode(boolean enable) {
        selectAll = false;
        for (VideoDetailEntity item : items) {
            item.checked = false;
        }
        if (selectMode == enable) {
            return;
        }
        selectMode = enable;
        refreshOnMain();
    }

    /**
     * The entity is marked as downloading on every call, even when the progress value repeats and
     * no redraw follows. An entity not in items is updated but never redrawn.
     */
    public final void updateDownloadProgress(VideoDetailEntity entity, int downloadProgress) {
        entity.setDownLoading();
        // Only refresh the row when the progress value actually changed
        if (entity.downloadProgress != downloadProgress) {
            entity.downloadProgress = downloadProgress;
            int index = items.indexOf(entity);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, VideoDetailEntity bin, int position) {
        VideoDetailEntity item = bin;

        ImageView ivVideoCover = (ImageView) holder.getView(R.id.ivVideoCover);
        FrameLayout ivMenu = (FrameLayout) holder.getView(R.id.ivMenu);
        TextView titleTxt = (TextView) holder.getView(R.id.titleTxt);
        TextView createTimeTxt = (TextView) holder.getView(R.id.createTimeTxt);
        ImageView ivDeleteIcon = (ImageView) holder.getView(R.id.ivDelete);
        TextView tv_expire = (TextView) holder.getView(R.id.tv_expire);
        ImageView ivSuccessIcon = (ImageView) holder.getView(R.id.ivSuccess);
        TextView dataTv = (TextView) holder.getView(R.id.dataTv);
        LinearLayout layout_success = (LinearLayout) holder.getView(R.id.layout_success);
        LinearLayout layout_convert = (LinearLayout) holder.getView(R.id.layout_convert);
        TextView itemShareTxt = (TextView) holder.getView(R.id.itemShareTxt);
        TextView itemEdtTxt = (TextView) holder.getView(R.id.toEditBtn);
        TextView item_login_btn = (TextView) holder.getView(R.id.item_login_btn);
        TextView item_retry_btn = (TextView) holder.getView(R.id.item_retry_btn);
        CheckBox item_check_box = (CheckBox) holder.getView(R.id.item_check_box);
        View v_check = holder.getView(R.id.v_check);
        TextView ivAdjust = (TextView) holder.getView(R.id.ivAdjust);
        View ivAdjustIcon = holder.getView(R.id.ivAdjustIcon);
        AiBoxConvertProgressBar convert_progress = (AiBoxConvertProgressBar) holder.getView(R.id.convert_progress);
        ConstraintLayout layout_fail = (ConstraintLayout) holder.getView(R.id.layout_fail);
        ConstraintLayout layout_download = (ConstraintLayout) holder.getView(R.id.layout_download);
        TextView tv_progress = (TextView) holder.getView(com.prilabex.baselib.R.id.tv_progress);
        ProgressBar download_progress = (ProgressBar) holder.getView(R.id.download_progress);
        TextView tv_fail_hint = (TextView) holder.getView(R.id.tv_fail_hint);
        ConstraintLayout bottomLayout = (ConstraintLayout) holder.getView(R.id.bottomLayout);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        ConstraintLayout rootLayout = (ConstraintLayout) holder.getView(R.id.rootLayout);
        // Rows are recycled, so the convert layout, duration text and adjust controls are reset
        // first, and only the branches below turn them back on.
        layout_convert.setVisibility(View.GONE);
        dataTv.setText("");
        ivAdjustIcon.setVisibility(View.GONE);
        ivAdjust.setVisibility(View.GONE);
        int type = item.videoType;
        // videoType 1 and 2 each get a label with its own colour. Any other value makes the label
        // INVISIBLE, which, unlike GONE, keeps its space in the layout.
        if (type == 1) {
            tv_type.setText("口令推文");
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setTextColor(AppBootstrap.getCurrentActivity().getColor(R.color.white));
        } else if (type == 2) {
            tv_type.setText("直链推文");
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setTextColor(AppBootstrap.getCurrentActivity().getColor(R.color.c_007AFF));
        } else {
            tv_type.setVisibility(View.INVISIBLE);
        }
        if (selectMode) {
            v_check.setVisibility(View.VISIBLE);
            item_check_box.setVisibility(View.VISIBLE);
            item_check_box.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_checkbox_oval_yellow));
            // setAllChecked already sets each item's flag, so a rebind keeps items the user has
            // unchecked. Turning selectAll off does not uncheck items by itself; setAllChecked or
            // setSelectMode must do it.
            if (item.checked) {
                item.checked = true;
                item_check_box.setChecked(true);
            } else {
                item_check_box.setChecked(false);
            }
        } else {
            v_check.setVisibility(View.GONE);
            item_check_box.setVisibility(View.GONE);
        }
        // Checks run in this order: failure, then expiry, then success. A failed item that has
        // also expired is shown as a failure. Items matching none of these (still being made) get
        // the layout's hidden states back.
        if (item.isMixFail()) {
            // Failed: the bar is filled to 100 of 100 and shows failReason, tv_expire is shown,
            // and the retry button follows getIsCanRetry.
            ivSuccessIcon.setVisibility(View.INVISIBLE);
            layout_convert.setVisibility(View.VISIBLE);
            convert_progress.setMaxProgress(100);
            convert_progress.showFailure(100, item.failReason, true);
            layout_success.setVisibility(View.GONE);
            tv_expire.setVisibility(View.VISIBLE);
            if (item.getIsCanRetry()) {
                item_retry_btn.setVisibility(View.VISIBLE);
            } else {
                item_retry_btn.setVisibility(View.GONE);
            }
        } else if (UserManage.isVideoExpired(item)) {
            // Expired: the bar shows the expired state at 100 of 100, tv_expire is hidden, and
            // retry again follows getIsCanRetry.
            ivSuccessIcon.setVisibility(View.INVISIBLE);
            layout_convert.setVisibility(View.VISIBLE);
            convert_progress.setMaxProgress(100);
            convert_progress.setExpireProgress(100);
            layout_success.setVisibility(View.GONE);
            tv_expire.setVisibility(View.GONE);
            if (item.getIsCanRetry()) {
                item_retry_btn.setVisibility(View.VISIBLE);
            } else {
                item_retry_btn.setVisibility(View.GONE);
            }
        } else if (item.isMixSuccess()) {
            ivSuccessIcon.setVisibility(View.VISIBLE);
            convert_progress.setMaxProgress(100);
            convert_progress.setProgress(100);
            layout_success.setVisibility(View.VISIBLE);
            tv_expire.setVisibility(View.GONE);
            item_login_btn.setVisibility(View.VISIBLE);
            // isLocation hides the edit and adjust controls. Otherwise edit is shown, and adjust
            // only when isOpenAdjust is 1; adjust was already reset to GONE above, so no else
            // branch is needed.
            if (item.isLocation) {
                itemEdtTxt.setVisibility(View.GONE);
                ivAdjust.setVisibility(View.GONE);
            } else {
                itemEdtTxt.setVisibility(View.VISIBLE);
                if (item.isOpenAdjust == 1) {
                    ivAdjustIcon.setVisibility(View.VISIBLE);
                    ivAdjust.setVisibility(View.VISIBLE);
                }
            }
            // duration goes through CommonUtils.toLong before formatDuration, so the raw field is
            // converted first.
            dataTv.setText(CommonUtils.formatDuration(CommonUtils.toLong(item.duration)));
            convert_progress.showSuccess();
        } else {
            ivSuccessIcon.setVisibility(View.INVISIBLE);
            layout_success.setVisibility(View.GONE);
            tv_expire.setVisibility(View.GONE);
            item_retry_btn.setVisibility(View.GONE);
            item_login_btn.setVisibility(View.GONE);
            itemEdtTxt.setVisibility(View.GONE);
        }
        titleTxt.setText(item.title);
        createTimeTxt.setText(CommonUtils.formatDateString(item.addTime));
        if (!TextUtils.isEmpty(item.videoCover)) {
            ImageLoader.loadImage(activityContext, ivVideoCover, item.videoCover, true);
        } else {
            ImageLoader.loadImage(activityContext, ivVideoCover, R.mipmap.pic_video_cover, true);
        }
        // Download state is checked after the making state and independently of it. While
        // downloading, a downloadProgress of 40 gives the text "40% 下载中..." and sets the bar to
        // 40.
        if (item.isDownLoading()) {
            layout_download.setVisibility(View.VISIBLE);
            layout_fail.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            sb.append(item.downloadProgress).append("% 下载中...");
            tv_progress.setText(sb.toString());
            download_progress.setProgress(item.downloadProgress);
            tv_fail_hint.setVisibility(View.GONE);
            tv_fail_hint.setSelected(false);
        } else if (item.isDownLoadFail()) {
            layout_download.setVisibility(View.GONE);
            layout_fail.setVisibility(View.VISIBLE);
            tv_fail_hint.setVisibility(View.VISIBLE);
            // The selected state is applied through post, so it takes effect in a later pass of
            // the view's message queue rather than during binding.
            tv_fail_hint.post(new TextSelectRunnable(tv_fail_hint));
        } else {
            // Neither downloading nor failed: the fail layout stays visible, but its hint is
            // hidden and unselected, which undoes a selection posted by an earlier bind.
            tv_fail_hint.setSelected(false);
            layout_download.setVisibility(View.GONE);
            layout_fail.setVisibility(View.VISIBLE);
            tv_fail_hint.setVisibility(View.GONE);
        }
        bottomLayout.setVisibility(View.VISIBLE);
        // Listeners are created anew on each bind with the current entity, so a recycled row never
        // acts on the item it showed before.
        rootLayout.setOnClickListener(new VideoDetailClickListener2(this, item));
        v_check.setOnClickListener(new VideoCheckClickListener(this, item, item_check_box));
        itemEdtTxt.setOnClickListener(new VideoItemClickListener(this, item));
        itemShareTxt.setOnClickListener(new VideoShareClickListener(this, item));
        ivDeleteIcon.setOnClickListener(new VideoDetailClickListener3(this, item));
        item_login_btn.setOnClickListener(new VideoDetailActionListener(this, item));
        item_retry_btn.setOnClickListener(new VideoDetailClickListener4(this, item));
        ivAdjust.setOnClickListener(new VideoDetailEditClickListener(this, item));
        ivMenu.setOnClickListener(new VideoItemMoreClickListener(this, item));
        tv_expire.setOnClickListener(new VideoDetailClickListener(this, item));
        return;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every view type uses this one row layout.
        return R.layout.item_layout_video_detail;
    }

    @Override
    public int[] getItemMargins() {
        return new int[]{};
    }
}
