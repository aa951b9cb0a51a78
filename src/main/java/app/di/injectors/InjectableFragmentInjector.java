package app.di.injectors;

import com.lanrivo.v4.fragments.InjectableFragment;
import dagger.android.AndroidInjector;

/**
 * The subcomponent for InjectableFragment
 */
public interface InjectableFragmentInjector extends AndroidInjector<InjectableFragment> {

	/**
	 * Factory Dagger uses to build the injector for each InjectableFragment instance.
	 */
	interface InjectableFragmentInjectorFactory extends AndroidInjector.Factory<InjectableFragment>{}
}
