/*
 * Injects members into UsingMobileKeyFragmentFactory, itself named a factory, while the nested
 * Factory interface builds an injector for one instance.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.UsingMobileKeyFragmentFactory;
import dagger.android.AndroidInjector;

/**
 * The subcomponent for UsingMobileKeyFragmentFactory
 */
public interface UsingMobileKeyFragmentFactoryInjector extends AndroidInjector<UsingMobileKeyFragmentFactory>{

	interface UsingMobileKeyFragmentFactoryInjectorFactory extends AndroidInjector.Factory<UsingMobileKeyFragmentFactory>{}
}
