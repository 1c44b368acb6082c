package app.aippt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import topics.TopicsCallback;

/**
 * Requests of the AI PPT pages to the PPT host (BASE_PPT_URL). Each reply body goes as it is to
 * its LiveData; a failed request gives "" or, for the replies whose observers read a code (tags,
 * templates, outline), NO_NETWORK. backEvent carries the back press of the PPT page.
 */
public class AiPowerPointViewModel extends ViewModel {
    public static final String APP_CODE = "deepstory";
    public static final String NO_NETWORK = "{\"code\":0,\"msg\":\"无法连接到网络，请检查网络连接\",\"result\":null}";

    public final MutableLiveData<Boolean> backEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /** ai_ppt/inspiration_list */
    public final MutableLiveData<String> topicsData = new MutableLiveData<>();
    /** ai_ppt/report: the topic a PPT is started with, checked by the server. */
    public final MutableLiveData<String> reportData = new MutableLiveData<>();
    /** ai_ppt/template_tags */
    public final MutableLiveData<String> tagsData = new MutableLiveData<>();
    /** ai_ppt/v2/template_list */
    public final MutableLiveData<String> templateData = new MutableLiveData<>();
    /** ai_ppt/organize_outline */
    public final MutableLiveData<String> outlineData = new MutableLiveData<>();
    /** ai_ppt/start_task */
    public final MutableLiveData<String> makeData = new MutableLiveData<>();
    /** ai_ppt/ppt_list */
    public final MutableLiveData<String> historyData = new MutableLiveData<>();
    /** The lastTime of the history page asked for last ("" the first page). */
    public String historyKey = "";
    /** ai_ppt/modify type 2 for several tasks (deleting from the history) */
    public final MutableLiveData<String> deleteData = new MutableLiveData<>();

    public static FormBody.Builder commonForm() {
        return new FormBody.Builder()
                .add(ApiConstant.Params.param, AttributionManager.encryptedCommonInfo())
                .add(ApiConstant.Params.appCode, APP_CODE);
    }

    public final void loadTopics() {
        DataService.postEnqueue(commonForm().build(), ApiConstant.BASE_PPT_URL + ApiConstant.ai_ppt_inspiration, new TopicsCallback(this));
    }

    public final void reportIdea(String content) {
        loadingState.setValue(Boolean.TRUE);
        post(ApiConstant.ai_ppt_idea_report, commonForm().add(ApiConstant.Params.content, content).build(), reportData, "");
    }

    public final void loadTemplateTags() {
        post(ApiConstant.ai_ppt_template_tags, commonForm().build(), tagsData, NO_NETWORK);
    }

    /** Templates of a tag ("" or "全部": all). */
    public final void loadTemplates(String tag) {
        post(ApiConstant.ai_ppt_template, commonForm().add("tag", tag).build(), templateData, NO_NETWORK);
    }

    /** Turns the streamed outline text into outline lines ("*" cover, "**" chapter, ...). */
    public final void organizeOutline(String title, String text) {
        loadingState.setValue(Boolean.TRUE);
        post(ApiConstant.organize_outline, commonForm().add(ApiConstant.Params.title, title)
                .add(ApiConstant.Params.content, text).build(), outlineData, NO_NETWORK);
    }

    public final void startTask(String title, String outline, String templateId) {
        loadingState.setValue(Boolean.TRUE);
        post(ApiConstant.ppt_start_task, commonForm().add(ApiConstant.Params.title, title)
                .add("outline", outline).add(ApiConstant.Params.templateId, templateId).build(), makeData, "");
    }

    /** One page of made PPTs, older than lastTime ("" for the first page). */
    public final void loadHistory(String lastTime) {
        historyKey = lastTime;
        post(ApiConstant.ppt_list, commonForm().add(ApiConstant.Params.lastTime, lastTime).build(), historyData, "");
    }

    public final void deleteTasks(String taskIds) {
        loadingState.setValue(Boolean.TRUE);
        post(ApiConstant.ppt_modify, commonForm().add(ApiConstant.Params.taskIds, taskIds)
                .add(ApiConstant.Params.type, "2").build(), deleteData, "");
    }

    private void post(String path, FormBody body, MutableLiveData<String> target, String failure) {
        DataService.postEnqueue(body, ApiConstant.BASE_PPT_URL + path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingState.postValue(Boolean.FALSE);
                target.postValue(failure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reply = response.body() == null ? "" : response.body().string();
                loadingState.postValue(Boolean.FALSE);
                target.postValue(reply);
            }
        });
    }
}
