/*
 * Declares injection into AccountOverviewFragmentV4 and a nested Factory whose create method
 * returns an injector for one fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.AccountOverviewFragmentV4;
import dagger.android.AndroidInjector;

public interface AccountOverviewFragmentInjector extends AndroidInjector<AccountOverviewFragmentV4>{
    interface AccountOverviewFragmentInjectorFactory extends AndroidInjector.Factory<AccountOverviewFragmentV4>{
    }
}
