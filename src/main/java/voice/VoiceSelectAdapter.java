package voice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.deepstorypostai.adapters.ItemClickListener;
import com.prilabex.libaiperson.R;
import com.prilabex.libaiperson.entities.AiPreCharacterEntity;
import com.prilabex.libaiperson.manager.PlayerHolder;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * The voices (音色) of the make page's preset tab. A tap selects a voice and plays or stops its
 * sample through the listener (ItemClickListener kind 2).
 */
public final class VoiceSelectAdapter extends BaseRecyclerAdapter<AiPreCharacterEntity.ResultBean.TimbreListBean> {
    public int selectedIndex = 0;
    public OnVoiceSelectListener listener;

    public interface OnVoiceSelectListener {
        void onPlay(AiPreCharacterEntity.ResultBean.TimbreListBean bean, int position);

        void onStopPlay();
    }

    public VoiceSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_person_timbre;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiPreCharacterEntity.ResultBean.TimbreListBean item, int position) {
        TextView tvName = holder.getView(R.id.tv_timbre_name);
        ImageView imgPlay = holder.getView(R.id.img_timbre_play);
        tvName.setText(item.name);
        tvName.setSelected(position == selectedIndex);
        imgPlay.setImageResource(item.getPlay() ? com.prilabex.baselib.R.mipmap.fullscreen_video_stop
                : com.prilabex.baselib.R.mipmap.fullscreen_video_play);
        holder.itemView.setOnClickListener(new ItemClickListener(this, item, position, 2));
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    /** Selects the voice with this id; an unknown id keeps the selection. */
    public void selectById(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                selectedIndex = i;
                refreshOnMain();
                return;
            }
        }
    }

    /** Stops the sample that is playing, if any, and clears every play mark. */
    public void stopPlay() {
        if (PlayerHolder.player != null) {
            PlayerHolder.player.reset();
        }
        boolean changed = false;
        for (AiPreCharacterEntity.ResultBean.TimbreListBean bean : items) {
            if (bean.getPlay()) {
                bean.setPlay(false);
                changed = true;
            }
        }
        if (changed) {
            refreshOnMain();
        }
    }
}
