package app.callback;

import com.prilabex.baselib.entities.ChatDialogueEntity;

/**
 * What the chat lists (ChatQuestionAdapter for the text chat, PicChatListAdapter for the picture
 * chat) report to their page. The flag is 1 while an answer streams and 2 when the thinking state
 * changes; the Boolean says whether the page should follow the answer.
 */
public interface ChatListener {
    void onReport(ChatDialogueEntity entity);

    /** Asks the same question again. */
    void onResend(ChatDialogueEntity entity);

    void onAnswerFinished(ChatDialogueEntity entity);

    void onDialogueFlag(int flag, Boolean follow);

    /** Long press on a question: the copy/delete tool. */
    void onShowHistoryTool(ChatDialogueEntity entity);

    /** The answer at this position failed and was taken out. */
    void onDialogueRemoved(int position);

    /** An answer finished rendering; pages with nothing to do leave it. */
    default void onDialogueEvent(ChatDialogueEntity entity) {
    }
}
