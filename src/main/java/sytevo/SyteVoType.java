/*
 * Main-screen feature types, each with an id from 1 to 12, a name and up to two cover image
 * resources. The inline comments split them into a feature area and a chat area.
 */
package sytevo;

import com.prilabex.baselib.R;

public enum SyteVoType {
    //功能区
    Pic_Dance(1, "照片跳舞", R.mipmap.ai_main_pic_dance_cover, 0),
    Pic_Sing(2, "照片唱歌", R.mipmap.ai_main_pic_sing, 0),
    Pic_Video(3, "图生视频", R.mipmap.ai_main_img_video, 0),
    Word_Video(4, "文生视频", R.mipmap.wssp, 0),
    /**
     * coverRes2 is 0 for all entries except Pic_Change and PIC_ENHANCE, which set a second image.
     */
    Pic_Change(5, "一键改图", R.mipmap.yijiangaitu_s, R.mipmap.yijiangaitu_r),
    PIC_MOSAIC(6, "局部重绘", R.mipmap.ai_main_pic_mosaic, 0),
    PIC_ENHANCE(7, "图像增强", R.mipmap.ai_main_pic_enhance_r, R.mipmap.ai_main_pic_enhance_s),
    DRAWING(8, "AI绘图", R.mipmap.ai_main_draw_frame, 0),
    NUMBER_PERSON(9, "数字人", R.mipmap.ai_main_person, 0),
    PPT_FILE(10, "一键PPT", R.mipmap.ai_main_ppt, 0),
    //聊天区
    CHAT(11, "智能助手", R.mipmap.ai_main_toutiao_chat, 0),
    Promotional_Video(12, "AI宣传片", R.mipmap.ai_main_trailer, 0);

    public int id;
    public String name;
    public int coverRes;
    public int coverRes2;

    SyteVoType(int i, String s, int res, int res2) {
        id = i;
        name = s;
        coverRes = res;
        coverRes2 = res2;
    }
}
