/*
 * Keeps one mutable static string, empty at start, shared across the process.
 */
package com.prilabex.baselib.utils;

public final class TextHolder {

    public static String text = "";
}
