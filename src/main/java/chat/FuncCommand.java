package chat;

/**
 * The suggestions a new text chat offers: the title shown, the question asked, and whether it
 * needs the online search (1).
 */
public enum FuncCommand {
    HOT_NEWS("今日热点", "帮我联网搜索今天的热点新闻", 1),
    COPYWRITING("写一段文案", "帮我写一段朋友圈文案", 0),
    NAMING("起个名字", "帮我给新开的咖啡店起几个名字", 0),
    EXPLAIN("解释概念", "用通俗的话解释一下什么是人工智能", 0);

    public final String title;
    public final String command;
    public final int isOnlineFind;

    FuncCommand(String title, String command, int isOnlineFind) {
        this.title = title;
        this.command = command;
        this.isOnlineFind = isOnlineFind;
    }
}
