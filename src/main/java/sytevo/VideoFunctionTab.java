/*
 * Video function tabs, each with an id, an icon and a function name. Only SinglePicVideo has a
 * non-empty second name. The ids do not follow declaration order; for example, ThirdPicVideo is 7.
 */
package sytevo;

import com.prilabex.baselib.R;

public enum VideoFunctionTab {
    SinglePicVideo(1, R.mipmap.tab_dtsc_icon, "单图生成","图生视频"), DoublePicVideo(2, R.mipmap.tab_sthd_icon, "双图互动", ""),
    ThirdPicVideo(7, R.mipmap.tab_strh_icon, "三图融合",""),
    ZaltaRel(3, R.mipmap.tab_zptw_icon, "照片跳舞", ""), WordToPic(4, R.mipmap.tab_wst_icon, "文生图", ""),
    PicToPic(5, R.mipmap.tab_tst_icon, "图生图", ""), PicSing(6, R.mipmap.tab_zpcg_icon, "照片唱歌", "");
    public int id;
    public String serviceFunName;
    public int iconRes;
    public String showFunName;

    /**
     * The constructor stores the third argument as serviceFunName and the fourth as showFunName.
     */
    VideoFunctionTab(int i, int res, String name, String lingGanName) {
        id = i;
        serviceFunName = name;
        iconRes = res;
        showFunName = lingGanName;
    }

    public boolean isHistoryFun(String service_fun) {
        // A name matches if it equals either stored name. Because equals is called on the stored
        // strings, a null argument returns false instead of throwing.
        if (serviceFunName.equals(service_fun) || showFunName.equals(service_fun)) {
            return true;
        }
        return false;
    }

    /** The inspiration pages' name for isHistoryFun: whether a demo's funName names this tab. */
    public boolean matches(String funName) {
        return isHistoryFun(funName);
    }
}
