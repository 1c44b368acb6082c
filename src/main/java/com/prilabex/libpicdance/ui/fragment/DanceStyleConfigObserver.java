/*
 * Handles the dance style list result from the view model. A null result shows a network error
 * toast. A code other than 1 toasts the server message and reports the failure. On success, each
 * entry whose url names a local copy in download_resources that ThresholdChecker accepts gets its
 * url pointed at that file. The list then goes to the adapter, and playback of visible videos
 * starts once the grid has laid out.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ThresholdChecker;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;

import app.activity.AppBootstrap;
import app.mellazo.dance.DanceStyleAdapter;

import java.io.File;
import java.util.List;

public final class DanceStyleConfigObserver implements Observer {
    public final MellaZoDanceFragment fragment;

    public DanceStyleConfigObserver(MellaZoDanceFragment mellaZoDanceFragment) {
        fragment = mellaZoDanceFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        MellaZoDanceFragment mellaZoDanceFragment = fragment;
        int i = MellaZoDanceFragment.DEFAULT_CODE;
        // A null result changes nothing else, so the grid keeps its previous items.
        if (httpResult == null) {
            Toast.makeText(mellaZoDanceFragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        mellaZoDanceFragment.getClass();
        int code = httpResult.code;
        if (code != 1) {
            String str = httpResult.msg;
            // An empty message is not shown, but it is still reported with the request name and
            // the code.
            if (!TextUtils.isEmpty(str)) {
                Toast.makeText(mellaZoDanceFragment.fragmentActivity, str, Toast.LENGTH_SHORT).show();
            }
            UserManage.reportRequestErrorDetail("danceStyleConfig", str, "&code=" + code);
            return;
        }
        Object obj2 = httpResult.result;
        List<DanceStyleConfigEntity> list = ((List<DanceStyleConfigEntity>) obj2);
        String dirPath = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "download_resources");
        for (DanceStyleConfigEntity danceStyleConfigEntity : list) {
            // The local file is found by the file name taken from the url, inside the current
            // activity's download_resources directory.
            File file = new File(dirPath, FileUtils.getFileName(danceStyleConfigEntity.url));
            boolean b = ThresholdChecker.isAboveThreshold(file.getPath());
            String str2 = danceStyleConfigEntity.url;
            if (!b) {
                if (str2.startsWith("https") || str2.startsWith("http")) {
                    ThresholdChecker thresholdChecker = ThresholdChecker.getInstance();
                    FileUtils.getFileName(danceStyleConfigEntity.url);
                    thresholdChecker.getClass();
                }
            } else {
                // use the already downloaded local file
                danceStyleConfigEntity.url = file.getPath();
            }
        }
        DanceStyleAdapter danceStyleAdapter = fragment.listAdapter;
        // The list replaces the adapter items as it is, including the rewritten urls.
        // scrollWhenLaidOut then waits until the grid has children before playing.
        danceStyleAdapter.items = list;
        danceStyleAdapter.notifyDataSetChanged();
        fragment.scrollWhenLaidOut();
    }
}
