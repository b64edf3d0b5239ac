// Stand-in for the Appboy SDK's string helper (not served by any registry).
package com.appboy.support;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
