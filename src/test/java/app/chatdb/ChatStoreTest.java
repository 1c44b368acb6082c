package app.chatdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prilabex.baselib.entities.ChatDialogueEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The rules of the local chat store (aichatrecord) the chat job rests on: a message is kept once
 * (by its timestamp) and only with an answer, a session's messages come back in the order they
 * were kept, and deleting one chat leaves the others.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {
    private ChatRecordDao dao;

    @Before
    public void openStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An unnamed helper keeps the table in memory, so each test starts empty.
        dao = new ChatRecordDao(new ChatDbHelper(activity, null).getWritableDatabase());
    }

    private static ChatDialogueEntity message(String contextId, long chatId, String question, String answer, long timestamp) {
        ChatDialogueEntity entity = new ChatDialogueEntity();
        entity.contextId = contextId;
        entity.chatId = chatId;
        entity.chatScenekey = "free";
        entity.question = question;
        entity.answer = answer;
        entity.timestamp = timestamp;
        return entity;
    }

    @Test
    public void aMessageIsKeptOnceAndOnlyWithAnAnswer() {
        dao.insertRecord(message("c1", 1, "你好", "你好，有什么可以帮你？", 1000L));
        dao.insertRecord(message("c1", 1, "你好", "你好，有什么可以帮你？", 1000L));
        dao.insertRecordFull(message("c1", 1, "还在吗", "", 2000L));
        dao.insertRecordFull(message("c1", 1, "讲个笑话", "好的：……", 3000L));

        ArrayList<ChatDialogueEntity> session = dao.queryByContextId("c1");
        assertEquals(2, session.size());
        assertEquals("你好", session.get(0).question);
        assertEquals("讲个笑话", session.get(1).question);
        assertTrue(dao.hasRecord(message("c2", 9, "", "", 3000L)));
    }

    @Test
    public void deletingAChatLeavesTheOtherChats() {
        dao.insertRecord(message("c1", 1, "第一问", "第一答", 1000L));
        dao.insertRecord(message("c1", 1, "第二问", "第二答", 2000L));
        dao.insertRecord(message("c2", 2, "另一问", "另一答", 3000L));

        dao.deleteByChatId(1);

        assertEquals(0, dao.queryByContextId("c1").size());
        assertEquals(1, dao.queryByContextId("c2").size());
    }
}
