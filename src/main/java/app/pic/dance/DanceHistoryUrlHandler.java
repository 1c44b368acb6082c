package app.pic.dance;

import app.activity.AppBootstrap;

import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;


/**
 * Receives the path that downloadResultVideo hands back.
 */
public final class DanceHistoryUrlHandler implements ZaltaRelManager.LocalPathCallback {
    public final ZaltaRelHistoryEntity historyEntity;
    public final LoadingDialogHolder loadingHolder;

    public DanceHistoryUrlHandler(LoadingDialogHolder callback, ZaltaRelHistoryEntity record) {
        loadingHolder = callback;
        historyEntity = record;
    }

    @Override
    public final void onPathReady(String resolvedPath) {
        // A path equal to videoUrl means the download failed, because onFailure passes the remote
        // URL. In that case the loading view goes and the save failure is shown.
        if (!historyEntity.videoUrl.equals(resolvedPath)) {
            LoadingDialogHolder holder = loadingHolder;
            if (holder.loadingView != null) {
                AppBootstrap.getCurrentActivity().runOnUiThread(() -> holder.loadingView.dismiss());
            }
            AppBootstrap.getCurrentActivity().runOnUiThread(new com.prilabex.libaimusic.ui.fragment.FragmentUiRunnable(this, 7, resolvedPath));
        } else {
            LoadingDialogHolder holder = loadingHolder;
            if (holder.loadingView != null) {
                AppBootstrap.getCurrentActivity().runOnUiThread(() -> holder.loadingView.dismiss());
            }
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailTask());
        }
    }
}
