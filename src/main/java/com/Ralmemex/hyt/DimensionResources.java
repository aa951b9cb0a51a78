package com.Ralmemex.hyt;

/**
 * Dimension ids under the name the code imports (com.Ralmemex.hyt.DimensionResources): each field is the id that the
 * resource link gives in R.dimen.
 */
public final class DimensionResources {
    private DimensionResources() {
    }

    public static final int find_hotels_common_side_spacer = R.dimen.find_hotels_common_side_spacer;
}
