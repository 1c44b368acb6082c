package session;

/**
 * The chat state the chat pages share: whether an answer is being generated (a new chat or a
 * session switch is refused meanwhile), the rounds asked in the current context, and the history
 * session shown.
 */
public final class ChatSessionHolder {
    public static ChatSessionHolder instance;

    public Boolean answering = Boolean.FALSE;
    public int roundCount;
    public int sessionId = -1;

    public static synchronized ChatSessionHolder getInstance() {
        if (instance == null) {
            instance = new ChatSessionHolder();
        }
        return instance;
    }
}
