package com.Ralmemex.hyt;

/**
 * Dimension ids under the name the code imports (com.Ralmemex.hyt.DimenIds): each field is the id that the
 * resource link gives in R.dimen.
 */
public final class DimenIds {
    private DimenIds() {
    }

    public static final int page_margin = R.dimen.page_margin;
}
