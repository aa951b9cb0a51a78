package app.ui.base

/**
 * What a screen part (a fragment, a dialog, a repository acting for a screen) may ask of the
 * activity that hosts it: the loading indicator, the toolbar and the bottom navigation.
 */
interface ScreenHost {

    fun showLoading()

    fun dismissLoading()

    fun setLoading(loading: Boolean)

    fun setToolbarTitle(title: CharSequence?)

    fun setSubtitle(subtitle: CharSequence?)

    fun setToolbarVisible(visible: Boolean)

    fun setBottomNavVisible(visible: Boolean)

    fun setNavigationVisible(visible: Boolean)

    /** Sets the toolbar's navigation (up or close) icon. */
    fun setCurrentTabIndex(iconRes: Int)

    /** The index of the selected item of the bottom navigation, 0 when none is selected. */
    fun getCurrentTabIndex(): Int

    fun getToolbarHeight(): Int

    /** Collapses the toolbar's app bar, e.g. while a request runs behind the screen. */
    fun collapseToolbar()

    /** Redraws the hosted screen parts after the data behind them changed. */
    fun refreshContent()

    /** Clears what the last screen part put into the toolbar (title, subtitle, up arrow). */
    fun resetNavigation()

    /** Lays the screen out again after its toolbar or navigation changed. */
    fun refreshLayout()
}
