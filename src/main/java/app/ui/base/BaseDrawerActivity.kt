package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The shell of the app's screens: a toolbar (hidden until a screen gives it a title or shows it),
 * the screen's content, one container for the screen's fragments, and the bottom navigation
 * (hidden until a screen selects one of its items). A screen's own layout goes into the content
 * area, so the toolbar and the bottom navigation stay around it.
 */
abstract class BaseDrawerActivity : BaseActivity(), ScreenHost {

    protected lateinit var toolbar: Toolbar
    protected lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var appBar: AppBarLayout
    private lateinit var contentFrame: FrameLayout
    private lateinit var updateProgress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_base_drawer)
        appBar = findViewById(R.id.base_app_bar)!!
        toolbar = findViewById(R.id.base_toolbar)!!
        contentFrame = findViewById(R.id.base_content)!!
        updateProgress = findViewById(R.id.base_update_progress)!!
        bottomNavigationView = findViewById(R.id.bottomNavigationView)!!
        // The toolbar is the action bar, so the screens' options menus (a picker's Done) show in
        // it; the titles stay the screens' own (setToolbarTitle), not the activity's label.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { navigateUp() }
        supportFragmentManager.addOnBackStackChangedListener { onFragmentsRefresh() }
    }

    // ---------------------------------------------------------------- content

    override fun setContentView(@LayoutRes layoutResID: Int) {
        setContentLayout(LayoutInflater.from(this).inflate(layoutResID, contentFrame, false), null)
    }

    override fun setContentView(view: View?) {
        setContentLayout(view, null)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        setContentLayout(view, params)
    }

    /** Puts the screen's own view into the content area, in place of what was there. */
    open fun setContentLayout(view: View?, params: ViewGroup.LayoutParams?) {
        contentFrame.removeAllViews()
        if (view != null) {
            contentFrame.addView(view, params ?: FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    // ---------------------------------------------------------------- fragments

    open fun currentFragment(): Fragment? = currentFragment

    open fun findCurrentFragment(): Fragment? = currentFragment

    /**
     * Shows the fragment in the container. animationType: 0 none, 1 slide in from the side,
     * 2 and 4 fade.
     */
    open fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, animationType: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        when (animationType) {
            1 -> transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            2, 4 -> transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out)
        }
        transaction.replace(R.id.base_fragment_container, fragment, fragment.javaClass.name)
        if (addToBackStack) {
            transaction.addToBackStack(fragment.javaClass.name)
        }
        transaction.commitAllowingStateLoss()
    }

    open fun openFragment(fragment: Fragment, addToBackStack: Boolean, animationType: Int) {
        replaceFragment(fragment, addToBackStack, animationType)
    }

    /**
     * Shows the fragment over the current one, so back returns to it; the first fragment of the
     * screen goes in without a back stack entry unless noStartAnim is true (the
     * callers pass their addToBackStack there: card, check-in and directions screens count the
     * first fragment as the stack's first entry). noStartAnim shows it without its animation.
     */
    open fun showFragment(fragment: Fragment, noStartAnim: Boolean = false, animationType: Int = 0) {
        replaceFragment(fragment, noStartAnim || currentFragment != null, if (noStartAnim) 0 else animationType)
    }

    /** Called when the fragments of the container changed (a fragment shown or popped). */
    open fun onFragmentsRefresh() {
        onAfterDisplay()
    }

    /** Called after the front fragment was shown. */
    open fun onAfterDisplay() {
    }

    // ---------------------------------------------------------------- toolbar

    override fun setToolbarTitle(title: CharSequence?) {
        toolbar.title = title
        setToolbarVisible(true)
    }

    override fun setSubtitle(subtitle: CharSequence?) {
        toolbar.subtitle = subtitle
        // The subtitle is the screen's action ("Done", "Help"): a tap on it calls onDoneClicked.
        subtitleView()?.apply { setOnClickListener { onDoneClicked() }; isEnabled = true }
    }

    /** The toolbar's subtitle view (the screen's action), null while there is none. */
    private fun subtitleView(): View? = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
        .firstOrNull { it is android.widget.TextView && !toolbar.subtitle.isNullOrEmpty() && it.text == toolbar.subtitle }

    /** The toolbar subtitle's action: the front screen's onAfterDisplay (stays, account: the screens override it). */
    protected open fun onDoneClicked() {
        onAfterDisplay()
    }

    /** The screen's flow is over: finishes the screen (screens override it to tell their fragment first). */
    open fun onFinish() {
        finish()
    }

    override fun setToolbarVisible(visible: Boolean) {
        appBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun hideToolbar() {
        setToolbarVisible(false)
    }

    /** Shows or hides the up arrow, which goes back. */
    open fun setUpEnabled(enabled: Boolean) {
        if (enabled) toolbar.setNavigationIcon(R.drawable.ab_back_24dp) else toolbar.navigationIcon = null
    }

    open fun setCloseIcon(@DrawableRes iconRes: Int) {
        toolbar.setNavigationIcon(iconRes)
    }

    override fun setCurrentTabIndex(iconRes: Int) {
        setCloseIcon(iconRes)
    }

    override fun getToolbarHeight(): Int = if (appBar.visibility == View.VISIBLE) appBar.height else 0

    override fun collapseToolbar() {
        appBar.setExpanded(false)
    }

    /** The home screen draws its own header: no toolbar. */
    open fun showHomeToolbar() {
        setToolbarVisible(false)
    }

    /** Other main screens show the toolbar with their title and no up arrow. */
    open fun showDefaultToolbar() {
        setUpEnabled(false)
        setToolbarVisible(true)
    }

    /** Shows the toolbar again as the front fragment left it. */
    open fun refreshToolbar() {
        if (currentFragment != null && toolbar.title != null) {
            setToolbarVisible(true)
        }
    }

    /** The toolbar's up arrow: goes back. */
    open fun navigateUp() {
        onBackPressed()
    }

    override fun resetNavigation() {
        resetNavigationState()
    }

    override fun refreshLayout() {
        window.decorView.requestLayout()
    }

    /** Clears what the last screen put into the toolbar before the next one is shown. */
    open fun resetNavigationState() {
        toolbar.title = null
        toolbar.subtitle = null
        setUpEnabled(false)
    }

    /** A thin bar under the toolbar while data is being refreshed. */
    open fun setUpdating(updating: Boolean) {
        updateProgress.visibility = if (updating) View.VISIBLE else View.GONE
    }

    // ---------------------------------------------------------------- bottom navigation

    /** The tab bar is shown and hidden by the main screen (selectBottomNavigationItem, hideBottomNavigation), not here. */
    override fun setBottomNavVisible(visible: Boolean) {
    }

    override fun setNavigationVisible(visible: Boolean) {
        setBottomNavVisible(visible)
    }

    override fun getCurrentTabIndex(): Int {
        val menu = bottomNavigationView.menu
        for (i in 0 until menu.size()) {
            if (menu.getItem(i).itemId == bottomNavigationView.selectedItemId) return i
        }
        return 0
    }

    // ---------------------------------------------------------------- loading

    override fun showLoading() {
        showProgress()
    }

    override fun dismissLoading() {
        hideProgress()
    }

    open fun hideLoading() {
        dismissLoading()
    }

    /**
     * Enables or disables the screen's action (the toolbar subtitle, "Done", "Submit"), e.g. while
     * its form is not complete; setSubtitle enables it. The spinner is showLoading's.
     */
    override fun setLoading(loading: Boolean) {
        subtitleView()?.isEnabled = loading
    }

    /** Ends the loading state (the spinner) and redraws the hosted fragments. */
    override fun refreshContent() {
        dismissLoading()
        onFragmentsRefresh()
    }
}
