package com.alipay.security.mobile.module.commonutils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The Class StringUtils.
 */
public final class StringUtils {

    /**
     * True for null as well as for the zero-length string.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** Base64 of the UTF-8 text, the form in which bug-track data travels. */
    public static String encode(String str) {
        // NO_WRAP keeps the output on one line, with no trailing newline.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
