/*
 * Declares injection into MobileKeySettingsActivityV4 and a nested factory producing one injector
 * per activity passed in.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.MobileKeySettingsActivityV4;
import dagger.android.AndroidInjector;

public interface MobileKeySettingsActivityInjector extends AndroidInjector<MobileKeySettingsActivityV4>{
    interface MobileKeySettingsActivityInjectorFactory extends AndroidInjector.Factory<MobileKeySettingsActivityV4>{
    }
}
