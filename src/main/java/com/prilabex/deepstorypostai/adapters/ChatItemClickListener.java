/*
 * Click handler that picks one of three actions by type. Type 0, a top example phrase on the
 * drawing screen, requests example words for the phrase's collection type through the drawing
 * presenter. Type 1, an opening question in chat, passes the dialogue to the chat callback's
 * onDeleteAll. Any other type reports the chat result through the chat list adapter's listener.
 * The adapter and data fields are cast per branch, so they must match the type.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import app.base.BaseRecyclerAdapter;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.entities.PictureTopExampleBean;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.AiDrawPresenter;
import com.prilabex.baselib.presenters.PictureExampleCallback;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.deepstorypostai.ui.fragments.ChatActionListenerImpl;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;


public class ChatItemClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final Object data;
    /**
     * Type 0: a tap on an example phrase at the top of the drawing screen.
     */
    private final int COMMON_CHAT_PTA = 0;//绘图顶部的示例文案
    /**
     * Type 1: a tap on an opening question in chat.
     */
    private final int COMMON_CHAT_Q = 1;//聊天开场白的问题

    public final int type;

    public ChatItemClickListener(BaseRecyclerAdapter adapter, Object data, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case COMMON_CHAT_PTA: {
                PictureAdapter2 adapter1 = (PictureAdapter2) adapter;
                PictureTopExampleBean entity = (PictureTopExampleBean) data;
                // PictureAdapter2's listener is an AdapterCallbackImpl that wraps the outer
                // PictureAdapter. That outer adapter's listener and selectionMode decide whether
                // the request is sent.
                PictureAdapter pictureAdapter = ((AdapterCallbackImpl) adapter1.listener).adapter;
                PictureAdapter.PictureActionListener listener = pictureAdapter.listener;
                // While the picture list is in selection mode, taps on example phrases are
                // ignored.
                if (listener != null && !pictureAdapter.selectionMode) {
                    AiDrawPresenter drawPresenter = ((DrawingFragment.PictureLikeListener) listener).owner.drawPresenter;
                    String collectionType = entity.getCollectionType().toString();
                    // Each request carries a freshly built encrypted info string and the fixed
                    // source string "deepstory". The reply goes to a PictureExampleCallback bound
                    // to the presenter and its view.
                    String token = AttributionManager.encryptedCommonInfo();
                    drawPresenter.subscribe(DataService.getInstance().getClickTopExampleWordsResult(token, "deepstory", collectionType),
                            new PictureExampleCallback(drawPresenter, drawPresenter.view));
                }
                break;
            }
            case COMMON_CHAT_Q: {
                ChatQuestionAdapter adapter1 = (ChatQuestionAdapter) adapter;
                ChatDialogueEntity data = (ChatDialogueEntity) this.data;
                if (adapter1.presenterCallback != null) {
                    ((ChatActionListenerImpl) adapter1.presenterCallback).onDeleteAll(data);
                }
                break;
            }
            default: {//聊天结果
                PicChatListAdapter adapter1 = (PicChatListAdapter) adapter;
                ChatDialogueEntity data = (ChatDialogueEntity) this.data;
                if (adapter1.listener != null) {
                    adapter1.listener.onReport(data);
                }
                break;
            }
        }
    }
}
