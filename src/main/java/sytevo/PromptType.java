package sytevo;

/**
 * The prompt words (incantation, "%s" stands for the user's text) and the system text of the AI
 * agents the app asks for, used when the server's list (UserManage.incantationList) lacks an id:
 * story script (2, and 34 for script model V2), idea words (1, 19), song words on a theme (43),
 * promo film script (68), the digital human's spoken script, free (57) or on a theme (58).
 */
public enum PromptType {
    IdeaWords(1, "请根据以下内容，写出一段富有画面感的创意描述：%s", "你是一位富有想象力的创意写手。"),
    StoryScript(2, "请根据以下主题创作一个完整的短视频故事脚本：%s", "你是一位擅长讲故事的短视频编剧。"),
    IdeaExpand(19, "请把下面的灵感扩写成一段完整的描述：%s", "你是一位富有想象力的创意写手。"),
    StoryScriptV2(34, "请根据以下主题创作一个分镜清晰的短视频故事脚本：%s", "你是一位擅长讲故事的短视频编剧。"),
    SongTheme(43, "歌词创作：请以“%s”为主题创作一首完整的中文歌曲。", "你是一位经验丰富的中文流行歌曲作词人。"),
    PersonScript(57, "请为数字人口播视频写一段口播文案%s", "你是一位专业的口播文案写手。"),
    PersonScriptOnTheme(58, "请以“%s”为主题，为数字人口播视频写一段口播文案。", "你是一位专业的口播文案写手。"),
    TrailerScript(68, "请根据以下内容创作一段宣传片脚本：%s", "你是一位专业的宣传片文案策划。");

    public final int id;
    public final String incantation;
    public final String systemContent;

    PromptType(int id, String incantation, String systemContent) {
        this.id = id;
        this.incantation = incantation;
        this.systemContent = systemContent;
    }
}
