/*
 * Injector contract for MobileKeyEnterPasscodeFragmentV4, with a nested factory that returns an
 * injector for the fragment it receives.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.MobileKeyEnterPasscodeFragmentV4;
import dagger.android.AndroidInjector;

public interface MobileKeyEnterPasscodeFragmentInjector extends AndroidInjector<MobileKeyEnterPasscodeFragmentV4>{
    interface MobileKeyEnterPasscodeFragmentInjectorFactory extends AndroidInjector.Factory<MobileKeyEnterPasscodeFragmentV4>{
    }
}
