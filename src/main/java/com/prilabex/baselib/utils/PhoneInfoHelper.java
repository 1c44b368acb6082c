/*
 * Builds, on first call only, one shared object that holds the device identifiers for SIM slots 0
 * and 1, read from the telephony service. It first stores the default device ID. It then tries the
 * slot-indexed "Gemini" methods through reflection, and falls back to the plain method names with
 * a slot argument. It then probes the SIM state of each slot in the same two-step way. Later calls
 * return the cached object unchanged, whatever context they pass.
 */
package com.prilabex.baselib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public final class PhoneInfoHelper {
    public static PhoneInfoHelper instance;
    public String deviceId;
    public String secondDeviceId;

    @SuppressLint("MissingPermission")
    public static PhoneInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneInfoHelper();
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Stored first so that a value remains if both reflective paths throw before
            // overwriting it.
            instance.deviceId = telephonyManager.getDeviceId();
            instance.secondDeviceId = null;

            try {
                // If the call succeeds but returns null, the field becomes null.
                instance.deviceId = invokeTelephonyString(context,
                        0, "getDeviceIdGemini");
                instance.secondDeviceId = invokeTelephonyString(context,
                        1, "getDeviceIdGemini");
            } catch (ReflectionException e1) {
                e1.printStackTrace();
                // The fallback runs if either Gemini call throws, even when slot 0 already
                // succeeded and overwrote deviceId.
                try {
                    instance.deviceId = invokeTelephonyString(context,
                            0, "getDeviceId");
                    instance.secondDeviceId = invokeTelephonyString(context,
                            1, "getDeviceId");
                } catch (ReflectionException e2) {
                    e2.printStackTrace();
                }
            }

            telephonyManager.getSimState();

            // checkSimState returns nothing and only throws, so this block only decides whether
            // the plain-name calls are tried.
            try {
                checkSimState(context, 0,
                        "getSimStateGemini");
                checkSimState(context, 1,
                        "getSimStateGemini");
            } catch (ReflectionException e1) {
                e1.printStackTrace();
                try {
                    checkSimState(context, 0,
                            "getSimState");
                    checkSimState(context, 1,
                            "getSimState");
                } catch (ReflectionException e2) {
                    e2.printStackTrace();
                }
            }
        }

        return instance;
    }

    /**
     * Looks up a public method that takes a single int, invokes it with slotId, and returns its
     * result via toString, or null for a null result. Any failure is rethrown as a
     * ReflectionException carrying methodName: a missing method, an access error, or an exception
     * thrown by the target.
     */
    public static String invokeTelephonyString(Context context,
                                               int slotId, String methodName)
            throws ReflectionException {
        String result = null;

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // Resolving the runtime class, not TelephonyManager itself, lets getMethod also find
            // public methods declared only on a subclass.
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass()
                    .getName());

            Method method = telephonyClass.getMethod(methodName, int.class);
            Object ob = method.invoke(telephonyManager, slotId);
            if (null != ob) {
                result = ob.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ReflectionException(methodName);
        }

        return result;
    }

    /**
     * Does the same lookup as invokeTelephonyString, but throws unless a non-null result parses as
     * an int, since NumberFormatException is caught as well. For example, "5" passes and "ABSENT"
     * throws.
     */
    public static void checkSimState(Context context, int slotId, String methodName) throws ReflectionException {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());

            Method method = telephonyClass.getMethod(methodName, int.class);
            Object ob = method.invoke(telephonyManager, slotId);

            if (null != ob) {
                // Only validates that the returned state is numeric
                Integer.parseInt(ob.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ReflectionException(methodName);
        }
    }

    /**
     * A checked exception whose message is the name of the method that could not be called.
     */
    public static final class ReflectionException extends Exception {

        private static final long serialVersionUID = -996812356902545308L;

        public ReflectionException(String message) {
            super(message);
        }

    }
}
