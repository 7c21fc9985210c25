/*
 * Reports whether a whole string matches a given regex, answering false for null, empty or the
 * literal "null" before compiling the pattern.
 */
package com.work.driver.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularUtil {
    public static boolean compare(String string, String regular) {
        if (TextUtils.isEmpty(string)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(regular);
            Matcher matcher = pattern.matcher(string);
            return matcher.matches();
        }
    }
}
