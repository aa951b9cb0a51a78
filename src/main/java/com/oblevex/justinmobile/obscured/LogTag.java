/*
 * Builds log tags by putting "ORBIX_" in front of a class's simple name or a given name.
 */
package com.oblevex.justinmobile.obscured;

public class LogTag {
    private static final String PREFIX = "ORBIX_";
    private static final int PREFIX_LENGTH = PREFIX.length();
    private static final int MAX_TAG_LEN = 23;

    public static String tagFor(Class clazz) {
        return prefixed(clazz.getSimpleName());
    }

    public static String prefixed(String name) {
        // Log tags longer than 23 characters are cut to fit
        if (name.length() > MAX_TAG_LEN - PREFIX_LENGTH) {
            // Names over 17 characters keep their first 16. For example, a 20-character name gives
            // a 22-character tag.
            return PREFIX + name.substring(0, MAX_TAG_LEN - PREFIX_LENGTH - 1);
        }
        return PREFIX + name;
    }
}
