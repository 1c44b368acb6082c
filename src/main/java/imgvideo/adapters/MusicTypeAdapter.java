/*
 * Renders music categories as rows, each holding its own horizontal RecyclerView of tracks driven
 * by a MusicItemAdapter. selectMusic sets the selection flags on every track across all categories
 * and records the matching category index. It then replaces this adapter's items with the list,
 * which rebinds every category row. On each bind, the row's inner adapter gets that category's
 * tracks and, as its listener, a new CallbackBridge built from this adapter.
 */
package imgvideo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import callbacks.CallbackBridge;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.VideoMusicBean;

import java.util.List;

public final class MusicTypeAdapter extends BaseRecyclerAdapter {
    /**
     * Index in the category list of the last track that matched in selectMusic, or 0 after the
     * fallback.
     */
    public int selectedTypeIndex = 0;
    public final MusicListener listener;
    public final Context context;
    public VideoMusicBean.ResultBean.MusicListBean selectedMusic;
    public int playingIndex = 0;

    public interface MusicListener {
    }

    public MusicTypeAdapter(Context context, CallbackBridge configSetter) {
        super(context);
        this.context = context;
        // The CallbackBridge passed in is stored as this adapter's MusicListener.
        this.listener = configSetter;
    }

    // Marks the music with the given id as selected; falls back to the first entry if none matches.
    public final void selectMusic(int i, List<VideoMusicBean.ResultBean> list) {
        // z records whether any track matched. A matching track keeps its current playing flag,
        // while every other track is both deselected and stopped. With several matches, the last
        // one's category sets selectedTypeIndex.
        boolean z = false;
        for (int i2 = 0; i2 < list.size(); i2++) {
            VideoMusicBean.ResultBean resultBean = list.get(i2);
            for (int i3 = 0; i3 < resultBean.getMusicList().size(); i3++) {
                VideoMusicBean.ResultBean.MusicListBean musicListBean = resultBean.getMusicList().get(i3);
                if (musicListBean.getId().intValue() == i) {
                    musicListBean.setSelectState(true);
                    this.selectedTypeIndex = i2;
                    z = true;
                } else {
                    musicListBean.setSelectState(false);
                    musicListBean.setPlaying(false);
                }
            }
        }
        // When no id matches, the first track of the first category is selected, so looking up an
        // absent id such as 42 selects list[0]'s first track and sets the index to 0. This
        // requires a non-empty list whose first category has at least one track.
        if (!z) {
            list.get(0).getMusicList().get(0).setSelectState(true);
            this.selectedTypeIndex = 0;
        }
        // Replacing the items rebinds every category row, which pushes the updated flags into each
        // inner adapter.
        replaceItems(list);
    }

    @Override // app.base.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        VideoMusicBean.ResultBean resultBean = (VideoMusicBean.ResultBean) obj;
        // The cast holds because onCreateViewHolder always builds a MusicTypeViewHolder.
        MusicTypeViewHolder musicTypeViewHolder = (MusicTypeViewHolder) baseViewHolder;
        musicTypeViewHolder.typeNameView.setText(resultBean.getTypeName());
        List<VideoMusicBean.ResultBean.MusicListBean> musicList = resultBean.getMusicList();
        musicTypeViewHolder.musicAdapter.replaceItems(musicList);
        // A new bridge is created on every bind of the row.
        musicTypeViewHolder.musicAdapter.listener = new CallbackBridge(this);
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int getItemLayoutId(int i) {
        return R.layout.img_video_muse_list_item;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final BaseViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // Builds the custom holder so bindItem can reach the inner adapter. It inflates the same
        // layout as getItemLayoutId, using the application context.
        return new MusicTypeViewHolder(LayoutInflater.from(recyclerView.getContext().getApplicationContext()).inflate(R.layout.img_video_muse_list_item, recyclerView, false));
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }

    /**
     * Created once per inflated category row. It sets its inner list to horizontal with item
     * animations off, so replaceItems on a rebind redraws without animating.
     */
    public final class MusicTypeViewHolder extends BaseViewHolder {
        public TextView typeNameView;
        public MusicItemAdapter musicAdapter;
        public RecyclerView musicRecycler;

        public MusicTypeViewHolder(View view) {
            super(view);
            this.typeNameView = (TextView) view.findViewById(R.id.tv_music_type_name);
            RecyclerView recyclerView = view.findViewById(R.id.id_recyclerview_list);
            this.musicRecycler = recyclerView;
            recyclerView.setItemAnimator(null);
            this.musicRecycler.setLayoutManager(new LinearLayoutManager(MusicTypeAdapter.this.context, LinearLayoutManager.HORIZONTAL, false));
            MusicItemAdapter musicItemAdapter = new MusicItemAdapter(MusicTypeAdapter.this.context);
            this.musicAdapter = musicItemAdapter;
            this.musicRecycler.setAdapter(musicItemAdapter);
        }
    }
}
