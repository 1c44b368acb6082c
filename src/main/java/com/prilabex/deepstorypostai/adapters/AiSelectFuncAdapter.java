package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prilabex.baselib.entities.guidetest1158.AiSelectFuncEntity;
import com.prilabex.deepstorypostai.R;

import java.util.HashMap;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The function cards of the guide's last step (GuideFragment): name, cover, a check box whose state
 * is kept per position in checkedStates, and a preview video that GuideFragment plays while the
 * card is fully visible. A tap on the card's check area goes to itemViewClickListener.
 */
public final class AiSelectFuncAdapter extends BaseRecyclerAdapter<AiSelectFuncEntity> {
    public final HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    public AiSelectFuncAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_guide_select_layout;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AiSelectFuncViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiSelectFuncEntity data, int pos) {
        AiSelectFuncViewHolder vh = (AiSelectFuncViewHolder) holder;
        vh.position = pos;
        vh.nameText.setText(data.funcName);
        vh.coverImage.setImageResource(data.coverRes);
        CheckBox checkBox = holder.getView(2131362195);
        checkBox.setChecked(Boolean.TRUE.equals(checkedStates.get(pos)));
        bindViewClickListener(holder, holder.getView(2131364750), data, pos);
    }

    /** One card; the item view's tag holds it so GuideFragment finds it from a visible child. */
    public static final class AiSelectFuncViewHolder extends BaseViewHolder {
        public final CardView cardView;
        public final VideoView videoView;
        public final PrepareView playerView;
        public final ImageView coverImage;
        public final TextView nameText;
        public int position;

        public AiSelectFuncViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.guide_func_card);
            videoView = itemView.findViewById(R.id.guide_func_video);
            playerView = itemView.findViewById(R.id.guide_func_prepare);
            coverImage = playerView.findViewById(xyz.doikki.videocontroller.R.id.thumb);
            nameText = itemView.findViewById(R.id.guide_func_name);
            itemView.setTag(this);
        }
    }
}
