/*
 * Injects members into AppSettingsFragment, which has no V4 suffix; the nested factory creates its
 * injector per fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.AppSettingsFragment;
import dagger.android.AndroidInjector;

public interface AppSettingsFragmentInjector extends AndroidInjector<AppSettingsFragment>{
    interface AppSettingsFragmentInjectorFactory extends AndroidInjector.Factory<AppSettingsFragment>{
    }
}
