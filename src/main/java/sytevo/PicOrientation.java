/*
 * Picture orientations, each with an id, a display name, an icon and width and height proportions:
 * 5:3 for horizontal and 3:5 for vertical.
 */
package sytevo;

import com.prilabex.baselib.R;

public enum PicOrientation {
    HorizontalPic(0,5,3, R.mipmap.images_size4_3,"横图"),
    VerticalPic(1,3,5, R.mipmap.images_size3_4,"竖图")
    ;

    public int id;
    public String name;
    public int width;
    public int height;
    public int icon;

    PicOrientation(int id,int w,int h,int ic, String name) {
        this.id = id;
        this.name = name;
        this.width = w;
        this.height = h;
        this.icon = ic;
    }
}
