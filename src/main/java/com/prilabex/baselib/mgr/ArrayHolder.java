/*
 * Holds one untyped ArrayList in items, plus a static volatile instance slot.
 */
package com.prilabex.baselib.mgr;

import java.util.ArrayList;

public final class ArrayHolder {
    public static volatile ArrayHolder instance;
    public ArrayList items = new ArrayList();
}
