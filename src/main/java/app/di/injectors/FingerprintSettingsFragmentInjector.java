/*
 * Injector for FingerprintSettingsFragment, named with plural Settings unlike the activity; its
 * nested factory creates one per fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.FingerprintSettingsFragment;
import dagger.android.AndroidInjector;

public interface FingerprintSettingsFragmentInjector extends AndroidInjector<FingerprintSettingsFragment>{
    interface FingerprintSettingsFragmentInjectorFactory extends AndroidInjector.Factory<FingerprintSettingsFragment>{
    }
}
