/*
 * Member injector for CurrencySettingFragmentV4, declared beside a nested factory that builds one
 * per fragment instance.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.CurrencySettingFragmentV4;
import dagger.android.AndroidInjector;

public interface CurrencySettingFragmentInjector extends AndroidInjector<CurrencySettingFragmentV4>{
    interface CurrencySettingFragmentInjectorFactory extends AndroidInjector.Factory<CurrencySettingFragmentV4>{}
}
