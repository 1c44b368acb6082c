package app.aivideo;

import android.os.Handler;
import android.os.Looper;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Follows one image-to-video task: asks /papp/image_to_video_record for it every few seconds and
 * hands each state to listener, until the task is no longer queued or being made, or isPolling is
 * cleared (the history page clears it to reload everything).
 */
public final class AiVideoTaskPoller {
    public static final long POLL_INTERVAL_MS = 3000L;
    public static TaskListener listener;
    public static boolean isPolling;
    private static int currentId;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public interface TaskListener {
        void onTaskUpdate(AiImgVideoHistoryEntity.ListDTO item);
    }

    public static void queryTask(int id) {
        isPolling = true;
        currentId = id;
        handler.removeCallbacksAndMessages(null);
        poll(id);
    }

    @SuppressWarnings({"unchecked", "rawtypes", "CheckResult"})
    public static void poll(int id) {
        DataService.getInstance()
                .getImgVideoHistory("deepstory", AttributionManager.encryptedCommonInfo(), 0, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onResult(id, (HttpResult) o), e -> scheduleNext(id));
    }

    public static void onResult(int id, HttpResult result) {
        if (!isPolling || id != currentId) {
            return;
        }
        AiImgVideoHistoryEntity entity = (AiImgVideoHistoryEntity) result.result;
        if (result.code != 1 || entity == null || entity.list == null) {
            scheduleNext(id);
            return;
        }
        for (AiImgVideoHistoryEntity.ListDTO item : entity.list) {
            if (item.id != id) {
                continue;
            }
            if (listener != null) {
                listener.onTaskUpdate(item);
            }
            if (item.getIsInline() || item.getIsBorn()) {
                scheduleNext(id);
            } else {
                isPolling = false;
            }
            return;
        }
        // The task is no longer listed (deleted): nothing left to follow.
        isPolling = false;
    }

    public static void scheduleNext(int id) {
        if (isPolling && id == currentId) {
            handler.postDelayed(() -> poll(id), POLL_INTERVAL_MS);
        }
    }
}
