/*
 * Member injector for LanguageSettingActivityV4, paired with a nested factory whose create takes
 * the activity and returns its injector.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.LanguageSettingActivityV4;
import dagger.android.AndroidInjector;

public interface LanguageSettingActivityInjector extends AndroidInjector<LanguageSettingActivityV4>{
    interface LanguageSettingActivityInjectorFactory extends AndroidInjector.Factory<LanguageSettingActivityV4>{
    }
}
