/*
 * Types injection for ProfileFragment; the nested factory receives a ProfileFragment instance and
 * returns the injector for it.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.ProfileFragment;
import dagger.android.AndroidInjector;

/**
 * Used to inject ProfileFragment
 */
public interface ProfileFragmentInjector  extends AndroidInjector<ProfileFragment>{
    interface ProfileFragmentInjectorFactory extends AndroidInjector.Factory<ProfileFragment>{
    }
}
