/*
 * Implements ScreenRouter with direct calls: the Intent builders target fixed activity classes,
 * and each Bundle-taking factory forwards its Bundle, unchanged, to that fragment's newInstance.
 * The overrides declare concrete return types, which Kotlin allows covariantly. Callers typed as
 * ScreenRouterImpl get the concrete fragment, while callers going through the interface see only
 * BaseFragment. The class holds no fields.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanrivo.v4.activities.MobileKeySettingsActivityV4
import com.lanrivo.v4.activities.UsingMobileKeyActivityV4
import com.lanrivo.v4.fragments.AboutFragmentV4
import com.lanrivo.v4.fragments.AppSettingsFragment
import com.lanrivo.v4.fragments.FavoritesFragmentV4
import com.lanrivo.v4.fragments.LegalFragmentV4
import com.lanrivo.v4.fragments.MobileKeySettingsFragmentV4
import com.lanrivo.v4.fragments.PersonalInformationFragmentV4
import com.lanrivo.v4.fragments.ProfileFragment
import com.lanrivo.v4.fragments.SettingsFragment

class ScreenRouterImpl : ScreenRouter {
    /**
     * Reports the personal-information fragment's fully qualified class name, computed by a getter
     * on each read rather than stored.
     */
    override val className: String
        get() = PersonalInformationFragmentV4::class.java.name

    override fun getUsingMobileKeyIntent(context: Context): Intent {
        return Intent(context, UsingMobileKeyActivityV4::class.java)
    }

    override fun getMobileKeySettingsIntent(context: Context): Intent {
        return Intent(context, MobileKeySettingsActivityV4::class.java)
    }


    override fun createAboutFragment(bundle: Bundle?): AboutFragmentV4 {
        return AboutFragmentV4.newInstance(bundle)
    }

    override fun createSettingsFragment(bundle: Bundle?): SettingsFragment {
        return SettingsFragment.newInstance(bundle)
    }

    override fun createAppSettingsFragment(bundle: Bundle?): AppSettingsFragment {
        return AppSettingsFragment.newInstance(bundle)
    }

    override fun createFavoritesFragment(): FavoritesFragmentV4 {
        return FavoritesFragmentV4.newInstance()
    }

    override fun createLegalFragment(bundle: Bundle?): LegalFragmentV4 {
        return LegalFragmentV4.newInstance(bundle)
    }

    /**
     * Builds the mobile-key settings fragment through its create factory, not newInstance, passing
     * isV4 along as is.
     */
    override fun createNotificationsFragment(isV4: Boolean): MobileKeySettingsFragmentV4 {
        return MobileKeySettingsFragmentV4.create(isV4)
    }

    override fun createPersonalInfoFragment(bundle: Bundle?): PersonalInformationFragmentV4 {
        return PersonalInformationFragmentV4.newInstance(bundle)
    }

    override fun createHelpFragment(bundle: Bundle?): ProfileFragment {
        return ProfileFragment.newInstance(bundle)
    }


}
