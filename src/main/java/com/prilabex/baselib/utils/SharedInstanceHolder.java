/*
 * Holds nothing but one volatile static field typed as this class itself.
 */
package com.prilabex.baselib.utils;

public final class SharedInstanceHolder {

    public static volatile SharedInstanceHolder instance;
}
