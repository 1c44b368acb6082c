/*
 * Binds trailer history videos to list rows and holds the state that the row click listeners read.
 * Each bind resets the row, lays it out by the video's status (failed, expired, finished or still
 * making) and by its download state, loads the cover, and attaches new listeners that hold this
 * adapter and the video. The listeners read inEditMode and actionCallback at tap time, so changing
 * those fields takes effect on the next tap without a rebind. allChecked and each video's checked
 * flag drive the edit-mode checkboxes, and download results come in through updateDownloadState,
 * which redraws only the affected row.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.drm.DrmUtils;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.widgets.AiBoxTrailerConvertProgressBar;
import com.prilabex.baselib.entities.AuditWay;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.camera2.TaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TrailerHistoryAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * When true, rows show the edit mask and checkbox, and the share, save, retry, more,
     * change-frame and cover listeners ignore taps.
     */
    public boolean inEditMode;
    /**
     * When set, this must be the fragment's ItemActionHandler, because the listeners cast it to
     * that type. While it is null, those listeners do nothing.
     */
    public TrailerActionCallback actionCallback;
    /**
     * While true, every row bound in edit mode is forced checked, and its video's flag is written
     * true.
     */
    public boolean allChecked;
    public final ItemEventListener eventListener;
    /**
     * One cached pool shared by all adapter instances. It runs cover work for videos that have a
     * URL but no cover image.
     */
    private static final ExecutorService COVER_EXECUTOR = Executors.newCachedThreadPool();

    public TrailerHistoryAdapter(FragmentActivity activity, ItemEventListener eventListener) {
        super(activity);
        this.context = (Context) DrmUtils.getActivity(activity);
        this.eventListener = eventListener;
    }

    /**
     * Records the download result on the video, then redraws its row only if that video is still
     * in the list. indexOf returns -1 for a video that has been removed, and in that case nothing
     * is refreshed.
     */
    public void updateDownloadState(VideoDetailEntity entity, boolean success) {
        if (success) {
            entity.setDownLoadSuccess();
        } else {
            entity.setDownLoadFail();
        }
        int index = items.indexOf(entity);
        if (index >= 0) notifyItemChanged(index);
    }

    /**
     * Sets every video's checked flag to the given value and refreshes the list. A call with the
     * current value returns at once, so a repeated call does not redraw.
     */
    public void setAllChecked(boolean checked) {
        if (checked == allChecked) return;
        if (!checked) {
            allChecked = false;
            for (Object video : items) ((VideoDetailEntity) video).checked = false;
        } else {
            for (Object video : items) ((VideoDetailEntity) video).checked = true;
        }
        allChecked = checked;
        refreshOnMain();
    }

    @Override public int[] getItemMargins() { return new int[0]; }

    @Override public int getItemLayoutId(int viewType) { return R.layout.item_ai_trailer_history_layout; }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        VideoDetailEntity entity = (VideoDetailEntity) item;
        ImageView coverImg = (ImageView) holder.getView(R.id.cover_img);
        FrameLayout coverManage = (FrameLayout) holder.getView(R.id.cover_manage);
        TextView titleText = (TextView) holder.getView(R.id.tv_item_video_title);
        TextView borneTimeText = (TextView) holder.getView(R.id.tv_video_born_time);
        ImageView moreImg = (ImageView) holder.getView(R.id.img_history_more);
        TextView checkBornText = (TextView) holder.getView(R.id.tv_check_born);
        ImageView timeTagImg = (ImageView) holder.getView(R.id.img_time_tag);
        TextView durationText = (TextView) holder.getView(R.id.tv_video_duration);
        LinearLayout toolsLayout = (LinearLayout) holder.getView(R.id.linear_video_tools);
        LinearLayout failLayout = (LinearLayout) holder.getView(R.id.linear_video_born_failed);
        TextView shareText = (TextView) holder.getView(R.id.tv_share);
        TextView checkVideoText = (TextView) holder.getView(R.id.tv_check_video);
        TextView saveText = (TextView) holder.getView(R.id.tv_save_1);
        TextView retryText = (TextView) holder.getView(R.id.tv_retry);
        RelativeLayout recordLayout = (RelativeLayout) holder.getView(R.id.rl_record);
        ImageView likeIcon = (ImageView) holder.getView(R.id.btn_good);
        ImageView dislikeIcon = (ImageView) holder.getView(R.id.btn_rubbish);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.sel_video);
        View editMask = holder.getView(R.id.v_edit_m);
        TextView changeFrameText = (TextView) holder.getView(R.id.tv_change_frame);
        View jgView = holder.getView(R.id.jg_view);
        AiBoxTrailerConvertProgressBar progressBar = (AiBoxTrailerConvertProgressBar) holder.getView(R.id.ai_box_progress_bar);
        ConstraintLayout bottomLayout = (ConstraintLayout) holder.getView(R.id.c_share_save);
        ConstraintLayout downloadLayout = (ConstraintLayout) holder.getView(R.id.c_download_view);
        TextView progressText = (TextView) holder.getView(R.id.tv_download_progress);
        ProgressBar progressBar2 = (ProgressBar) holder.getView(R.id.p_progressbar);
        TextView failReason = (TextView) holder.getView(R.id.tv_download_fail_reason);
        ConstraintLayout masterLayout = (ConstraintLayout) holder.getView(R.id.c_master_m);
        // A row's views can be bound again, so the fail layout, duration text, adjust marker and
        // change-frame text are reset here. Each status branch below then turns on only what it
        // needs.
        failLayout.setVisibility(View.GONE);
        durationText.setText("");
        jgView.setVisibility(View.GONE);
        changeFrameText.setVisibility(View.GONE);
        // In edit mode the checkbox follows allChecked or the video's own flag, and the result is
        // written back to the video. This way a select-all also marks videos whose rows are bound
        // later.
        if (inEditMode) {
            editMask.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            if (allChecked || entity.checked) {
                entity.checked = true;
                checkBox.setChecked(true);
            } else {
                entity.checked = false;
                checkBox.setChecked(false);
            }
        } else {
            editMask.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
        // The order of these branches matters. A failed video takes the fail layout even if it is
        // also expired, and only a video that is neither failed nor expired can show the finished
        // tools.
        if (entity.isFail()) {
            timeTagImg.setVisibility(View.INVISIBLE);
            failLayout.setVisibility(View.VISIBLE);
            progressBar.setMaxProgress(100);
            // The bar is drawn full and labelled with the video's failure reason. The retry action
            // appears only when canRetry is 1.
            progressBar.updateProgress(100, entity.failReason, true);
            toolsLayout.setVisibility(View.GONE);
            checkBornText.setVisibility(View.VISIBLE);
            if (entity.canRetry == 1) retryText.setVisibility(View.VISIBLE);
            else retryText.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
        } else if (UserManage.isVideoExpired(entity)) {
            // Expired videos reuse the fail layout with the expired bar but hide the check-born
            // text. Retry still depends on canRetry being 1.
            timeTagImg.setVisibility(View.INVISIBLE);
            failLayout.setVisibility(View.VISIBLE);
            progressBar.setMaxProgress(100);
            progressBar.setExpireProgress(100);
            toolsLayout.setVisibility(View.GONE);
            checkBornText.setVisibility(View.GONE);
            if (entity.canRetry == 1) retryText.setVisibility(View.VISIBLE);
            else retryText.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
        } else if (entity.isSuccess()) {
            timeTagImg.setVisibility(View.VISIBLE);
            progressBar.setMaxProgress(100);
            progressBar.setProgress(100);
            durationText.setText(CommonUtils.formatDuration(CommonUtils.toLong(entity.duration)));
            toolsLayout.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.VISIBLE);
            checkBornText.setVisibility(View.GONE);
            saveText.setVisibility(View.VISIBLE);
            // Videos flagged isLocation get neither the check-video nor the change-frame action.
            // Other videos show check-video, and show change-frame with its marker only when
            // isOpenAdjust is 1.
            if (entity.isLocation) {
                checkVideoText.setVisibility(View.GONE);
                changeFrameText.setVisibility(View.GONE);
            } else {
                checkVideoText.setVisibility(View.VISIBLE);
                changeFrameText.setVisibility(View.VISIBLE);
                if (entity.isOpenAdjust == 1) {
                    jgView.setVisibility(View.VISIBLE);
                    changeFrameText.setVisibility(View.VISIBLE);
                } else {
                    jgView.setVisibility(View.GONE);
                    changeFrameText.setVisibility(View.GONE);
                }
            }
            // The bar's tag gets the completion text and a green tint. Its background is a green
            // stroke, with the thicker variant used when tagStrokeType is 1. requestLayout and
            // postInvalidate make these tag changes appear.
            progressBar.tagText.setText("转换完成");
            progressBar.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#3B953B")));
            int bgRes = R.drawable.shape_corner_solid_green_stroke_10dp_1dp;
            if (progressBar.tagStrokeType == 1) bgRes = R.drawable.shape_corner_solid_green_stroke_14dp_2dp;
            progressBar.tagLayout.setBackgroundResource(bgRes);
            progressBar.requestLayout();
            progressBar.postInvalidate();
        } else {
            // A video still being made shows its schedule (100 is done) and none of the finished
            // or failed rows' controls.
            timeTagImg.setVisibility(View.INVISIBLE);
            toolsLayout.setVisibility(View.GONE);
            checkBornText.setVisibility(View.GONE);
            retryText.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            progressBar.setMaxProgress(100);
            // For example, a schedule of 40 draws the bar at 40 of 100.
            progressBar.setProgress(CommonUtils.toInt(entity.schedule));
        }
        String title = entity.title;
        // An empty or null title falls back to the stored task's script title. If there is no
        // task, the original title value is set unchanged.
        if (TextUtils.isEmpty(title)) {
            TrailerTaskEntity task = UserManage.findTrailerTaskById(entity.taskId);
            if (task != null) title = task.getScriptTitle();
        }
        titleText.setText(title);
        borneTimeText.setText(CommonUtils.formatDateString(entity.addTime));
        // The cover source is chosen in three ways. With no cover and no URL, the default
        // background is loaded. With only a URL, the work goes to COVER_EXECUTOR as a TaskRunnable
        // for this adapter, video and image view. With a cover URL, it is loaded directly.
        if (TextUtils.isEmpty(entity.videoCover)) {
            if (TextUtils.isEmpty(entity.videoUrl)) {
                ImageLoader.loadImage(context, coverImg, R.mipmap.video_default_bg, true);
            } else {
                COVER_EXECUTOR.submit(new TaskRunnable(this, entity, coverImg, 4));
            }
        } else {
            ImageLoader.loadImage(context, coverImg, entity.videoCover, true);
            // On every bind of a row with a cover URL, the URL is also stored as the task's
            // schedule image and the task is updated in the database. The DAO session is opened
            // first if none exists yet.
            TrailerTaskEntity task = UserManage.findTrailerTaskById(entity.taskId);
            if (task != null) {
                task.setScheduleImgUrl(entity.videoCover);
                if (DbMigrationHelper.daoSession == null) DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                DbMigrationHelper.daoSession.trailerTaskDao.update(task);
            }
        }
        // The download state selects the bottom area. While downloading, the progress view shows
        // the percentage text and bar. After a failed download, the share/save bar shows together
        // with the fail reason. In any other state, the share/save bar shows alone.
        if (entity.isDownLoading()) {
            downloadLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            ToastHelper.appendAndSetText(new StringBuilder(), entity.downloadProgress, "% 下载中...", progressText);
            progressBar2.setProgress(entity.downloadProgress);
            failReason.setVisibility(View.GONE);
            failReason.setSelected(false);
        } else if (entity.isDownLoadFail()) {
            downloadLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            failReason.setVisibility(View.VISIBLE);
            // The other branches clear the fail reason's selected state. Here the view gets a
            // TextSelectRunnable posted to it instead.
            failReason.post(new TextSelectRunnable(failReason));
        } else {
            failReason.setSelected(false);
            downloadLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            failReason.setVisibility(View.GONE);
        }
        // The master layout is hidden whenever the watermark audit applies and shown otherwise.
        if (UserManage.shouldAudit(AuditWay.WaterMark)) {
            masterLayout.setVisibility(View.GONE);
        } else {
            masterLayout.setVisibility(View.VISIBLE);
        }
        // Listeners are created again on each bind so that they hold this row's current video. The
        // dislike listener also receives the bound position.
        editMask.setOnClickListener(new CheckToggleListener(this, entity, checkBox));
        checkVideoText.setOnClickListener(new TrailerOpenClickListener(this, entity));
        shareText.setOnClickListener(new ShareVideoListener(this, entity));
        moreImg.setOnClickListener(new HistoryMoreListener(this, entity));
        saveText.setOnClickListener(new SaveVideoListener(this, entity));
        retryText.setOnClickListener(new RetryVideoListener(this, entity));
        changeFrameText.setOnClickListener(new ChangeBoardListener(this, entity));
        coverManage.setOnClickListener(new ItemActionListener(this, entity));
        checkBornText.setOnClickListener(new TrailerItemClickListener(this, entity));
        likeIcon.setOnClickListener(new LikeClickListener(this, dislikeIcon, entity, likeIcon));
        dislikeIcon.setOnClickListener(new AdjustClickListener(position, likeIcon, dislikeIcon, this, entity));
    }

    public interface TrailerActionCallback {
    }

    public interface ItemEventListener {
    }
}
