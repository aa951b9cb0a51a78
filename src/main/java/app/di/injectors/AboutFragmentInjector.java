/*
 * Member injector for AboutFragmentV4, whose nested factory creates an injector from a given
 * fragment instance.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.AboutFragmentV4;
import dagger.android.AndroidInjector;

public interface AboutFragmentInjector extends AndroidInjector<AboutFragmentV4>{

    interface AboutFragmentInjectorFactory extends AndroidInjector.Factory<AboutFragmentV4>{
    }
}
