/*
 * Member injector for PreferenceFragmentV4, paired with a nested factory producing one injector
 * per fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.PreferenceFragmentV4;
import dagger.android.AndroidInjector;

public interface PreferenceFragmentInjector extends AndroidInjector<PreferenceFragmentV4>{
    interface PreferenceFragmentInjectorFactory extends AndroidInjector.Factory<PreferenceFragmentV4>{
    }
}
