package app.aitask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the partial-redraw batch delete sent from the history page. It reaches the page's
 * delete observer through sessionJson, wrapped as {"param": reply, "is_refresh": 0} (the checked
 * rows are removed in place). A failed call hands on an empty string.
 */
public final class MontageDetailCallback implements Callback {
    public final TaskListViewModel viewModel;

    public MontageDetailCallback(TaskListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.sessionJson.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put("param", JSON.parseObject(body));
        } catch (JSONException e) {
            viewModel.loadingState.postValue(Boolean.FALSE);
            viewModel.sessionJson.postValue("");
            return;
        }
        wrapper.put("is_refresh", 0);
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.sessionJson.postValue(wrapper.toJSONString());
    }
}
