package chat;

/**
 * What a tool popup's delete item runs (a chat record, a chat session, a drawing record).
 */
public abstract class ChatDeleteBase {
    public abstract void onDelete();
}
