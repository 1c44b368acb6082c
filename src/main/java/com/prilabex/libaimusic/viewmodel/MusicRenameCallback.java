/*
 * Handles the server's response to renameMusic. A network failure, a code of 0 or an unparsable
 * body shows a failure toast and reports the error. On success a task posted to the main thread
 * does two things. It stores newName on the local entity for currentMusicIdLiveData's id. It then
 * sends the name through wordsLiveData, where the words page swaps it into its title and lyrics.
 */
package com.prilabex.libaimusic.viewmodel;

import android.app.Activity;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ToastTask;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.libaimusic.mgr.MusicProgressManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class MusicRenameCallback implements Callback {
    public final AiMusicPlayViewModel viewModel;
    public final Activity activity;
    public final String newName;

    public MusicRenameCallback(AiMusicPlayViewModel aiMusicPlayViewModel, Activity activity, String str) {
        this.viewModel = aiMusicPlayViewModel;
        this.activity = activity;
        this.newName = str;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        this.viewModel.mainHandler.post(new com.tormetra.libaitrailer.mgr.ToastTask(activity, 4));
        UserManage.reportRequestError("musicRename", iOException.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        try {
            // As in the feedback call, code 0 marks failure and every other code success.
            if (new JSONObject(string).getInt("code") == 0) {
                this.viewModel.mainHandler.post(new ToastTask(activity, 3));
                UserManage.reportRequestError("musicRename", string);
                return;
            }
            // Runs on the main thread because wordsLiveData.setValue requires it; the database
            // update happens in the same task.
            this.viewModel.mainHandler.post(() -> {
                // The stored track takes the new name, and the pages showing it follow wordsLiveData.
                Integer musicId = viewModel.currentMusicIdLiveData.getValue();
                // With no current id, or no local row for it, only the displayed name changes;
                // nothing is stored.
                AiMusicListEntity entity = musicId == null ? null : MusicProgressManage.findMusicById(musicId);
                if (entity != null) {
                    entity.musicName = newName;
                    DbMigrationHelper.getDaoSession().musicListEntityDao.update(entity);
                }
                viewModel.wordsLiveData.setValue(newName);
            });
        } catch (Exception e) {
            e.printStackTrace();
            this.viewModel.mainHandler.post(new ToastTask(activity, 3));
            UserManage.reportRequestError("musicRename", string);
        }
    }
}
