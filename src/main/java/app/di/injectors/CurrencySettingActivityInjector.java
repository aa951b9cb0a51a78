/*
 * Injects members into CurrencySettingActivityV4; the nested factory creates an injector for each
 * activity handed to it.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.CurrencySettingActivityV4;
import dagger.android.AndroidInjector;

public interface CurrencySettingActivityInjector extends AndroidInjector<CurrencySettingActivityV4> {

	interface CurrencySettingActivityInjectorFactory extends AndroidInjector.Factory<CurrencySettingActivityV4>{}
}
