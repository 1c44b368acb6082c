/*
 * Holds the int handles of four string resources for lookups such as Context.getString; the
 * constants are inlined at compile time and the class has no instances.
 */
package com.prilabex.libaichat;

public final class R$string {
    public static final int string_ai_creating = 2131952092;
    public static final int string_ai_make = 2131952099;
    public static final int string_request_album_read_permission = 2131952368;
    public static final int string_request_album_read_permission_v2 = 2131952369;

    private R$string() {
    }
}
