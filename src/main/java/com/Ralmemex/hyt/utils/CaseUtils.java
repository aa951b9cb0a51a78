/*
 * Title-cases the first letter of each word, splitting words at whitespace by default or at a
 * given set of characters; normalizeCase lowercases the whole string first, so "hELLO wORLD"
 * becomes "Hello World".
 */
package com.Ralmemex.hyt.utils;

import android.text.TextUtils;

public class CaseUtils {

    public static String capitalizeWords(final String s) {
        return capitalizeWordsWith(s, null);
    }

    public static String capitalizeWordsWith(final String s, final char... delimiters) {
        // A null array (length -1) selects whitespace splitting, while an empty array returns the
        // input untouched, as does a null or empty string.
        final int delimLen = delimiters == null ? -1 : delimiters.length;
        if (TextUtils.isEmpty(s) || delimLen == 0) {
            return s;
        }
        final char[] buffer = s.toCharArray();
        boolean capitalizeNext = true;
        // Only the first non-delimiter character at the start or after a delimiter changes: with
        // delimiter '-' only, "ab cd-ef" becomes "Ab cd-Ef".
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            if (isDelimiter(ch, delimiters)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    public static String normalizeCase(final String s) {
        return normalizeCaseWith(s, null);
    }

    public static String normalizeCaseWith(final String s, final char... delimiters) {
        final int delimLen = delimiters == null ? -1 : delimiters.length;
        if (TextUtils.isEmpty(s) || delimLen == 0) {
            return s;
        }
        // Lowercasing uses the default locale before the capitalizing pass.
        return capitalizeWordsWith(s.toLowerCase(), delimiters);
    }

    private static boolean isDelimiter(final char ch, final char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }
        for (final char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }
        return false;
    }
}
