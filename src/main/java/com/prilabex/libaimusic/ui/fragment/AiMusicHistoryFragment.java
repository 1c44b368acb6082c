package com.prilabex.libaimusic.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.ui.AiMusicPlayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseBindFragment;
import app.base.BaseViewHolder;

/**
 * The AI music works page: the songs made on this device, newest first. A song still being made
 * is polled (MusicProgressManage) and the list follows its progress; a finished song opens the
 * player, which walks through the finished songs of the list. The player's result reloads the
 * list (closeType "0") or opens the words of a song for editing (closeType "1").
 */
public class AiMusicHistoryFragment extends BaseBindFragment<BasePresenter> implements MusicProgressManage.MusicProgressView,
        ProgressListener, BaseViewHolder.OnItemClickListener<AiMusicListEntity> {
    public RecyclerView recyclerView;
    public View emptyView;
    public AiMusicHistoryAdapter adapter;
    public final ActivityResultLauncher<Intent> playLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CloseResultCallback(this));

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ai_music_history, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_layout);
        return view;
    }

    @Override
    public final void initListener() {
        adapter = new AiMusicHistoryAdapter(fragmentActivity);
        adapter.itemClickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicProgressManage.progressView = this;
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MusicProgressManage.progressView == this) {
            MusicProgressManage.progressView = null;
        }
    }

    /** Lists the stored songs, newest first, and polls the newest one still being made. */
    public final void loadData() {
        List<AiMusicListEntity> list = new ArrayList<>(DbMigrationHelper.getDaoSession().musicListEntityDao.loadAll());
        Collections.reverse(list);
        adapter.replaceItems(list);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        for (AiMusicListEntity entity : list) {
            if (!entity.getIsSuccess() && !entity.getIsFailed() && entity.taskId != null) {
                MusicProgressManage.queryProgress(entity.taskId);
                break;
            }
        }
    }

    @Override
    public final void onProgress(int musicId, boolean success) {
        fragmentActivity.runOnUiThread(this::loadData);
    }

    @Override
    public final void onItemClick(@NonNull BaseViewHolder holder, AiMusicListEntity data, int pos) {
        if (data.getIsFailed()) {
            Toast.makeText(fragmentActivity, "歌曲生成失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!data.getIsSuccess()) {
            Toast.makeText(fragmentActivity, "歌曲正在生成中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (AiMusicListEntity entity : adapter.items) {
            if (entity.getIsSuccess()) {
                ids.add(entity.music_id);
            }
        }
        AiMusicPlayActivity.historyFragment = this;
        Intent intent = new Intent(fragmentActivity, AiMusicPlayActivity.class);
        intent.putExtra("KEY_MUSIC_ID", data.music_id);
        intent.putExtra("KEY_MUSIC_TYPE", data.musicType);
        intent.putIntegerArrayListExtra("KEY_BUNDLE_DATA", ids);
        playLauncher.launch(intent);
    }
}
