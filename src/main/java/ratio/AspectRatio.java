package ratio;

import com.prilabex.libimgvideo.R;

/**
 * The frame sizes the three-image page offers, in the order they are listed: the label shown, its
 * icon and the aspectRatio value sent with the request.
 */
public enum AspectRatio {
    RATIO_9_16("9:16", R.mipmap.images_size9_16, "9:16"),
    RATIO_16_9("16:9", R.mipmap.images_size16_9, "16:9"),
    RATIO_1_1("1:1", R.mipmap.images_size1_1, "1:1"),
    RATIO_3_4("3:4", R.mipmap.images_size3_4, "3:4"),
    RATIO_4_3("4:3", R.mipmap.images_size4_3, "4:3");

    public final String name;
    public final int res;
    public final String aspectRatio;

    AspectRatio(String name, int res, String aspectRatio) {
        this.name = name;
        this.res = res;
        this.aspectRatio = aspectRatio;
    }
}
