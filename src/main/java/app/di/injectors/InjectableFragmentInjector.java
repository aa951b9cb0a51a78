package app.di.injectors;

import com.lanrivo.v4.fragments.BaseFragment;
import dagger.android.AndroidInjector;

/**
 * The subcomponent for the injectable fragments (BaseFragment)
 */
public interface InjectableFragmentInjector extends AndroidInjector<BaseFragment> {

	/**
	 * Factory Dagger uses to build the injector for each injectable fragment.
	 */
	interface InjectableFragmentInjectorFactory extends AndroidInjector.Factory<BaseFragment>{}
}
