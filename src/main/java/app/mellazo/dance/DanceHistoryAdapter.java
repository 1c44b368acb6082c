/*
 * Binds each dance history entry to a row and routes taps on it. bindItem picks a cover, shows a
 * state line only for unfinished work and wires the tap to onItemClick. onItemClick branches on
 * editMode and success: it flips the row's checked flag and has the owning fragment update its
 * delete button, or opens the play page through that fragment's launcher, or toasts the state
 * text. selectAll sets every row's flag at once.
 */
package app.mellazo.dance;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.pic.dance.ZaltaRelManager;

import com.google.gson.Gson;
import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libpicdance.R;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;
import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;
import com.prilabex.libpicdance.ui.fragment.DanceHistoryFragment;


/**
 * Dance task history. In edit mode a tap checks the row; otherwise a finished video opens the play
 * page and other rows tell their state.
 */
public final class DanceHistoryAdapter extends BaseRecyclerAdapter<ZaltaRelHistoryEntity> {
    public final FragmentActivity activity;
    public final SelectionListener listener;
    /**
     * Read by bindItem to show the check boxes and by onItemClick to choose between checking and
     * opening; changing it shows on screen only after rows are rebound.
     */
    public boolean editMode;
    /**
     * Holds the last value passed to selectAll; a single tap that unchecks one row does not clear
     * it.
     */
    public boolean allChecked;
    /**
     * While set, scrolling to the end asks for no further page.
     */
    public boolean loading;

    public DanceHistoryAdapter(FragmentActivity activity, SelectionListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    public interface SelectionListener {
    }

    /**
     * Marks every loaded item the same way, then asks for a redraw through refreshOnMain so the
     * check boxes follow.
     */
    public void selectAll(boolean checked) {
        allChecked = checked;
        for (ZaltaRelHistoryEntity item : items) {
            item.checked = checked;
        }
        refreshOnMain();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_history;
    }

    @Override
    public void bindItem(BaseViewHolder holder, ZaltaRelHistoryEntity entity, int position) {
        ImageView cover = holder.getView(R.id.img_normal_pic);
        TextView state = holder.getView(R.id.tv_task_state);
        TextView time = holder.getView(R.id.tv_video_date_time);
        CheckBox check = holder.getView(R.id.cb_img_video_edit);

        // Cover order: a non-empty local image path on the task's record wins, then the style's
        // video cover; with neither the image is cleared so a recycled row does not keep another
        // entry's picture.
        ZaltaRelRecordEntity record = ZaltaRelManager.findRecordByTaskId(entity.taskId);
        if (record != null && record.localImgPath != null && !record.localImgPath.isEmpty()) {
            ImageLoader.loadImage(activity, cover, record.localImgPath, true);
        } else {
            DanceStyleConfigEntity style = ZaltaRelManager.findStyleById(entity.style_id);
            if (style != null) {
                ImageLoader.loadImage(activity, cover, style.videoCover, true);
            } else {
                cover.setImageDrawable(null);
            }
        }
        if (entity.getIsSuccess()) {
            state.setVisibility(View.GONE);
        } else {
            state.setVisibility(View.VISIBLE);
            state.setText(stateText(entity));
        }
        time.setText(entity.addTime);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(entity.checked);
        // The listener is set anew on every bind, so a recycled row acts on the entry it now
        // shows.
        holder.itemView.setOnClickListener(v -> onItemClick(entity, position));
    }

    /**
     * Status 0 reads as queued with queueLeng people ahead, for example queueLeng 3 gives
     * 排队中，前面还有3人; status 50 reads as generating; any other status shows failReason, or the generic
     * failure text when that is null or empty.
     */
    public static String stateText(ZaltaRelHistoryEntity entity) {
        if (entity.taskStatus == 0) {
            return "排队中，前面还有" + entity.queueLeng + "人";
        }
        if (entity.taskStatus == 50) {
            return "视频生成中…";
        }
        return entity.failReason == null || entity.failReason.isEmpty() ? "生成失败" : entity.failReason;
    }

    public void onItemClick(ZaltaRelHistoryEntity entity, int position) {
        // The cast requires the listener passed to the constructor to be a DanceHistoryFragment;
        // any other SelectionListener throws ClassCastException here.
        DanceHistoryFragment fragment = (DanceHistoryFragment) listener;
        if (editMode) {
            entity.checked = !entity.checked;
            // Only this row is rebound, then the fragment recounts the checks for its delete
            // button.
            notifyItemChangedOnMain(position);
            fragment.updateDelButtonState();
        } else if (entity.getIsSuccess()) {
            Intent intent = new Intent(activity, MellaZoDancePlayActivity.class);
            // The entity travels to the play page as Gson JSON under KEY_BUNDLE_DATA and is
            // started through the fragment's pickImageLauncher rather than startActivity.
            intent.putExtra("KEY_BUNDLE_DATA", new Gson().toJson(entity));
            fragment.pickImageLauncher.launch(intent);
        } else {
            Toast.makeText(activity, stateText(entity), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int[] getItemMargins() {
        // Returns an empty array, so no per-item margins are supplied.
        return new int[0];
    }
}
