/*
 * Shows the tracks of one music category as a row of items. bindItem sets each track's background
 * and play icon from the bean's selectState and playing flags. Taps on an item go to an
 * AdapterClickDispatcher built with this adapter, the bean and the code 1. MusicTypeAdapter
 * creates one of these adapters per category row and sets its listener.
 */
package imgvideo.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import com.prilabex.deepstorypostai.adapters.AdapterClickDispatcher;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.VideoMusicBean;

public final class MusicItemAdapter extends BaseRecyclerAdapter {
    /**
     * Assigned by MusicTypeAdapter on each bind of the category row, not in the constructor, so it
     * stays null until the first bind.
     */
    public MusicItemListener listener;

    public interface MusicItemListener {
    }

    public MusicItemAdapter(Context context) {
        super(context);
    }

    @Override // app.base.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        VideoMusicBean.ResultBean.MusicListBean musicListBean = (VideoMusicBean.ResultBean.MusicListBean) obj;
        ConstraintLayout musicheadbgView = (ConstraintLayout) baseViewHolder.getView(R.id.cl_music_itemview);
        View musicInlinebgView = baseViewHolder.getView(R.id.chose_item_state);
        TextView musicNameTextView = (TextView) baseViewHolder.getView(R.id.tv_music_name);
        ImageView iv = (ImageView) baseViewHolder.getView(R.id.img_play_state);
        musicNameTextView.setText(musicListBean.getName());
        // Only a selected track shows the playing state: getPlaying true gives listen_timeout and
        // false gives listen_play. Unselected tracks always show listen_play with the plain
        // background.
        if (musicListBean.getSelectState()) {
            musicInlinebgView.setBackgroundResource(R.mipmap.tssp_bg_music_s);
            if (!musicListBean.getPlaying().booleanValue()) {
                iv.setImageResource(com.prilabex.baselib.R.mipmap.listen_play);
            } else {
                iv.setImageResource(com.prilabex.baselib.R.mipmap.listen_timeout);
            }
        } else {
            musicInlinebgView.setBackgroundResource(R.mipmap.tssp_bg_music);
            iv.setImageResource(com.prilabex.baselib.R.mipmap.listen_play);
        }
        // A new dispatcher is created on every bind, so the tap always carries the bean currently
        // bound to this row.
        musicheadbgView.setOnClickListener(new AdapterClickDispatcher(this, musicListBean, 1));
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int getItemLayoutId(int i) {
        return R.layout.img_video_muse_item;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }
}
