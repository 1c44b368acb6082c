/*
 * Keeps the works list in step with the local song table. Each onResume registers the fragment as
 * MusicProgressManage's progress view and reloads from the database, each progress report reloads
 * again on the UI thread, and onPause unregisters. Edit events arrive from the host through the
 * activity-scoped TaskListViewModel, which this fragment also answers with button states. A delete
 * posts the checked ids to the server, removes the local rows on OkHttp's callback thread and
 * finishes on the UI thread. A tap on a finished song launches the player through playLauncher
 * with the ids of every finished song.
 */
package com.prilabex.libaimusic.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.net.DataService;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.presenters.AiMusicPresenter;
import com.prilabex.libaimusic.ui.AiMusicPlayActivity;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.aitask.TaskListViewModel;
import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONObject;
import sytevo.PageEventCode;

/**
 * The AI music works page: the songs made on this device, newest first. A song still being made
 * is polled (MusicProgressManage) and the list follows its progress; a finished song opens the
 * player, which walks through the finished songs of the list. The player's result reloads the
 * list (closeType "0") or opens the words of a song for editing (closeType "1"). The host's edit
 * bar (humanItem events) selects and deletes.
 */
public class AiMusicHistoryFragment extends BaseBindFragment<BasePresenter> implements MusicProgressManage.MusicProgressView,
        ProgressListener, BaseViewHolder.OnItemClickListener<AiMusicListEntity> {
    public RecyclerView recyclerView;
    public View emptyView;
    public AiMusicHistoryAdapter adapter;
    public TaskListViewModel taskListViewModel;
    /**
     * Registered as a field, during construction, because the Activity Result API accepts
     * registration only before the fragment is created.
     */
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
        // loadData and handleEvent use the adapter and view model made here, so this must run
        // before the first onResume.
        adapter = new AiMusicHistoryAdapter(fragmentActivity);
        adapter.itemClickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        recyclerView.setAdapter(adapter);
        // Scoped to the activity, so the host's edit bar and this page share one instance. It is
        // observed with the view's lifecycle, so the observer goes away with the view.
        taskListViewModel = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory()).get(TaskListViewModel.class);
        taskListViewModel.humanItem.observe(getViewLifecycleOwner(), this::handleEvent);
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
        // The progress view is one static slot, so the page resumed last receives the reports.
        MusicProgressManage.progressView = this;
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared only if it still points here, so a page that registered after this one keeps its
        // reports.
        if (MusicProgressManage.progressView == this) {
            MusicProgressManage.progressView = null;
        }
    }

    /** Lists the stored songs, newest first, and polls the newest one still being made. */
    public final void loadData() {
        List<AiMusicListEntity> list = new ArrayList<>(DbMigrationHelper.getDaoSession().musicListEntityDao.loadAll());
        // Reversing the stored order puts the row stored last at the top.
        Collections.reverse(list);
        adapter.replaceItems(list);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // The host's bar is told only while this page is visible; an empty list gets no edit
        // button.
        if (isVisible()) {
            taskListViewModel.setDeleteItem(list.isEmpty() ? PageEventCode.DelAllBack : PageEventCode.ShowEditBtn);
        }
        for (AiMusicListEntity entity : list) {
            // Only the first unfinished song with a task id is polled. For rows [done, making,
            // making], only the second row's task is queried.
            if (!entity.getIsSuccess() && !entity.getIsFailed() && entity.taskId != null) {
                MusicProgressManage.queryProgress(entity.taskId);
                break;
            }
        }
    }

    @Override
    public final void onProgress(int musicId, boolean success) {
        // Reports may come off the UI thread. A full reload covers both outcomes, so musicId and
        // success are not read.
        fragmentActivity.runOnUiThread(this::loadData);
    }

    /** The host's edit bar: edit mode, select all / none, delete the checked songs. */
    public final void handleEvent(PageEventCode code) {
        // The shared view model delivers to every observer, and LiveData replays its last event
        // when an observer becomes active. Events that reach a page that is not resumed are
        // therefore dropped.
        if (!isResumed() || code == null) {
            return;
        }
        // Entering or leaving edit mode always starts from an empty selection.
        if (code == PageEventCode.Edit || code == PageEventCode.CancelEdit) {
            adapter.checkedIds.clear();
            adapter.editMode = code == PageEventCode.Edit;
            adapter.refreshOnMain();
        } else if (code == PageEventCode.ChooseAll || code == PageEventCode.CancelChooseAll) {
            adapter.checkedIds.clear();
            // Select all takes every row's id, including songs still being made and failed ones.
            if (code == PageEventCode.ChooseAll) {
                for (AiMusicListEntity entity : adapter.items) {
                    adapter.checkedIds.add(entity.music_id);
                }
            }
            adapter.refreshOnMain();
            updateDelButtonState();
        } else if (code == PageEventCode.ClickDelBtn && !adapter.checkedIds.isEmpty()) {
            showLoading();
            deleteMusics(new ArrayList<>(adapter.checkedIds));
        }
    }

    public final void updateDelButtonState() {
        // The delete button is enabled exactly when something is checked.
        taskListViewModel.setDeleteItem(adapter.checkedIds.isEmpty() ? PageEventCode.DelBtnNotEnable : PageEventCode.DelBtnEnable);
    }

    /** Deletes the songs ids on the server (ids "a,b", as the player's delete sends one) and, on success, here. */
    public final void deleteMusics(List<Integer> ids) {
        // OkHttp calls both callback methods off the UI thread, hence the hops through
        // runOnUiThread.
        DataService.postEnqueue(AiMusicPresenter.params().add("ids", TextUtils.join(",", ids)).build(),
                "https://service.example".concat("/papp/ai_audio/del"), new Callback() {
            @Override
            public final void onFailure(Call call, IOException iOException) {
                fragmentActivity.runOnUiThread(() -> onDeleted(false));
            }

            @Override
            public final void onResponse(Call call, Response response) {
                boolean ok;
                try {
                    // A missing body, non-JSON text or a code other than 1 all count as a failed
                    // delete.
                    ok = new JSONObject(response.body().string()).getInt("code") == 1;
                } catch (Exception e) {
                    ok = false;
                }
                // On success the songs' local rows go too, as the player's delete drops its song's.
                for (int i = 0; ok && i < ids.size(); i++) {
                    // A song no longer in the local table is skipped.
                    AiMusicListEntity entity = MusicProgressManage.findMusicById(ids.get(i));
                    if (entity != null) {
                        DbMigrationHelper.getDaoSession().musicListEntityDao.delete(entity);
                    }
                }
                // Copied into a final local so the lambda can capture it.
                boolean deleted = ok;
                fragmentActivity.runOnUiThread(() -> onDeleted(deleted));
            }
        });
    }

    public final void onDeleted(boolean ok) {
        hideLoading();
        if (!ok) {
            Toast.makeText(fragmentActivity, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Success leaves edit mode, tells the host the items are gone, then reloads the list.
        handleEvent(PageEventCode.CancelEdit);
        taskListViewModel.setDeleteItem(PageEventCode.DelItemsBack);
        loadData();
    }

    @Override
    public final void onItemClick(@NonNull BaseViewHolder holder, AiMusicListEntity data, int pos) {
        if (adapter.editMode) {
            // A tap toggles the row: remove returns false when the id was not checked, and then
            // the id is added.
            if (!adapter.checkedIds.remove(data.music_id)) {
                adapter.checkedIds.add(data.music_id);
            }
            // Only the tapped row is rebound, then the delete button follows the new selection.
            adapter.notifyItemChangedOnMain(pos);
            updateDelButtonState();
            return;
        }
        if (data.getIsFailed()) {
            Toast.makeText(fragmentActivity, "歌曲生成失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!data.getIsSuccess()) {
            Toast.makeText(fragmentActivity, "歌曲正在生成中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only finished songs go to the player, in the list's newest-first order, so previous and
        // next skip songs that cannot play. The tapped song is among them because it is finished.
        ArrayList<Integer> ids = new ArrayList<>();
        for (AiMusicListEntity entity : adapter.items) {
            if (entity.getIsSuccess()) {
                ids.add(entity.music_id);
            }
        }
        // The player is handed this fragment through a static field set before launch.
        AiMusicPlayActivity.historyFragment = this;
        Intent intent = new Intent(fragmentActivity, AiMusicPlayActivity.class);
        intent.putExtra("KEY_MUSIC_ID", data.music_id);
        intent.putExtra("KEY_MUSIC_TYPE", data.musicType);
        intent.putIntegerArrayListExtra("KEY_BUNDLE_DATA", ids);
        playLauncher.launch(intent);
    }
}
