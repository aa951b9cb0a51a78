package com.Ralmemex.hyt;

/**
 * Dimension ids under the name the code imports (com.Ralmemex.hyt.DimenResources): each field is the
 * id that the resource link gives in R.dimen.
 */
public final class DimenResources {
    private DimenResources() {
    }

    public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
    public static final int page_margin = R.dimen.page_margin;
    public static final int v4_content_card_row_content_start_end_spacing = R.dimen.v4_content_card_row_content_start_end_spacing;
}
