package command;

/**
 * Which chat history page a ChatHistoryPageParam opens: the plain chat, the tools chat or the
 * life-helper chat.
 */
public enum ChatCommand {
    Chat,
    Tools,
    LifeHelp
}
