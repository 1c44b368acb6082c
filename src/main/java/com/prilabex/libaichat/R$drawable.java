/*
 * Maps drawable resource names to the int handles taken by Android calls such as
 * setBackgroundResource or ContextCompat.getDrawable. The fields are compile-time constants and
 * the class is never instantiated.
 */
package com.prilabex.libaichat;

public final class R$drawable {
    public static final int ripple_bg = 2131231188;
    public static final int selector_born_video_new_enabled_21dp = 2131231206;
    public static final int selector_drawing_list_checked = 2131231213;
    public static final int shape_corner_17181a_solid_6dp = 2131231283;
    public static final int shape_corner_2a2a2a_solid_8dp = 2131231292;
    /**
     * Unlike the colour list, the declaration order here does not follow value.
     * shape_corner_solid_293040_15dp is 2131231373 yet comes before
     * shape_corner_50_777777_solid_6dp at 2131231307, so a search that assumes sorted fields would
     * miss entries.
     */
    public static final int shape_corner_solid_293040_15dp = 2131231373;
    public static final int shape_corner_50_777777_solid_6dp = 2131231307;
    public static final int shape_corner_solid_979797_15dp = 2131231392;
    public static final int shape_corner_bcbcbc_22dp = 2131231320;
    public static final int shape_corner_black_6dp = 2131231322;
    public static final int shape_corner_gradient_new_enabled_22dp = 2131231347;
    public static final int shape_corner_solid_60_000000_8dp = 2131231387;
    public static final int shape_corner_solid_black_8dp = 2131231397;
    public static final int shape_corner_solid_gray_8dp = 2131231409;
    public static final int shape_stroke_solid_corner_1d1d1d_8dp = 2131231491;
    public static final int solid_chat_left_bg = 2131231519;
    public static final int solid_round17_eaecfc = 2131231561;
    public static final int solid_round22_b02727 = 2131231581;
    public static final int solid_round4_82a5ff = 2131231589;
    public static final int solid_round6_17181a = 2131231591;
    public static final int solid_round8_182140 = 2131231595;
    public static final int solid_round8_60_000000 = 2131231604;
    public static final int state_background = 2131231615;

    /**
     * The constructor is private and never called, so only the static fields are ever used.
     */
    private R$drawable() {
    }
}
