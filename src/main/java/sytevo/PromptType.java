package sytevo;

/**
 * The prompt words (incantation, "%s" stands for the user's text) and the system text of the AI
 * agents the app asks for, used when the server's list (UserManage.incantationList) lacks an id:
 * story script (2, and 34 for script model V2), idea words (1, 19), song words from an idea (42),
 * on a theme (43) and for the major model (131),
 * promo film script (68), the digital human's spoken script, free (57) or on a theme (58).
 */
public enum PromptType {
    IdeaWords(1, "请根据以下内容，写出一段富有画面感的创意描述：%s", "你是一位富有想象力的创意写手。"),
    StoryScript(2, "请根据以下主题创作一个完整的短视频故事脚本：%s", "你是一位擅长讲故事的短视频编剧。"),
    IdeaExpand(19, "请把下面的灵感扩写成一段完整的描述：%s", "你是一位富有想象力的创意写手。"),
    StoryScriptV2(34, "请根据以下主题创作一个分镜清晰的短视频故事脚本：%s", "你是一位擅长讲故事的短视频编剧。"),
    SongIdea(42, "歌词创作：请根据用户的灵感“%s”创作一首完整的中文流行歌曲。" + Constants.LYRICS_RULES, "你是一位经验丰富的中文流行歌曲作词人。"),
    SongTheme(43, "歌词创作：请以“%s”为主题创作一首完整的中文歌曲。", "你是一位经验丰富的中文流行歌曲作词人。"),
    PersonScript(57, "请为数字人口播视频写一段口播文案%s", "你是一位专业的口播文案写手。"),
    PersonScriptOnTheme(58, "请以“%s”为主题，为数字人口播视频写一段口播文案。", "你是一位专业的口播文案写手。"),
    TrailerScript(68, "请根据以下内容创作一段宣传片脚本：%s", "你是一位专业的宣传片文案策划。"),
    SongMajor(131, "歌词创作：请以“%s”为主题创作一首完整的中文歌曲。" + Constants.LYRICS_RULES, "你是一位经验丰富的中文流行歌曲作词人。");

    /** The rules the song words prompts (42, 131) give the AI writer. */
    static final class Constants {
        static final String LYRICS_RULES = "要求：1. 第一行用《》写出歌名，歌名不超过八个字；2. 歌词包含主歌、预副歌、副歌和桥段，每段四到六行，段与段之间空一行；3. 每行不超过十二个字，押韵自然，意象具体，情感真挚动人；4. 副歌要朗朗上口、便于传唱，可以适当重复核心句；5. 不要出现任何解释、说明或标注性的文字，只输出歌名和歌词本身；6. 全文字数在二百五十字到三百五十字之间；7. 避免使用敏感或不当词汇，内容积极向上，适合所有年龄段的听众。";
    }

    public final int id;
    public final String incantation;
    public final String systemContent;

    PromptType(int id, String incantation, String systemContent) {
        this.id = id;
        this.incantation = incantation;
        this.systemContent = systemContent;
    }
}
