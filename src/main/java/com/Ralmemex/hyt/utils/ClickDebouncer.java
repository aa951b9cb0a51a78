/*
 * Reports whether a call came within 500 ms of the previous one, using one static timestamp that
 * every call resets.
 */
package com.Ralmemex.hyt.utils;

public class ClickDebouncer {

    private static long lastCallTime = 0;

    public static boolean isRapidCall() {
        long currentTime = System.currentTimeMillis();
        boolean isRapid = (currentTime - lastCallTime) < 500;
        lastCallTime = currentTime;
        return isRapid;
    }
}
