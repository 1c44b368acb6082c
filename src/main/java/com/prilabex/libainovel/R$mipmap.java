/*
 * Holds integer identifiers for mipmap image resources as compile-time constants, and its private
 * constructor keeps it from being instantiated; callers get the values copied in when they
 * compile.
 */
package com.prilabex.libainovel;

public final class R$mipmap {
    public static final int ai_novel_main_bg = 2131755033;

    public static final int cksy_r_icon = 2131755068;

    public static final int kltw_icon = 2131755382;

    public static final int kltw_icon_bg = 2131755383;

    public static final int tab_novel_detail_sel_s = 2131755670;

    public static final int trangle_arror = 2131755711;

    public static final int zltw_icon = 2131755780;

    public static final int zltw_icon_bg = 2131755781;

    public static final int zl_banner = 2131755779;

    public static final int kl_banner = 2131755381;

    private R$mipmap() {
    }
}
