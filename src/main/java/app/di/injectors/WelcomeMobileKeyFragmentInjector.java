/*
 * Injects members into WelcomeMobileKeyFragmentV4; the nested factory, declared on one line,
 * returns an injector for the fragment passed in.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.WelcomeMobileKeyFragmentV4;
import dagger.android.AndroidInjector;

/**
 * The subcomponent for WelcomeMobileKeyFragmentV4
 */
public interface WelcomeMobileKeyFragmentInjector extends AndroidInjector<WelcomeMobileKeyFragmentV4>{
	
	interface WelcomeMobileKeyFragmentInjectorFactory extends AndroidInjector.Factory<WelcomeMobileKeyFragmentV4>{}
}
