package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.entities.AiStoryBoardHistoryEntity;
import com.prilabex.baselib.net.HttpResult;

import java.util.List;

/**
 * The modification history of one storyboard frame. The frame history page posts the request;
 * AiBoardHistoryViewModel$getBoardHistoryList$1 hands the parsed reply (null on failure) to
 * historyList.
 */
public final class AiBoardHistoryViewModel extends ViewModel {
    public final MutableLiveData<HttpResult<List<AiStoryBoardHistoryEntity>>> historyList = new MutableLiveData<>();
}
