/*
 * Holds one shared ActivityStack instance in a static final field.
 */
package com.prilabex.baselib.utils;

public final class ActivityStackHolder {

    public static final ActivityStack activityStack = new ActivityStack();

}
