package adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaipicsing.R;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.prilabex.libaipicsing.ui.fragment.CalnoVikHistoryFragment;

import java.io.File;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * Picture-sing task history, two a row. In edit mode a tap checks the row; otherwise a finished
 * video opens the play page and other rows tell their state.
 */
public final class HistoryAdapter extends BaseRecyclerAdapter<CalnoVikHistoryItemEntity> {
    public final FragmentActivity activity;
    public final ItemClickListener listener;
    public boolean editMode;
    public boolean allChecked;

    public HistoryAdapter(FragmentActivity activity, ItemClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    /** The history page: told when the checked rows change, and asked to open a finished video. */
    public interface ItemClickListener {
        void updateDelButtonState();

        void openPlayPage(CalnoVikHistoryItemEntity item);
    }

    public final void setAllChecked(boolean checked) {
        allChecked = checked;
        for (CalnoVikHistoryItemEntity item : items) {
            item.checked = checked;
        }
        refreshOnMain();
    }

    /** Puts the polled state of a task into its row (matched by the same object or its taskId). */
    public final void updateItem(CalnoVikHistoryItemEntity entity) {
        for (int i = 0; i < items.size(); i++) {
            CalnoVikHistoryItemEntity item = items.get(i);
            if (item == entity || (item.taskId != null && item.taskId.equals(entity.taskId))) {
                entity.checked = item.checked;
                items.set(i, entity);
                notifyItemChangedOnMain(i);
                return;
            }
        }
    }

    public static String stateText(CalnoVikHistoryItemEntity entity) {
        if (entity.taskStatus == 0) {
            return "排队中…";
        }
        if (entity.taskStatus == 50) {
            return "视频生成中…";
        }
        return "生成失败";
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_pic_sing_history;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, CalnoVikHistoryItemEntity entity, int pos) {
        ImageView cover = holder.getView(R.id.img_normal_pic);
        TextView state = holder.getView(R.id.tv_task_state);
        TextView time = holder.getView(R.id.tv_video_date_time);
        CheckBox check = holder.getView(R.id.cb_img_video_edit);
        // The task's own picture, kept when it was started; the server's cover otherwise.
        String picPath = FileUtils.buildPath(entity.taskId, "ai_pic_sing");
        ImageLoader.loadImage(activity, cover, new File(picPath).isFile() ? picPath : entity.pic_url, true);
        if (entity.getIsSuccess()) {
            state.setVisibility(View.GONE);
        } else {
            state.setVisibility(View.VISIBLE);
            state.setText(stateText(entity));
        }
        time.setText(entity.addTime);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(entity.checked);
        holder.itemView.setOnClickListener(v -> {
            if (editMode) {
                entity.checked = !entity.checked;
                notifyItemChangedOnMain(pos);
                listener.updateDelButtonState();
            } else if (entity.getIsSuccess()) {
                listener.openPlayPage(entity);
            } else {
                Toast.makeText(activity, stateText(entity), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
