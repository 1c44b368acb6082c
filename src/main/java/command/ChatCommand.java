package command;

import sytevo.AssistantCategory;

/**
 * Which chat history page a ChatHistoryPageParam opens, under the name the delete confirm uses: the
 * AssistantCategory values (the plain chat, the tools chat or the life-helper chat), which the
 * chat pages set and the history observer reads by name.
 */
public final class ChatCommand {
    public static final AssistantCategory Chat = AssistantCategory.Chat;
    public static final AssistantCategory Tools = AssistantCategory.Tools;
    public static final AssistantCategory LifeHelp = AssistantCategory.LifeHelp;

    private ChatCommand() {
    }
}
