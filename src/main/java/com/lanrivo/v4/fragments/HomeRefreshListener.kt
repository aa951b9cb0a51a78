/*
 * Handles pull-to-refresh on the home screen. With no network it stops the spinner at once.
 * Otherwise it asks the stays utilities, built through the fragment's factory, to refresh.
 */
package com.lanrivo.v4.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.lanrivo.v4.widgets.HomeSwipeRefreshLayoutV4

class HomeRefreshListener(
    private val swipeRefreshLayout: HomeSwipeRefreshLayoutV4,
    private val fragment: HomeFragmentV4
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (!FormatUtils.isNetworkConnected()) {
            // No refresh is started on this path, so the spinner is cleared here or it would keep
            // showing.
            swipeRefreshLayout.isRefreshing = false
        } else {
            MyStaysUtils.refreshStays(fragment.myStaysUtilsFactory)
        }
    }
}
