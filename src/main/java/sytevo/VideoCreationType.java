/*
 * Video creation choices with ids 1 to 4, an icon resource and a display name; the constructor
 * takes the name first.
 */
package sytevo;

import com.prilabex.baselib.R;

//视频的有几种可以选择的创作类型
public enum VideoCreationType {
    SingleVideo("图生视频", 1, R.mipmap.yjcp_icon), WordToVideo("文生视频", 2, R.mipmap.wssp_icon),DoubleVideo("双图互动",3,R.mipmap.aigt_icon),
    ThirdVideo("多图融合",4,R.mipmap.dtrh_icon);
    public int id;
    public int iconRes;
    public String name;
    VideoCreationType(String s, int i1, int icoRes) {
        id = i1;
        iconRes = icoRes;
        name = s;
    }
}
