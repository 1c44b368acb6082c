package com.prilabex.deepstorypostai.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiStoryBoardHistoryEntity;
import com.prilabex.baselib.net.HttpResult;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the storyboard frame history request ({code, msg, result: [records]}): the parsed
 * result goes to the view model's historyList; a failed request or an unreadable reply posts null.
 */
public final class AiBoardHistoryViewModel$getBoardHistoryList$1 implements Callback {
    public final AiBoardHistoryViewModel viewModel;

    public AiBoardHistoryViewModel$getBoardHistoryList$1(AiBoardHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.historyList.postValue(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        HttpResult<List<AiStoryBoardHistoryEntity>> result;
        try {
            result = new Gson().fromJson(body, new TypeToken<HttpResult<List<AiStoryBoardHistoryEntity>>>() { }.getType());
        } catch (JsonParseException e) {
            result = null;
        }
        viewModel.historyList.postValue(result);
    }
}
