/*
 * Injector for CurrencyFragment whose one-line nested factory turns a CurrencyFragment instance
 * into its injector, adding no methods.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.CurrencyFragment;
import dagger.android.AndroidInjector;

/**
 * The subcomponent for CurrencyFragment
 */
public interface CurrencyFragmentInjector extends AndroidInjector<CurrencyFragment>{

	interface CurrencyFragmentInjectorFactory extends AndroidInjector.Factory<CurrencyFragment>{}
}
