/*
 * Entry points into the payment page, each with a numeric fromType and a description.
 * isAiDrawSource groups the drawing-related entries.
 */
package sytevo;

import java.util.Arrays;
import java.util.List;

public enum EnterSource {
    GUIDE_ENTER(1, "引导进入付费页"), NOT_FIRST_LOGIN_ENTER(2, "非首次登录弹出进入付费页"),
    VIDEO_MAKE_ENTER(3, "通过视频创作进入"), CHAT_ENTER(4, "通过聊一聊进入"),
    AI_TOOL_ENTER(5, "通过AI工具进入"), PERSONAL_ENTER(6, "通过个人中心进入"),
    AI_DRAW_ENTER(7, "通过AI绘图进入"), AI_DRAW_DOWNLOAD_ENTER(8, "通过AI绘图下载进入"),
    AI_DRAW_DEFAULT_PROMPT_ENTER(9, "通过AI绘图预制词进入"), AI_DRAW_MODULE_BORN_ENTER(10, "通过做同款进入"),
    /**
     * Ids jump from 11 to 18, and some descriptions repeat (11 and 10, 27 and 23), so a
     * description does not identify a source.
     */
    AI_DRAW_INSPIRATION_ENTER(11, "通过做同款进入"), AI_VIDEO_EXCHANGE_ENTER(18, "通过视频转绘进入"),
    AI_MUSIC_ENTER(19, "通过一键成曲进入"), AI_IMG_VIDEO_ENTER(20, "通过图生视频进入"),
    AI_MUSCLE_ENTER(21, "通过一键增肌进入"), AI_PPT_ENTER(22, "通过AI-PPT进入"),
    AI_PIC_DANCE_ENTER(23, "通过照片跳舞进入"), AI_PERSON_ENTER(24, "通过口播视频进入"),
    AI_PIC_MOSAIC_ENTER(25, "通过局部重绘进入"), AI_PIC_ENHANCE_ENTER(26, "通过图像增强进入"),
    AI_PIC_SING_ENTER(27, "通过照片跳舞进入"),AI_BLESS_ENTER(28,"通过AI拜年进入"),
    AI_NOVEL_ENTER(29,"通过小说推文进入");


    public final int fromType;
    public final String type;
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static List<EnterSource> behaveList = Arrays.asList(EnterSource.values());

    EnterSource(int fromType, String type) {
        this.fromType = fromType;
        this.type = type;
    }

    //判断来源id是否属于AI绘图的来源
    public static boolean isAiDrawSource(int type) {
        // Matches ids 7 through 11; for example, 18 returns false.
        return (type == AI_DRAW_DOWNLOAD_ENTER.fromType || type == AI_DRAW_ENTER.fromType || type == AI_DRAW_DEFAULT_PROMPT_ENTER.fromType
                || type == AI_DRAW_INSPIRATION_ENTER.fromType || type == AI_DRAW_MODULE_BORN_ENTER.fromType);
    }
}
