package music.ui;

import android.content.Context;
import android.widget.TextView;

import com.prilabex.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.prilabex.libaimusic.R;

import app.base.AdapterClickListener;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * The inspiration labels of the music input screen. A tap or a long press hands the inspiration to the
 * long-click listener, which fills its lines into the input.
 */
public final class InspirationAdapter extends BaseRecyclerAdapter<AiMusicInspirationEntity> {

    public InspirationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_music_inspiration;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiMusicInspirationEntity data, int pos) {
        TextView label = holder.getView(R.id.tv_label);
        label.setText(data.labelName);
        holder.itemView.setOnClickListener(new AdapterClickListener(this, holder, data, pos));
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(holder, data, pos);
            }
            return true;
        });
    }
}
