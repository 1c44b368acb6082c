package com.prilabex.deepstorypostai.viewmodel;

import android.view.MotionEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.prilabex.baselib.entities.ChatDialogueEntity;

/**
 * State of the text chat page (ChatFragment2), shared through the chat activity.
 */
public final class ContextViewModel extends ViewModel {
    /** A request to move to the picture chat. */
    public final MutableLiveData<String> stringData = new MutableLiveData<>();
    /** A request for a new chat; the value says whether to tell the user when already in one. */
    public final MutableLiveData<Boolean> flagData = new MutableLiveData<>();
    public final MutableLiveData<MotionEvent> motionEventData = new MutableLiveData<>();
    /** A history context to show. */
    public final MutableLiveData<String> selectedContextId = new MutableLiveData<>();
    /** Reply to createContext: the context the free chat records without one move to. */
    public final MutableLiveData<String> contextData = new MutableLiveData<>();
    /** Reply to createDialogue: {showToast, makeType, resultJson}. */
    public final MutableLiveData<String> dialogueData = new MutableLiveData<>();
    /** Reply to createForDialogue: {response, chatDialogueEntity}. */
    public final MutableLiveData<String> dialogueCreateData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();

    public final void createContext() {
        ChatRequests.createContext("", 0, ChatRequests.into(contextData));
    }

    /** Starts a new chat context; makeType 0 shows the new-chat title, others hide it. */
    public final void createDialogue(String contextId, Boolean showToast, int makeType) {
        loadingData.setValue(true);
        ChatRequests.createContext(contextId, 0, reply -> {
            loadingData.setValue(false);
            JSONObject json = new JSONObject();
            json.put("showToast", Boolean.TRUE.equals(showToast) ? 1 : 0);
            json.put("makeType", makeType);
            json.put("resultJson", JSONObject.parseObject(reply.isEmpty() ? "{}" : reply));
            dialogueData.setValue(json.toJSONString());
        });
    }

    /** Creates the context the first question of a chat is asked in, then hands both back. */
    public final void createForDialogue(ChatDialogueEntity entity) {
        ChatRequests.createContext("", 0, reply -> {
            JSONObject json = new JSONObject();
            json.put("response", JSONObject.parseObject(reply.isEmpty() ? "{\"code\":0}" : reply));
            json.put("chatDialogueEntity", JSONObject.toJSONString(entity));
            dialogueCreateData.setValue(json.toJSONString());
        });
    }
}
