package com.Ralmemex.hyt;

/**
 * Layout ids under the name the code imports (com.Ralmemex.hyt.LayoutResources): each field is the id that the
 * resource link gives in R.layout.
 */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static final int activity_search_spirit_code = R.layout.activity_search_spirit_code;
    public static final int activity_v4_headspace_detail = R.layout.activity_v4_headspace_detail;
    public static final int fragment_v4_region_list = R.layout.fragment_v4_region_list;
    public static final int view_check_flow_tip_layout = R.layout.view_check_flow_tip_layout;
    public static final int view_v4_brief_info_view = R.layout.view_v4_brief_info_view;
}
