/*
 * Holds integer identifiers for two drawable resources as compile-time constants.
 */
package com.prilabex.libainovel;

public final class R$drawable {
    public static final int solid_0_3_f6f6f6 = 2131231517;

    public static final int solid_round7_80_ff0000 = 2131231592;

    private R$drawable() {
    }
}
