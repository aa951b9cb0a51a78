/*
 * Injector type for AppSettingsActivityV4; its nested factory produces an injector bound to the
 * activity passed in.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.AppSettingsActivityV4;
import dagger.android.AndroidInjector;

public interface AppSettingsActivityInjector extends AndroidInjector<AppSettingsActivityV4>{
    interface AppSettingsActivityInjectorFactory extends AndroidInjector.Factory<AppSettingsActivityV4>{
    }
}
