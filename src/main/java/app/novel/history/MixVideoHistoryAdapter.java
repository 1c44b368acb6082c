/*
 * Shows a book's mix video history rows and drives their select-for-delete mode. bindItem sets
 * each row's checkbox from selectMode and the entity's checked flag. It then picks the making,
 * success or failed container from the mix status and attaches four click listeners, which call
 * back into the hosting MixVideoHistoryFragment through the listener field. selectMode and
 * allChecked are public fields shared with those listeners. setAllChecked writes the checked flag
 * of the items and then refreshes the list.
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

public final class MixVideoHistoryAdapter extends BaseRecyclerAdapter<VideoDetailEntity> {

    /**
     * Holds the last value applied by setAllChecked and only guards against reapplying the same
     * value; toggling single rows does not update it.
     */
    public boolean allChecked;
    /**
     * Every row listener casts this to MixVideoHistoryFragment, so it must be that fragment; when
     * it is null, their clicks do nothing.
     */
    public MixVideoHistoryAdapter.OnMixVideoActionListener listener;
    /**
     * Read by bindItem and by all four row listeners; after a change, rows show or hide their
     * checkboxes only once they are rebound.
     */
    public boolean selectMode;

    public MixVideoHistoryAdapter(FragmentActivity activity,
                                  MixVideoHistoryAdapter.OnMixVideoActionListener listener) {
        super(activity);
        this.listener = listener;
    }

    // Selecting all skips videos whose mix is still being made
    public final void setAllChecked(boolean allChecked) {
        // Returns early when the value is unchanged, so a second call with true does not recheck
        // rows the user unchecked in between.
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
                // Example: with three rows where the second is still mixing, rows one and three
                // become checked and the second keeps its old flag; bindItem then clears that flag
                // in select mode.
                iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    entity = (VideoDetailEntity) iterator.next();
                    if (!entity.isMixMaking()) {
                        entity.checked = true;
                    }
                }
            }

            this.allChecked = allChecked;
            // Rows are redrawn through the base class's refreshOnMain so that the checkboxes match
            // the new flags.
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
        // In select mode, binding writes bean.checked: rows keep their own flag and mixing rows
        // force false.
        if (this.selectMode) {
            checkArea.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            if (!bean.isMixMaking()) {
                checkBox.setButtonDrawable(AppBootstrap.getCurrentActivity().getDrawable(com.prilabex.baselib.R.drawable.selector_history_edit_enabled));
                // setAllChecked already sets each row's flag, so a rebind keeps rows the user has unchecked.
                if (bean.checked) {
                    bean.checked = true;
                    checkBox.setChecked(true);
                } else {
                    bean.checked = false;
                    checkBox.setChecked(false);
                }
            } else {
                bean.checked = false;
                checkBox.setButtonDrawable(this.context.getDrawable(com.prilabex.baselib.R.mipmap.sel_pic_d));
            }
        } else {
            checkArea.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }

        // The branches are tried in order: mixing first, then status 100, then failed, and only
        // the chosen branch sets container visibility.
        if (bean.isMixMaking()) {
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgNormalPic, bean.videoCover, true);
            containerMaking.setVisibility(View.VISIBLE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.GONE);
            tvMaking.setText(AppBootstrap.getCurrentActivity().getString(R.string.format_novel_making));
        } else if (bean.mixTaskStatus == 100) {
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgNormalPic, bean.videoCover, true);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.VISIBLE);
        } else if (bean.isMixFail()) {
            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgNormalPic, bean.videoCover, true);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.VISIBLE);
            containerSuccess.setVisibility(View.GONE);
            // The retry link shows only when UserManage finds addTime within two days and canRetry
            // equals 1; if either check fails, it is hidden.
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

        // The listeners are rebuilt on each bind and hold this adapter, so they read selectMode
        // and listener when clicked rather than when bound.
        containerMaking.setOnClickListener(new MixVideoClickListener(this, bean));
        containerSuccess.setOnClickListener(new MixVideoSuccessClickListener(this, bean));
        checkArea.setOnClickListener(new MixVideoCheckClickListener(this, bean, checkBox));
        tvRetry.setOnClickListener(new MixVideoRetryClickListener(this, bean));
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.item_novel_tweet_history;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    public interface OnMixVideoActionListener {
    }
}
