/*
 * Binds VideoDetailEntity rows for a video task list. Each row shows a tag, a selection box, the
 * generation state, the like state, a title, a time, a cover and the download state, and every
 * clickable view gets its own listener object. State shared with those listeners lives on the
 * adapter: selectMode, allChecked, itemListener and each item's checked flag. setAllChecked and
 * setSelectMode change these flags and then call refreshOnMain. updateDownloadState and
 * updateDownloadProgress change one entity and notify only its row. The generation checks run in a
 * fixed order (fail, expired, success, otherwise in progress), so an item matching several shows
 * the first.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;
import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.drm.DrmUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter for video rows. bindItem reads selectMode and each item's check again on every bind, so
 * changing them only shows after a refresh.
 */
public final class VideoDetailAdapter extends BaseRecyclerAdapter<VideoDetailEntity> {

    public interface VideoAdapterCallback {
        void onDataChanged();
    }

    public final Context hostContext;
    public VideoItemListener itemListener;
    public boolean selectMode;
    /**
     * This is true only after setAllChecked(true); both setSelectMode and setAllChecked(false)
     * reset it.
     */
    public boolean allChecked;
    public final VideoAdapterCallback selectionCallback;

    /**
     * Actions a row can raise. bindItem itself calls only onLikeRequired, passing the row position
     * as its argument.
     */
    public interface VideoItemListener {
        void onDetailClick(VideoDetailEntity entity);

        void onDelete(VideoDetailEntity entity);

        void onRetry(VideoDetailEntity entity);

        void onItemClick(View v, VideoDetailEntity entity);

        void onFeedback(int type, VideoDetailEntity entity, String text);

        void onLikeRequired(int type);

        void onItemCancel(VideoDetailEntity entity);
    }

    /**
     * Constructor with an activity context and selection callback
     */
    public VideoDetailAdapter(FragmentActivity activity, VideoAdapterCallback callback) {
        super(activity);
        // hostContext, obtained from the activity through DrmUtils, supplies drawables and image
        // loading. The inherited context supplies only the check box background.
        this.hostContext = (Context) DrmUtils.getActivity(activity);
        this.selectionCallback = callback;
    }

    /**
     * Does nothing when the value is unchanged, so per-item flags are rewritten only on a real
     * change. Otherwise every item gets the new flag before the refresh.
     */
    public final void setAllChecked(boolean allChecked) {
        if (allChecked == this.allChecked) {
            return;
        }
        if (!allChecked) {
            this.allChecked = false;
            for (VideoDetailEntity item : items) {
                item.checked = false;
            }
        } else {
        	for(VideoDetailEntity item : items) {
        		item.checked = true;
        	}
        }

        this.allChecked = allChecked;
        this.refreshOnMain();
    }

    /**
     * Always clears allChecked and every item's checked flag, even when the mode is unchanged. It
     * refreshes only when the mode actually changes.
     */
    public final void setSelectMode(boolean selectMode) {
        this.allChecked = false;
        
        for(VideoDetailEntity item : items) {
        	item.checked = false;
        }
        
        if (this.selectMode == selectMode) {
            return;
        }

        this.selectMode = selectMode;
        this.refreshOnMain();
    }

    /**
     * Linear scan that returns the first item whose isMaking() is true. It returns null when none
     * is, which includes an empty list.
     */
    public final VideoDetailEntity findMakingEntity() {
        for (VideoDetailEntity item : items) {
            if (item.isMaking()) {
                return item;
            }
        }
        return null;
    }

