/*
 * Binds image-to-video history rows into a recycler list that uses one layout for every row. Each
 * bind loads the cover, sets the template-type label and music tag, routes three click targets
 * through the base adapter's bindViewClickListener, and restores the checkbox from checkedCounts.
 * Covers of items that finished generating are loaded through a task posted to the main-thread
 * handler, while other covers load directly through ImageLoader. An unchecked box is disabled when
 * the current user's hasVideoCannotUpload flag is set, so rows that are already checked can still
 * be unchecked.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.drm.DrmUtils;
import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;
import dispatch.ImageUrlTask;

import java.util.HashMap;

public final class AiImgVideoHistoryAdapter extends BaseRecyclerAdapter {

    public final Context context3;
    /**
     * Keyed by adapter position, not by item, so reordering or removing items leaves each count on
     * its old position. A count above zero means checked, and a missing key counts as zero.
     */
    public HashMap<Integer, Integer> checkedCounts;
    /**
     * Bound to the main looper, so posted cover tasks run on the UI thread after the current bind
     * returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AiImgVideoHistoryAdapter(FragmentActivity activity) {
        super(activity);

        context3 = (Context) DrmUtils.getActivity(activity);
        checkedCounts = new HashMap<>();
        new HashMap<>();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_img_video_works_layout;
    }

    /**
     * Every position is its own view type, so a holder is only recycled for the same position even
     * though the layout never changes.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object object, final int position) {
        AiImgVideoHistoryEntity.ListDTO videoHistory = (AiImgVideoHistoryEntity.ListDTO) object;
        final ImageView img_normal_pic = (ImageView) holder.getView(R.id.img_normal_pic);
        TextView tv_video_tpye = (TextView) holder.getView(R.id.tv_video_tpye);
        View view_show_area = holder.getView(R.id.view_show_area);
        View view_check_area = holder.getView(R.id.view_check_area);
        CheckBox cb_img_video_edit = (CheckBox) holder.getView(R.id.cb_img_video_edit);
        TextView tv_video_date_time = (TextView) holder.getView(R.id.tv_video_date_time);
        TextView tv_add_music_type = (TextView) holder.getView(R.id.tv_add_music_type);
        // The tag is hidden first because a rebound holder may still show it from an earlier bind.
        // It is shown again below only when the item has music.
        tv_add_music_type.setVisibility(View.GONE);
        boolean isBornSuccess = videoHistory.getIsBornSuccess();
        String mCoverUrl = videoHistory.cover;
        // An empty or null cover loads nothing, and the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(mCoverUrl)) {
            if (isBornSuccess) {
                handler.post(new ImageUrlTask(this, img_normal_pic, mCoverUrl, 5));
            } else {
                //图片未生成成功  直接加载cover字段图片
                ImageLoader.loadImage(context3, img_normal_pic, mCoverUrl);
            }
        }

        //视频模板类型
        tv_video_tpye.setVisibility(View.VISIBLE);
        // Only types 1, 2 and 3 get a fixed label. Any other value hides the label, so it is made
        // visible again on every bind.
        if (videoHistory.videoType == 1) {
            tv_video_tpye.setText("单图");
        } else if (videoHistory.videoType == 2) {
            tv_video_tpye.setText("双图");
        } else if (videoHistory.videoType == 3) {
            tv_video_tpye.setText("三图");
        } else {
            tv_video_tpye.setVisibility(View.GONE);
        }

        if (videoHistory.getHaveMusic()) {
            tv_add_music_type.setVisibility(View.VISIBLE);
        }

        tv_video_date_time.setText(videoHistory.addTime);
        //进入事件
        bindViewClickListener(holder, view_show_area, videoHistory, position);
        //选择事件
        bindViewClickListener(holder, cb_img_video_edit, videoHistory, position);
        //选择区域(文字描述)
        bindViewClickListener(holder, view_check_area, videoHistory, position);

        //默认不选
        Integer integer = checkedCounts.get(position);
        // A missing entry is read as zero. For example, with {3→2}, position 3 binds checked and
        // position 4 binds unchecked.
        if (integer == null) {
            integer = 0;
        }
        boolean isChecked = integer > 0;
        cb_img_video_edit.setChecked(isChecked);
        cb_img_video_edit.setEnabled(true);
        // Reads isChecked right after setChecked, so this tests the same value as isChecked above.
        // Only unchecked boxes can be disabled.
        if (!cb_img_video_edit.isChecked()) {
            // 无法继续上传
            boolean hasVideoCannotUpload = UserManage.getUserBean().hasVideoCannotUpload;
            if (hasVideoCannotUpload) {
                cb_img_video_edit.setEnabled(false);
            }
        }
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
