/*
 * Counts null, empty, and the literal text "null" as empty.
 */
package com.work.driver.utils;

public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        return android.text.TextUtils.isEmpty(str) ? true : str.equals("null");
    }
}
