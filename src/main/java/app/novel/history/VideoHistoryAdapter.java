/*
 * Shows a book's tweet video history rows and drives their select-for-delete mode, keyed on
 * taskStatus rather than the mix status. bindItem sets the checkbox from selectMode and the
 * entity's checked flag and shows the making, success or failed container from the status. It also
 * attaches four click listeners that call the hosting TweetHistoryFragment through the listener
 * field. hasMakingVideo lets the retry listener refuse while any video is in progress, and
 * setAllChecked writes the items' flags before refreshing.
 */
package app.novel.history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libainovel.R;

import java.util.Iterator;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public final class VideoHistoryAdapter extends BaseRecyclerAdapter<VideoDetailEntity> {

    /**
     * All four row listeners cast this to TweetHistoryFragment, so it must be that fragment; when
     * it is null, their clicks do nothing.
     */
    public VideoHistoryAdapter.OnVideoActionListener listener;

    /**
     * Holds the last value applied by setAllChecked and is used only to skip reapplying the same
     * value; single-row toggles do not update it.
     */
    public boolean allChecked;
    /**
     * Read by bindItem and by all four row listeners when clicked; rows change their appearance
     * only after they are rebound.
     */
    public boolean selectMode;

    public VideoHistoryAdapter(FragmentActivity activity,
                               VideoHistoryAdapter.OnVideoActionListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * A linear scan that returns true at the first item with status 0 or 50, the two statuses
     * bindItem shows as making; an empty list gives false. Example: statuses [100, 0, 50] return
     * true at the second item.
     */
    public final boolean hasMakingVideo() {
        Iterator iterator = this.items.iterator();
        boolean result;
        while (iterator.hasNext()) {
            VideoDetailEntity bean = (VideoDetailEntity) iterator.next();
            if (bean.taskStatus == 0 || bean.taskStatus == 50) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }

    // Selecting all skips videos that are still being made (status 50)
    public final void setAllChecked(boolean allChecked) {
        // An unchanged value returns at once, so a second call with true does not recheck rows
        // unchecked since the first.
        if (allChecked != this.allChecked) {
            Iterator iterator;
            VideoDetailEntity entity;
            if (!allChecked) {
                this.allChecked = false;
                iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    entity = (VideoDetailEntity) iterator.next();
                    entity.checked = false;
                }
            } else {
                // Example: statuses [100, 50, 0] leave the first and third rows checked and the
                // second's flag untouched; bindItem then clears it in select mode.
                iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    entity = (VideoDetailEntity) iterator.next();
                    if (entity.taskStatus != 50) {
                        entity.checked = true;
                    }
                }
            }
            this.allChecked = allChecked;
            // The rebind through refreshOnMain is what makes the new flags visible.
            this.refreshOnMain();
        }

    }

    @Override
    public final void bindItem(BaseViewHolder holder, VideoDetailEntity item, int position) {
        VideoDetailEntity bean = item;
        ConstraintLayout containerMaking = (ConstraintLayout) holder.getView(R.id.container_making);
        TextView tvMaking = (TextView) holder.getView(R.id.tv_making);
        ConstraintLayout containerFailed = (ConstraintLayout) holder.getView(R.id.container_failed);
        TextView tvRetry = (TextView) holder.getView(R.id.tv_retry);
        TextView tvFailed = (TextView) holder.getView(R.id.tv_failed);
        ConstraintLayout containerSuccess = (ConstraintLayout) holder.getView(R.id.container_success);
        ImageView imgNormalPic = (ImageView) holder.getView(R.id.img_normal_pic);
        View checkArea = holder.getView(R.id.view_check_area);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_img_video_edit);
        // In select mode, binding also writes bean.checked: rows keep their own flag and status 50
        // forces false.
        if (this.selectMode) {
            checkArea.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            if (bean.taskStatus != 50) {
                checkBox.setButtonDrawable(AppBootstrap.getCurrentActivity().getDrawable(com.prilabex.baselib.R.drawable.selector_history_edit_enabled));
                // setAllChecked already sets each row's flag, so a rebind keeps rows the user has
                // unchecked.
                if (bean.checked) {
                    bean.checked = true;
                    checkBox.setChecked(true);
                } else {
                    bean.checked = false;
                    checkBox.setChecked(false);
                }
            } else {
                // Binding clears the flag of a status 50 row, so it cannot stay selected after a
                // rebind.
                bean.checked = false;
                checkBox.setButtonDrawable(this.context.getDrawable(com.prilabex.baselib.R.mipmap.sel_pic_d));
            }
        } else {
            checkArea.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }

        // Status 0 and 50: still being made, 100: finished
        if (bean.taskStatus != 50 && bean.taskStatus != 0) {
            // For statuses that are not making, status 100 takes precedence, and isFail is
            // consulted only for the other statuses.
            if (bean.taskStatus == 100) {
                ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgNormalPic, bean.videoCover, true);
                containerMaking.setVisibility(View.GONE);
                containerFailed.setVisibility(View.GONE);
                containerSuccess.setVisibility(View.VISIBLE);
            } else if (bean.isFail()) {
                ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgNormalPic, bean.videoCover, true);
                containerMaking.setVisibility(View.GONE);
                containerFailed.setVisibility(View.VISIBLE);
                containerSuccess.setVisibility(View.GONE);
                // The retry link needs both addTime within two days according to UserManage and
                // canRetry equal to 1.
                if (UserManage.isWithinTwoDays(bean.addTime)) {
                    if (bean.canRetry == 1) {
                        tvRetry.setVisibility(View.VISIBLE);
                    } else {
                        tvRetry.setVisibility(View.GONE);
                    }
                } else {
                    tvRetry.setVisibility(View.GONE);
                }

                tvFailed.setText(bean.failReason);
            }
        } else {
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgNormalPic, bean.videoCover, true);
            containerMaking.setVisibility(View.VISIBLE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.GONE);
            tvMaking.setText(AppBootstrap.getCurrentActivity().getString(R.string.format_novel_making));
        }

        // The listeners are rebuilt on every bind, so each holds this row's current entity and
        // reads the adapter's state when clicked.
        containerMaking.setOnClickListener(new VideoItemClickListener(this, bean));
        containerSuccess.setOnClickListener(new VideoSuccessClickListener(this, bean));
        checkArea.setOnClickListener(new VideoCheckClickListener(this, bean, checkBox));
        tvRetry.setOnClickListener(new VideoRetryClickListener(this, bean));
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_novel_tweet_history;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    public interface OnVideoActionListener {

    }
}
