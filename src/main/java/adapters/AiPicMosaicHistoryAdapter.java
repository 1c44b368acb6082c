/*
 * Shows partial-redraw tasks with a cover, a state line for unfinished ones, the time and, in edit
 * mode, a check box; the checked flag lives on each entity. Row taps run onItemClick, which needs
 * listener to be the history fragment: in edit mode it calls the fragment's updateDelButtonState,
 * and for a finished task it launches the result page through the fragment's pickImageLauncher.
 * updateItem swaps in polled task states one row at a time, and setAllChecked rewrites every flag.
 */
package adapters;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.google.gson.Gson;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaipicmosaic.R;
import com.prilabex.libaipicmosaic.entities.MellaZoMosaicHistoryEntity;
import com.prilabex.libaipicmosaic.fragment.MellaZoMosaicHistoryFragment;
import com.prilabex.libaipicmosaic.ui.MellaZoMosaicPlayActivity;

import java.util.List;

/**
 * Partial-redraw history. In edit mode a tap checks the row; otherwise a finished task opens its
 * results and other rows tell their state.
 */
public final class AiPicMosaicHistoryAdapter extends BaseRecyclerAdapter<MellaZoMosaicHistoryEntity> {
    public final FragmentActivity activity;
    /**
     * This is cast to MellaZoMosaicHistoryFragment on every tap, so any other implementation fails
     * there with a ClassCastException.
     */
    public final OnItemClickListener listener;
    public boolean isEditMode;
    /**
     * Only setAllChecked records this; single toggles in onItemClick leave it as it was.
     */
    public boolean allChecked;
    /**
     * Set once the last page has arrived; scrolling then asks for no further page.
     */
    public boolean loadComplete;

    public AiPicMosaicHistoryAdapter(FragmentActivity activity, OnItemClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    public interface OnItemClickListener {
    }

    public void setAllChecked(boolean checked) {
        allChecked = checked;
        for (MellaZoMosaicHistoryEntity item : items) {
            item.checked = checked;
        }
        refreshOnMain();
    }

    /**
     * Replaces the row of the same task with the polled state.
     */
    public void updateItem(MellaZoMosaicHistoryEntity entity) {
        List<MellaZoMosaicHistoryEntity> list = items;
        for (int i = 0; i < list.size(); i++) {
            MellaZoMosaicHistoryEntity old = list.get(i);
            if (old.taskId != null && old.taskId.equals(entity.taskId)) {
                // The check is copied over so that a poll during edit mode does not clear a row
                // the user checked.
                entity.checked = old.checked;
                list.set(i, entity);
                notifyItemChangedOnMain(i);
                return;
            }
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_pic_mosaic_history;
    }

    @Override
    public void bindItem(BaseViewHolder holder, MellaZoMosaicHistoryEntity entity, int position) {
        ImageView cover = holder.getView(R.id.img_normal_pic);
        TextView state = holder.getView(R.id.tv_task_state);
        TextView time = holder.getView(R.id.tv_video_date_time);
        CheckBox check = holder.getView(R.id.cb_img_video_edit);

        String coverUrl = entity.cover;
        // A finished task with results shows its first result image. Otherwise, including when the
        // result list is empty, the row shows the stored cover.
        if (entity.getIsSuccess() && entity.imgInfos != null && !entity.imgInfos.isEmpty()) {
            coverUrl = entity.imgInfos.get(0).getImgUrl();
        }
        ImageLoader.loadImage(activity, cover, coverUrl, true);
        if (entity.getIsSuccess()) {
            state.setVisibility(View.GONE);
        } else {
            state.setVisibility(View.VISIBLE);
            state.setText(stateText(entity));
        }
        time.setText(entity.addTime);
        check.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        check.setChecked(entity.checked);
        // position is captured at bind time and is used to redraw the toggled row.
        holder.itemView.setOnClickListener(v -> onItemClick(entity, position));
    }

    public static String stateText(MellaZoMosaicHistoryEntity entity) {
        // Checked in order: queued, then being made, then failed. For a failure, the server's
        // reason is used when present.
        if (entity.getIsInline()) {
            return entity.getQueueTime();
        }
        if (entity.getIsBorn()) {
            return "图片生成中…";
        }
        return entity.failReason == null || entity.failReason.isEmpty() ? "生成失败" : entity.failReason;
    }

    public void onItemClick(MellaZoMosaicHistoryEntity entity, int position) {
        MellaZoMosaicHistoryFragment fragment = (MellaZoMosaicHistoryFragment) listener;
        if (isEditMode) {
            entity.checked = !entity.checked;
            notifyItemChangedOnMain(position);
            fragment.updateDelButtonState();
        } else if (entity.getIsSuccess()) {
            Intent intent = new Intent(activity, MellaZoMosaicPlayActivity.class);
            // The whole entity travels as JSON under this key. Launching through the fragment's
            // launcher returns the page's result to the fragment.
            intent.putExtra("KEY_BUNDLE_DATA", new Gson().toJson(entity));
            fragment.pickImageLauncher.launch(intent);
        } else {
            // An unfinished task only reports stateText, the same line the row shows.
            Toast.makeText(activity, stateText(entity), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
