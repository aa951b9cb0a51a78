package com.Ralmemex.hyt;

/**
 * Layout ids under the name the code imports (com.Ralmemex.hyt.LayoutRes): each field is the id that the
 * resource link gives in R.layout.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int activity_v4_property_map_gaode = R.layout.activity_v4_property_map_gaode;
    public static final int activity_v4_using_key_animation = R.layout.activity_v4_using_key_animation;
    public static final int activity_v4_weather = R.layout.activity_v4_weather;
    public static final int layout_cluster_gaode = R.layout.layout_cluster_gaode;
    public static final int layout_cluster_item_gaode = R.layout.layout_cluster_item_gaode;
    public static final int layout_cluster_item_selected_gaode = R.layout.layout_cluster_item_selected_gaode;
    public static final int tool_tips = R.layout.tool_tips;
    public static final int view_v4_payment_information = R.layout.view_v4_payment_information;
}
