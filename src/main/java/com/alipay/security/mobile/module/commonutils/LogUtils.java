/*
 * Writes any throwable, with its stack trace, to the Android error log under one fixed tag and
 * message.
 */
package com.alipay.security.mobile.module.commonutils;

import android.util.Log;

/**
 * The Class LogUtils.
 */
public final class LogUtils {

    public static void logError(Throwable t) {
        Log.e("DeviceFp", "error", t);
    }
}
