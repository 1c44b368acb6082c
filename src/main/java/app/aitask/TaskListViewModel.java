package app.aitask;

import androidx.lifecycle.MutableLiveData;
import app.base.BaseViewModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import sytevo.PageEventCode;

/**
 * The history pages' shared view model, scoped to the hosting activity (AiBoxHistoryPagerActivity,
 * AiPersonalCenterActivity, AiMainHistoryActivity) so the host and every history tab see the same
 * instance.
 *
 * <p>Page events go both ways. A tab reports its edit state (ShowEditBtn, DelBtnEnable,
 * DelItemsBack, ...) to the host through {@link #setDeleteItem}; the host observes
 * {@link #deleteItem}. The host sends Edit, CancelEdit, ChooseAll, CancelChooseAll and onKeyDown to
 * the tab on screen through one live data per kind of tab (danceHistoryItem for the works tabs,
 * redrawItem for the redraw videos, pptItem, humanItem, danceItem, singItem, historyItem for the
 * mosaic list, shareItem for the sing list, voiceItem for the trailers).
 *
 * <p>The history loaders post the server reply wrapped with the paging flag the request was made
 * with, in the shape the tabs' observers read: the dance and mosaic lists as
 * {"responseParam": reply, "isRefresh": n}, the others as {"param": reply, "is_refresh": n}. A
 * failed request or an unreadable reply posts "", which the observers show as a network error.
 * Delete and retry replies of the human, sing and mosaic tabs are posted by those tabs' own
 * request callbacks into bookJson, toastJson, errorJson, statusJson, sessionJson and
 * redrawRetryJson, wrapped the same way by {@link #wrapReply} (retry replies with the task's id).
 */
public class TaskListViewModel extends BaseViewModel {
    public static final String APP_CODE = "deepstory";

    /** Tab to host: the tab's edit state. */
    public final MutableLiveData<PageEventCode> deleteItem = new MutableLiveData<>();

    /** Host to tab, one per kind of tab. */
    public final MutableLiveData<PageEventCode> danceHistoryItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> redrawItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> pptItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> humanItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> danceItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> singItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> historyItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> shareItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> voiceItem = new MutableLiveData<>();

    /** Any value makes the video history tabs reload their first page. */
    public final MutableLiveData<String> extraJson = new MutableLiveData<>();

    /**
     * Set ("") by the video history tabs after they have handled a delete (stop) reply: extraJson under the
     * name those replies set it, so the tabs reload their first page without the deleted videos.
     */
    public final MutableLiveData<String> stopVideoResult = extraJson;

    /** True while a list, delete or retry request of a tab is running. */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    /** Dance tasks: history pages, delete replies, retry replies. */
    public final MutableLiveData<String> historyResultJson = new MutableLiveData<>();
    public final MutableLiveData<String> musicListJson = new MutableLiveData<>();
    public final MutableLiveData<String> shareListJson = new MutableLiveData<>();

    /** Human (digital person) tasks: history pages, delete replies, retry replies. */
    public final MutableLiveData<String> videoJson = new MutableLiveData<>();
    public final MutableLiveData<String> bookJson = new MutableLiveData<>();
    public final MutableLiveData<String> toastJson = new MutableLiveData<>();

    /** Sing tasks: history pages, delete replies, retry replies. */
    public final MutableLiveData<String> userJson = new MutableLiveData<>();
    public final MutableLiveData<String> errorJson = new MutableLiveData<>();
    public final MutableLiveData<String> statusJson = new MutableLiveData<>();

    /** Mosaic (part redraw) tasks: history pages, delete replies, retry replies. */
    public final MutableLiveData<String> redrawListJson = new MutableLiveData<>();
    public final MutableLiveData<String> sessionJson = new MutableLiveData<>();
    public final MutableLiveData<String> redrawRetryJson = new MutableLiveData<>();

    public final void setDeleteItem(PageEventCode code) {
        deleteItem.setValue(code);
    }

    public final void setDanceHistoryItem(PageEventCode code) {
        danceHistoryItem.setValue(code);
    }

    public final void setRedrawItem(PageEventCode code) {
        redrawItem.setValue(code);
    }

    public final void setPptItem(PageEventCode code) {
        pptItem.setValue(code);
    }

