/*
 * Member injector for MobileKeySettingsFragmentV4, alongside a nested factory that creates an
 * injector for each fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.MobileKeySettingsFragmentV4;
import dagger.android.AndroidInjector;

public interface MobileKeySettingsFragmentInjector extends AndroidInjector<MobileKeySettingsFragmentV4> {
    interface MobileKeySettingsFragmentInjectorFactory extends AndroidInjector.Factory<MobileKeySettingsFragmentV4>{
    }
}
