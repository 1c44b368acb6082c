/*
 * Holds integer identifiers for string resources as compile-time constants, copied into callers at
 * compile time, with a private constructor so no instance can be made.
 */
package com.prilabex.libainovel;

public final class R$string {
    public static final int format_novel_making = 2131951821;

    public static final int hello_blank_fragment = 2131951852;

    public static final int string_kl_rule_detail = 2131952235;

    public static final int string_novel_failed = 2131952338;

    public static final int string_novel_illegal = 2131952340;

    public static final int string_realse_detail = 2131952358;

    public static final int string_zl_rule_detail = 2131952462;

    private R$string() {
    }
}
