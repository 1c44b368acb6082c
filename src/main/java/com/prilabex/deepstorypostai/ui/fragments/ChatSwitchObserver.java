/*
 * Opens the conversation that a selected chat record belongs to when LiveData emits that record's
 * id. An id of -1 starts a new chat instead. Otherwise the record is loaded by id, and only
 * records whose scene key is "free" are handled further. The conversation's rows are fetched by
 * contextId, or as all rows with a null contextId. The first row's chatType then decides whether
 * the picture view (ChatRecordFragment with picViewModel) or the text view (ChatFragment2 with
 * chatViewModel) receives the selection. Database reads lock the DAO object, matching other code
 * that synchronizes on it.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.drm.DrmUtils;

import android.database.Cursor;
import android.util.Log;
import android.widget.FrameLayout;

import app.activity.AppBootstrap;
import androidx.lifecycle.Observer;
import app.chatdb.ChatRecordDao;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.libaichat.R;
import session.ChatSessionHolder;
import toast.CharStrategyFactory;

import java.util.ArrayList;
import java.util.List;

// LiveData observer: handles switching between chat lists
public final class ChatSwitchObserver implements Observer {
    /**
     * Host fragment that supplies the DAO, view models, binding and fragment switching.
     */
    public final ChatFragment fragment;

    public ChatSwitchObserver(ChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The value is cast to Integer and unboxed, so a null emission throws NullPointerException.
     */
    @Override
    public final void onChanged(Object switchToId) {
        Integer selectedId = (Integer) switchToId;
        ChatFragment fragment = this.fragment;
        int targetId = selectedId;

        // -1 means "no existing record": it starts a fresh chat and skips the lookup.
        if (targetId == -1) {
            int modelType = ChatFragment.DEFAULT_MODEL_TYPE;
            fragment.onCreateNewChatClicked();
            return;
        }

        // Query the target chat record by ID
        ChatRecordDao dao = fragment.dbHelper;
        ChatDialogueEntity record = null;
        synchronized (dao) {
            try {
                Cursor cursor = dao.database.rawQuery(
                        "select * from aichatrecord where id=? ",
                        new String[]{"" + targetId});
                // Only the first matching row is read.
                if (cursor != null && cursor.moveToFirst()) {
                    // This constructor takes twelve columns and leaves out model, thinkContent,
                    // chatType and picDetail. The list query below uses the sixteen-column form,
                    // because chatType is needed there.
                    record = new ChatDialogueEntity(
                            cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getInt(cursor.getColumnIndex("chatcategory")),
                            cursor.getLong(cursor.getColumnIndex("chatid")),
                            cursor.getString(cursor.getColumnIndex("chattag")),
                            cursor.getString(cursor.getColumnIndex("chatscenekey")),
                            cursor.getString(cursor.getColumnIndex("chaticon")),
                            cursor.getString(cursor.getColumnIndex("prekey")),
                            cursor.getString(cursor.getColumnIndex("question")),
                            cursor.getString(cursor.getColumnIndex("answer")),
                            cursor.getLong(cursor.getColumnIndex("timestamp")),
                            cursor.getString(cursor.getColumnIndex("contextId")),
                            cursor.getInt(cursor.getColumnIndex("isThink")));
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A missing record or a scene key other than "free" ends handling here without any
        // feedback.
        if (record != null && record.getChatScenekey().equals("free")) {
            ChatSessionHolder sessionHolder = ChatSessionHolder.getInstance();
            // While the shared session holder's answering flag is set, switching is refused with a
            // toast and the current view stays as it is.
            if (sessionHolder.answering.booleanValue()) {
                CharStrategyFactory.showToast(
                        AppBootstrap.getCurrentActivity(),
                        R.layout.ai_chat_toast_custom,
                        "\u7b54\u6848\u751f\u6210\u4e2d\uff0c\u8bf7\u5b8c\u6210\u540e\u518d\u5207\u6362\u5bf9\u8bdd");
                return;
            }
            String contextId = record.contextId;
            Log.d("wdc", "contextId=" + contextId);

            List<ChatDialogueEntity> chatMessages = new ArrayList<>();
            List<ChatDialogueEntity> chatList;
            // Records without a contextId are treated as one conversation: every row whose
            // contextId is null, ordered by id.
            if (contextId == null) {
                ChatRecordDao dao2 = fragment.dbHelper;
                synchronized (dao2) {
                    List<ChatDialogueEntity> entries = new ArrayList<>();
                    try {
                        Cursor cursor = dao2.database.rawQuery(
                                "select * from aichatrecord where contextId is null order by id ",
                                new String[0]);
                        while (cursor.moveToNext()) {
                            entries.add(new ChatDialogueEntity(
                                    cursor.getInt(cursor.getColumnIndex("id")),
                                    cursor.getInt(cursor.getColumnIndex("chatcategory")),
                                    cursor.getLong(cursor.getColumnIndex("chatid")),
                                    cursor.getString(cursor.getColumnIndex("chattag")),
                                    cursor.getString(cursor.getColumnIndex("chatscenekey")),
                                    cursor.getString(cursor.getColumnIndex("chaticon")),
                                    cursor.getString(cursor.getColumnIndex("prekey")),
                                    cursor.getString(cursor.getColumnIndex("question")),
                                    cursor.getString(cursor.getColumnIndex("answer")),
                                    cursor.getLong(cursor.getColumnIndex("timestamp")),
                                    cursor.getInt(cursor.getColumnIndex("model")),
                                    cursor.getString(cursor.getColumnIndex("thinkContent")),
                                    cursor.getString(cursor.getColumnIndex("contextId")),
                                    cursor.getInt(cursor.getColumnIndex("chatType")),
                                    cursor.getString(cursor.getColumnIndex("picDetail")),
                                    cursor.getInt(cursor.getColumnIndex("isThink"))));
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    chatList = entries;
                }
            } else {
                // Records with a contextId are fetched through the DAO's own contextId query.
                chatList = fragment.dbHelper.queryByContextId(contextId);
            }

            Log.d("wdc", DrmUtils.toStringBuilder("setChatMessage=").append(chatList.size()).toString());
            // An empty result leaves the current view unchanged.
            if (chatList.size() > 0) {
                // The text chat view is on top here. Picture conversations (chatType 1) switch the
                // actionA container to ChatRecordFragment and then set picViewModel. Text
                // conversations only update chatViewModel, with no fragment switch.
                if (fragment.findTopFragment() instanceof ChatFragment2) {
                    if (chatList.get(0).chatType == 1) {
                        fragment.showFragment(fragment.getChildFragmentManager(), ChatRecordFragment.class,
                                fragment.binding.actionA.getId());
                        fragment.picViewModel.selectedContextId.setValue(contextId);
                    } else {
                        fragment.chatViewModel.selectedContextId.setValue(contextId);
                    }
                } else if (chatList.get(0).chatType == 1) {
                    fragment.picViewModel.selectedContextId.setValue(contextId);
                } else {
                    fragment.showFragment(fragment.getChildFragmentManager(), ChatFragment2.class,
                            fragment.binding.actionA.getId());
                    fragment.chatViewModel.selectedContextId.setValue(contextId);
                }
            }
        }
    }
}
