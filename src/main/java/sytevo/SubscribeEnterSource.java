/*
 * Subscription entry points with fromType ids 11 to 17 and descriptions. behaveList is a
 * fixed-size list of all seven. Id 11 is also used by EnterSource, so ids from the two enums
 * cannot be mixed.
 */
package sytevo;

import java.util.Arrays;
import java.util.List;

public enum SubscribeEnterSource {

    AI_VIDEO_ENTER(11, "订阅-通过视频创作进入"), AI_CHAT_ENTER(12, "订阅-通过聊一聊进入"),
    AI_TOOL_ENTER(13, "订阅-通过AI工具进入"), AI_DRAW_ENTER(14, "订阅-通过AI绘图进入"),
    AI_DRAW_DOWNLOAD_ENTER(15, "订阅-通过AI绘图下载进入"), AI_DRAW_DEFAULT_PROMPT_ENTER(16, "订阅-通过AI绘图预制词进入"),
    AI_DRAW_MODULE_BORN_ENTER(17, "订阅-通过做同款进入");


    public final int fromType;
    public final String type;
    public static List<SubscribeEnterSource> behaveList = Arrays.asList(SubscribeEnterSource.values());

    SubscribeEnterSource(int fromType, String type) {
        this.fromType = fromType;
        this.type = type;
    }

}
