/*
 * Declares an empty nested Callback2 interface and a static volatile instance slot.
 */
package com.prilabex.baselib.mgr;

public final class CallbackHolder {
    public static volatile CallbackHolder instance;

    public interface Callback2 {
    }
}