    public final void setHumanItem(PageEventCode code) {
        humanItem.setValue(code);
    }

    public final void setDanceItem(PageEventCode code) {
        danceItem.setValue(code);
    }

    public final void setSingItem(PageEventCode code) {
        singItem.setValue(code);
    }

    public final void setHistoryItem(PageEventCode code) {
        historyItem.setValue(code);
    }

    public final void setShareItem(PageEventCode code) {
        shareItem.setValue(code);
    }

    public final void setVoiceItem(PageEventCode code) {
        voiceItem.setValue(code);
    }

    /**
     * One page of dance tasks. isRefresh 1 asks for the first page (lastId ""), 0 for the page after
     * the task lastId.
     */
    public final void loadDanceTaskHistory(int isRefresh, String lastId) {
        FormBody body = commonForm().add(ApiConstant.Params.lastId, lastId).build();
        post(ApiConstant.dancetaskhistory, body, historyResultJson, "responseParam", "isRefresh", isRefresh);
    }

    /** Deletes the dance tasks taskIds ("a,b"); isRefresh 1 makes the tab reload instead of removing rows. */
    public final void deleteDanceTask(int isRefresh, String taskIds) {
        loadingState.setValue(Boolean.TRUE);
        FormBody body = commonForm().add(ApiConstant.Params.taskIds, taskIds).build();
        post(ApiConstant.deldancetask, body, musicListJson, "param", "is_refresh", isRefresh);
    }

    /** One page of human tasks, paged like {@link #loadDanceTaskHistory}. */
    public final void loadHumanTaskHistory(int isRefresh, String lastId) {
        FormBody body = commonForm().add(ApiConstant.Params.lastId, lastId).build();
        post(ApiConstant.AP_HISTORY_LIST, body, videoJson, "param", "is_refresh", isRefresh);
    }

    /** One page of sing tasks, paged like {@link #loadDanceTaskHistory}. */
    public final void loadSingTaskHistory(int isRefresh, String lastId) {
        FormBody body = commonForm().add(ApiConstant.Params.lastId, lastId).build();
        post(ApiConstant.singtaskhistory, body, userJson, "param", "is_refresh", isRefresh);
    }

    /** One page of mosaic tasks after the task with id lastId (0: from the start). */
    public final void loadRedrawList(int lastId, int isRefresh) {
        FormBody body = new FormBody.Builder()
                .add(ApiConstant.Params.acsparam, AttributionManager.encryptedCommonInfo())
                .add(ApiConstant.Params.appCode, APP_CODE)
                .add(ApiConstant.Params.lastId, String.valueOf(lastId))
                .build();
        post(ApiConstant.MOSAIC_TASK_LIST, body, redrawListJson, "responseParam", "isRefresh", isRefresh);
    }

    private static FormBody.Builder commonForm() {
        return new FormBody.Builder()
                .add(ApiConstant.Params.param, AttributionManager.encryptedCommonInfo())
                .add(ApiConstant.Params.appCode, APP_CODE);
    }

    /**
     * Posts body to the app server's path and hands the wrapped reply to target on the main
     * thread. Loading is switched off when the reply arrives.
     */
    private void post(String path, FormBody body, MutableLiveData<String> target,
                      String replyKey, String refreshKey, int isRefresh) {
        DataService.postEnqueue(body, ApiConstant.BASE_URL + path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingState.postValue(Boolean.FALSE);
                target.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reply;
                try {
                    reply = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                loadingState.postValue(Boolean.FALSE);
                target.postValue(wrapReply(reply, replyKey, refreshKey, isRefresh, null));
            }
        });
    }

    /**
     * {replyKey: reply, refreshKey: isRefresh} (plus "taskId" when given), or "" when the reply is
     * not a JSON object.
     */
    public static String wrapReply(String reply, String replyKey, String refreshKey, int isRefresh, String taskId) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(reply);
        } catch (RuntimeException e) {
            return "";
        }
        if (parsed == null || !parsed.isJsonObject()) {
            return "";
        }
        JsonObject root = new JsonObject();
        root.add(replyKey, parsed);
        root.addProperty(refreshKey, isRefresh);
        if (taskId != null) {
            root.addProperty("taskId", taskId);
        }
        return root.toString();
    }
}
