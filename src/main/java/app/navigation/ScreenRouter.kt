/*
 * Declares navigation entry points: Intents for the two mobile-key activities, and factories for
 * fragment screens that all return BaseFragment, most of them taking an optional Bundle of
 * arguments.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanrivo.v4.fragments.BaseFragment

interface ScreenRouter {

    val className: String

    fun getUsingMobileKeyIntent(context: Context): Intent

    fun getMobileKeySettingsIntent(context: Context): Intent

    fun createAboutFragment(bundle: Bundle?): BaseFragment

    fun createSettingsFragment(bundle: Bundle?): BaseFragment

    fun createFavoritesFragment(): BaseFragment

    fun createLegalFragment(bundle: Bundle?): BaseFragment

    /**
     * isV4 is passed through to the implementation's fragment factory; the interface itself gives
     * it no meaning.
     */
    fun createNotificationsFragment(isV4: Boolean): BaseFragment

    fun createPersonalInfoFragment(bundle: Bundle?): BaseFragment

    fun createHelpFragment(bundle: Bundle?): BaseFragment

    fun createAppSettingsFragment(bundle: Bundle?): BaseFragment

}
