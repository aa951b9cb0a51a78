/*
 * Injects members into NotificationSettingsFragmentV4; its nested factory's create accepts the
 * fragment and returns its injector.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.NotificationSettingsFragmentV4;
import dagger.android.AndroidInjector;

public interface NotificationSettingsFragmentInjector extends AndroidInjector<NotificationSettingsFragmentV4>{
    interface NotificationSettingsFragmentInjectorFactory extends AndroidInjector.Factory<NotificationSettingsFragmentV4>{
    }
}
