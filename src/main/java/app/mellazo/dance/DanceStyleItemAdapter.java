/*
 * Binds one group's dance styles to cards showing a cover image, a name and a select icon, and
 * manages the VideoView embedded in each card. bindItem stores each card's index in its holder and
 * tracks the chosen card in selectedPosition. DanceStyleGroupAdapter reads both when it plays
 * previews and refreshes selection. A card's player is paused and released when the card leaves
 * the window or is recycled, so playback started by the group adapter ends with its card.
 */
package app.mellazo.dance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.baselib.utils.ActionClickListener;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.CustomerPlayerView;
import com.prilabex.deepstorypostai.adapters.AdapterActionClickListener;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;

import xyz.doikki.videoplayer.player.VideoView;
import com.prilabex.libpicdance.R;

/**
 * 舞蹈风格视频列表适配器
 */
public final class DanceStyleItemAdapter extends BaseRecyclerAdapter {
    /**
     * Has no methods; each group row sets a StyleClickListener here.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Index of the last bound card whose style is chosen. It starts at 0 and keeps its old value
     * when no bound card is chosen.
     */
    public int selectedPosition = 0;

    public DanceStyleItemAdapter(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_item;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        View selfView = LayoutInflater.from(context)
                .inflate(getItemLayoutId(-1), parent, false);
        return new ItemViewHolder(selfView);
    }

    // 释放条目中的视频播放器
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        if (baseHolder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) baseHolder;
            VideoView videoView = vh.videoView;
            if (videoView != null) {
                videoView.pause();
                vh.videoView.release();
            }
        }
    }

    // 释放条目中的视频播放器
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // The unchecked cast holds because onCreateViewHolder only creates ItemViewHolder.
        ItemViewHolder vh = (ItemViewHolder) holder;
        VideoView videoView = vh.videoView;
        if (vh.videoView != null) {
            videoView.pause();
            videoView.release();
        }
    }

    /**
     * 单个舞蹈风格视频数据
     */
    public final class ItemViewHolder extends BaseViewHolder {
        public CardView cardView;
        public RelativeLayout clickArea;
        public CustomerPlayerView playerView;
        public ImageView coverImage;
        public final TextView nameText;
        public VideoView videoView;
        public ImageView selectIcon;

        /**
         * Adapter index from the last bind, used by the group adapter to look up this card's
         * entity.
         */
        public int position;

        public ItemViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.card_data);
            clickArea = itemView.findViewById(R.id.click_view);
            playerView = (CustomerPlayerView) itemView.findViewById(R.id.dis_frg_cv);
            // The cover image is the one inside the player widget, so the static cover and the
            // video share the same card area.
            coverImage = playerView.coverImage;
            nameText = itemView.findViewById(R.id.tv_mode_name);
            videoView = itemView.findViewById(R.id.video_view);
            selectIcon = itemView.findViewById(R.id.img_select_state);

            // The tag is how DanceStyleGroupAdapter.playVisibleVideos finds this holder from a
            // child view; a child without it stops that scan.
            itemView.setTag(this);
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        DanceStyleConfigEntity entity = (DanceStyleConfigEntity) item;
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.position = position;

        ImageLoader.loadImage(super.context, vh.coverImage, entity.videoCover, true);
        // The icon is set from choseState on every bind, so a recycled card drops the check mark
        // of the style it showed before.
        if (entity.choseState) {
            selectedPosition = position;
            vh.selectIcon.setImageResource(com.prilabex.baselib.R.mipmap.picture_s_blue);
        } else {
            vh.selectIcon.setImageResource(com.prilabex.baselib.R.mipmap.picture_n);
        }

        vh.nameText.setText(entity.danceName);
        // Both listeners carry this card's entity; action codes 3 and 5 tell the select icon apart
        // from the wider click area.
        vh.selectIcon.setOnClickListener(new AdapterActionClickListener(this, 3, entity));
        vh.clickArea.setOnClickListener(new ActionClickListener(this, 5, entity));
    }

    /**
     * 不设置item间距
     */
    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
