package com.Ralmemex.hyt.callback;

/**
 * A screen part that may consume the back press before its host handles it.
 */
public interface BackPressHandler {
    /** True when the press was handled here and the host must not act on it. */
    boolean onBackPressed();
}