    /**
     * The entity's state is set even if the entity is no longer in items. Only the row
     * notification depends on indexOf, which matches by equals.
     */
    public final void updateDownloadState(VideoDetailEntity entity, boolean success) {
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
     * Marks the entity as downloading on every call, but notifies its row only when the percentage
     * changes, so repeated equal values cause no rebind.
     */
    public final void updateDownloadProgress(VideoDetailEntity entity, int progress) {
        entity.setDownLoading();
        if (entity.downloadProgress != progress) {
            entity.downloadProgress = progress;
            int index = items.indexOf(entity);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return 2131558760;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, VideoDetailEntity data, int position) {
        VideoDetailEntity item = data;

        // Find views
        ImageView ivPhoto = (ImageView) holder.getView(2131362363);
        FrameLayout flVideo = (FrameLayout) holder.getView(2131362364);
        TextView tvTitle = (TextView) holder.getView(2131364261);
        TextView tvTime = (TextView) holder.getView(2131364617);
        ImageView ivShare = (ImageView) holder.getView(2131362833);
        TextView tvFail = (TextView) holder.getView(2131364051);
        ImageView ivFeature = (ImageView) holder.getView(2131363003);
        TextView tvDetail = (TextView) holder.getView(2131364620);
        LinearLayout llFeatureContainer = (LinearLayout) holder.getView(2131363170);
        LinearLayout llFailHint = (LinearLayout) holder.getView(2131363167);
        TextView tvEdit = (TextView) holder.getView(2131364501);
        TextView tvFullscreen = (TextView) holder.getView(2131364053);
        TextView tvDelete = (TextView) holder.getView(2131364485);
        TextView tvRetry = (TextView) holder.getView(2131364475);
        RelativeLayout rlLike = (RelativeLayout) holder.getView(2131363586);
        ImageView ivThumb = (ImageView) holder.getView(2131362030);
        ImageView ivThumbAlt = (ImageView) holder.getView(2131362044);
        CheckBox cbSelect = (CheckBox) holder.getView(2131363697);
        View flSelectWrapper = holder.getView(2131364682);
        TextView tvTaskId = (TextView) holder.getView(2131364037);
        View vSpace = holder.getView(2131363080);
        AiBoxConvertProgressBar aiProgress = (AiBoxConvertProgressBar) holder.getView(2131361919);
        ConstraintLayout llDownloadFail = (ConstraintLayout) holder.getView(2131362106);
        ConstraintLayout llDowning = (ConstraintLayout) holder.getView(2131362075);
        TextView tvDownProgress = (TextView) holder.getView(2131364142);
        ProgressBar pbStrongVale = (ProgressBar) holder.getView(2131363385);
        TextView tvDownLoad = (TextView) holder.getView(2131364139);
        ConstraintLayout dragView = (ConstraintLayout) holder.getView(2131362091);
        TextView ivTag = (TextView) holder.getView(2131364595);
        ConstraintLayout clItemList = (ConstraintLayout) holder.getView(2131362064);
        TextView ivContent = (TextView) holder.getView(2131364364);

        // Initial config
        llFailHint.setVisibility(View.GONE);
        tvDetail.setText("");
        vSpace.setVisibility(View.GONE);
        tvTaskId.setVisibility(View.GONE);

        // Tag color text (口令推文 / 直链推文)
        if (item.videoType == 1) {
            ivTag.setText("口令推文");
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setTextColor(AppBootstrap.getCurrentActivity().getColor(2131099711));
            if (item.isOnline == 1) {
                ivContent.setVisibility(View.GONE);
            } else {
                ivContent.setVisibility(View.VISIBLE);
            }
        } else if (item.videoType == 2) {
            ivTag.setText("直链推文");
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setTextColor(AppBootstrap.getCurrentActivity().getColor(2131099799));
            if (item.isOnline == 1) {
                ivContent.setVisibility(View.GONE);
            } else {
                ivContent.setVisibility(View.VISIBLE);
            }
        } else {
            ivTag.setVisibility(View.INVISIBLE);
            ivContent.setVisibility(View.GONE);
        }

        // Selection mode
        if (selectMode) {
            flSelectWrapper.setVisibility(View.VISIBLE);
            cbSelect.setVisibility(View.VISIBLE);
            cbSelect.setBackground(this.context.getDrawable(2131231241));
            // setAllChecked already sets each item's flag, so a rebind keeps items the user has
            // unchecked.
            boolean isChecked = item.checked;
            item.checked = isChecked;
            cbSelect.setChecked(isChecked);
        } else {
            flSelectWrapper.setVisibility(View.GONE);
            cbSelect.setVisibility(View.GONE);
        }

        // Status: fail / expired / success
        if (item.isFail()) {
            ivFeature.setVisibility(View.INVISIBLE);
            llFailHint.setVisibility(View.VISIBLE);
            aiProgress.setMaxProgress(100);
            aiProgress.showFailure(100, item.failReason, true);
            llFeatureContainer.setVisibility(View.GONE);
            tvFail.setVisibility(View.VISIBLE);
            if (item.getIsCanRetry()) {
                tvRetry.setVisibility(View.VISIBLE);
            } else {
                tvRetry.setVisibility(View.GONE);
            }
            rlLike.setVisibility(View.GONE);
        } else if (UserManage.isVideoExpired(item)) {
            ivFeature.setVisibility(View.INVISIBLE);
            llFailHint.setVisibility(View.VISIBLE);
            aiProgress.setMaxProgress(100);
            aiProgress.setExpireProgress(100);
            llFeatureContainer.setVisibility(View.GONE);
            tvFail.setVisibility(View.GONE);
            if (item.getIsCanRetry()) {
                tvRetry.setVisibility(View.VISIBLE);
            } else {
                tvRetry.setVisibility(View.GONE);
            }
            rlLike.setVisibility(View.GONE);
        } else if (item.isSuccess()) {
            ivFeature.setVisibility(View.VISIBLE);
            aiProgress.setMaxProgress(100);
            aiProgress.setProgress(100);
            llFeatureContainer.setVisibility(View.VISIBLE);
            tvFail.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);

            // A local duration is passed to formatDuration as is. A cloud duration is multiplied
            // by 1000, e.g. "90" becomes 90000 before formatting.
            if (item.isLocation) {
                // Pure local video
                tvFullscreen.setVisibility(View.GONE);
                tvTaskId.setVisibility(View.GONE);
                long durationVal = CommonUtils.toLong(item.duration);
                tvDetail.setText(CommonUtils.formatDuration(durationVal));
            } else {
                // Cloud video, duration in seconds
                long durationVal = CommonUtils.toLong(item.duration) * 1000L;
                tvDetail.setText(CommonUtils.formatDuration(durationVal));
                tvFullscreen.setVisibility(View.VISIBLE);

                // The task id and its spacer show only for cloud videos with isOpenAdjust 1;
                // otherwise they stay hidden from the reset at the top.
                if (item.isOpenAdjust == 1) {
                    vSpace.setVisibility(View.VISIBLE);
                    tvTaskId.setVisibility(View.VISIBLE);
                }
            }

            // like/dislike state
            String taskWatchedKey = String.valueOf(item.taskId);
            String watchedCache = AppPrefs.getPreferences().getString("VIDEOWATCHSTATE", "");
            String[] taskWatchedArray = watchedCache.split("\\|");
            boolean found = false;
            for (String num : taskWatchedArray) {
                if (num.equals(taskWatchedKey)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                rlLike.setVisibility(View.GONE);
            } else if (item.videoLikeOrDislike == 1) {
                rlLike.setVisibility(View.VISIBLE);
                ivThumb.setImageDrawable(this.hostContext.getDrawable(2131755273));
                ivThumb.setVisibility(View.VISIBLE);
                ivThumbAlt.setImageDrawable(this.hostContext.getDrawable(2131755233));
                ivThumbAlt.setVisibility(View.GONE);
            } else if (item.videoLikeOrDislike == 0) {
                rlLike.setVisibility(View.VISIBLE);
                ivThumb.setImageDrawable(this.hostContext.getDrawable(2131755272));
                ivThumb.setVisibility(View.VISIBLE);
                ivThumbAlt.setImageDrawable(this.hostContext.getDrawable(2131755233));
                ivThumbAlt.setVisibility(View.VISIBLE);
                // For value 0, onLikeRequired runs on every bind with the row position for as long
                // as AppPrefs.isGuideVideoHistory() returns false.
                if (itemListener != null && !AppPrefs.isGuideVideoHistory()) {
                    itemListener.onLikeRequired(position);
                }
            } else if (item.videoLikeOrDislike == 2) {
                rlLike.setVisibility(View.VISIBLE);
                ivThumb.setImageDrawable(this.hostContext.getDrawable(2131755272));
                ivThumb.setVisibility(View.GONE);
                ivThumbAlt.setImageDrawable(this.hostContext.getDrawable(2131755234));
                ivThumbAlt.setVisibility(View.VISIBLE);
            } else {
                rlLike.setVisibility(View.GONE);
            }

            aiProgress.showSuccess();
        } else {
            ivFeature.setVisibility(View.INVISIBLE);
            aiProgress.setMaxProgress(100);
            aiProgress.setProgress(0);
            llFeatureContainer.setVisibility(View.GONE);
            tvFail.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvRetry.setVisibility(View.GONE);
            rlLike.setVisibility(View.GONE);
        }

        // Every '#' is removed from the displayed title, though the checks below still look at the
        // raw item.title.
        String title = item.title;
        if (title.contains("#")) {
            title = title.replace("#", "");
        }

        // When both 《 and 》 are present, the title is replaced by its first 《…》 span, passed
        // through truncateTitle(10, …).
        if (item.title.contains("《") && item.title.contains("》")) {
            ArrayList matches = CommonUtils.pendingEntries;
            try {
                Pattern pattern = Pattern.compile("《(.*?)》");
                Matcher matcher = pattern.matcher(title);
                if (matcher.find()) {
                    String inner = matcher.group(1);
                    title = CommonUtils.truncateTitle(10, "《" + inner + "》");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A **…** span is rewritten the same way, with its inner text wrapped in 《 》. For example,
        // "**Moon**" becomes truncateTitle(10, "《Moon》"). This step runs on the title the previous
        // step produced.
        if (item.title.contains("**")) {
            ArrayList matches = CommonUtils.pendingEntries;
            try {
                Pattern pattern = Pattern.compile("\\*\\*(.*?)\\*\\*");
                Matcher matcher = pattern.matcher(title);
                if (matcher.find()) {
                    String inner = matcher.group(1);
                    title = CommonUtils.truncateTitle(10, "《" + inner + "》");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Title and time are set on every bind, whatever the generation state.
        tvTitle.setText(title);
        tvTime.setText(CommonUtils.formatDateString(item.addTime));

        // A null or empty cover falls back to a fixed drawable resource.
        if (!TextUtils.isEmpty(item.videoCover)) {
            ImageLoader.loadImage(this.hostContext, ivPhoto, item.videoCover, true);
        } else {
            ImageLoader.loadImage(this.hostContext, ivPhoto, 2131755731, true);
        }

        // While downloading, the text and bar show downloadProgress, e.g. 45 appears as "45%
        // 下载中...". A failed download shows the button and posts a SelectedRunnable for it. Any
        // other state shows llDownloadFail but hides the button and clears its selection.
        if (item.isDownLoading()) {
            llDowning.setVisibility(View.VISIBLE);
            llDownloadFail.setVisibility(View.GONE);
            tvDownProgress.setText(item.downloadProgress + "% 下载中...");
            pbStrongVale.setProgress(item.downloadProgress);
            tvDownLoad.setVisibility(View.GONE);
            tvDownLoad.setSelected(false);
        } else if (item.isDownLoadFail()) {
            llDowning.setVisibility(View.GONE);
            llDownloadFail.setVisibility(View.VISIBLE);
            tvDownLoad.setVisibility(View.VISIBLE);
            tvDownLoad.post(new SelectedRunnable(tvDownLoad));
        } else {
            tvDownLoad.setSelected(false);
            llDowning.setVisibility(View.GONE);
            llDownloadFail.setVisibility(View.VISIBLE);
            tvDownLoad.setVisibility(View.GONE);
        }

        dragView.setVisibility(View.VISIBLE);

        // Click listeners
        final VideoDetailEntity entity = item;
        clItemList.setOnClickListener(new VideoDetailClickListener6(this, entity));
        flSelectWrapper.setOnClickListener(new VideoCheckClickListener2(this, entity, cbSelect));
        tvFullscreen.setOnClickListener(new VideoDetailClickListener7(this, entity));
        tvEdit.setOnClickListener(new VideoDetailEditClickListener2(this, entity));
        ivShare.setOnClickListener(new VideoDetailShareClickListener(this, entity));
        tvDelete.setOnClickListener(new VideoDetailDeleteClickListener(this, entity));
        tvRetry.setOnClickListener(new VideoItemClickListener3(this, entity));
        tvTaskId.setOnClickListener(new VideoTaskClickListener(this, entity));
        flVideo.setOnClickListener(new VideoDetailClickListener5(this, entity));
        tvFail.setOnClickListener(new VideoItemClickListener2(this, entity));
        ivThumb.setOnClickListener(new ToggleClickListener(ivThumbAlt, ivThumb, entity, this));
        ivThumbAlt.setOnClickListener(new VideoFeedbackClickListener(position, ivThumb,ivThumbAlt, entity, this));
    }
}
