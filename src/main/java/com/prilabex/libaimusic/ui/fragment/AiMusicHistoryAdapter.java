/*
 * Binds each stored song to a history row. AiMusicHistoryFragment owns the edit state: it sets
 * editMode and fills checkedIds before it refreshes, and bindItem only reads them. Check-box
 * visibility and checked state are both set on every bind, so a recycled row never keeps another
 * song's selection.
 */
package com.prilabex.libaimusic.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaimusic.R;

import java.util.HashSet;
import java.util.Set;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * Rows of the music history: cover, name, tags and the state (being made, failed, or the length).
 * In edit mode every row shows its check box (checked: the song's music_id is in checkedIds).
 */
public final class AiMusicHistoryAdapter extends BaseRecyclerAdapter<AiMusicListEntity> {
    public boolean editMode;
    /**
     * Keyed by music_id, so rows that share an id share one check state.
     */
    public final Set<Integer> checkedIds = new HashSet<>();

    public AiMusicHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_music_history;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiMusicListEntity data, int pos) {
        ImageView cover = holder.getView(R.id.img_cover);
        TextView name = holder.getView(R.id.tv_music_name);
        TextView desc = holder.getView(R.id.tv_music_desc);
        TextView state = holder.getView(R.id.tv_status);
        CheckBox select = holder.getView(R.id.select_view);
        select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        select.setChecked(checkedIds.contains(data.music_id));
        // A local cover copy is used before the remote address; when both are empty no image load
        // is started.
        String coverPath = TextUtils.isEmpty(data.localCoverUrl) ? data.coverUrl : data.localCoverUrl;
        if (!TextUtils.isEmpty(coverPath)) {
            ImageLoader.loadImage(context, cover, coverPath, true);
        }
        name.setText(TextUtils.isEmpty(data.musicName) ? "未命名歌曲" : data.musicName);
        desc.setText(data.getMusicShowDesc());
        // Success is tested before failure, and a song that is neither counts as still being made.
        // musicSecDuration is in whole seconds: 185 gives 03:05.
        if (data.getIsSuccess()) {
            int seconds = data.musicSecDuration;
            state.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        } else if (data.getIsFailed()) {
            state.setText("生成失败");
        } else {
            state.setText("生成中...");
        }
    }
}
