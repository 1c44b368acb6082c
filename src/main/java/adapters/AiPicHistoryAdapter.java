/*
 * Shows enhance records from data with a picture chosen by the task's state, a progress or failure
 * overlay, its time and, in edit mode, a check box. Selection is kept apart from the records in
 * selectedTokens, keyed by row position, and check boxes are read from that map on bind. Row taps
 * go to clickListener, while the retry button and the check area share one handler sent to
 * childClickListener, which tells them apart by the view. updateItem and removeAt change single
 * rows, and setList, setAllSelected and refresh rebind everything.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaipicenhance.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import base.ItemHolder;

/**
 * Enhance history rows, two a row: the picture (the enhanced one once done), its state (making,
 * failed with a retry button) and time. In edit mode rows are selected by position; the
 * selection keeps each row's token.
 */
public final class AiPicHistoryAdapter extends RecyclerView.Adapter<ItemHolder> {
    public final Context context;
    /**
     * setList replaces this whole list, and removeAt and updateItem edit that same list in place.
     */
    public List<SyroLinDbEntity> data = new ArrayList<>();
    /**
     * This is read on each bind; after a change, refresh redraws the check boxes.
     */
    public boolean editMode;
    /** Selected rows: position to token. */
    public final HashMap<Integer, String> selectedTokens = new HashMap<>();
    public ItemHolder.ViewItemListener clickListener;
    public ItemHolder.AdapterListener childClickListener;

    public AiPicHistoryAdapter(Context context) {
        this.context = context;
    }

    public final void setList(List<SyroLinDbEntity> list) {
        data = list;
        refresh();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    /** The first row still queued or being made, or null. */
    public final SyroLinDbEntity findPendingEntity() {
        // Goes by getIsBorn, the same flag that shows the making overlay, and returns the earliest
        // such row in list order.
        for (SyroLinDbEntity entity : data) {
            if (entity.getIsBorn()) {
                return entity;
            }
        }
        return null;
    }

    /** -1 when no row has this token. */
    public final int indexOfToken(String token) {
        for (int i = 0; i < data.size(); i++) {
            // Rows without a token never match, so a null token gives -1.
            if (data.get(i).token != null && data.get(i).token.equals(token)) {
                return i;
            }
        }
        return -1;
    }

    public final void removeAt(int position) {
        // An out-of-range position is ignored rather than thrown, for example the -1 that
        // indexOfToken returns.
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
    }

    /** Puts a record's new state into its row (matched by id). */
    public final void updateItem(SyroLinDbEntity entity) {
        for (int i = 0; i < data.size(); i++) {
            SyroLinDbEntity row = data.get(i);
            // A row matches by being the same object or having an equal _id. A record with no
            // matching row changes nothing.
            if (row == entity || (row._id != null && row._id.equals(entity._id))) {
                data.set(i, entity);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public final void setAllSelected(boolean selected) {
        // Clearing first means false leaves nothing selected. true then maps every position from 0
        // to size-1 to its row's token.
        selectedTokens.clear();
        if (selected) {
            for (int i = 0; i < data.size(); i++) {
                selectedTokens.put(i, data.get(i).token);
            }
        }
        refresh();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_ai_pic_enhance_history_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        SyroLinDbEntity entity = data.get(position);
        ImageView picture = holder.getView(R.id.img_normal_pic);
        View making = holder.getView(R.id.container_making);
        View failed = holder.getView(R.id.container_failed);
        TextView makingText = holder.getView(R.id.tv_making);
        TextView failedText = holder.getView(R.id.tv_failed);
        TextView retry = holder.getView(R.id.tv_retry);
        CheckBox check = holder.getView(R.id.cb_pic_enhance_edit);
        View checkArea = holder.getView(R.id.view_check_area);

        boolean done = entity.getIsBornSuccess();
        // A finished task shows its saved file if that file still exists, and otherwise its remote
        // result. An unfinished task shows its source picture.
        String picture0 = done && entity.filePath != null && new File(entity.filePath).isFile() ? entity.filePath
                : done ? entity.fileUrl : entity.normalFilePath;
        ImageLoader.loadImage(context, picture, picture0, true);
        making.setVisibility(entity.getIsBorn() ? View.VISIBLE : View.GONE);
        // Progress is a fraction turned into a whole percent: 0.457 gives 45, because the cast
        // drops the decimals.
        makingText.setText(context.getString(R.string.string_ai_picture_enhance_making_num_min, (int) (entity.progress * 100)));
        failed.setVisibility(entity.getIsBornFailed() ? View.VISIBLE : View.GONE);
        // A failure message holding this marker picks string_born_illegal over string_born_failed.
        boolean illegal = entity.message != null && entity.message.contains("违规");
        failedText.setText(illegal ? R.string.string_born_illegal : R.string.string_born_failed);
        ((TextView) holder.getView(R.id.tv_date_time)).setText(entity.addTime);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(selectedTokens.containsKey(position));
        checkArea.setVisibility(editMode ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // getAdapterPosition gives the row's current place, which can differ from the
                // bound position after removeAt has shifted rows.
                clickListener.onItemClick(holder, entity, holder.getAdapterPosition());
            }
        });
        View.OnClickListener child = v -> {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(holder, v, entity, holder.getAdapterPosition());
            }
        };
        retry.setOnClickListener(child);
        checkArea.setOnClickListener(child);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
